/*
 * Exercises the app's background entry points rather than its screens. The Firebase messaging and
 * instance-ID services are built with Robolectric and called directly, and a connectivity
 * broadcast is sent while the login screen is open. Push checks read the saved order id from
 * SharedPref and the posted notifications from the shadow NotificationManager, and the token check
 * polls the backend account. The connectivity check switches the shadow ConnectivityManager's
 * active network and watches the offline view and the login button.
 */
package com.app.menuvendor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.app.menuvendor.model.Utilities.FirebaseIDService;
import com.app.menuvendor.model.Utilities.MyFirebaseMessagingService;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.LoginActivity;
import com.app.menuvendor.view.activity.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message, a refreshed push token, the connection coming and going.
 */
public class HostJobsTest extends JobTest {

    @Test
    public void pushMessageSavesTheOrderAndNotifies() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "طلب جديد");
        data.put("body", "لديك طلب جديد");
        // addition_data holds a JSON string; the service must pull order_id out of it and save it
        // under the key order_id.
        data.put("addition_data", "{\"order_id\":\"1001\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        assertEquals("1001", new SharedPref(app).getOrderID("order_id"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is inspected; the intent saved in its content
        // PendingIntent must open MainActivity.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void pushMessageWithoutAnOrderStillNotifies() {
        // With no addition_data key at all, exactly one notification must still be posted.
        Map<String, String> data = new HashMap<>();
        data.put("title", "تنبيه");
        data.put("body", "مرحبا");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void refreshedPushTokenReachesTheServer() {
        Backend.Account account = logIn(demo());
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The instance-ID service posts the token asynchronously, so the backend account is polled
        // until it holds the same token.
        waitUntil("the push token on the server", () -> token.equals(account.pushToken));
    }

    @Test
    public void connectionChangesShowAndHideTheOfflineView() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The initial network info is kept so the connection can be restored later.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        LoginActivity screen = launch(LoginActivity.class);
        View offline = screen.findViewById(R.id.no_connection);
        assertEquals(View.GONE, offline.getVisibility());

        // A null active network makes the device look offline; the broadcast makes the app's
        // receiver read the state again.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("the offline view", () -> offline.getVisibility() == View.VISIBLE);
        // While offline, the login button must be hidden as well as the offline view shown.
        assertEquals(View.GONE, screen.loginBtn.getVisibility());

        shadowOf(manager).setActiveNetworkInfo(online);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field, so it is read
        // by reflection and onRefresh is called directly, as a pull-to-refresh would; this depends
        // on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // No wait follows the refresh, so both views must change synchronously inside onRefresh.
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(View.VISIBLE, screen.loginBtn.getVisibility());
    }
}
