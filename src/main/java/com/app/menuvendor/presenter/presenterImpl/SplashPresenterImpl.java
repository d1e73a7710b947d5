/*
 * Drives navigation out of SplashActivity and handles the Firebase identifiers used for push and
 * analytics. goToWelcome and goToMain start the next screen and finish the splash. goToWelcome
 * also starts an asynchronous lookup of the Analytics app instance id into FireBasetoken.
 * UpdateToken sends the device's Firebase Instance ID token, with the stored session token, to the
 * server. getAppVersion copies the app and OS version names into Utilities fields for other code
 * to read.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.splashPresenter;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.SplashActivity;
import com.app.menuvendor.view.activity.WelcomActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements splashPresenter {


    private static int TIME_OUT = 4000;
    /**
     * Written asynchronously by updateToken and updateTokenLogin when the instance-id task
     * succeeds. It keeps its previous value if the task fails.
     */
    String FireBasetoken = "";
    SplashActivity activity;
    Utilities utilities;
    SharedPref sharedPref;

    /**
     * The Utilities and SharedPref built here are reused by every method. getAppVersion uses its
     * own activity parameter but still writes into this Utilities instance.
     */
    public SplashPresenterImpl(SplashActivity activity) {
        this.activity = activity;
        utilities = new Utilities(activity);
        sharedPref = new SharedPref(activity);
    }

    /**
     * Starts the welcome screen and finishes the splash before asking for the instance id. The id
     * is still fetched because the activity object remains usable as a context after finish().
     */
    @Override
    public void goToWelcome() {
        Intent i = new Intent(activity, WelcomActivity.class);
        activity.startActivity(i);
        activity.finish();
        updateToken(activity);

    }

    @Override
    public void goToMain() {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }


    /**
     * Replaces the static Utilities.mFirebaseAnalytics with the instance for this context, so any
     * code reading that static field sees it afterwards.
     */
    @Override
    public void updateToken(Context context) {

        Utilities.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Utilities.mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful())
                    FireBasetoken = task.getResult();

            }
        });

    }

    /**
     * Identical steps to updateToken. Both write the same static field and the same FireBasetoken.
     */
    @Override
    public void updateTokenLogin(Context context) {

        Utilities.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Utilities.mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful())
                    FireBasetoken = task.getResult();

            }
        });

    }

    /**
     * Sends the push token to the server under the stored session token.
     * FirebaseInstanceId.getToken() returns null until a token has been generated, and that null
     * is sent as it is.
     */
    @Override
    public void UpdateToken(final SplashActivity context) {


        UserModel model = new UserModel();

        String mobile_token =  FirebaseInstanceId.getInstance().getToken();
        String user_token = sharedPref.getToken("token");


        model.setTokenMobilePush(mobile_token);


        Service.Fetcher.getInstance().UpdateToken(user_token,utilities.getDeviceLang(),model).enqueue(new Callback<ApiLogin>() {
            @Override
            public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {

                // Only a 400 with a non-empty message gives any feedback. Success and other codes
                // are ignored silently.
                ApiLogin loginResponse = response.body();

                if (loginResponse != null) {
                    if (loginResponse.getCode() != null) {


                        if (loginResponse.getCode() == 400) {
                            // bad request
                            if (loginResponse.getMessage() != null) {
                                if (!loginResponse.getMessage().equals("")) {

                                    Toast.makeText(context, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiLogin> call, Throwable t) {

                utilities.dismissDialog();
            }
        });
    }

    /**
     * Any lookup failure is only logged, leaving the previous version values in Utilities.
     */
    public void getAppVersion(SplashActivity activity) {
        try {
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // versionName is the app's own version string, while Build.VERSION.RELEASE is the
            // Android release of the device.
            utilities.APP_VERSION = pinfo.versionName;
            utilities.Mobile_version = Build.VERSION.RELEASE;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
