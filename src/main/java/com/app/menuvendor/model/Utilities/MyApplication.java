package com.app.menuvendor.model.Utilities;

import android.app.Application;

import com.app.menuvendor.R;

/**
 * The application: forces Arabic, reads the backend's address and hands the screen in front to
 * ConnectivityChangeReceiver.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalUtils.updateLocale(this);
        Utilities.BASE_URL = getString(R.string.base_url);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void setConnectivityListener(ConnectivityChangeReceiver.ConnectivityReceiverListener listener) {
        ConnectivityChangeReceiver.connectivityReceiverListener = listener;
    }
}
