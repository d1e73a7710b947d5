/*
 * Contract for setting a new password for a user id, plus two boolean checks.
 */
package com.app.menuvendor.presenter.presenter;

public interface NewPasswordPresenter {
    void confirmPass(String userId, String newPass);
    boolean checkPassword(String password);
    boolean checkEnteredData(String password);
}
