/*
 * Handles phone verification for the vendor account: sendCode asks the server to send a code to a
 * mobile number, and confirmCode submits the number with the code the user typed. Both show the
 * shared progress dialog, enqueue a Retrofit call and dismiss the dialog in either callback. A
 * confirmation with code 200 stores the session token and shop details in SharedPref and
 * GlobalUtils. It then replaces the activation screen with the restaurant settings screen. Other
 * outcomes show the server message or a failure screen.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Intent;
import android.widget.Toast;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseModel;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.AccountActivationPresenter;
import com.app.menuvendor.view.activity.AccountActivationActivity;
import com.app.menuvendor.view.activity.ResturantSettingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountActivationPresenterImpl implements AccountActivationPresenter {
    /**
     * The activity, the dialog helper and the preference store are all bound once in the
     * constructor and reused by every callback.
     */
    AccountActivationActivity activity;
    Utilities utilities;
    SharedPref sharedPref;

    public AccountActivationPresenterImpl(AccountActivationActivity activity) {
        this.activity = activity;
        utilities = new Utilities(activity);
        sharedPref = new SharedPref(activity);
    }


    @Override
    public void confirmCode(String phone, String verifyCode) {
        // The request body carries only the mobile number and the entered code; every other
        // UserModel field keeps its default.
        final UserModel userModel = new UserModel();
        userModel.setNumber_verify(verifyCode);
        userModel.setMobile_number(phone);

        utilities.showDialog();
        Service.Fetcher.getInstance()
                .confirmVerficationCode("application/json", userModel)
                .enqueue(new Callback<ApiLogin>() {
                    @Override
                    public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {

                        utilities.dismissDialog();

                        if (response.body() != null) {
                            ApiLogin apiLoginResponse = response.body();
                            // A body without a code counts as a failure, the same as no body at
                            // all.
                            if (apiLoginResponse.getCode() != null) {

                                if (apiLoginResponse.getCode() == 200) {
                                    // Saves the token, user id, shop id, shop type and completion
                                    // flag under fixed keys. The shop id and type are converted to
                                    // strings first, so shop id 12 is stored as "12".
                                    sharedPref.saveToken("token", apiLoginResponse.getData().getToken());
                                    sharedPref.saveUserId("user_id", apiLoginResponse.getData().getUser().getUser_id());
                                    sharedPref.saveShopId("shop_id", String.valueOf(apiLoginResponse.getData().getUser().getShop_id()));
                                    sharedPref.saveShopType("shop_type", String.valueOf(apiLoginResponse.getData().getUser().getShop_type()));
                                    sharedPref.saveShopComplete("Shop_Complete", apiLoginResponse.getData().getUser().getShop_not_completed());

                                    GlobalUtils.saveShop(apiLoginResponse.getData().getUser().getShop_id(), activity);
                                    // The activation screen is finished before the settings screen
                                    // starts, so back navigation does not return to it.
                                    activity.finish();
                                    activity.startActivity(new Intent(activity, ResturantSettingActivity.class));


                                } else if (apiLoginResponse.getCode() == 401) {
                                    // In this method a 401 leads to the server-error screen, not
                                    // to login.
                                    new GlobalUtils().InternalServerError(activity);


                                }

                                // The server message is toasted for every code that reaches here,
                                // including 200, as long as it is not blank after trimming.
                                if (apiLoginResponse.getMessage() != null && !apiLoginResponse.getMessage().trim().equals(""))
                                    Toast.makeText(activity,
                                            apiLoginResponse.getMessage()
                                            , Toast.LENGTH_SHORT).show();


                            } else {
                                new GlobalUtils().OnFailureError(activity);
                            }
                        } else {
                            new GlobalUtils().OnFailureError(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiLogin> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });
    }

    @Override
    public void sendCode(final UserModel userModel) {
        utilities.showDialog();
        Service.Fetcher.getInstance()
                .sendVerificationCode("application/json", userModel.getMobile_number())
                .enqueue(new Callback<ApiResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {

                        utilities.dismissDialog();

                        if (response.body() != null) {
                            ApiResponseModel apiResponseModel = response.body();

                            if (apiResponseModel.getCode() != null) {

                                if (apiResponseModel.getCode() == 401) {
                                    new GlobalUtils().InternalServerError(activity);



                                }


                            }
                            // Unlike confirmCode, the message is shown even when the code is null,
                            // and a blank message is not filtered out.
                            if (apiResponseModel.getMessage() != null) {
                                Toast.makeText(activity,
                                        apiResponseModel.getMessage()
                                        , Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            new GlobalUtils().OnFailureError(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseModel> call, Throwable t) {

                        t.printStackTrace();

                        // Only the failure path re-enables resendTv; a server response, whether
                        // successful or not, leaves it as it is.
                        activity.resendTv.setEnabled(true);
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });
    }
}
