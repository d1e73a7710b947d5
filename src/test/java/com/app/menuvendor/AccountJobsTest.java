/*
 * Drives the account screens under Robolectric against the Backend that JobTest starts for each
 * test. Each test launches a screen, sets its fields, clicks, and checks which activity the app
 * asked for next with nextScreen. It also checks what the backend's account record and the
 * SharedPref session hold afterwards. The account helper finds a backend record by mobile, and
 * register creates one straight through the app's Service.Fetcher client, so the activation screen
 * can be tested without the form. Server round trips are awaited with waitUntil, which drains the
 * main looper, rather than asserted right after a click.
 */
package com.app.menuvendor;

import android.content.Intent;
import android.os.Looper;

import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.view.activity.AccountActivationActivity;
import com.app.menuvendor.view.activity.AccountActivity;
import com.app.menuvendor.view.activity.LoginActivity;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.NewAccountActivity;
import com.app.menuvendor.view.activity.ResturantSettingActivity;
import com.app.menuvendor.view.activity.SplashActivity;
import com.app.menuvendor.view.activity.WelcomActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, welcome, register, activate, log in, forgot password.
 */
public class AccountJobsTest extends JobTest {

    @Test
    public void startWithoutSessionGoesToWelcome() {
        // No logIn has run, so SharedPref holds no token and the splash must hand over to the
        // welcome screen.
        launch(SplashActivity.class);
        assertEquals(WelcomActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void startWithSessionGoesToMainAndSendsThePushToken() {
        // logIn saves the demo account's token before launch so the splash finds a session; the
        // returned record is the backend's own object, so its pushToken changes when the app posts
        // the token.
        Backend.Account account = logIn(demo());
        launch(SplashActivity.class);
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false here, so the assertion fails if the splash did not set
        // fromSplash at all.
        assertTrue(next.getBooleanExtra("fromSplash", false));
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        // The token upload is asynchronous, so the server-side record is polled instead of
        // asserted once.
        waitUntil("the push token on the server", () -> pushToken.equals(account.pushToken));
    }

    @Test
    public void aSplashLeftWithBackOpensNothing() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        splash.onBackPressed();
        // Real time passes, then the looper is drained; the test passes only if no activity start
        // was recorded by then.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void welcomeOpensRegisterAndLogin() {
        WelcomActivity welcome = launch(WelcomActivity.class);
        // Opening the welcome screen must request a runtime permission with request code 123.
        assertEquals(123, shadowOf(welcome).getLastRequestedPermission().requestCode);
        click(welcome, R.id.welcome_create_btn);
        assertEquals(NewAccountActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Each nextScreen call takes one recorded start off the queue, so this assertion sees only
        // the start caused by the login click.
        click(welcome, R.id.welcome_login_txt);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void registerCreatesAnInactiveAccountAndOpensActivation() {
        NewAccountActivity screen = launch(NewAccountActivity.class);
        type(screen, R.id.new_account_phone_txt, "512345678");
        type(screen, R.id.new_account_email_txt, "owner@example.com");
        type(screen, R.id.new_account_password_txt, "secret1");
        click(screen, R.id.new_account_continue_btn);
        Intent next = nextScreen();
        assertEquals(AccountActivationActivity.class.getName(), next.getComponent().getClassName());
        // The activation screen receives phone and email as extras, the same two that
        // activationWithTheResentCodeLogsIn builds by hand.
        assertEquals("512345678", next.getStringExtra("phone"));
        assertEquals("owner@example.com", next.getStringExtra("email"));
        // account throws an AssertionError when no record has this mobile, so this line also
        // proves that registration reached the server.
        Backend.Account account = account("512345678");
        assertFalse(account.active);
        assertEquals("owner@example.com", account.email);
        // The code goes to the owner's email, not onto the screen.
        assertFalse(ShadowToast.showedToast(account.code));
    }

    @Test
    public void activationWithTheResentCodeLogsIn() throws Exception {
        // Registering through the client skips the form, so the test starts on the activation
        // screen with a known inactive account.
        register("512345678", "owner@example.com", "secret1");
        Backend.Account account = account("512345678");
        // The first code is kept so that the wait below can tell when the resend has replaced it.
        String firstCode = account.code;
        Intent intent = new Intent(app, AccountActivationActivity.class).putExtra("email", "owner@example.com").putExtra("phone", "512345678");
        AccountActivationActivity screen = launch(AccountActivationActivity.class, intent);

        click(screen, R.id.verfication_resend_tv);
        waitUntil("a new code", () -> !firstCode.equals(account.code));
        // Right after a resend, the resend control must be disabled.
        assertFalse(screen.resendTv.isEnabled());

        // The code is read after the resend and split one character per field across four fields,
        // so it must be at least four characters long.
        String code = account.code;
        type(screen, R.id.active_code_num1_et, code.substring(0, 1));
        type(screen, R.id.active_code_num2_et, code.substring(1, 2));
        type(screen, R.id.active_code_num3_et, code.substring(2, 3));
        type(screen, R.id.active_code_num4_et, code.substring(3, 4));
        click(screen, R.id.verfication_confirm_btn);
        assertEquals(ResturantSettingActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(account.active);
        // The session must be the string "Bearer  " (with two spaces) followed by the token the
        // server gave the now active account.
        assertEquals("Bearer  " + account.token, new SharedPref(app).getToken("token"));
    }

    @Test
    public void loginSavesTheSessionAndOpensMain() {
        Backend.Account account = demo();
        LoginActivity screen = launch(LoginActivity.class);
        type(screen, R.id.login_email_txt, account.mobile);
        type(screen, R.id.login_password_txt, account.password);
        click(screen, R.id.login_login_btn);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        SharedPref pref = new SharedPref(app);
        assertEquals("Bearer  " + account.token, pref.getToken("token"));
        // The shop id is saved as a string, so the backend's numeric shopId is converted before
        // comparing.
        assertEquals(String.valueOf(account.shopId), pref.getShopId("shop_id"));
        // The shop is fetched after login and stored under my_shop in the MyPref preferences; the
        // poll waits until that string contains shop_name.
        waitUntil("the shop saved", () -> app.getSharedPreferences("MyPref", 0).getString("my_shop", "").contains("shop_name"));
    }

    @Test
    public void forgotPasswordSendsToAValidEmailAfterAMistypedOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login_forgit_password);
        Intent next = nextScreen();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        AccountActivity screen = launch(AccountActivity.class, next);

        // A value that is not an email must be refused with the validate_email message.
        type(screen, R.id.recover_account_phone_txt, "not-an-email");
        click(screen, R.id.recover_account_code_btn2);
        waitForToast(app.getString(R.string.validate_email));

        // demo() returns the first backend account with a non-zero shopId, so this address is one
        // the server knows.
        type(screen, R.id.recover_account_phone_txt, demo().email);
        click(screen, R.id.recover_account_code_btn2);
        // The success toast is compared exactly, trailing space included.
        waitForToast("تم ارسال رساله الى الايميل الخاص بك ");
    }

    /**
     * Linear search in which the first account whose mobile matches wins; mobile must be non-null
     * because equals is called on it.
     */
    Backend.Account account(String mobile) {
        for (Backend.Account account : backend.accounts.values())
            if (mobile.equals(account.mobile))
                return account;
        throw new AssertionError("no account " + mobile);
    }

    static void register(String mobile, String email, String password) throws Exception {
        UserModel user = new UserModel();
        user.setMobile_number(mobile);
        user.setEmail(email);
        user.setPassword(password);
        // execute runs the call synchronously on the test thread; a null body fails the test here.
        assertNotNull(Service.Fetcher.getInstance().register("application/json", user).execute().body());
    }
}
