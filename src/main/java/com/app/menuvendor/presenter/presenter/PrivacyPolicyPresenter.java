/*
 * Contract with a single no-argument getPrivacy method and no view parameter.
 */
package com.app.menuvendor.presenter.presenter;

public interface PrivacyPolicyPresenter {
    void getPrivacy();
}
