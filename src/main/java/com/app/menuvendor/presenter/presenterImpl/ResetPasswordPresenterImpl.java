/*
 * Validates a phone number and password for LoginActivity and logs in with them. On success it
 * stores the returned session data in SharedPref under the keys the other presenters read, then
 * asks the activity to move on. Validation runs synchronously and reports through toasts. login
 * runs asynchronously and always dismisses its progress dialog first.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.loginPresenter;
import com.app.menuvendor.view.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements loginPresenter {


    /**
     * Reset to true on each checkPhoneAndPassword call, then cleared by the first rule that fails.
     */
    boolean phoneStatus = true;
    LoginActivity activity;
    Utilities utilities;

    public ResetPasswordPresenterImpl(LoginActivity activity) {
        this.activity = activity;
        utilities = new Utilities(activity);
    }

    @Override
    public boolean isValidEmail(String email) {
        return false;
    }

    /**
     * Checks the rules in order and reports only the first failure. For example, "51234" fails on
     * length, "612345678" fails on its first digit, and "512345678" with password "12345" fails on
     * password length. The length test runs first, so substring(0, 1) never sees an empty string.
     */
    @Override
    public boolean checkPhoneAndPassword(String phone, String password) {
        phoneStatus = true;

        if (phone.length() < 9) {
            Toast.makeText(activity, R.string.phone_length, Toast.LENGTH_SHORT).show();
            phoneStatus = false;
        } else if (!phone.substring(0, 1).equals("5")) {
            Toast.makeText(activity, R.string.phone_first_letter, Toast.LENGTH_SHORT).show();
            phoneStatus = false;
        } else if (password.length() < 6) {
            Toast.makeText(activity, R.string.password_length, Toast.LENGTH_SHORT).show();
            phoneStatus = false;
        }
        return phoneStatus;
    }

    @Override
    public boolean checkEnteredData(String phone, String password) {

        // Both fields must be non-empty strings. Whitespace still counts as entered.
        if (phone.matches("") || password.matches("")) {

            return false;
        }

        return true;
    }

    @Override
    public void login(final UserModel userModel) {
        utilities.showDialog();


        // The body is sent as JSON, together with the device language code and the whole
        // UserModel.
        Service.Fetcher.getInstance()
                .login(

                        "application/json",
                        utilities.getDeviceLang(),
                        userModel

                ).enqueue(new Callback<ApiLogin>() {
            @Override
            public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {

                utilities.dismissDialog();


                // A null body, as for a non-2xx HTTP status, shows the generic error and stops
                // here before any preference is touched.
                ApiLogin loginResponse = response.body();
                if (loginResponse == null) {
                    new GlobalUtils().OnFailureError(activity);
                    return;
                }

                if (loginResponse.getCode() == 200) {

                    // The token is saved only when present. The user id, shop id and credentials
                    // below are saved on every 200.
                    if (loginResponse.getData().getToken() != null) {
                        new SharedPref(activity).saveToken("token", loginResponse.getData().getToken());

                    }
                    new SharedPref(activity).saveUserId("user_id", loginResponse.getData().getUser().getUser_id());


                    // Stored as a string because the other presenters read "shop_id" back with
                    // getShopId and send it as a string.
                    String shop_id = String.valueOf(loginResponse.getData().getUser().getShop_id());
                    new SharedPref(activity).saveShopId("shop_id", shop_id);

                    // The phone and password come from the submitted model, not from the reply.
                    new SharedPref(activity).setMyPhone("my_phone", userModel.getNumber());
                    new SharedPref(activity).setMyPassword("my_password", userModel.getPassword());


                    // The shop_not_completed flag from the reply lets the activity choose where to
                    // go next.
                    activity.launchFoodActivity(loginResponse.getData().getUser().getShop_not_completed());

                }
                // Shown for every non-null reply, 200 included, so a successful login shows the
                // server's message as well.
                Toast.makeText(activity, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ApiLogin> call, Throwable t) {


                // Network and parsing failures dismiss the dialog and show the generic error on
                // the activity.
                utilities.dismissDialog();

                GlobalUtils globalUtils = new GlobalUtils();
                globalUtils.OnFailureError(activity);


            }
        });


    }
}
