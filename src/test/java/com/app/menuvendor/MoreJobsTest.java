/*
 * Covers the more tab of the main screen. Most tests log in the demo vendor through main(), open a
 * more item and work with the fragment it puts into more_component_container. owner is the
 * backend's own account object, so changes to email, password, mobile or token show on it directly
 * and are polled with waitUntil. Dialogs are reached through ShadowDialog, ShadowAlertDialog or
 * the fragment tagged "Confirmation Fragment". Toasts, support messages, web page data and started
 * intents are compared with the backend's data. The last two tests check that each more screen
 * survives recreate and that back on the menu tab finishes the activity.
 */
package com.app.menuvendor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.WelcomActivity;
import com.app.menuvendor.view.fragment.MoreItemsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile, password, phone, contact us, pages, social links, rate and share, log out,
 * leave the app.
 */
public class MoreJobsTest extends JobTest {

    /**
     * Set by main() or directly by a test before launch; the methods that read owner need it set
     * first.
     */
    Backend.Account owner;

    /**
     * The more tab of the demo vendor's main screen.
     */
    View more(MainActivity main) {
        // The navigation click switches tabs; tab then waits until MoreItemsFragment is in
        // main_container with its view created.
        main.findViewById(R.id.navigation_more).performClick();
        return tab(main, MoreItemsFragment.class);
    }

    MainActivity main() {
        owner = logIn(demo());
        return launch(MainActivity.class);
    }

    /**
     * The profile form, opened from the more tab and filled from the server.
     */
    View profile(MainActivity main) {
        more(main).findViewById(R.id.edit_name_tv).performClick();
        View form = main.findViewById(R.id.more_component_container);
        // The form counts as loaded only when its email field shows the owner's email, because the
        // fields are filled from a server reply.
        waitUntil("the profile", () -> form.findViewById(R.id.email_edit_et) != null
                && owner.email.equals(((TextView) form.findViewById(R.id.email_edit_et)).getText().toString()));
        return form;
    }

