package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.UserModel;

public interface RecoverPasswordPresenter {
    /**
     * Takes a UserModel. The two checks take only the email string and return boolean.
     */
    void senVerficationCode(UserModel recoverModel);
    boolean checkEnteredData(String email);
    boolean checkEmail(String email);
}
