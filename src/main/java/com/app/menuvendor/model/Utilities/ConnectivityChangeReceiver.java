/*
 * Passes each connectivity broadcast to the one listener that
 * MyApplication.setConnectivityListener stored. It reads reachability again through GlobalUtils
 * and does not use the intent.
 */
package com.app.menuvendor.model.Utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the screen that listens (MyApplication.setConnectivityListener) when the connection comes
 * or goes.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Static so that the application object can set it; each set replaces the previous listener,
     * and null makes broadcasts do nothing.
     */
    static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null)
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
    }

    public static boolean isConnected() {
        return GlobalUtils.isInternetAvailable(MyApplication.getInstance());
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
