/*
 * Drives the login screen: it validates input, sends credentials through Retrofit and persists the
 * resulting session. login attaches the stored push token, shows a progress dialog and, on a 200,
 * saves the token, user id, shop id, password and shop flags in SharedPref. It then calls
 * updateToken and opens the next screen through the activity. Other response codes route to
 * account activation, back to login or to a toast. updateToken depends on login having already
 * saved the auth token, because it reads that token back to register the current Firebase push
 * token.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.loginPresenter;
import com.app.menuvendor.view.activity.AccountActivationActivity;
import com.app.menuvendor.view.activity.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class loginPresenterImpl implements loginPresenter {


    LoginActivity activity;
    Utilities utilities;
    /**
     * Result holder for checkPhoneAndPassword, reset to true at the start of each call so an
     * earlier failure does not carry over.
     */
    boolean phonePassStatus = true;
    SharedPref sharedPref;

    public loginPresenterImpl(LoginActivity activity) {
        this.activity = activity;

        this.utilities = new Utilities(activity);
        sharedPref = new SharedPref(activity);


    }

    @Override
    public boolean checkPhoneAndPassword(String phone, String password) {
        phonePassStatus = true;
        // Only the password is checked and phone is ignored; e.g. "12345" (5 characters) shows the
        // password_length toast and returns false, while "123456" returns true.
        if (password.length() < 6) {
            Toast.makeText(activity, R.string.password_length, Toast.LENGTH_SHORT).show();
            phonePassStatus = false;
        }
        return phonePassStatus;
    }

    @Override
    public boolean checkEnteredData(String phone, String password) {

        // matches("") is true only for an empty string, so this returns true when both fields hold
        // at least one character, whitespace included; e.g. phone " " passes.
        return !phone.matches("") && !password.matches("");

    }

    @Override
    public void login(final UserModel userModel) {
        // The Firebase push token stored earlier is attached so the server receives it together
        // with the credentials.
        userModel.setTokenMobilePush(sharedPref.getFireBaseToken("firebase_token"));
        utilities.showDialog();
        Service.Fetcher.getInstance().login("application/json",
                Utilities.getDeviceLang(), userModel).enqueue(new Callback<ApiLogin>() {
            @Override
            public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {
                utilities.dismissDialog();
                ApiLogin apiLogin = response.body();
                // A missing body or code leaves everything as is apart from the dismissed dialog.
                if (apiLogin != null && apiLogin.getCode() != null) {
                    activity.loginBtn.setEnabled(true);
                    if (apiLogin.getCode() == 200) {

                        // Session data is persisted only when a token is returned, whereas the
                        // next screen is launched on any 200, using the shop-not-completed flag
                        // from the response.
                        if (apiLogin.getData().getToken() != null) {
                            Utilities.TempToken = apiLogin.getData().getToken();
                            sharedPref.saveToken("token", apiLogin.getData().getToken());
                            sharedPref.saveUserId("user_id", apiLogin.getData().getUser().getUser_id());
                            sharedPref.saveShopId("shop_id", String.valueOf(apiLogin.getData().getUser().getShop_id()));
                            sharedPref.setMyPassword("my_password", String.valueOf(userModel.getPassword()));
                            GlobalUtils.saveShop(apiLogin.getData().getUser().getShop_id(), activity);
                            sharedPref.saveShopComplete("Shop_Complete", apiLogin.getData().getUser().getShop_not_completed());
                            sharedPref.saveShopDelivered("shop_delivered", apiLogin.getData().getUser().getDeliver_by_shop());
                            // Must stay after saveToken above: updateToken reads the auth token
                            // back from SharedPref to authorise the push-token update.
                            updateToken(activity, userModel);
                        }
                        activity.launchFoodActivity(apiLogin.getData().getUser().getShop_not_completed());
                    } else if (apiLogin.getCode() == 402) {
                        Intent intent = new Intent(activity, AccountActivationActivity.class);
                        intent.putExtra("email", userModel.getEmail());
                        intent.putExtra("phone", userModel.getMobile_number());
                        activity.startActivity(intent);

                    } else if (apiLogin.getCode() == 401) {
                        new GlobalUtils().goToLogin(activity);
                    } else if (apiLogin.getCode() == 400 && apiLogin.getMessage() != null && !apiLogin.getMessage().equals("")) {
                        Toast.makeText(activity, apiLogin.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiLogin> call, Throwable t) {
                // A network failure re-enables the login button and closes the dialog before the
                // generic error is shown.
                activity.loginBtn.setEnabled(true);
                utilities.dismissDialog();
                new GlobalUtils().OnFailureError(activity);

            }
        });

    }

    @Override
    public boolean isValidEmail(String target) {
        // True for a non-empty string matching Android's Patterns.EMAIL_ADDRESS; null and ""
        // return false.
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }


    public void updateToken(final Context context, final UserModel userModel) {

        // The current FCM registration token replaces whatever push token userModel carried, and
        // the saved auth token authorises the call.
        String newToken = FirebaseInstanceId.getInstance().getToken();
        String oldToken = sharedPref.getToken("token");

        userModel.setTokenMobilePush(newToken);
        Service.Fetcher.getInstance().UpdateToken(oldToken, Utilities.getDeviceLang(), userModel).enqueue(new Callback<ApiLogin>() {
            @Override
            public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {
                ApiLogin apiLogin = response.body();
                if (apiLogin != null && apiLogin.getCode() != null) {
                    // Only a 400 with a non-empty message is surfaced; success and other codes
                    // stay silent.
                    if (apiLogin.getCode() == 400 && apiLogin.getMessage() != null && !apiLogin.getMessage().equals("")) {
                        Toast.makeText(context, apiLogin.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiLogin> call, Throwable t) {
                utilities.dismissDialog();
            }
        });

        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful())
                    task.getResult();
            }
        });
    }


}
