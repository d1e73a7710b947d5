/*
 * Handles the profile-edit fragment: sending profile changes, checking the new password length and
 * changing the phone number. EditData and changePhone each make a Utilities for the fragment's
 * context. They send a request only when the device language id is not 0. Each shows a progress
 * dialog and dismisses it when the response or failure arrives. After a code 200, EditData stores
 * the password that was sent, and changePhone stores the new token from the response. Code 401 in
 * either one opens the login screen.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.User;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.EditProfilePresenter;
import com.app.menuvendor.view.activity.AccountActivationActivity;
import com.app.menuvendor.view.fragment.EditProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfilePresenterImpl implements EditProfilePresenter {
    AccountActivationActivity activity;
    Utilities utilities;
    @Override
    public void EditData(final EditProfileFragment editProfileFragment, UserModel userModel) {
        utilities = new Utilities(editProfileFragment.getContext());
        if (utilities != null) {
            final int langId = Utilities.getDeviceLang();
            String token = new SharedPref(editProfileFragment.getContext()).getToken("token");
            if(langId!=0) {
                utilities.showDialog();
                Service.Fetcher.getInstance().EditProfile(token,
                        userModel.getMobile_number(), userModel.getPassword(),
                        userModel.getEmail(), userModel.getOld_password()).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        utilities.dismissDialog();
                            if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                // What was sent is now the password, the old one of the next change.
                                new SharedPref(editProfileFragment.getContext()).setMyPassword("my_password", userModel.getPassword());
                                // The server message is shown only when it is present and not
                                // empty.
                                if (response.body().getMessage() != null&&!response.body().getMessage().equals("")) {
                                    Toast.makeText(editProfileFragment.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } else if (response.body().getCode() == 401) {
                                // go to login
                                new GlobalUtils().goToLogin((AppCompatActivity) editProfileFragment.getActivity());

                            }

                            }else {
                                new GlobalUtils().InternalServerError((AppCompatActivity) editProfileFragment.getActivity());
                            }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError((AppCompatActivity) editProfileFragment.getActivity());

                    }
                });
            }
        }
    }
    @Override
    public boolean checkRequiredData(UserModel userModel, Context context) {
      if(userModel.getPassword().length()<6){
          Toast.makeText(context, R.string.password_length, Toast.LENGTH_SHORT).show();
          return false;
      }
        return true;
    }
    @Override
    public void changePhone(final String newNumber, final EditProfileFragment profileFragment, final Dialog phoneNumberDialog) {
        utilities = new Utilities(profileFragment.getContext());
        if (utilities != null) {
            final int langId = Utilities.getDeviceLang();
            String token = new SharedPref(profileFragment.getContext()).getToken("token");
            final User user = new User();
            user.setMobileNumber(newNumber);
            if(langId!=0) {
                utilities.showDialog();
                Service.Fetcher.getInstance().UpdatePhoneNumber(token,langId, user).
                        enqueue(new Callback<ApiLogin>() {
                    @Override
                    public void onResponse(Call<ApiLogin> call, Response<ApiLogin> response) {
                        utilities.dismissDialog();
                        phoneNumberDialog.dismiss();
                        // Any exception while reading the body, such as a missing body or missing
                        // data, ends in OnFailureError instead of a crash.
                        try {
                            if (response.body().getCode() == 200) {
                                Toast.makeText(profileFragment.getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                SharedPref sharedPref = new SharedPref(profileFragment.getContext());
                                // Replaces the stored token with the one returned by the server.
                                // Later requests read the token from SharedPref.
                                sharedPref.saveToken("token",
                                        response.body().getData().getToken());
                                // Shows the number that was sent, not a value read back from the
                                // response.
                                profileFragment.phone_et.setText(user.getMobileNumber());

                            }else if (response.body().getCode() == 401) {
                                // go to login
                                new GlobalUtils().goToLogin((AppCompatActivity) profileFragment.getActivity());

                            }else if (response.body().getCode() == 400) {
                                // Code 400 shows the server-error dialog. Codes other than 200,
                                // 401 and 400 give no feedback.
                                new GlobalUtils().InternalServerError((AppCompatActivity) profileFragment.getActivity());

                            }
                        }catch (Exception e){
                            new GlobalUtils().OnFailureError((AppCompatActivity) profileFragment.getActivity());

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiLogin> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError((AppCompatActivity) profileFragment.getActivity());

                    }
                });

            }
        }
    }
}
