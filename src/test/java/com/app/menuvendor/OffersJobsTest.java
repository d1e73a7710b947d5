/*
 * Robolectric tests that drive the offer screens against the in-process backend, whose offers,
 * products and uploads maps are seeded and read directly. offerScreen reaches OfferActivity from
 * the first product's offer image and fills in the name, discount and size. offersTab stores one
 * offer with id 70 and opens the offers tab. The tests then act through views and check toasts,
 * the list or the backend maps. The size the form chose is read back from the static
 * OfferActivity.selectedProductPrice.
 */
package com.app.menuvendor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.OfferActivity;
import com.app.menuvendor.view.fragment.OffersFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create, see, edit and delete an offer.
 */
public class OffersJobsTest extends JobTest {

    /**
     * Clicks the date field, sets the picker and presses its positive button, then idles the main
     * looper so work queued by the choice runs before the caller goes on. The month is zero-based,
     * as DatePickerDialog takes it: (2030, 0, 1) is January 1 and (2030, 1, 1) is February 1,
     * which the create test expects to see stored as 2030-01-01 and 2030-02-01.
     */
    void pickDate(OfferActivity screen, int fieldId, int year, int month, int day) {
        click(screen, fieldId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the offer screen for the menu's first product, as its offer button does.
     */
    OfferActivity offerScreen() {
        logIn(demo());
        MainActivity main = launch(MainActivity.class);
        // The screen is reached the way a user reaches it: the first product row's offer image,
        // then yes(), then the intent nextScreen() returns is launched.
        row(main, R.id.food_menu_product_recycler, 0).findViewById(R.id.product_offer_img).performClick();
        yes();
        OfferActivity screen = launch(OfferActivity.class, nextScreen());
        Spinner sizes = screen.findViewById(R.id.product_category_spinner);
        // The sizes spinner fills asynchronously. Selecting position 2 needs at least three items,
        // so this wait has to come before the select below.
        waitUntil("the sizes", () -> sizes.getCount() > 2);
        type(screen, R.id.offer_name_tv, "عرض الصيف");
        type(screen, R.id.offer_discount_et, "15");
        select(screen, R.id.product_category_spinner, 2);
        return screen;
    }

    @Test
    public void createOfferSavesItForTheChosenSize() throws Exception {
        OfferActivity screen = offerScreen();
        pickDate(screen, R.id.offer_start_date_et, 2030, 0, 1);
        pickDate(screen, R.id.offer_end_date_et, 2030, 1, 1);
        pickImage(screen, R.id.upload_img_card, "offer.png");
        // The test waits for the save button to turn activated after the image is picked, so the
        // click acts on a form the screen counts as complete.
        waitUntil("the form complete", () -> screen.saveOfferButton.isActivated());
        click(screen, R.id.add_offer_btn);
        // The confirmation fragment showing up marks the end of the save. Only after that are the
        // backend's offers read.
        waitUntil("the confirmation", () -> screen.getSupportFragmentManager().findFragmentByTag("Confirmation Fragment") != null);

        // Takes the first stored offer. In this setup the backend holds no other offers, as the
        // refused-date test shows by finding the map empty.
        Backend.Offer offer = backend.offers.values().iterator().next();
        assertEquals("عرض الصيف", offer.name);
        assertEquals(15, offer.discount, 0);
        // The stored price id has to be the size kept in the static selectedProductPrice, which
        // the select of spinner position 2 set.
        assertEquals(OfferActivity.selectedProductPrice.getPriceId().intValue(), offer.priceId);
        // startsWith is used because stored dates can carry a time part, like the seeded ones in
        // offersTab ("2030-01-01 00:00:00").
        assertTrue(offer.startDate.startsWith("2030-01-01") && offer.endDate.startsWith("2030-02-01"));
        assertTrue(backend.uploads.containsKey(offer.image));
    }

    @Test
    public void offerEndingBeforeItStartsIsRefused() {
        OfferActivity screen = offerScreen();
        // Start is February 1 and end is January 1 (months are zero-based), so the end falls
        // before the start.
        pickDate(screen, R.id.offer_start_date_et, 2030, 1, 1);
        pickDate(screen, R.id.offer_end_date_et, 2030, 0, 1);
        // No image is picked and the button's activation is not awaited. The click still reaches
        // the date check, whose toast is awaited next.
        click(screen, R.id.add_offer_btn);
        waitForToast("تاريخ بداية العرض يجب ان يكون قبل تاريخ انتهاء العرض ");
        // The refusal leaves nothing stored.
        assertTrue(backend.offers.isEmpty());
    }

    /**
     * An offer of the demo shop on its first product, and the offers tab showing it.
     */
    MainActivity offersTab() {
        // The offer goes into the backend map before MainActivity launches, so the offers tab
        // loads it when it is first shown. Its priceId is the product's first price, which the
        // edit test checks the form keeps.
        Backend.Account owner = logIn(demo());
        Backend.Product product = backend.products.values().iterator().next();
        Backend.Offer offer = new Backend.Offer();
        // Id 70 is the key the edit test reads back with backend.offers.get(70).
        offer.id = 70;
        offer.shopId = owner.shopId;
        offer.productId = product.id;
        offer.priceId = product.prices.get(0).id;
        offer.name = "عرض الجمعة";
        offer.discount = 10;
        offer.startDate = "2030-01-01 00:00:00";
        offer.endDate = "2030-01-31 00:00:00";
        backend.offers.put(offer.id, offer);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.navigation_offers).performClick();
        return main;
    }

    View firstOffer(MainActivity main) {
        // The offers tab's list uses the food_menu_product_recycler id. Row 0 is the only offer in
        // offersTab's setup.
        return row(tab(main, OffersFragment.class), R.id.food_menu_product_recycler, 0);
    }

    @Test
    public void offersTabListsTheShopsOffers() {
        MainActivity main = offersTab();
        View card = firstOffer(main);
        assertEquals("عرض الجمعة", ((TextView) card.findViewById(R.id.offer_name)).getText().toString());
        // The add button on the offers tab must be shown, and clicking it must start
        // AddingProductActivity.
        View add = tab(main, OffersFragment.class).findViewById(R.id.add_product_btn);
        assertTrue(add.isShown());
        add.performClick();
        assertEquals(AddingProductActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void offersTabWithoutOffersShowsNoProduct() {
        logIn(demo());
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.navigation_offers).performClick();
        View offers = tab(main, OffersFragment.class);
        // With no seeded offer, the tab shows the no_product_img placeholder. The wait allows for
        // the list loading asynchronously.
        waitUntil("no offers shown", () -> offers.findViewById(R.id.no_product_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void editOfferFillsTheFormAndSavesTheChange() {
        MainActivity main = offersTab();
        firstOffer(main).findViewById(R.id.offer_edit_tv).performClick();
        yes();
        // The edit intent carries edit_offer=true, and that same intent is launched so the form is
        // filled from offer 70.
        Intent edit = nextScreen();
        assertTrue(edit.getBooleanExtra("edit_offer", false));
        OfferActivity screen = launch(OfferActivity.class, edit);
        TextView name = screen.findViewById(R.id.offer_name_tv);
        // The name arriving is the sign the offer's data reached the form. The activated save
        // button then shows the rest was accepted.
        waitUntil("the offer's name", () -> "عرض الجمعة".equals(name.getText().toString()));
        waitUntil("the form complete", () -> screen.saveOfferButton.isActivated());
        int priceId = backend.offers.get(70).priceId;
        // The size the form preselects has to be the stored offer's priceId, as read from the
        // static selectedProductPrice.
        assertEquals(priceId, OfferActivity.selectedProductPrice.getPriceId().intValue());
        type(screen, R.id.offer_discount_et, "25");
        click(screen, R.id.add_offer_btn);
        // Only the discount changes, from 10 to 25. The stored priceId must come through the save
        // unchanged.
        waitUntil("the new discount saved", () -> backend.offers.get(70).discount == 25);
        assertEquals(priceId, backend.offers.get(70).priceId);
    }

    @Test
    public void deleteOfferRemovesItsRow() {
        MainActivity main = offersTab();
        // Removal goes through yes(), then the success toast. The empty backend map and an adapter
        // with zero items show that both the stored offer and its row are gone.
        firstOffer(main).findViewById(R.id.offer_remove_tv).performClick();
        yes();
        waitForToast("تم حذف العرض بنجاح");
        assertTrue(backend.offers.isEmpty());
        RecyclerView list = tab(main, OffersFragment.class).findViewById(R.id.food_menu_product_recycler);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
