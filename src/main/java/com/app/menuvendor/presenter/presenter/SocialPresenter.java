/*
 * Contract with one method, getSocials, that takes a SocialFragment.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.view.fragment.SocialFragment;

public interface SocialPresenter {
    void getSocials(SocialFragment fragment);
}
