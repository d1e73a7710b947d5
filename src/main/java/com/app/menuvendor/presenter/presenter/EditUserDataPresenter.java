/*
 * Contract for fetching user data into an EditProfileFragment.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.view.fragment.EditProfileFragment;

public interface EditUserDataPresenter {
    void getUserData(EditProfileFragment fragment);
}
