package com.app.menuvendor.presenter.presenter;

import android.content.Context;

import com.app.menuvendor.view.activity.SplashActivity;

public interface splashPresenter {
    void goToWelcome();
    void goToMain();
    void updateToken(Context context);
    void updateTokenLogin(Context context);
    /**
     * UpdateToken and updateToken are separate methods, and take different argument types.
     */
    void UpdateToken(SplashActivity splashActivity);
}
