/*
 * Contract for offers. Listing goes into OffersFragment, while prices, button state, required-data
 * checks, adding and editing work on OfferActivity. Adding and editing each take an OffersModel
 * with its image as a multipart part.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.view.activity.OfferActivity;
import com.app.menuvendor.view.fragment.OffersFragment;

import okhttp3.MultipartBody;

public interface OffersPresenter {
    void getOffers(OffersFragment offersFragment);
    void getOfferPrices(OfferActivity offerActivity);
    void addOffer(OfferActivity offerActivity, OffersModel offersModel, MultipartBody.Part imageOffer);
    void activeBtn(OfferActivity offerActivity);
    void editOffer(OfferActivity offerActivity, OffersModel offersModel, MultipartBody.Part imageBody);
    boolean checkRequiredData(OfferActivity offerActivity);
}
