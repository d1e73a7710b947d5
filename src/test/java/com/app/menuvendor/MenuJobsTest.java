/*
 * Walks the menu tab of the demo vendor's main screen and the add, edit and delete product
 * screens, then checks the backend's products map. newProduct and editFirstProduct bring a form to
 * the point where its save button is activated. confirmSaved then waits for the dialog fragment
 * tagged "Confirmation Fragment" and follows its button back to MainActivity. The failure tests
 * call serverAnswers only after the form has loaded, so only the save or the category request
 * meets the error. waitForErrorWithNoProgress then requires the error dialog to show with no
 * ProgressDialog left open.
 */
package com.app.menuvendor;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.EditProduct_activity;
import com.app.menuvendor.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * See the menu, add, edit and delete a product.
 */
public class MenuJobsTest extends JobTest {

    /**
     * Presses the confirmation that a save shows, which goes back to the main screen.
     */
    void confirmSaved(android.support.v7.app.AppCompatActivity screen) {
        // The fragment is added after the server replies, so it is polled by tag before the cast.
        waitUntil("the confirmation", () -> screen.getSupportFragmentManager().findFragmentByTag("Confirmation Fragment") != null);
        DialogFragment confirmation = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Confirmation Fragment");
        confirmation.getDialog().findViewById(R.id.go_home_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void menuShowsTheShopsProducts() {
        logIn(demo());
        MainActivity main = launch(MainActivity.class);
        View card = row(main, R.id.food_menu_product_recycler, 0);
        assertEquals("شاورما دجاج", ((TextView) card.findViewById(R.id.offer_name_tv)).getText().toString());
        // Only the leading "15" is checked, so the number's formatting after it is not
        // constrained.
        assertTrue(((TextView) card.findViewById(R.id.product_price_tv)).getText().toString().startsWith("15"));
    }

    @Test
    public void emptyMenuShowsNoData() {
        logIn(demo());
        // Emptying the backend's products before launch makes the menu request come back with no
        // items.
        backend.products.clear();
        MainActivity main = launch(MainActivity.class);
        waitUntil("no data shown", () -> main.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * The new-product form, opened from the menu and filled in.
     */
    AddingProductActivity newProduct() throws Exception {
        logIn(demo());
        MainActivity main = launch(MainActivity.class);
        // Waiting for the first row means the menu has loaded before the add button is checked and
        // clicked.
        row(main, R.id.food_menu_product_recycler, 0);
        assertTrue(main.findViewById(R.id.add_product_btn).isShown());
        click(main, R.id.add_product_btn);
        AddingProductActivity screen = launch(AddingProductActivity.class, nextScreen());
        // The spinner is driven only after categories have arrived, since an unfilled list leaves
        // nothing to select.
        waitUntil("the categories", () -> screen.ProductCategories != null && screen.ProductCategories.size() > 1);
        type(screen, R.id.offer_name_tv, "فلافل");
        type(screen, R.id.offer_end_date_et, "ساندويتش فلافل");
        // Spinner position 2 must match index 2 of ProductCategories, which the save test reads as
        // the expected category id.
        select(screen, R.id.product_category_spinner, 2);
        type(screen, R.id.product_sie_et, "وسط");
        type(screen, R.id.product_price_tv, "12");
        type(screen, R.id.price_after_discount_et, "10");
        // Each add-image click commits the values just typed as one row: a size with its prices, a
        // paid addition, then a free addition.
        click(screen, R.id.add_size_img);
        type(screen, R.id.product_aditions_name, "جبنة");
        type(screen, R.id.product_addition_price, "3");
        click(screen, R.id.add_paid_addition_img);
        type(screen, R.id.product_free_additions_et, "صوص");
        click(screen, R.id.add_free_addition_img);
        // pickImage writes a small PNG into the cache directory and returns its file URI as the
        // chooser's result, so the upload has a real file to send.
        pickImage(screen, R.id.upload_img_card, "falafel.png");
        // The form counts as complete only once the add button reports itself activated.
        waitUntil("the form complete", () -> screen.addPrductBtn.isActivated());
        return screen;
    }

    @Test
    public void addProductSavesItsSizesAdditionsAndImage() throws Exception {
        AddingProductActivity screen = newProduct();
        click(screen, R.id.add_offer_btn);
        confirmSaved(screen);
        Backend.Product product = null;
        // The new product is found by name among all backend products; without a match, product
        // stays null and the checks below throw.
        for (Backend.Product p : backend.products.values())
            if ("فلافل".equals(p.name))
                product = p;
        assertEquals(screen.ProductCategories.get(2).getCatId(), product.catId);
        assertEquals("وسط", product.prices.get(0).size);
        // The after-discount price must be exactly 10, the value typed in price_after_discount_et,
        // with zero tolerance.
        assertEquals(10, product.prices.get(0).after, 0);
        assertEquals("جبنة", product.paid.get(0).name);
        assertEquals("صوص", product.free.get(0).name);
        // The image name stored with the product must be a key of the uploads the server received.
        assertTrue(backend.uploads.containsKey(product.image));
    }

    /**
     * Opens the edit screen from the menu's first product, as its edit button does.
     */
    EditProduct_activity editFirstProduct() {
        logIn(demo());
        MainActivity main = launch(MainActivity.class);
        // The edit icon opens a yes/no dialog first; yes() presses its yes button before the edit
        // screen is requested.
        row(main, R.id.food_menu_product_recycler, 0).findViewById(R.id.product_edit_img).performClick();
        yes();
        Intent edit = nextScreen();
        assertEquals(EditProduct_activity.class.getName(), edit.getComponent().getClassName());
        return launch(EditProduct_activity.class, edit);
    }

    @Test
    public void editProductFillsTheFormAndSavesTheChange() {
        EditProduct_activity screen = editFirstProduct();
        // Utilities.SelectedEditProduct is the static the menu sets for the chosen product; its id
        // finds the backend record, which the save then changes in place.
        Backend.Product product = backend.products.get(Utilities.SelectedEditProduct.getProductId());
        TextView name = screen.findViewById(R.id.offer_name_tv);
        waitUntil("the product's name", () -> product.name.equals(name.getText().toString()));
        waitUntil("the form complete", () -> screen.saveProductBtn.isActivated());
        type(screen, R.id.offer_name_tv, "شاورما لحم");
        click(screen, R.id.save_product_btn);
        yes();
        confirmSaved(screen);
        assertEquals("شاورما لحم", product.name);
        // Changing only the name must leave the product's two price rows in place.
        assertEquals(2, product.prices.size());
    }

    @Test
    public void serverErrorsWhileSavingAProductCloseTheProgress() throws Exception {
        AddingProductActivity adding = newProduct();
        // HTTP 200 carrying the error envelope, so the failure is signalled in the body and not by
        // the status.
        serverAnswers(200, CODE_500);
        click(adding, R.id.add_offer_btn);
        waitForErrorWithNoProgress();
    }

    @Test
    public void serverErrorsWhileEditingAProductCloseTheProgress() throws Exception {
        EditProduct_activity screen = editFirstProduct();
        waitUntil("the form complete", () -> screen.saveProductBtn.isActivated());
        serverAnswers(200, CODE_500);
        click(screen, R.id.save_product_btn);
        yes();
        waitForErrorWithNoProgress();
    }

    @Test
    public void aFailedCategoryListClosesTheProgress() throws Exception {
        logIn(demo());
        MainActivity main = launch(MainActivity.class);
        row(main, R.id.food_menu_product_recycler, 0).findViewById(R.id.product_edit_img).performClick();
        yes();
        Intent edit = nextScreen();
        // HTTP 500 with an empty body, set before the edit screen launches, so its category
        // request is the first call to fail.
        serverAnswers(500, "");
        launch(EditProduct_activity.class, edit);
        waitForErrorWithNoProgress();
    }

    @Test
    public void aVendorWithoutAShopAsksForNoMenu() {
        newVendor();
        MainActivity main = launch(MainActivity.class);
        // newVendor's account has shopId 0; the menu layout must appear without any dialog, so no
        // request may have produced an error.
        waitUntil("the menu", () -> main.findViewById(R.id.nodata_layout) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteProductRemovesIt() {
        EditProduct_activity screen = editFirstProduct();
        // The id is read before deleting because the record then leaves the map.
        int id = Utilities.SelectedEditProduct.getProductId();
        waitUntil("the product loaded", () -> screen.saveProductBtn.isActivated());
        click(screen, R.id.delete_product_btn);
        yes();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse(backend.products.containsKey(id));
    }
}
