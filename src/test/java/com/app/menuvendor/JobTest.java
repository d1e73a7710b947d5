package com.app.menuvendor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric (MyApplication and the manifest) against the backend stand-in,
 * started on the port of the app's base_url setting for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected Application app;
    protected Backend backend;
    private HttpServer failing;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // What the screens hand each other stays in static fields while the app runs; each test
        // starts the app afresh.
        Utilities.lat = Utilities.lng = 0;
        Utilities.mtAdress = null;
        Utilities.TempToken = "";
        Utilities.SelectedWorkingDays = new ArrayList<>();
        Utilities.ShopWorkingDays = new ArrayList<>();
        Utilities.Selected_days = new ArrayList<>();
        Utilities.ShopSelectedWorkingDays = new ArrayList<>();
        Utilities.working_edit = 0;
        Utilities.SelectedCategory = -1;
        Utilities.SelectedOrderStatus = 0;
        backend = Backend.start(Uri.parse(Utilities.BASE_URL).getPort());
        // As a device does when the app starts: the manifest's content provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (failing != null)
            failing.stop(0);
    }

    /** The envelope of a server that failed with Code 500. */
    static final String CODE_500 = "{\"Status\":\"error\",\"Code\":500,\"Message\":\"خطأ في الخادم\"}";

    /**
     * Puts a failing server in the stand-in's place: it answers every request with this HTTP
     * status and body.
     */
    protected void serverAnswers(int status, String body) throws IOException {
        backend.stop();
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), backend.port), 0);
        failing.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        failing.start();
    }

    /**
     * Waits for the app's error dialog, then requires every progress dialog to be closed.
     */
    protected void waitForErrorWithNoProgress() {
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog && dialog.isShowing())
                fail("a progress dialog is left on screen");
    }

    /**
     * Runs the main looper, where the app's answers from the backend arrive, until cond holds.
     */
    protected void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    /**
     * The next of the app's own screens that it asked for, once it has asked; the system's
     * screens it asks for on the way (permissions, choosers) are passed over.
     */
    protected Intent nextScreen() {
        final Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Saves a session for the stand-in's account as login does.
     */
    protected Backend.Account logIn(Backend.Account account) {
        account.token = "token-" + account.id;
        SharedPref pref = new SharedPref(app);
        pref.saveToken("token", account.token);
        pref.saveUserId("user_id", String.valueOf(account.id));
        pref.saveShopId("shop_id", String.valueOf(account.shopId));
        pref.setMyPassword("my_password", account.password);
        return account;
    }

    /**
     * A vendor who has activated the account and has no shop yet, logged in.
     */
    protected Backend.Account newVendor() {
        Backend.Account account = new Backend.Account();
        account.id = 900;
        account.mobile = "598765432";
        account.email = "vendor@example.com";
        account.password = "secret1";
        account.active = true;
        backend.accounts.put(account.id, account);
        return logIn(account);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The row at position of a list on the screen, once the list shows it.
     */
    protected View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    protected View row(View screen, int listId, int position) {
        waitUntil("row " + position, () -> screen.findViewById(listId) != null
                && ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0,
            0x1f, 0x15, (byte) 0xc4, (byte) 0x89, 0, 0, 0, 13, 'I', 'D', 'A', 'T', 0x78, (byte) 0x9c, 0x63, (byte) 0xf8, (byte) 0xcf, (byte) 0xc0,
            (byte) 0xf0, 0x1f, 0, 5, 0, 1, (byte) 0xff, (byte) 0x89, (byte) 0x99, 0x3d, 0x1d, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};

    /**
     * Picks an image file as a gallery would hand it back.
     */
    void pickImage(Activity screen, int cardId, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        click(screen, cardId);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void select(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
    }

    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /**
     * The view of the main screen's tab, once that tab is in front.
     */
    protected View tab(MainActivity main, Class<? extends Fragment> tab) {
        waitUntil(tab.getSimpleName(), () -> tab.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container))
                && main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    /**
     * The stand-in's demo vendor, whose shop is set up and has orders.
     */
    protected Backend.Account demo() {
        for (Backend.Account account : backend.accounts.values())
            if (account.shopId != 0)
                return account;
        throw new AssertionError("no demo account");
    }
}
