package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (a cloud service that can't be had here): the push token is
 * made on this device the first time it is asked for and kept for as long as the app runs.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null)
            token = UUID.randomUUID().toString();
        return token;
    }
}
