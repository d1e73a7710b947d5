package com.app.menuvendor.model.Utilities;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";

    /**
     * Runs when the instance ID token is created or rotated. The new token goes to
     * sendRegistrationToServer.
     */
    @Override
    public void onTokenRefresh() {

        String recentToken = FirebaseInstanceId.getInstance().getToken();


        sendRegistrationToServer(recentToken);
    }


    private void sendRegistrationToServer(String token) {

    }


}
