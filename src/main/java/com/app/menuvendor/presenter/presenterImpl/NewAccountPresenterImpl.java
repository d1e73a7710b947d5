/*
 * Validates sign-up input from the new-account screen and sends the registration and
 * verification-code requests. The activity vets its fields through checkEnteredData,
 * checkReqireddata and checkPhoneAndPassword, and the last of these reuses isValidEmail.
 * RegisterNewAccount or sendCode then shows the Utilities dialog and enqueues an asynchronous
 * Retrofit call. In the callback the dialog is dismissed and the code either opens account
 * activation, routes to login or reports the failure. The activity is held for the presenter's
 * lifetime, and callbacks touch its public fields such as continueBtn directly.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseModel;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenter.NewAccountPresenter;
import com.app.menuvendor.view.activity.NewAccountActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAccountPresenterImpl implements NewAccountPresenter {

    /**
     * Result of the last checkPhoneAndPassword run; it is reset to true at the start of each run,
     * so it reflects only that call.
     */
    boolean phonePassEmailStatus = true;
    NewAccountActivity activity;
    SharedPref sharedPref;
    Utilities utilities;

    public NewAccountPresenterImpl(NewAccountActivity activity) {
        this.activity = activity;
        utilities = new Utilities(activity);
        sharedPref = new SharedPref(activity);
    }


    /**
     * Runs the checks in a fixed order and stops at the first one that fails, showing one toast
     * for it: phone shorter than 9 characters, phone not starting with 5, password shorter than 6
     * characters, then email format. For example, phone "412345678" passes the length check with 9
     * characters but fails the leading-digit check, so only that toast shows and password and
     * email are never examined.
     */
    @Override
    public boolean checkPhoneAndPassword(String Phone, final String Password,String email) {
        phonePassEmailStatus=true;
        if (Phone.length() < 9) {
            Toast.makeText(activity, R.string.phone_length, Toast.LENGTH_SHORT).show();
            phonePassEmailStatus = false;
        }else if (!Phone.substring(0,1).equals("5")){
            Toast.makeText(activity, R.string.phone_first_letter, Toast.LENGTH_SHORT).show();
            phonePassEmailStatus=false;
        }
        else if (Password.length() < 6) {
            Toast.makeText(activity, R.string.password_length, Toast.LENGTH_SHORT).show();
            phonePassEmailStatus = false;
        }else if (!isValidEmail(email)){
            Toast.makeText(activity, R.string.validate_email, Toast.LENGTH_SHORT).show();
            phonePassEmailStatus = false;
        }
        return phonePassEmailStatus;
    }

    /**
     * Only tests that both strings are non-empty; matches("") is true only for the empty string,
     * so whitespace-only input passes.
     */
    @Override
    public boolean checkEnteredData(String Phone, String Password) {
        return !Phone.matches("") && !Password.matches("");
    }

    /**
     * Mutates the caller's model before sending: push token, device type and number are set to
     * null, so those fields carry no value in the registration request.
     */
    @Override
    public void RegisterNewAccount(final UserModel userModel) {
        utilities.showDialog();
        userModel.setTokenMobilePush(null);
        userModel.setDeviceType(null);
        userModel.setNumber(null);
        Service.Fetcher.getInstance().register("application/json",userModel)
                .enqueue(new Callback<ApiResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                        utilities.dismissDialog();
                        // The continue button is re-enabled on every response and failure path,
                        // whatever the body holds.
                        activity.continueBtn.setEnabled(true);
                        if (response.body() != null) {

                            ApiResponseModel Message = response.body();
                            // A null code skips navigation but still lets the server message toast
                            // below. Code 200 opens activation with the submitted email and mobile
                            // number, 401 sends the user to login, and any other code only toasts.
                            if (Message.getCode() != null) {
                                if (Message.getCode() == 200) {
                                    activity.launchAccountActivationActivity(userModel.getEmail(),
                                            userModel.getMobile_number());
                                } else if (Message.getCode() == 401) {
                                    new GlobalUtils().goToLogin(activity);
                                }
                            }
                            // Runs after navigation, so the server's message is shown even when
                            // activation or login has just been launched.
                            if (Message.getMessage() != null && !Message.getMessage().matches(""))
                                Toast.makeText(activity, Message.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                        activity.continueBtn.setEnabled(true);
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });
    }


    /**
     * Requests a verification code for the model's email; on code 200 it opens activation with the
     * email and the getNumber() value. Any other code or a null body only dismisses the dialog,
     * with no message.
     */
    @Override
    public void sendCode(final UserModel userModel) {
        utilities.showDialog();
        Service.Fetcher.getInstance().sendVerificationCode("application/json",userModel.getEmail())
                .enqueue(new Callback<ApiResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                        utilities.dismissDialog();
                        ApiResponseModel Message = response.body();
                        if (Message != null && Message.getCode() == 200) {
                            activity.launchAccountActivationActivity(userModel.getEmail(),
                                    userModel.getNumber());
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });
    }


    /**
     * Flags only the first empty field, checking phone, then email, then password, with an Arabic
     * error and focus. Later fields are not flagged until the earlier ones are filled. It works on
     * the passed activity, not the stored field.
     */
    @Override
    public void checkReqireddata(NewAccountActivity activity) {
        if (activity.phone_txt.getText().toString().matches("")){
            activity.phone_txt.setError("رقم الهاتف مطلوب");
            activity.phone_txt.requestFocus();
        }
        else if (activity.email_txt.getText().toString().matches("")){
            activity.email_txt.setError("البريد الالكترونى مطلوب");
            activity.email_txt.requestFocus();
        }
        else if (activity.password_txt.getText().toString().matches("")){
            activity.password_txt.setError("كلمة السر مطلوبة");
            activity.password_txt.requestFocus();
        }

    }


    @Override
    public boolean isValidEmail(String target) {
        // Empty or null input fails before any matching; otherwise the whole string must fit
        // Android's EMAIL_ADDRESS pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
