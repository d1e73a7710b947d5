/*
 * When Firebase issues a new instance-ID token, reads it and sends it through the backend's
 * UpdateToken call, authorized with the saved "token" preference and the device language. The
 * request is queued asynchronously and its outcome is ignored.
 */
package com.app.menuvendor.model.Utilities;

import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.UserModel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {

        // Called whenever the token is created or rotated, so the server copy follows each change.
        String recentToken = FirebaseInstanceId.getInstance().getToken();


        sendRegistrationToServer(recentToken);
    }


    /**
     * Sends the token as SplashPresenterImpl.UpdateToken does, for the user whose token is saved.
     */
    private void sendRegistrationToServer(String token) {
        UserModel model = new UserModel();
        model.setTokenMobilePush(token);
        // Both callbacks are empty: neither success nor failure is checked, and a failed send is
        // not retried here.
        Service.Fetcher.getInstance().UpdateToken(new SharedPref(this).getToken("token"), Utilities.getDeviceLang(), model).enqueue(new Callback<ApiLogin>() {
            @Override
            public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {
            }

            @Override
            public void onFailure(Call<ApiLogin> call, Throwable t) {
            }
        });
    }


}
