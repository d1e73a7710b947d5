/*
 * Reduces the requested permissions to those not yet granted and asks the system only for those.
 * The answer is matched by request code. The activity must forward its onRequestPermissionsResult
 * here, because apart from the case where nothing was missing the listener hears only through that
 * call.
 */
package com.app.menuvendor.model.Utilities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet granted and tells the listener whether all of them are.
 */
public class RequestPermissionHandler {

    /**
     * Only the latest request's code is kept, so answers that carry an earlier or foreign code are
     * ignored.
     */
    private int requestCode;
    private RequestPermissionListener listener;

    public void requestPermission(Activity activity, String[] permissions, int requestCode, RequestPermissionListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            listener.onSuccess();
        else
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Also drops answers that arrive before any requestPermission call has set a listener.
        if (requestCode != this.requestCode || listener == null)
            return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onFailed();
                return;
            }
        }
        // An empty result array means the request was cancelled, so it counts as failure, not
        // success.
        if (grantResults.length > 0)
            listener.onSuccess();
        else
            listener.onFailed();
    }

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }
}
