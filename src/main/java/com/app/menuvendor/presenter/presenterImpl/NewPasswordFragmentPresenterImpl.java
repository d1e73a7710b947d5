/*
 * Validates a new password for a fragment and submits it, with the account email, to the
 * password-reset endpoint. The fragment calls checkEnteredData and checkPassword first, then
 * confirmPass. confirmPass builds a UserModel, shows the Utilities dialog and enqueues an
 * asynchronous Retrofit call whose callback toasts the server message and routes by response code.
 * The context is taken from the fragment at construction, and its activity is looked up again
 * inside each callback.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseModel;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.NewPasswordPresenter;
import com.app.menuvendor.view.fragment.NewPasswordFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPasswordFragmentPresenterImpl implements NewPasswordPresenter {

    /**
     * Holds only the result of the last checkPassword call; it is reset on every call.
     */
    boolean passwordStatus = true;
    NewPasswordFragment fragment;
    ImageView back;
    Utilities utilities;
    SharedPref sharedPref;

    public NewPasswordFragmentPresenterImpl(NewPasswordFragment Fragment) {
        fragment = Fragment;
        utilities = new Utilities(fragment.getContext());
        sharedPref = new SharedPref(fragment.getContext());
    }

    /**
     * Accepts six or more characters; a five-character password shows the length toast and returns
     * false.
     */
    @Override
    public boolean checkPassword(String Password) {
        passwordStatus = true;
        if (Password.length() < 6) {
            Toast.makeText(fragment.getContext(), R.string.password_length, Toast.LENGTH_SHORT).show();
            passwordStatus = false;
        }
        return passwordStatus;
    }

    @Override
    public boolean checkEnteredData(String Password) {
        return !Password.matches("");
    }

    /**
     * Only email and password are set on the fresh model, and the device language is passed
     * alongside it as a separate argument.
     */
    @Override
    public void confirmPass(String mail , String newPassword) {

        UserModel userModel = new UserModel();
        userModel.setEmail(mail);
        userModel.setPassword(newPassword);
        utilities.showDialog();
        Service.Fetcher.getInstance().resetPassword("application/json", Utilities.getDeviceLang(),userModel)
                .enqueue(new Callback<ApiResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                        ApiResponseModel model = response.body();
                        // A null body, as Retrofit gives for non-2xx HTTP replies, dismisses the
                        // dialog and shows the generic failure before returning.
                        if (model == null) {
                            utilities.dismissDialog();
                            // The hosting activity must be an AppCompatActivity, or this cast
                            // throws inside the callback.
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                            return;
                        }
                        String message = model.getMessage();

                        // The message is toasted before the code is checked, so it appears for
                        // every code, including null text.
                        Toast.makeText(fragment.getContext(),message, Toast.LENGTH_SHORT).show();

                        // Code 200 opens the congratulation screen, 401 goes to login and 400
                        // shows the server-error handler; any other code leaves the fragment where
                        // it is.
                        if (model.getCode() == 200) {
                                fragment.lanchCongrateulateFragment();
                        } else if (model.getCode() == 401) {
                            new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                        } else if (model.getCode()== 400) {
                           new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                        }

                        // Dismissed only after routing, so the dialog stays up while the next
                        // screen is launched.
                        utilities.dismissDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError((AppCompatActivity)fragment.getActivity());
                    }
                });
    }
}
