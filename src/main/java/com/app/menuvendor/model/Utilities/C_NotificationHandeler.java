/*
 * Posts one status-bar notification built from a custom RemoteViews layout, with the app name as
 * title and the given text; tapping it opens MainActivity. The notification id comes from the
 * current time in seconds and is also the PendingIntent request code. On Android O and later it
 * also registers a high-importance channel with its own sound, light and vibration, and attaches
 * the notification to that channel before posting.
 */
package com.app.menuvendor.model.Utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.MainActivity;

import java.util.Date;

public class C_NotificationHandeler {

    public static void ShowNotf(String title, Intent intent, RemoteViews r, Context context, String data, String type) {
        Date now = new Date();
        // Seconds since the epoch, folded into int range. For example 5,000,000,000 ms gives
        // 5,000,000, which the modulo leaves unchanged. Two calls in the same second therefore
        // share an id, and the later notification replaces the earlier one.
        int notificationId = (int) ((now.getTime() / 1000L) % Integer.MAX_VALUE);
        Intent intent_special;
        // Both branches build the same MainActivity intent, so the type argument does not change
        // where a tap leads.
        if(type.equals("order")) {
            intent_special = new Intent(context, MainActivity.class);
        } else
            intent_special = new Intent(context, MainActivity.class);

        // FLAG_UPDATE_CURRENT updates a matching pending intent in place. The per-second request
        // code keeps pending intents from different seconds apart.
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent_special, PendingIntent.FLAG_UPDATE_CURRENT);

        // Custom notification sound from the app's raw resources
        Uri defaultSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);

        intent_special.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationCompat.Builder noti = new NotificationCompat.Builder(context);
        noti.setSmallIcon(R.drawable.logo);

        String notifTitle = context.getResources().getString(R.string.app_name);

        noti.setContentTitle(notifTitle).setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentText(data).setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pIntent)
                .setContent(r);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification must name a channel. The channel id is fixed, so every
        // call registers the same "125" channel again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            int channelId = 125;
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(
                    String.valueOf(channelId), channelName, importance);

            mChannel.setSound(defaultSoundUri, audioAttributes);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The array alternates wait and vibrate durations in milliseconds, starting with a 100
            // ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            noti.setChannelId(String.valueOf(channelId));
            manager.createNotificationChannel(mChannel);
        }

        manager.notify(notificationId, noti.build());


    }




}
