/*
 * Fetches the list of social links for the device language and hands it to SocialFragment. A
 * language code of 0 skips the request. A non-empty list fills the fragment, and an empty one
 * shows the server's message as a toast when there is one. A non-2xx status produces no feedback
 * beyond the dialog being dismissed.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.entities.ApiModels.ApiSocialResponseModel;
import com.app.menuvendor.model.entities.SocialModel;
import com.app.menuvendor.presenter.presenter.SocialPresenter;
import com.app.menuvendor.view.fragment.SocialFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialSPresenterImpl implements SocialPresenter {


    /**
     * Replaced on every getSocials call and read by the callbacks when they run.
     */
    Utilities utilities;


    @Override
    public void getSocials(final SocialFragment fragment) {
        utilities = new Utilities(fragment.getContext());


        if (utilities != null) {

            int locale = utilities.getDeviceLang();


            if (locale != 0) {


                utilities.showDialog();


                Service.Fetcher.getInstance().getSocial(locale).enqueue(new Callback<ApiSocialResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiSocialResponseModel> call, Response<ApiSocialResponseModel> response) {

                        utilities.dismissDialog();
                        // Starts as an empty list and is replaced by the reply's data when a body
                        // exists.
                        List<SocialModel> socials = new ArrayList<>();

                        if (response.body() != null) {
                                socials = response.body().getData();

                                // fillData is called only for at least one entry. An empty list
                                // leaves the fragment as it was.
                                if (socials.size() > 0) {
                                    fragment.fillData(socials);
                                } else {
                                    if (response.body().getMessage() != null) {
                                        Toast.makeText(fragment.getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();

                                    }
                                }




                        }

                    }

                    @Override
                    public void onFailure(Call<ApiSocialResponseModel> call, Throwable t) {
                        // Failures here use the internal-server-error dialog, not the generic
                        // failure error used by the other presenters, and the progress dialog is
                        // dismissed afterwards.
                        GlobalUtils globalUtils = new GlobalUtils();
                        globalUtils.InternalServerError((AppCompatActivity) fragment.getActivity());
                        utilities.dismissDialog();
                    }
                });
            }
        }

    }
}
