/*
 * Contract for editing a profile. Data edits and phone changes report to EditProfileFragment, and
 * checkRequiredData validates a UserModel using a Context.
 */
package com.app.menuvendor.presenter.presenter;

import android.app.Dialog;
import android.content.Context;

import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.view.fragment.EditProfileFragment;

public interface EditProfilePresenter {
    void EditData(EditProfileFragment editProfileFragment,UserModel userModel);
    void changePhone(String phoneNumber, EditProfileFragment editProfileFragment, Dialog dialog);
    boolean checkRequiredData(UserModel userModel,Context context);
}
