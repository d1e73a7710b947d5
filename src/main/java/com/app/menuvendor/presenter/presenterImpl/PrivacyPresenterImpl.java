/*
 * Fetches a static page of the given type in the device language and hands its body to either a
 * full-screen PrivacyFragment or a PrivacyDialogFragment. The two overloads run the same steps:
 * read the language, show a progress dialog, enqueue an unauthenticated request, dismiss the
 * dialog, then either pass the page body to the view or show the generic failure error. A reply
 * counts as usable only when the body, its message and its data are all non-null.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseStaticPage;
import com.app.menuvendor.model.entities.StaticPageModel;
import com.app.menuvendor.presenter.presenter.PrivacyPresenter;
import com.app.menuvendor.view.fragment.PrivacyDialogFragment;
import com.app.menuvendor.view.fragment.PrivacyFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyPresenterImpl implements PrivacyPresenter {


    /**
     * Replaced on every call. Both overloads and their callbacks share it.
     */
    Utilities utilities;

    /**
     * Loads page `type` into the fragment's web view through getPrivacyWeb. With a language code
     * of 0 nothing is requested and no dialog is shown.
     */
    @Override
    public void getPrivacyPage(final PrivacyFragment fragment, int type) {
        utilities = new Utilities(fragment.getContext());

        if (utilities != null) {
            int locale = utilities.getDeviceLang();
            SharedPref sharedPref = new SharedPref(fragment.getContext());

            sharedPref.getToken("token");

            if (locale != 0) {


                utilities.showDialog();


                // getPage takes only the language and the page type, so no token or shop id is
                // needed and this works before login.
                Service.Fetcher.getInstance().getPage(locale, type).enqueue(new Callback<ApiResponseStaticPage>() {
                    @Override
                    public void onResponse(Call<ApiResponseStaticPage> call, Response<ApiResponseStaticPage> response) {

                        utilities.dismissDialog();


                        if (response.body() != null) {


                                StaticPageModel data = response.body().getData();

                                // A missing message is rejected even when data is present, so both
                                // fields must be set for the page to show.
                                if (response.body().getMessage() != null && data != null) {

                                        fragment.getPrivacyWeb(data.getPageBody());

                                } else {
                                    GlobalUtils globalUtils = new GlobalUtils();
                                    globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                                }

                        } else {
                            // Reached when the HTTP status is not 2xx, because Retrofit then
                            // leaves body() null.
                            GlobalUtils globalUtils = new GlobalUtils();
                            globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());

                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponseStaticPage> call, Throwable t) {
                        // Network and parsing failures get the same generic error as a bad reply.
                        utilities.dismissDialog();
                        GlobalUtils globalUtils = new GlobalUtils();
                        globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                    }
                });
            }
        }
    }

    /**
     * Same flow for the dialog variant. It reads nothing from SharedPref.
     */
    public void getPrivacyPage(final PrivacyDialogFragment fragment, int type) {
        utilities = new Utilities(fragment.getContext());

        if (utilities != null) {
            int locale = utilities.getDeviceLang();


            if (locale != 0) {


                utilities.showDialog();


                Service.Fetcher.getInstance().getPage(locale, type).enqueue(new Callback<ApiResponseStaticPage>() {
                    @Override
                    public void onResponse(Call<ApiResponseStaticPage> call, Response<ApiResponseStaticPage> response) {

                        utilities.dismissDialog();


                        if (response.body() != null) {


                            StaticPageModel data = response.body().getData();

                            // The same acceptance rule as the fragment variant: a message and data
                            // are both required.
                            if (response.body().getMessage() != null && data != null) {

                                fragment.getPrivacyWeb(data.getPageBody());

                            } else {
                                GlobalUtils globalUtils = new GlobalUtils();
                                globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                            }

                        } else {
                            GlobalUtils globalUtils = new GlobalUtils();
                            globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());

                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponseStaticPage> call, Throwable t) {
                        utilities.dismissDialog();
                        GlobalUtils globalUtils = new GlobalUtils();
                        globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                    }
                });
            }
        }
    }
}
