package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.UserModel;

/**
 * sendCode takes the whole UserModel, while confirmCode takes only the mobile number and the code
 * as strings.
 */
public interface AccountActivationPresenter {
    void sendCode(UserModel userModel);
    void confirmCode(String phone, String verifyCode);
}
