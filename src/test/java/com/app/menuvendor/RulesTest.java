/*
 * Robolectric tests of input checks and error branches. GlobalUtils helpers are called directly;
 * the rest covers the splash routing, login and registration messages, the working-time, product
 * and restaurant forms, a camera result without data, and a stopped backend. Each test sets up
 * state through JobTest helpers and SharedPref, acts on views, and checks toasts, field errors,
 * the next started intent or the backend's accounts. The login and register helpers type the
 * fields and press the button, and leave the waiting for the answer to the caller.
 */
package com.app.menuvendor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.AccountActivationActivity;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.LoginActivity;
import com.app.menuvendor.view.activity.NewAccountActivity;
import com.app.menuvendor.view.activity.ResturantSettingActivity;
import com.app.menuvendor.view.activity.SplashActivity;
import com.app.menuvendor.view.activity.WorkingTimeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class RulesTest extends JobTest {

    @Test
    public void decimalsAllowOneDotAtMost() {
        // A plain integer passes, and so does one dot between digits. A lone dot with no digits is
        // refused.
        assertTrue(GlobalUtils.validateDoubleValue("12.5"));
        assertTrue(GlobalUtils.validateDoubleValue("12"));
        assertFalse(GlobalUtils.validateDoubleValue("."));
    }

    @Test
    public void anEmptyTokenMeansLoggedOut() {
        // Saving an empty token is enough for CheckLogin to report no login.
        new SharedPref(app).saveToken("token", "");
        assertFalse(GlobalUtils.CheckLogin(app));
    }

    @Test
    public void startWithAnUnfinishedShopGoesToTheSettings() {
        logIn(newVendor());
        // Shop_Complete is set to 1 after logIn, so the splash screen routes to
        // ResturantSettingActivity. The create-restaurant test finds this flag at 0 once the shop
        // is saved.
        new SharedPref(app).saveShopComplete("Shop_Complete", 1);
        launch(SplashActivity.class);
        assertEquals(ResturantSettingActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /**
     * Types the mobile and password and presses login, then returns the screen without waiting.
     * Each caller waits for the toast, button state or next screen it expects.
     */
    LoginActivity login(String mobile, String password) {
        LoginActivity screen = launch(LoginActivity.class);
        type(screen, R.id.login_email_txt, mobile);
        type(screen, R.id.login_password_txt, password);
        click(screen, R.id.login_login_btn);
        return screen;
    }

    @Test
    public void loginAnswersShortPasswordsWrongPasswordsAndInactiveAccounts() {
        Backend.Account account = demo();
        // Five characters is too short: the local password_length toast shows and the account gets
        // no token.
        login(account.mobile, "12345");
        waitForToast(app.getString(R.string.password_length));
        assertNull(account.token);

        LoginActivity wrong = login(account.mobile, "wrong-password");
        // The login button turning enabled again marks the request as finished. The second wait
        // then needs a toast other than password_length, because the earlier toast could still be
        // the latest one.
        waitUntil("the answer", () -> wrong.loginBtn.isEnabled());
        waitUntil("the server's message", () -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.password_length)));
        assertNull(account.token);

        // active is turned off on the backend's own account object. The next login, with the right
        // password, then reaches the inactive branch, and AccountActivationActivity gets the
        // mobile as its phone extra.
        account.active = false;
        login(account.mobile, account.password);
        Intent activate = nextScreen();
        assertEquals(AccountActivationActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals(account.mobile, activate.getStringExtra("phone"));
    }

    @Test
    public void noConnectionShowsTheErrorDialog() {
        // Stopping the backend before the login makes the request fail. The error dialog (the one
        // holding a msg2 view) is expected, and the login button must be enabled again.
        backend.stop();
        Backend.Account account = demo();
        LoginActivity screen = login(account.mobile, account.password);
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg2) != null);
        assertEquals("حدث خطأ اثناء ارسال البيانات  ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        assertTrue(screen.loginBtn.isEnabled());
    }

    /**
     * Launches a fresh registration screen for each attempt, so no field carries over between
     * calls.
     */
    void register(String phone, String email, String password) {
        NewAccountActivity screen = launch(NewAccountActivity.class);
        type(screen, R.id.new_account_phone_txt, phone);
        type(screen, R.id.new_account_email_txt, email);
        type(screen, R.id.new_account_password_txt, password);
        click(screen, R.id.new_account_continue_btn);
    }

    @Test
    public void registerChecksEachFieldInTurn() {
        // Each attempt breaks one rule while the others hold. A 5-digit phone fails the length; a
        // 9-digit phone starting with 4 fails the first-digit rule; 512345678 passes both. Then a
        // 5-character password fails, and then an address without @.
        register("51234", "a@b.co", "secret1");
        waitForToast(app.getString(R.string.phone_length));
        register("412345678", "a@b.co", "secret1");
        waitForToast(app.getString(R.string.phone_first_letter));
        register("512345678", "a@b.co", "12345");
        waitForToast(app.getString(R.string.password_length));
        register("512345678", "not-an-email", "secret1");
        waitForToast(app.getString(R.string.validate_email));
        // The account count is still 1 after the four attempts, so none of them stored an account.
        assertEquals(1, backend.accounts.size());

        NewAccountActivity empty = launch(NewAccountActivity.class);
        // With every field empty, the phone field gets an error set on itself, which is read with
        // getError rather than from a toast.
        click(empty, R.id.new_account_continue_btn);
        assertEquals("رقم الهاتف مطلوب", ((EditText) empty.findViewById(R.id.new_account_phone_txt)).getError().toString());
    }

    @Test
    public void registerWithATakenMobileShowsTheServersMessage() {
        NewAccountActivity screen = launch(NewAccountActivity.class);
        type(screen, R.id.new_account_phone_txt, demo().mobile);
        type(screen, R.id.new_account_email_txt, "other@example.com");
        type(screen, R.id.new_account_password_txt, "secret1");
        click(screen, R.id.new_account_continue_btn);
        // continueBtn enabled again marks the request as done, and the toast that follows is the
        // server's answer. The count staying at 1 shows the taken mobile was not stored a second
        // time.
        waitUntil("the answer", () -> screen.continueBtn.isEnabled());
        waitUntil("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, backend.accounts.size());
    }

    @Test
    public void workingTimeNeedsADayAndBothTimesAndARowToSave() {
        WorkingTimeActivity screen = launch(WorkingTimeActivity.class);
        // An incomplete row and an empty list give different toasts. add_time_btn needs a day and
        // both times; save needs at least one row.
        click(screen, R.id.add_time_btn);
        waitForToast(app.getString(R.string.complete_data));
        click(screen, R.id.save_working_time_btn);
        waitForToast(app.getString(R.string.select_one_worktime));
    }

    /**
     * Returns the EditText's error as a string, or null when none is set, so assertEquals can
     * compare it with an expected message.
     */
    static String error(AddingProductActivity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void productFormChecksSizesAndAdditions() {
        logIn(demo());
        AddingProductActivity screen = launch(AddingProductActivity.class);
        // Price 10 with no size fails on the size. Then a size with price 1.2.3, which has two
        // dots, fails on the price. productPrices stays empty because neither attempt added a
        // size.
        type(screen, R.id.product_price_tv, "10");
        click(screen, R.id.add_size_img);
        assertEquals("يجب ادخال حجم المنتج ", error(screen, R.id.product_sie_et));
        type(screen, R.id.product_sie_et, "كبير");
        type(screen, R.id.product_price_tv, "1.2.3");
        click(screen, R.id.add_size_img);
        assertEquals("تأكد من سعرالمنتج ", error(screen, R.id.product_price_tv));
        assertTrue(screen.productPrices.isEmpty());

        // A paid addition with a name but no price errors on its price field. The free-addition
        // button errors on its own empty name field, whatever was typed into the paid addition's
        // name.
        type(screen, R.id.product_aditions_name, "جبنة");
        click(screen, R.id.add_paid_addition_img);
        assertEquals("يجب ادخال سعرالاضافة ", error(screen, R.id.product_addition_price));
        click(screen, R.id.add_free_addition_img);
        assertEquals("يجب ادخال اسم الاضافة ", error(screen, R.id.product_free_additions_et));
    }

    @Test
    public void aDoubleTapOnRemoveTakesOneRow() {
        logIn(demo());
        AddingProductActivity screen = launch(AddingProductActivity.class);
        // Each pass adds one size (price 10, 8 after discount) and one paid addition (price 2), so
        // both lists end up with two rows named by the loop's strings, in order.
        for (String name : new String[]{"صغير", "كبير"}) {
            type(screen, R.id.product_sie_et, name);
            type(screen, R.id.product_price_tv, "10");
            type(screen, R.id.price_after_discount_et, "8");
            click(screen, R.id.add_size_img);
            type(screen, R.id.product_aditions_name, name);
            type(screen, R.id.product_addition_price, "2");
            click(screen, R.id.add_paid_addition_img);
        }
        View removePrice = row(screen, R.id.sizes_recycler, 0).findViewById(R.id.remove_product_price);
        removePrice.performClick();
        // A second click on the same row's remove view must not take another row. In both lists
        // only the second entry remains.
        removePrice.performClick();
        View removeAddition = row(screen, R.id.paid_additions_recycler, 0).findViewById(R.id.remove_product_additions);
        removeAddition.performClick();
        removeAddition.performClick();
        assertEquals(1, screen.productPrices.size());
        assertEquals("كبير", screen.productPrices.get(0).getProductSize());
        assertEquals(1, screen.paidAdditions.size());
        assertEquals("كبير", screen.paidAdditions.get(0).getProductAdditionName());
    }

    @Test
    public void aCameraPhotoAnsweredWithAnEmptyIntentIsTaken() throws Exception {
        logIn(demo());
        AddingProductActivity screen = launch(AddingProductActivity.class);
        // PNG bytes are written as pick_image.jpeg into the external cache dir, or into the
        // internal cache dir when that is null. This is the file the screen has to show when the
        // camera answers without data.
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "pick_image.jpeg"))) {
            out.write(PNG);
        }
        click(screen, R.id.upload_img_card);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The intent started for result is answered with RESULT_OK and an empty Intent, so the
        // image can only come from the file written above. product_cover_img turning visible shows
        // it was taken.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.product_cover_img).getVisibility());
    }

    @Test
    public void restaurantFormTellsWhatIsMissing() {
        newVendor();
        ResturantSettingActivity screen = launch(ResturantSettingActivity.class);
        // The city spinner fills asynchronously, and the wait keeps the first click from racing
        // the load.
        waitUntil("the cities", () -> ((Spinner) screen.findViewById(R.id.city_spinner)).getCount() > 1);
        // add_offer_btn is this screen's save button. Each press reports only the first missing
        // field, so filling the name and then the description moves the message on to the address.
        click(screen, R.id.add_offer_btn);
        waitForToast("يجب ادخال اسم المطعم");
        type(screen, R.id.product_sie_et, "مطعم");
        click(screen, R.id.add_offer_btn);
        waitForToast("يجب ادخال وصف المطعم");
        type(screen, R.id.product_desc_et, "وصف");
        click(screen, R.id.add_offer_btn);
        waitForToast("يجب اختيار عنوان المطعم");
    }
}
