package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.UserModel;

/**
 * sendCode takes the whole UserModel, while confirmCode takes only the code and the mobile number
 * as strings.
 */
public interface AccountActivationPresenter {
    void sendCode(UserModel userModel);
    void confirmCode(String code, String mobile_number);
}
