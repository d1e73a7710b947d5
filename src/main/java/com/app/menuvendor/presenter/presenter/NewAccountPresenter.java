/*
 * Contract for sign-up: boolean checks on phone, password and email strings, a required-data check
 * on the activity, and methods that send a code or register a UserModel.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.view.activity.NewAccountActivity;

public interface NewAccountPresenter {
    void checkReqireddata(NewAccountActivity accountActivity);
    boolean checkPhoneAndPassword(String phone, String password, String email);
    boolean checkEnteredData(String phone, String password);
    boolean isValidEmail(String email);
    void sendCode(UserModel userModel);
    void RegisterNewAccount(UserModel userModel);
}
