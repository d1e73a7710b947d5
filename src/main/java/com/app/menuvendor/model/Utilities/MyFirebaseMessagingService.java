/*
 * Turns each incoming FCM data message into a notification. It reads title and body from the data
 * map and an optional order_id from the JSON in addition_data. With an order id it stores that id
 * under "order_id" in SharedPref and posts an "order" notification, otherwise a "home" one; both
 * go through C_NotificationHandeler and open MainActivity. Fields carry the current message from
 * onMessageReceived to showNotification, so they must be set before showNotification runs.
 */
package com.app.menuvendor.model.Utilities;

import android.content.Intent;
import android.widget.RemoteViews;

import com.app.menuvendor.R;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final static String TAG = "FCM Service";
    String  title= "";
    String body= "";
    int id = 0;
    RemoteMessage remoteM;
    Intent intent;
    int notificationId;
    SharedPref sharedPref;
    String order_id;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        remoteM = remoteMessage;
        sharedPref = new SharedPref(this);
        Date now = new Date();
        notificationId = (int) ((now.getTime() / 1000L) % Integer.MAX_VALUE);
        title = "Menu vendor";
        order_id = null;

        try {
            // addition_data is read as a JSON object string. Malformed JSON or a missing order_id
            // key is caught and logged, and title and body are still read; a message without
            // addition_data has no order.
            if (remoteMessage.getData().get("addition_data") != null) {
                JSONObject additionData = new JSONObject(remoteMessage.getData().get("addition_data"));
                order_id = additionData.getString("order_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These replace the default title. A missing key gives null, which then reaches the
        // notification view unchanged.
        title = remoteM.getData().get("title");
        body = remoteM.getData().get("body");

        if (remoteMessage.getData() != null) {
            try {
                if (order_id != null ) {
                    intent = new Intent(this, MainActivity.class);
                    // The id is saved under "order_id", and a later order message overwrites it.
                    sharedPref.saveOrderID("order_id", order_id);
                    showNotification("order");
                } else {
                    intent = new Intent(this, MainActivity.class);
                    showNotification("home");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the custom view from the current title and body fields and posts it. The intent field
     * is passed along, and both branches set it to the same MainActivity target.
     */
    private void showNotification(String type) {

        RemoteViews r = getComplexNotificationView(title, body);
        C_NotificationHandeler.ShowNotf(title, intent, r, this, body, type);
        id++;
    }






    /**
     * Fills custom_noti with the logo, the title and the details text; the result becomes the
     * builder's content view through setContent.
     */
    private RemoteViews getComplexNotificationView(String title, String details) {
        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_noti);
        // Set Icon
        remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.logo);

        // Set Title
        remoteViews.setTextViewText(R.id.title, title);
        // Set Text
        remoteViews.setTextViewText(R.id.text, details);
        return remoteViews;
    }


}
