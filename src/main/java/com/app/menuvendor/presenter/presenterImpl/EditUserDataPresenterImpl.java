/*
 * Loads the signed-in user's profile and passes it to the fragment's fillComponents. A request is
 * sent only when a token is stored. The progress dialog is dismissed on both response and failure.
 * Code 401 opens the login screen and 400 shows the server-error dialog. Other codes, or a missing
 * body or code, show nothing.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseUser;
import com.app.menuvendor.model.entities.User;
import com.app.menuvendor.presenter.presenter.EditUserDataPresenter;
import com.app.menuvendor.view.fragment.EditProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserDataPresenterImpl implements EditUserDataPresenter {
    @Override
    public void getUserData(final EditProfileFragment fragment) {
        final Utilities utilities = new Utilities(fragment.getContext());
        String token = new SharedPref(fragment.getContext()).getToken("token");
        int lang_id = Utilities.getDeviceLang();
        // With no stored token, no dialog is shown and nothing is requested.
        if (token != null) {
            utilities.showDialog();
            Service.Fetcher.getInstance().getUserProfile(token, lang_id).enqueue(new Callback<ApiResponseUser>() {
                @Override
                public void onResponse(Call<ApiResponseUser> call, Response<ApiResponseUser> response) {
                    utilities.dismissDialog();
                    if (response.body() != null) {
                        if (response.body().getCode() != null) {
                            if (response.body().getCode() == 200) {
                                User user = response.body().getData();
                                fragment.fillComponents(user);


                            } else if (response.body().getCode() == 401) {
                                // go to login
                                new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());

                            }else if (response.body().getCode() == 400) {
                                new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());

                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<ApiResponseUser> call, Throwable t) {
                    // On a network failure the error is shown before the dialog is dismissed.
                    new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                    utilities.dismissDialog();
                }
            });
        }
    }
}
