/*
 * Handles each queued intent on the IntentService worker thread and shows a short "No internet"
 * toast when the intent's isNetworkConnected extra is not true.
 */
package com.app.menuvendor.model.Utilities;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

public class BroadCastReciver extends IntentService {

    public BroadCastReciver(String name) {
        super(name);
    }

    /**
     * The system creates a declared service through this one.
     */
    public BroadCastReciver() {
        this("BroadCastReciver");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing key reads as false, so an intent without it also counts as offline.
        boolean netowrkNotAvailable = !intent.getExtras().getBoolean("isNetworkConnected");
        if(netowrkNotAvailable) {
            Toast.makeText(this,"No internet",Toast.LENGTH_SHORT) .show();
        }
    }
}
