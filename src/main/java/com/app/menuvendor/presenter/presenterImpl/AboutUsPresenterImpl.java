/*
 * Loads one static page in the device language and hands its body to the fragment. getPrivacyPage
 * builds a Utilities from the fragment's context, shows a progress dialog and enqueues an
 * asynchronous getPage call. When the call completes, the dialog is dismissed. The page body then
 * goes to the fragment, or GlobalUtils opens the login, server-error or failure screen.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseStaticPage;
import com.app.menuvendor.model.entities.StaticPageModel;
import com.app.menuvendor.presenter.presenter.AboutUsPresenter;
import com.app.menuvendor.view.fragment.AboutFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsPresenterImpl implements AboutUsPresenter {
    /**
     * Replaced on every getPrivacyPage call. The callbacks read this field rather than a local, so
     * they dismiss the dialog of whichever Utilities the most recent call created.
     */
    Utilities utilities;


    @Override
    public void getPrivacyPage(AboutFragment fragment, int pageNumber) {
        this.utilities = new Utilities(fragment.getContext());

        if (utilities != null) {
            int languageId = utilities.getDeviceLang();


            // A language id of 0 ends the call before any dialog or request, so the user sees
            // nothing.
            if (languageId == 0) {
                return;
            }

            utilities.showDialog();
            Service.Fetcher.getInstance()
                    .getPage(languageId, pageNumber)
                    .enqueue(new Callback<ApiResponseStaticPage>() {
                        @Override
                        public void onResponse(Call<ApiResponseStaticPage> call, Response<ApiResponseStaticPage> response) {

                            utilities.dismissDialog();

                            if (response.body() != null) {
                                // Codes other than 200, 401 and 400 close the dialog and give no
                                // further feedback.
                                if (response.body().getCode() == 200) {
                                    StaticPageModel privacyPage = response.body().getData();
                                    // The page body is passed to the fragment as is; getData() is
                                    // read without a null check whenever the code is 200.
                                    fragment.getPrivacyWeb(privacyPage.getPageBody());



                                } else if (response.body().getCode() == 401) {
                                    new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());

                                } else if (response.body().getCode() == 400) {
                                    new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                                }

                            } else {
                                // A missing body is handled the same way as a network failure in
                                // onFailure.
                                new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponseStaticPage> call, Throwable t) {

                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());

                        }
                    });
        }
    }

}
