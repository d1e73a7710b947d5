/*
 * Contract for sending a SupportModel on behalf of a ContactUsFragment.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.SupportModel;
import com.app.menuvendor.view.fragment.ContactUsFragment;

public interface ContactUsPresenter {
    void send(ContactUsFragment fragment, SupportModel supportModel);
}
