/*
 * Contract that supplies AboutFragment with the page identified by pageID.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.view.fragment.AboutFragment;

public interface AboutUsPresenter {
    void getPrivacyPage(AboutFragment fragment, int pageID);
}
