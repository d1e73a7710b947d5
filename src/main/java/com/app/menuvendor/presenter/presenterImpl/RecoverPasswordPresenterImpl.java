/*
 * Checks an email the user typed and asks the server to send a verification code to it, reporting
 * the outcome through toasts or shared error screens. The constructor binds one
 * RecoverPasswordFragment and builds Utilities and SharedPref once, so every later call uses that
 * fragment's context. checkEnteredData and checkEmail only validate and return booleans.
 * senVerficationCode does the network work and reads only the email from the UserModel it is
 * given.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseModel;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.RecoverPasswordPresenter;
import com.app.menuvendor.view.fragment.RecoverPasswordFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecoverPasswordPresenterImpl implements RecoverPasswordPresenter {


    /**
     * Set back to true at the start of every checkEmail call, so a past failure never carries
     * over.
     */
    boolean emailStatus = true;
    RecoverPasswordFragment fragment;
    Utilities utilities;
    SharedPref sharedPref;
    ImageView back;

    /**
     * The fragment must already be attached: its context is read here to build the dialog helper
     * and the preferences.
     */
    public RecoverPasswordPresenterImpl(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
        utilities = new Utilities(fragment.getContext());
        sharedPref = new SharedPref(fragment.getContext());
    }


    @Override
    public boolean checkEmail(String email_txt) {
        emailStatus = true;
        if (!isValidEmail(email_txt)) {
            Toast.makeText(fragment.getContext(), R.string.validate_email, Toast.LENGTH_SHORT).show();

            emailStatus = false;
        }
        return emailStatus;
    }

    @Override
    public boolean checkEnteredData(String email) {

        // matches("") is true only for the empty string, so a single space counts as entered data
        // and still reaches the email check.
        if (email.matches("")) {

            return false;
        }

        return true;
    }

    @Override
    public void senVerficationCode(UserModel userModel) {


        utilities.showDialog();
        // Only the email is sent: no token, no language code. The request works without a session.
        Service.Fetcher.getInstance().sendVerficationCodeToEmail(userModel.getEmail()).enqueue(new Callback<ApiResponseModel>() {
            @Override
            public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {

                // Dismissed before the result is checked, so every branch below runs with the
                // dialog gone.
                utilities.dismissDialog();


                if (response.body() != null) {

                    ApiResponseModel apiResponse = response.body();

                    if (apiResponse != null) {
                        // A 200 reply shows a fixed confirmation toast and leaves the user on this
                        // screen.
                        if (apiResponse.getCode() == 200) {


                            Toast.makeText(fragment.getContext(), "تم ارسال رساله الى الايميل الخاص بك ", Toast.LENGTH_SHORT).show();

                        } else if (apiResponse.getCode() == 401) {
                            GlobalUtils globalUtils = new GlobalUtils();
                            globalUtils.goToLogin((AppCompatActivity) fragment.getActivity());
                        } else if (apiResponse.getCode() == 400) {
                            // A 400 shows the server's own message when it is non-empty. A null or
                            // empty message falls back to the generic failure error. Other codes
                            // give no feedback.
                            if (apiResponse.getMessage() != null) {
                                if (!apiResponse.getMessage().equals("")) {

                                    Toast.makeText(fragment.getContext(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    GlobalUtils globalUtils = new GlobalUtils();
                                    globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                                }
                            } else {
                                GlobalUtils globalUtils = new GlobalUtils();
                                globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                            }

                        }
                    }

                }


            }

            @Override
            public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                // Network and parsing failures dismiss the dialog and show the generic error.
                utilities.dismissDialog();

                GlobalUtils globalUtils = new GlobalUtils();
                globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());

            }
        });
    }

    /**
     * Rejects null or empty text before running Android's EMAIL_ADDRESS pattern on it.
     */
    public boolean isValidEmail(String email_txt) {
        return !TextUtils.isEmpty(email_txt) && Patterns.EMAIL_ADDRESS.matcher(email_txt).matches();
    }


}
