/*
 * Sends a support message from the contact form to the server. send marks the SupportModel as a
 * support message, reads the token and shop id from SharedPref, and stops early when the language
 * id is 0 or the shop id is "0". Otherwise it shows a dialog and enqueues sendMessage. When the
 * response arrives, it toasts the server message and clears the form, or routes to the login,
 * server-error or failure screen.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.SupportModel;
import com.app.menuvendor.presenter.presenter.ContactUsPresenter;
import com.app.menuvendor.view.fragment.ContactUsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsPresenterImpl implements ContactUsPresenter {
    /**
     * Reassigned on each send; the callbacks read this field, so they dismiss the dialog of the
     * latest call.
     */
    Utilities utilities;


    @Override
    public void send(final ContactUsFragment fragment, SupportModel support) {
        this.utilities = new Utilities(fragment.getContext());

        if (utilities != null) {
            // The message type is set on the caller's SupportModel itself before it is sent.
            support.setMsg_type("support");

            int languageId = utilities.getDeviceLang();
            String token = new SharedPref(fragment.getContext())
                    .getToken("token");
            String shopId = new SharedPref(fragment.getContext())
                    .getShopId("shop_id");


            // Returns silently, with no dialog or message, when the language id is 0 or the stored
            // shop id is the string "0"; the token is not checked.
            if (languageId == 0 || "0".equals(shopId)) {
                return;
            }

            utilities.showDialog();
            Service.Fetcher.getInstance()
                    .sendMessage(token, languageId, support)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                            utilities.dismissDialog();

                            if (response.body() != null) {
                                if (response.body().getCode() == 200) {
                                    // The form is cleared only when a 200 response also carries a
                                    // message; a 200 with a null message shows nothing and leaves
                                    // the form filled.
                                    if (response.body().getMessage() != null) {
                                        Toast.makeText(fragment.getContext()
                                                , response.body().getMessage()
                                                , Toast.LENGTH_SHORT).show();
                                        fragment.clearData();
                                    }


                                } else if (response.body().getCode() == 401) {
                                    new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());

                                } else if (response.body().getCode() == 400) {
                                    // Any other code is ignored once the dialog has closed.
                                    new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                                }

                            } else {
                                new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                            }

                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {

                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                        }
                    });
        }

    }
}
