package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.UserModel;

public interface RecoverPasswordPresenter {
    /**
     * Takes a UserModel. The two checks take only the phone string and return boolean.
     */
    void senVerficationCode(UserModel recoverModel);
    boolean checkEnteredData(String phoneNumber);
    boolean checkPhone(String phoneNumber);
}