    static void set(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void editProfileSavesTheEmail() {
        View form = profile(main());
        // The phone field is filled by the same reply that filled the email field.
        assertEquals(owner.mobile, ((TextView) form.findViewById(R.id.phone_edit_et)).getText().toString());
        set(form, R.id.email_edit_et, "new@example.com");
        form.findViewById(R.id.save_edit_btn).performClick();
        waitUntil("the email saved", () -> "new@example.com".equals(owner.email));
    }

    /**
     * The change-password dialog, with the old and the new password typed.
     */
    View changePassword(MainActivity main, View form, String old, String now) {
        form.findViewById(R.id.change_pass_tv).performClick();
        waitUntil("the password dialog", () -> main.getSupportFragmentManager().findFragmentByTag("Confirmation Fragment") != null);
        // The dialog's root view is reached from its save button, so fields inside it can be set
        // by id.
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Confirmation Fragment")).getDialog().findViewById(R.id.save_edit_pass_btn).getRootView();
        set(dialog, R.id.old_edit_password_txt, old);
        set(dialog, R.id.new_edit_pass_txt, now);
        dialog.findViewById(R.id.save_edit_pass_btn).performClick();
        return dialog;
    }

    @Test
    public void changedPasswordIsSavedWithTheProfile() {
        MainActivity main = main();
        View form = profile(main);
        // The second change gives the first new password as the old one.
        for (String[] change : new String[][]{{owner.password, "newpass1"}, {"newpass1", "newpass2"}}) {
            // now is effectively final so that the waits below can use it in their lambdas.
            String now = change[1];
            changePassword(main, form, change[0], now);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming the alert only copies the new password into the form; the server record
            // changes only after the form's own save button below.
            waitUntil("the new password in the form", () -> now.equals(((TextView) form.findViewById(R.id.new_edit_pass_txt)).getText().toString()));
            form.findViewById(R.id.save_edit_btn).performClick();
            waitUntil("the password saved", () -> now.equals(owner.password));
        }
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        MainActivity main = main();
        changePassword(main, profile(main), "wrong-password", "newpass1");
        // The refusal arrives as a toast whose text is compared exactly.
        waitForToast("كلمه المرور القديمة غير صحيحه");
    }

    @Test
    public void changePhoneSavesTheNumberAndTheNewToken() {
        MainActivity main = main();
        View form = profile(main);
        form.findViewById(R.id.change_phone_tv).performClick();
        // The phone dialog is a plain Dialog; its yes button serves both as the confirm control
        // and as the anchor for its root view.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.yes).getRootView();
        set(dialog, R.id.new_phone_et, "51234");
        dialog.findViewById(R.id.yes).performClick();
        // A five-digit number is refused with phone_length, and the same dialog stays open for the
        // second attempt.
        waitForToast(app.getString(R.string.phone_length));

        set(dialog, R.id.new_phone_et, "512340000");
        dialog.findViewById(R.id.yes).performClick();
        waitUntil("the number saved", () -> "512340000".equals(owner.mobile));
        waitUntil("the number shown", () -> "512340000".equals(((TextView) form.findViewById(R.id.phone_edit_et)).getText().toString()));
        // The session saved after the change must be "Bearer  " followed by the token that owner
        // holds on the server at this point.
        assertEquals("Bearer  " + owner.token, new SharedPref(app).getToken("token"));
    }

    /**
     * The contact form, opened from the more tab.
     */
    View contactUs(MainActivity main) {
        more(main).findViewById(R.id.contact_tv).performClick();
        View form = main.findViewById(R.id.more_component_container);
        waitUntil("the contact form", () -> form.findViewById(R.id.send_btn) != null);
        return form;
    }

    @Test
    public void contactUsSendsTheMessageAndClearsTheForm() {
        View form = contactUs(main());
        form.findViewById(R.id.send_btn).performClick();
        // An empty description is refused with complete_data before anything is sent.
        waitForToast(app.getString(R.string.complete_data));

        set(form, R.id.desc_et, "أريد تغيير عنوان المطعم");
        form.findViewById(R.id.send_btn).performClick();
        waitUntil("the message stored", () -> !backend.support.isEmpty());
        // backend.support keeps messages in arrival order, and the first one must carry exactly
        // the typed text.
        assertEquals("أريد تغيير عنوان المطعم", backend.support.get(0).message);
        waitUntil("the form cleared", () -> ((TextView) form.findViewById(R.id.desc_et)).getText().length() == 0);
    }

    @Test
    public void contactUsWithAnExpiredSessionAsksToLogInAgain() {
        View form = contactUs(main());
        // Changing the token on the server leaves the app's saved one stale, so the next request
        // is refused and the app must offer the log-in dialog.
        owner.token = "expired";
        set(form, R.id.desc_et, "رسالة");
        form.findViewById(R.id.send_btn).performClick();
        waitUntil("the log-in dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The dialog's yes button must lead back to the welcome screen.
        assertEquals(WelcomActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /**
     * The page that a more-tab item shows in its web view.
     */
    String page(int itemId) {
        MainActivity main = main();
        more(main).findViewById(itemId).performClick();
        View container = main.findViewById(R.id.more_component_container);
        waitUntil("the page", () -> container.findViewById(R.id.privacy_web) != null
                && shadowOf((WebView) container.findViewById(R.id.privacy_web)).getLastLoadDataWithBaseURL() != null);
        // Returns the data string that the web view received through loadDataWithBaseURL, compared
        // with the backend's page text as is.
        return shadowOf((WebView) container.findViewById(R.id.privacy_web)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutAndPrivacyShowTheirPages() {
        // About must show the backend page stored under key 21 and privacy the one under key 20;
        // each call to page launches a fresh main screen.
        assertEquals(backend.pages.get(21), page(R.id.about_tv));
        assertEquals(backend.pages.get(20), page(R.id.privacy_tv));
    }

    @Test
    public void aPageTheServerLacksShowsTheErrorDialog() {
        // Removing page 20 before launch makes the privacy request fail; the test then waits for a
        // dialog that has a msg2 view.
        backend.pages.remove(20);
        MainActivity main = main();
        more(main).findViewById(R.id.privacy_tv).performClick();
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg2) != null);
    }

    @Test
    public void followUsListsTheLinksAndOpensOne() {
        MainActivity main = main();
        more(main).findViewById(R.id.follow_tv).performClick();
        View link = row(main.findViewById(R.id.more_component_container), R.id.socials_view, 0);
        // The expected URL is the social_url of the first entry in the backend's social JSON
        // array.
        String url = backend.social.get(0).getAsJsonObject().get("social_url").getAsString();
        link.findViewById(R.id.social_layout).performClick();
        // The started intent is read without waiting, so the click must start it synchronously.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
    }

    @Test
    public void rateOpensTheStoreAndShareOpensAChooser() {
        MainActivity main = main();
        View more = more(main);
        more.findViewById(R.id.evaluate_tv).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        // Rating opens a market URI for the app's own package.
        assertEquals("market://details?id=com.app.menuvendor", rate.getDataString());
        more.findViewById(R.id.share_tv).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing wraps an intent in a chooser, and that inner intent's text must contain the
        // package name.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("com.app.menuvendor"));
    }

    @Test
    public void logOutClearsTheSessionAndOpensWelcome() {
        MainActivity main = main();
        more(main).findViewById(R.id.log_out_tv).performClick();
        View container = main.findViewById(R.id.more_component_container);
        waitUntil("the log-out screen", () -> container.findViewById(R.id.log_out_btn) != null);
        container.findViewById(R.id.log_out_btn).performClick();
        yes();
        assertEquals(WelcomActivity.class.getName(), nextScreen().getComponent().getClassName());
        // After log out the saved shop id reads as the string "0".
        assertEquals("0", new SharedPref(app).getShopId("shop_id"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMoreScreensOutliveTheActivityBeingRecreated() {
        owner = logIn(demo());
        // The controller is kept because recreate replaces the activity, and controller.get()
        // returns the current instance on each pass.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int item : new int[]{R.id.edit_name_tv, R.id.about_tv, R.id.contact_tv, R.id.follow_tv, R.id.privacy_tv, R.id.log_out_tv}) {
            MainActivity main = controller.get();
            more(main).findViewById(item).performClick();
            waitUntil("the screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.more_component_container) != null);
            controller.recreate();
            // Each item's screen is opened and the activity recreated; the wait passes only when a
            // different MainActivity shows its navigation again.
            waitUntil("the main screen again", () -> controller.get() != main && controller.get().findViewById(R.id.navigation_more) != null);
        }
    }

    @Test
    public void backOnTheMenuTabLeavesTheApp() {
        MainActivity main = main();
        // Waits until the menu tab's fragment is in front, so the back press is handled on that
        // tab.
        tab(main, com.app.menuvendor.view.fragment.MainFoodMenuFragment.class);
        main.onBackPressed();
        // Back on the menu tab must finish MainActivity rather than switch tabs.
        assertTrue(main.isFinishing());
    }
}
