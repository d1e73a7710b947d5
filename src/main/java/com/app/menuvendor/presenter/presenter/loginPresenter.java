/*
 * Contract for login: three boolean checks on strings and a login call that takes a UserModel.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.UserModel;

public interface loginPresenter {
    boolean checkEnteredData(String phone, String password);
    boolean checkPhoneAndPassword(String phone,String password);
    boolean isValidEmail(String email);
    void login(UserModel userModel);
}
