/*
 * Manages a shop's offers: creating and editing an offer with an image upload, loading a product's
 * price options, and listing the shop's offers in a fragment. Each network method reads the auth
 * token and shop id from SharedPref and the device language from Utilities, shows a dialog,
 * enqueues an asynchronous Retrofit call and dismisses the dialog in both callbacks. Response
 * codes are routed the same way throughout: 200 updates the screen, 401 goes to login, 400 shows
 * the server-error handler, and an exception while reading the body falls into a catch.
 * getOfferPrices reads and resets the static Utilities.OfferProductId, and checkRequiredData reads
 * the static OfferActivity.selectedProductPrice, so both must be set beforehand.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseBasicProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOffers;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseProductPrices;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.offerPriceModel;
import com.app.menuvendor.presenter.presenter.OffersPresenter;
import com.app.menuvendor.view.activity.OfferActivity;
import com.app.menuvendor.view.fragment.OffersFragment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersPresenterImpl implements OffersPresenter {
    /**
     * Writes the stored shop id onto the offer model, then sends the name, product, price id,
     * discount and the start and end dates with the image part. Integer.valueOf throws
     * NumberFormatException before the dialog opens if the stored shop id is not numeric.
     */
    @Override
    public void addOffer(OfferActivity activity, OffersModel offerModel, MultipartBody.Part Image) {
        Utilities utilities = new Utilities(activity);
        String Token = new SharedPref(activity).getToken("token");
        int lang = new Utilities(activity).getDeviceLang();
        String ShopId = new SharedPref(activity).getShopId("shop_id");
        offerModel.setShopOfferId(Integer.valueOf(ShopId));
        RequestBody.create(MediaType.parse("text/plain"), String.valueOf(offerModel.getOfferName()));
        // Dates go as text/plain request bodies built from String.valueOf, so a null date is sent
        // as the text "null".
        RequestBody OffStartDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(offerModel.getStartDate()));
        RequestBody OffEndDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(offerModel.getEndDate()));

        utilities.showDialog();
        Service.Fetcher.getInstance().AddOffer(Token,lang,Image,offerModel.getOfferName(),Integer.parseInt(ShopId),
                offerModel.getProductId(),offerModel.getPriceId(),offerModel.getDiscount(),OffStartDate,OffEndDate,1)
                .enqueue(new Callback<ApiResponseBasicProduct>() {
                    @Override
                    public void onResponse(Call<ApiResponseBasicProduct> call, Response<ApiResponseBasicProduct> response) {
                        utilities.dismissDialog();
                        // body() is null for non-2xx HTTP replies, so getCode() throws and the
                        // catch logs the trace and shows the generic failure. A code other than
                        // 200, 401 or 400 leaves the screen unchanged.
                        try {
                            if (response.body().getCode() == 200) {
                                new GlobalUtils().ConfirmationSaveProduct(activity);
                            } else if (response.body().getCode() == 401) {
                                new GlobalUtils().goToLogin(activity);
                            } else if (response.body().getCode() == 400) {
                                new GlobalUtils().InternalServerError(activity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            new GlobalUtils().OnFailureError(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBasicProduct> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });
    }

    /**
     * Returns true only when name, discount, start date and end date are non-blank after trimming
     * and the selected price has a non-null, non-zero id. Any exception, such as a null
     * selectedProductPrice, yields false instead of propagating.
     */
    @Override
    public boolean checkRequiredData(OfferActivity activity) {
        try {
            if (activity.offerNameText.getText().toString().trim().equals(""))
                return false;
            else if (activity.offerDiscountEditText.getText().toString().trim().equals(""))
                return false;
            else if (activity.offerStartDateEditText.getText().toString().trim().equals(""))
                return false;
            else if (activity.offerEndDateEditText.getText().toString().trim().equals(""))
                return false;
            else if (OfferActivity.selectedProductPrice.getPriceId() == null)
                return false;
            else if (OfferActivity.selectedProductPrice.getPriceId() == 0)
                return false;
            else
                return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Toggles the activated state rather than enabled, so the button still receives clicks either
     * way.
     */
    @Override
    public void activeBtn(OfferActivity activity) {
        if (checkRequiredData(activity))
            activity.saveOfferButton.setActivated(true);
        else
            activity.saveOfferButton.setActivated(false);

    }

    /**
     * Fetches the price options for the product id held in the static Utilities.OfferProductId.
     */
    @Override
    public void getOfferPrices(OfferActivity activity) {
        final Utilities utilities = new Utilities(activity);
        String Token = new SharedPref(activity).getToken("token");
        int lang = new Utilities(activity).getDeviceLang();
        new SharedPref(activity).getShopId("shop_id");
        utilities.showDialog();
        Service.Fetcher.getInstance().getOfferPrices(Token, lang, Utilities.OfferProductId).enqueue(new Callback<ApiResponseProductPrices>() {
            @Override
            public void onResponse(Call<ApiResponseProductPrices> call, Response<ApiResponseProductPrices> response) {
                utilities.dismissDialog();
                // The id is cleared to 0 on both response and failure, so each id serves one
                // request and must be set again before the next call.
                Utilities.OfferProductId = 0;
                try {
                    if (response.body().getCode() == 200) {
                        List<offerPriceModel> prices = response.body().getData();
                        // A non-empty list fills the price spinner; an empty list closes the
                        // activity with an Arabic toast; a null list changes nothing.
                        if (prices != null) {
                            if (prices.size() > 0) {
                                activity.fillCategorySpinner(prices);
                            } else {
                                activity.finish();
                                Toast.makeText(activity, "لا يوجد اسعار للاحجام لهذا المنتج يرجى تعديل بيانات المنج", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (response.body().getCode() == 401) {
                        new GlobalUtils().goToLogin(activity);
                    } else if (response.body().getCode() == 400) {
                        new GlobalUtils().InternalServerError(activity);
                    }

                } catch (Exception e) {
                    // An exception here, such as from a null body or a spinner error, backs out of
                    // the screen and shows the no-connection toast.
                    activity.onBackPressed();
                    Toast.makeText(activity,R.string.no_connection,Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<ApiResponseProductPrices> call, Throwable t) {
                utilities.dismissDialog();
                Utilities.OfferProductId = 0;
                Toast.makeText(activity,R.string.no_connection,Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Loads the stored shop's offers into the fragment's recycler and shows the empty-state view
     * when the list is empty.
     */
    @Override
    public void getOffers(final OffersFragment fragment) {
        Utilities utilities = new Utilities(fragment.getContext());
        String Token = new SharedPref(fragment.getContext()).getToken("token");
        int lang = new Utilities(fragment.getContext()).getDeviceLang();
        String ShopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
        utilities.showDialog();
        Service.Fetcher.getInstance().getShopOffers(Token, lang, Integer.parseInt(ShopId)).enqueue(new Callback<ApiResponseOffers>() {
            @Override
            public void onResponse(Call<ApiResponseOffers> call, Response<ApiResponseOffers> response) {
                utilities.dismissDialog();
                try {
                    if (response.body().getCode() == 200) {
                        List<OffersModel> offers = response.body().getData();
                        if (offers != null) {
                            if (offers.size() > 0) {
                                // Hidden with INVISIBLE, so the empty-state view keeps its layout
                                // space.
                                fragment.no_product.setVisibility(View.INVISIBLE);
                                fragment.fillOffersRecycler(offers);
                            } else {
                                fragment.no_product.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (response.body().getCode() == 401) {
                        new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                    } else if (response.body().getCode() == 400) {
                        new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                    }

                } catch (Exception e) {
                    // Unlike the offer save calls, a body that cannot be read here is reported
                    // through the server-error handler.
                    new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                }
            }

            @Override
            public void onFailure(Call<ApiResponseOffers> call, Throwable t) {
                utilities.dismissDialog();
                Toast.makeText(fragment.getContext(),R.string.no_connection,Toast.LENGTH_SHORT).show();
                // Network failure also leaves the fragment through its onBackPressed, after the
                // no-connection toast.
                fragment.onBackPressed();

            }
        });
    }

    /**
     * Follows the same flow as addOffer, but the name goes as a text part and the model's existing
     * shop offer id identifies the record. The model's id is not overwritten from SharedPref here,
     * unlike addOffer.
     */
    @Override
    public void editOffer(OfferActivity activity, OffersModel offerModel, MultipartBody.Part Image) {
        Utilities utilities = new Utilities(activity);
        String Token = new SharedPref(activity).getToken("token");
        int lang = new Utilities(activity).getDeviceLang();
        String ShopId = new SharedPref(activity).getShopId("shop_id");

        RequestBody offerName = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(offerModel.getOfferName()));
        RequestBody OffStartDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(offerModel.getStartDate()));
        RequestBody OffEndDate = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(offerModel.getEndDate()));

        utilities.showDialog();

        Service.Fetcher.getInstance().editOffer(Token,lang,offerModel.getShopOfferId(),Image,offerName,Integer.parseInt(ShopId),offerModel.getProductId(),
                offerModel.getPriceId(),offerModel.getDiscount(),OffStartDate,OffEndDate,1)
                .enqueue(new Callback<ApiResponseBasicProduct>() {
                    @Override
                    public void onResponse(Call<ApiResponseBasicProduct> call, Response<ApiResponseBasicProduct> response) {
                        utilities.dismissDialog();
                        try {
                            if (response.body().getCode() == 200) {
                                new GlobalUtils().ConfirmationSaveProduct(activity);
                            } else if (response.body().getCode() == 401) {
                                new GlobalUtils().goToLogin(activity);
                            } else if (response.body().getCode() == 400) {
                                new GlobalUtils().InternalServerError(activity);
                            }

                        } catch (Exception e) {
                            // The exception is dropped without a stack trace before the generic
                            // failure dialog, unlike addOffer.
                            new GlobalUtils().OnFailureError(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBasicProduct> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });


    }
}
