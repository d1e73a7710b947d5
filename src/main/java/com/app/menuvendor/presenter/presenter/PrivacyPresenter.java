/*
 * Contract that supplies PrivacyFragment with the page identified by pageID.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.view.fragment.PrivacyFragment;

public interface PrivacyPresenter {
    void getPrivacyPage(PrivacyFragment fragment, int pageID);
}
