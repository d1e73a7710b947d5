/*
 * Drives a restaurant settings screen: it loads reference data from the backend, checks the form,
 * and saves a new or edited shop. Loading is a chain of asynchronous Retrofit calls.
 * getPaymentMethods starts getWorkingDays and getTags. getWorkingDays ends in the shop's stored
 * working times, and getTags leads to getCity_District and, in edit mode, getMyShop. Saving runs
 * CreateNewShop, then saveRestaurantSetting, then saveAdditionalRestuarntSetting; sendWorkingTime
 * can also start that save. The steps share state through SharedPref keys (token, user_id,
 * shop_id) and static fields on Utilities and ResturantSettingActivity, such as ShopWorkingDays,
 * lat/lng and the selected city and district models, so each step depends on earlier ones having
 * stored them.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiCityResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiNewShopResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseMySop;
import com.app.menuvendor.model.entities.ApiModels.ApiResponsePaymentMethodsModel;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseTagsModel;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseWorkingDays;
import com.app.menuvendor.model.entities.ApiModels.ApiWorkingDayModel;
import com.app.menuvendor.model.entities.CityModel;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.model.entities.ShopDataModel;
import com.app.menuvendor.model.entities.WorkTimes;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.presenter.presenter.RestuarantSettingPresenter;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.ResturantSettingActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter bound to a single ResturantSettingActivity; most methods also take an activity
 * argument, and that argument, not the field, is what they use for UI work.
 */
public class RestuarantSettingPresenterImpl implements RestuarantSettingPresenter {

    /**
     * The constructor's activity; callbacks that must reach this one rather than a method
     * parameter of the same name write RestuarantSettingPresenterImpl.this.activity.
     */
    ResturantSettingActivity activity;
    /**
     * Progress-dialog helper shared by most calls; getPaymentMethods and sendWorkingTime replace
     * it, and anonymous callbacks read the field when they run, not when the call was enqueued.
     */
    Utilities utilities ;
    /**
     * The dialog helper is built from the same activity so dialogs show over the settings screen.
     */
    public RestuarantSettingPresenterImpl(ResturantSettingActivity activity) {
        this.activity = activity;
        utilities =new Utilities(activity);
    }

    /**
     * Uploads the main shop settings and both photos for the shop id already in SharedPref; on
     * success it hands off to saveAdditionalRestuarntSetting.
     */
    @Override
    public void saveRestaurantSetting(ResturantSettingActivity activity, RestaurantSettingModel restaurantSettingModel, MultipartBody.Part profilePhoto, MultipartBody.Part shopPhoto) {
        // The continue button is disabled so a second tap cannot send a duplicate request; both
        // callbacks turn it back on.
        activity.continueBtn.setEnabled(false);
        utilities.showDialog();
        // Credentials and shop id come from SharedPref, so CreateNewShop must have stored shop_id
        // before this runs.
        String token = new SharedPref(activity).getToken("token");
        int id = new SharedPref(activity).getUserId("user_id");
        String shopId = new SharedPref(activity).getShopId("shop_id");
        // getDeviceLang returns an int here; it is sent as text.
        String deviceLang = String.valueOf(Utilities.getDeviceLang());
        String paymentMethods;
        String Tags;
        // A non-null list is sent as a bracketed comma list, for example payment methods 1 and 3
        // become "[1,3]". A null list is sent as an empty string, and an empty list as "[]".
        if (restaurantSettingModel.getPaymentMethod() != null)
            paymentMethods ="["+TextUtils.join(",", restaurantSettingModel.getPaymentMethod())+"]";
        else
            paymentMethods ="";

        // Same encoding as the payment methods, e.g. tags 4, 7 and 9 become "[4,7,9]".
        if (restaurantSettingModel.getTags() != null)
            Tags ="["+ TextUtils.join(",",restaurantSettingModel.getTags())+"]";
        else
            Tags ="";

        // Each text field goes as a text/plain multipart part. String.valueOf turns a null getter
        // result into the text "null", not an empty part.
        RequestBody shopName=RequestBody.create(MediaType.parse("text/plain"),String.valueOf(restaurantSettingModel.getShopName()));
        RequestBody shopDesc=RequestBody.create(MediaType.parse("text/plain"),String.valueOf(restaurantSettingModel.getShopDesc()));
        RequestBody cityId=RequestBody.create(MediaType.parse("text/plain"),String.valueOf(restaurantSettingModel.getCityId()));
        RequestBody districtId=RequestBody.create(MediaType.parse("text/plain"),String.valueOf(restaurantSettingModel.getDistrictId()));
        RequestBody ShopLat=RequestBody.create(MediaType.parse("text/plain"),String.valueOf(restaurantSettingModel.getShopLat()));
        RequestBody Shop_lng=RequestBody.create(MediaType.parse("text/plain"),String.valueOf(restaurantSettingModel.getShopLng()));
        RequestBody PaymentM=RequestBody.create(MediaType.parse("text/plain"),paymentMethods);
        RequestBody tags=RequestBody.create(MediaType.parse("text/plain"),Tags);
        // When no token is stored or the user id is 0, no request is made.
        if (token != null && id != 0) {

            // Double.parseDouble runs before the call is built, so a delivery time that is not
            // numeric throws here and nothing is sent.
            Service.Fetcher.getInstance().saveRestaurantSettingWithImg(token, deviceLang, shopId, profilePhoto, shopPhoto, 0.0, Double.parseDouble(restaurantSettingModel.getTimeDelivery()), restaurantSettingModel.getPriceDelivery(), restaurantSettingModel.getServiceCharges(),
                    restaurantSettingModel.getSalesTax(), restaurantSettingModel.getDeliver_by_shop(),PaymentM,tags
            ,cityId,districtId,shopName,shopDesc,ShopLat,Shop_lng).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // The dialog and button are reset first so every outcome below leaves the
                    // screen usable.
                    utilities.dismissDialog();
                    activity.continueBtn.setEnabled(true);
                    ApiResponse apiResponse = response.body();
                    try {
                        // apiResponse is the same object as response.body(), so this null check
                        // guards the getCode calls below; anything else thrown in this block is
                        // shown as a generic server error.
                        if (response.body() != null) {

                            if (apiResponse.getCode() == 200) {

                                // Chains the second save, which shows its own dialog and finishes
                                // the screen on success.
                                saveAdditionalRestuarntSetting(activity,restaurantSettingModel);
                                 SharedPref sharedPref=new SharedPref(RestuarantSettingPresenterImpl.this.activity);

                                 // The delivery flag is stored here and again after the second
                                 // save succeeds.
                                 sharedPref.saveShopDelivered("shop_delivered",restaurantSettingModel.getDeliver_by_shop());
                            } else if (apiResponse.getCode() == 401) {
                                // A 401 code in the body means the session is no longer valid and
                                // the user is sent to log in.
                                new GlobalUtils().goToLogin(RestuarantSettingPresenterImpl.this.activity);
                            } else {
                                new GlobalUtils().InternalServerErrorWithMsg(RestuarantSettingPresenterImpl.this.activity,response.body().getMessage());
                            }
                        }else {
                            new GlobalUtils().InternalServerError( RestuarantSettingPresenterImpl.this.activity);
                        }
                    } catch (Exception e) {
                        new GlobalUtils().InternalServerError( RestuarantSettingPresenterImpl.this.activity);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // On network failure only the UI is reset; no message is shown.
                    activity.continueBtn.setEnabled(true);
                    utilities.dismissDialog();
                }
            });
        }
    }

    /**
     * Fetches the full list of weekdays, shows the dialog on the helper it is given, and then asks
     * for this shop's saved hours.
     */
    public void getWorkingDays(ResturantSettingActivity resturantSettingActivity, Utilities utilities) {
        utilities.showDialog();
        // The utilities parameter hides the field, so the dialog shown and dismissed here is the
        // caller's instance.
        Service.Fetcher.getInstance().getApiWorkingDays(Utilities.getDeviceLang(), "application/json").enqueue(new Callback<ApiWorkingDayModel>() {
            @Override
            public void onResponse(Call<ApiWorkingDayModel> call, Response<ApiWorkingDayModel> response) {
                utilities.dismissDialog();
                if (response.body() != null)
                {
                    ApiWorkingDayModel apiWorkingDayModel = response.body();
                    if (apiWorkingDayModel.getCode() == 200)
                    {
                        // activity.workingDays must be set before the shop hours load, because
                        // getWorkingDays() merges the shop hours into this list.
                        resturantSettingActivity.workingDays = apiWorkingDayModel.getData();
                        // Goes through the activity's presenter field to the two-argument
                        // overload, which fills Utilities.ShopWorkingDays.
                        resturantSettingActivity.presenter.getWorkingDayForShop(resturantSettingActivity,utilities);
                    } else if (apiWorkingDayModel.getCode() == 401)
                        new GlobalUtils().goToLogin(resturantSettingActivity);
                    else
                    {
                        // On any code other than 200 or 401, on an empty body, or on failure, a
                        // toast is shown and the settings screen is closed.
                        Toast.makeText(resturantSettingActivity, "\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0627\u0643\u062f \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u0648\u0627\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 ", Toast.LENGTH_SHORT).show();
                        resturantSettingActivity.finish();
                    }
                }else
                {
                    Toast.makeText(resturantSettingActivity, "\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0627\u0643\u062f \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u0648\u0627\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 ", Toast.LENGTH_SHORT).show();
                    resturantSettingActivity.finish();
                }
            }

            @Override
            public void onFailure(Call<ApiWorkingDayModel> call, Throwable t) {
                utilities.dismissDialog();
                Toast.makeText(resturantSettingActivity, "\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0627\u0643\u062f \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u0648\u0627\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 ", Toast.LENGTH_SHORT).show();
                resturantSettingActivity.finish();
            }
        });
    }


    /**
     * Sends the second part of the settings (translations and working times) as a JSON model, then
     * opens the main screen.
     */
    @Override
    public void saveAdditionalRestuarntSetting(ResturantSettingActivity activity, RestaurantSettingModel restaurantSettingModel) {
        utilities.showDialog();
        String token = new SharedPref(activity).getToken("token");

        int id = new SharedPref(activity).getUserId("user_id");
        String shopId = new SharedPref(activity).getShopId("shop_id");
        // The model is stamped with language id 1 and the current static ShopWorkingDays before
        // sending, so those hours must be loaded or edited first.
        restaurantSettingModel.setLang_id(1);
        // The list object itself is attached, so later changes to ShopWorkingDays before the body
        // is serialized would be included.
        restaurantSettingModel.setTimeWork(Utilities.ShopWorkingDays);
        if (token != null && id != 0) {

            // The fixed value 1 is sent as the second argument alongside the model.
            Service.Fetcher.getInstance().saveSettingTranslations(token, 1, shopId, restaurantSettingModel).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    SharedPref sharedPref = new SharedPref(RestuarantSettingPresenterImpl.this.activity);
                    utilities.dismissDialog();
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {

                                // Only a non-empty TempToken replaces the stored token.
                                if (!Utilities.TempToken.equals(""))
                                    sharedPref.saveToken("token", Utilities.TempToken);

                                // finish() only marks the screen to close; the startActivity,
                                // toast and SharedPref writes below still run.
                                RestuarantSettingPresenterImpl.this.activity.finish();
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                Toast.makeText(activity, R.string.add_resturant_done, Toast.LENGTH_LONG).show();
                                // Shop_Complete is set to 0 and the delivery flag is stored again
                                // once both saves have succeeded.
                                sharedPref.saveShopComplete("Shop_Complete", 0);
                                sharedPref.saveShopDelivered("shop_delivered",restaurantSettingModel.getDeliver_by_shop());
                            } else if (response.body().getCode() == 401) {
                                new GlobalUtils().goToLogin(RestuarantSettingPresenterImpl.this.activity);
                            } else {
                                new GlobalUtils().InternalServerError(RestuarantSettingPresenterImpl.this.activity);
                            }
                        }else {
                            new GlobalUtils().InternalServerError(RestuarantSettingPresenterImpl.this.activity);
                        }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    new GlobalUtils().InternalServerError(RestuarantSettingPresenterImpl.this.activity);
                    utilities.dismissDialog();

                }
            });
        }
    }

    /**
     * Creates the shop record first, then chains saveRestaurantSetting. The photos are not sent
     * here and are only passed through to that step.
     */
    @Override
    public void CreateNewShop(ResturantSettingActivity activity, RestaurantSettingModel restaurantSettingModel, MultipartBody.Part profilePhoto, MultipartBody.Part shopPhoto) {
        utilities.showDialog();
        activity.continueBtn.setEnabled(false);
        // The shop type is always forced to "restaurant" before sending.
        restaurantSettingModel.setShopType("restaurant");
        String token = new SharedPref(activity).getToken("token");
        int id = new SharedPref(activity).getUserId("user_id");
        if (token != null && id != 0) {
            // Requires a stored token and a non-zero user id; otherwise nothing is sent.
            Service.Fetcher.getInstance().NewShop(token, "1", restaurantSettingModel).enqueue(new Callback<ApiNewShopResponse>() {
                @Override
                public void onResponse(Call<ApiNewShopResponse> call, Response<ApiNewShopResponse> response) {
                    // saveRestaurantSetting shows it again on success.
                    utilities.dismissDialog();
                    activity.continueBtn.setEnabled(true);
                    if (response.body() != null) {
                        ApiNewShopResponse apiNewShopResponse = response.body();
                        // getCode returns a boxed value here, so it is checked for null before the
                        // == 200 comparison would unbox it.
                        if (apiNewShopResponse.getCode() != null) {
                            if (apiNewShopResponse.getCode() == 200) {

                                // The server's new shop id is written to the model and to
                                // SharedPref before the next call, because saveRestaurantSetting
                                // reads shop_id from SharedPref.
                                restaurantSettingModel.setShopId(apiNewShopResponse.getData().getShopId());
                                new SharedPref(activity).saveShopId("shop_id",String.valueOf(restaurantSettingModel.getShopId()));
                                // An empty body falls through with no message; only a null code or
                                // another code shows an error.
                                saveRestaurantSetting(activity,restaurantSettingModel,profilePhoto,shopPhoto);
                            } else if (response.body().getCode() == 401) {
                                new GlobalUtils().goToLogin(RestuarantSettingPresenterImpl.this.activity);
                            } else {
                                new GlobalUtils().InternalServerError(RestuarantSettingPresenterImpl.this.activity);
                            }
                        } else {
                            new GlobalUtils().InternalServerError(RestuarantSettingPresenterImpl.this.activity);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ApiNewShopResponse> call, Throwable t) {
                    utilities.dismissDialog();
                    activity.continueBtn.setEnabled(true);
                    new GlobalUtils().InternalServerError(RestuarantSettingPresenterImpl.this.activity);
                }
            });
        }
    }


    /**
     * Shows a toast for only the first missing input, checked in order: name, description, map
     * location, tags, payment method.
     */
    @Override
    public void showMissedInput(ResturantSettingActivity activity) {
        // A location counts as unset while either static coordinate is exactly 0.0. An exception,
        // such as from a null tag or payment list, is caught and no toast is shown.
        try {
            if (activity.restaurant_name_et.getText().toString().trim().equals(""))
                Toast.makeText(activity, "\u064a\u062c\u0628 \u0627\u062f\u062e\u0627\u0644 \u0627\u0633\u0645 \u0627\u0644\u0645\u0637\u0639\u0645", Toast.LENGTH_SHORT).show();
            else if (activity.rest_desc_et.getText().toString().trim().equals(""))
                Toast.makeText(activity, "\u064a\u062c\u0628 \u0627\u062f\u062e\u0627\u0644 \u0648\u0635\u0641 \u0627\u0644\u0645\u0637\u0639\u0645", Toast.LENGTH_SHORT).show();
            else if (Utilities.lng == 0.0 || Utilities.lat == 0.0) {
                Toast.makeText(activity, "\u064a\u062c\u0628 \u0627\u062e\u062a\u064a\u0627\u0631 \u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u0645\u0637\u0639\u0645", Toast.LENGTH_SHORT).show();
            } else if (activity.resturantSettingModel.getTags().size() == 0)
                Toast.makeText(activity, "\u064a\u062c\u0628 \u0627\u062e\u062a\u064a\u0627\u0631 \u0645\u0646 \u0627\u0644\u0643\u0644\u0645\u0627\u062a \u0627\u0644\u0634\u0627\u0626\u0639\u0647 \u0644\u0644\u0645\u0637\u0639\u0645", Toast.LENGTH_SHORT).show();
            else if (activity.resturantSettingModel.getPaymentMethod().size() == 0)
                Toast.makeText(activity, "\u064a\u062c\u0628 \u0627\u062e\u062a\u064a\u0627\u0631 \u0645\u0646 \u0637\u0631\u064a\u0642\u0629 \u062f\u0641\u0639 \u0639\u0644\u0649 \u0627\u0644\u0627\u0642\u0644 ", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * Loads the saved shop for edit mode and fills the form. It does not show a dialog; it
     * dismisses the one left open by getCity_District.
     */
    @Override
    public void getMyShop(ResturantSettingActivity resturantSettingActivity, Utilities utilities) {
        String token = new SharedPref(resturantSettingActivity).getToken("token");
        String language =String.valueOf(Utilities.getDeviceLang());
        String shop_id=new SharedPref(resturantSettingActivity).getShopId("shop_id");
        // Integer.parseInt runs before the call, so a missing or non-numeric shop_id throws here
        // and no request is made.
        Service.Fetcher.getInstance().getMyShop(token, language,Integer.parseInt(shop_id)).enqueue(new Callback<ApiResponseMySop>() {
            @Override
            public void onResponse(Call<ApiResponseMySop> call, Response<ApiResponseMySop> response) {
                utilities.dismissDialog();

                ApiResponseMySop apiResponseMySop = response.body();
                if (apiResponseMySop != null)
                {
                    // The form is filled only on code 200 with non-null data; a 200 with null data
                    // does nothing.
                    if (apiResponseMySop.getCode() == 200) {
                         ShopDataModel shopDataModel = apiResponseMySop.getData();
                        if (shopDataModel != null) {
                           resturantSettingActivity.fillComponents(shopDataModel);
                        }
                    }else if (apiResponseMySop.getCode() == 401) { // user not login
                        new GlobalUtils().goToLogin(resturantSettingActivity);
                    } else {
                        new GlobalUtils().InternalServerError(resturantSettingActivity);

                    }
                }else
                    new GlobalUtils().InternalServerError(resturantSettingActivity);

            }

            @Override
            public void onFailure(Call<ApiResponseMySop> call, Throwable t) {
                utilities.dismissDialog();
                new GlobalUtils().InternalServerError(resturantSettingActivity);
            }
        });
    }


    /**
     * Sets the activated (visual) state of the continue button, not its enabled state. It is
     * active only when every check passes.
     */
    @Override
    public void activeBTN(ResturantSettingActivity activity) {
        try {
            // Text fields are trimmed, so whitespace-only input counts as empty.
            if (activity.restaurant_name_et.getText().toString().trim().equals(""))
                activity.continueBtn.setActivated(false);
            else if (activity.rest_desc_et.getText().toString().trim().equals(""))
                activity.continueBtn.setActivated(false);
            else if (Utilities.lng == 0.0 || Utilities.lat == 0.0) {
                activity.continueBtn.setActivated(false);
            } else if (ResturantSettingActivity.mcityModel.getId() == -1) {
                // Id -1 is the placeholder that getCity_District puts first in the city list. For
                // example, with name, description and location filled but the city still at -1,
                // the button stays inactive.
                activity.continueBtn.setActivated(false);
            } else if (ResturantSettingActivity.mdistrictModel.getId() == -1) {
                activity.continueBtn.setActivated(false);
            } else if (ResturantSettingActivity.resturantSettingModel.getTags().size() == 0) {
                activity.continueBtn.setActivated(false);
            } else if (ResturantSettingActivity.resturantSettingModel.getPaymentMethod().size() == 0) {
                activity.continueBtn.setActivated(false);
            } else {
                activity.continueBtn.setActivated(true);
            }
        } catch (Exception e) {
            // Any exception, for example a null static city or district model, also leaves the
            // button inactive.
            activity.continueBtn.setActivated(false);
        }
    }

    /**
     * Starts the screen's loading chain. It builds a fresh dialog helper on the given activity and
     * shows it.
     */
    @Override
    public void getPaymentMethods(ResturantSettingActivity activity) {
        // Replaces the shared field, so later callbacks that read the field dismiss this instance.
        utilities = new Utilities(activity);
        utilities.showDialog();
        String token = new SharedPref(activity).getToken("token");

        Service.Fetcher.getInstance().getPaymentMethods(token, "application/json", Utilities.getDeviceLang()).enqueue(new Callback<ApiResponsePaymentMethodsModel>() {
            @Override
            public void onResponse(Call<ApiResponsePaymentMethodsModel> call, Response<ApiResponsePaymentMethodsModel> response) {
                if (response.body() != null) {

                    ApiResponsePaymentMethodsModel model = response.body();
                    // On 200 two requests are started, one for working days and one for tags; they
                    // run concurrently.
                    if (model.getCode() == 200) {
                        getWorkingDays(activity, utilities);
                        // Assigning after getWorkingDays is called is still in time: enqueue
                        // returns at once, and Retrofit delivers callbacks later on the main
                        // thread, so paymentMethods is set before fillPaymentMethod can run.
                        activity.paymentMethods = model.getData();
                        // The dialog stays open; getTags and the calls after it dismiss it when
                        // the chain ends.
                        getTags(activity, utilities);

                    } else if (model.getCode() == 401) {
                        utilities.dismissDialog();
                        new GlobalUtils().goToLogin(activity);
                    } else {
                        new GlobalUtils().InternalServerError(activity);
                    }
                } else {
                    utilities.dismissDialog();
                    new GlobalUtils().InternalServerError(activity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponsePaymentMethodsModel> call, Throwable t) {
                utilities.dismissDialog();
                new GlobalUtils().InternalServerError(activity);
            }
        });

    }


    /**
     * Loads the tag list, shows the dialog again on the given helper, and on success continues to
     * the city and district lookup.
     */
    @Override
    public void getTags(ResturantSettingActivity resturantSettingActivity, Utilities utilities) {
        utilities.showDialog();
        Service.Fetcher.getInstance().getTags("application/json", Utilities.getDeviceLang()).enqueue(new Callback<ApiResponseTagsModel>() {
            @Override
            public void onResponse(Call<ApiResponseTagsModel> call, Response<ApiResponseTagsModel> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {

                        // The tag list is stored on the activity so fillTags can read it once
                        // cities are loaded.
                        resturantSettingActivity.Tages = response.body().getData();
                            // The dialog is left open for getCity_District to close.
                            getCity_District(resturantSettingActivity,utilities);
                    } else if (response.body().getCode() == 401) {
                        utilities.dismissDialog();
                        new GlobalUtils().goToLogin(resturantSettingActivity);
                    } else {
                        utilities.dismissDialog();
                        new GlobalUtils().InternalServerError(resturantSettingActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseTagsModel> call, Throwable t) {
                utilities.dismissDialog();
                new GlobalUtils().InternalServerError(resturantSettingActivity);
            }
        });
    }


    /**
     * Validates the form before saving. It marks the first problem and returns false, and returns
     * true only when name, location, city and district are present.
     */
    @Override
    public boolean checkRequiredData(RestaurantSettingModel restaurantSettingModel) {
        // matches("") is true only for an empty text; unlike activeBTN, the text is not trimmed
        // here.
        if (activity.restaurant_name_et.getText().toString().matches("")) {
            activity.restaurant_name_et.setError(activity.getString(R.string.required_field));
            activity.restaurant_name_et.requestFocus();
            activity.continueBtn.setActivated(false);

            return false;
        } else if (Utilities.lat == 0 || Utilities.lng == 0) {
            // The same zero check on the static coordinates as in activeBTN, written with integer
            // zero literals.
            Toast.makeText(activity, R.string.choose_restaurant_location, Toast.LENGTH_SHORT).show();
            activity.continueBtn.setActivated(false);
            return false;
        } else if (ResturantSettingActivity.mcityModel == null) {
            // City and district are checked for null here, while activeBTN checks their ids
            // against -1.
            Toast.makeText(activity, R.string.choose_city, Toast.LENGTH_SHORT).show();
            activity.continueBtn.setActivated(false);
            return false;
        }
        else if (ResturantSettingActivity.mdistrictModel == null) {
            Toast.makeText(activity, R.string.choose_district, Toast.LENGTH_SHORT).show();
            activity.continueBtn.setActivated(false);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Loads cities with their districts. In edit mode it continues to getMyShop; otherwise it
     * fills the spinners and selection lists and closes the dialog.
     */
    @Override
    public void getCity_District(ResturantSettingActivity resturantSettingActivity, Utilities utilities) {
        utilities.showDialog();
        String token = new SharedPref(resturantSettingActivity).getToken("token");
        Service.Fetcher.getInstance().getCity_District(token).enqueue(new Callback<ApiCityResponse>() {
            @Override
            public void onResponse(Call<ApiCityResponse> call, Response<ApiCityResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() != null) {
                        if (response.body().getCode() == 200) {
                            // cityModels and mCityModels are the same list object, so the
                            // placeholder added next is also in the list passed to
                            // fillCitySpinner.
                            List<CityModel> cityModels = response.body().getData();
                            resturantSettingActivity.mCityModels = cityModels;
                            // A placeholder city with id -1 is put at index 0; activeBTN treats id
                            // -1 as not chosen.
                            resturantSettingActivity.mCityModels.add(0, new CityModel(-1, "المدينه"));
                          // In edit mode the dialog stays open until getMyShop returns and fills
                          // the form.
                          if (resturantSettingActivity.edit_rest_data) {
                              getMyShop(resturantSettingActivity,utilities);
                          }else {
                              utilities.dismissDialog();
                              resturantSettingActivity.fillCitySpinner(cityModels);
                              resturantSettingActivity.fillPaymentMethod();
                              resturantSettingActivity.fillTags();
                          }
                        } else if (response.body().getCode() == 401) {
                            utilities.dismissDialog();
                            new GlobalUtils().goToLogin(resturantSettingActivity);
                        } else if (response.body().getCode() == 400) {
                            utilities.dismissDialog();
                            new GlobalUtils().InternalServerError(resturantSettingActivity);
                        } else {
                            utilities.dismissDialog();
                            new GlobalUtils().InternalServerError(resturantSettingActivity);
                        }
                    } else {
                        new GlobalUtils().OnFailureError( resturantSettingActivity);
                    }
                } else {
                    new GlobalUtils().OnFailureError( resturantSettingActivity);
                }
            }

            @Override
            public void onFailure(Call<ApiCityResponse> call, Throwable t) {
                utilities.dismissDialog();
                new GlobalUtils().OnFailureError( resturantSettingActivity);
            }
        });
    }



    /**
     * Merges the shop's saved hours (static ShopWorkingDays) into the full weekday list on the
     * activity and returns that same list, changed in place.
     */
    @Override
    public List<WorkingDayModel> getWorkingDays() {
        List<WorkingDayModel> workingDays = activity.workingDays;
        // Matching is by dayIndex. For example, if the shop has dayIndex 2 from 09:00 to 17:00,
        // the weekday entry with index 2 gets status 1 and those times. If a dayIndex repeats, the
        // last entry wins.
        for (int d = 0; d < Utilities.ShopWorkingDays.size(); d++)
        {
            for (int y = 0;y<workingDays.size();y++)
            {
                if (workingDays.get(y).getDayIndex()==Utilities.ShopWorkingDays.get(d).getDayIndex()) {
                    workingDays.get(y).setStatus(1);
                    workingDays.get(y).setTimeFrom(Utilities.ShopWorkingDays.get(d).getTimeFrom());
                    workingDays.get(y).setTimeTo(Utilities.ShopWorkingDays.get(d).getTimeTo());
                }
            }
        }
        // Days still without a status are marked 0 (closed). A status set by an earlier run is
        // kept, because only null statuses are reset here.
        for (int m = 0; m <workingDays.size(); m++)
        {
            if (workingDays.get(m).getStatus() == null)
                workingDays.get(m).setStatus(0);
        }
        // Throws if activity.workingDays has not been loaded yet.
        return workingDays;
    }

    /**
     * Returns true when at least one day has status 1; an empty list gives false.
     */
    @Override
    public boolean checkShopWorkingTime(List<WorkingDayModel> workingDays) {

        try {
            // getStatus is unboxed by the comparison, so a null status or a null list throws and
            // is caught as false.
            for (WorkingDayModel workingDayModel : workingDays) {
                if (workingDayModel.getStatus() == 1)
                    return true;
            }
            return false;
        } catch (Exception e)
        {
            return false;
        }
     }

    /**
     * Saves the chosen working times for the stored shop, then runs saveRestaurantSetting with the
     * same model and photos.
     */
    @Override
    public void sendWorkingTime(List<WorkingDayModel> workingDays, RestaurantSettingModel restaurantSettingModel, MultipartBody.Part profilePhoto, MultipartBody.Part shopPhoto) {
        // A new dialog helper is set on the field, and the callbacks below use it.
        utilities=new Utilities(activity);
        // The day list is wrapped in a WorkTimes object to form the request body.
        WorkTimes workTimes = new WorkTimes(workingDays);

        String shop_id = new SharedPref(activity).getShopId("shop_id");
        String token = new SharedPref(activity).getToken("token");
        // Missing token or shop id sends the user to the login flow instead of making the request.
        if (token != null && shop_id!=null)
        {
            utilities.showDialog();
            // parseInt throws if the stored shop id is not numeric.
            Service.Fetcher.getInstance().sendWorkingTime(token, String.valueOf(Utilities.getDeviceLang()), Integer.parseInt(shop_id), workTimes).enqueue(new Callback<ApiResponse>(){
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    utilities.dismissDialog();
                    activity.continueBtn.setEnabled(true);
                    ApiResponse apiResponse = response.body();
                    // Only code 200 continues the save chain; any other result stays on the screen
                    // with a toast.
                    if (apiResponse != null && apiResponse.getCode() == 200) {
                        saveRestaurantSetting(activity,restaurantSettingModel,profilePhoto,shopPhoto);
                    } else {
                        // The server's message is shown when it is not blank; otherwise a generic
                        // try-again text is shown.
                        if (apiResponse != null && apiResponse.getMessage()!=null && !apiResponse.getMessage().trim().equals(""))
                            Toast.makeText(activity, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show();

                    }
                }
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    utilities.dismissDialog();
                    activity.continueBtn.setEnabled(true);
                    Toast.makeText(activity, R.string.try_again, Toast.LENGTH_SHORT).show();
                }
            });
        }else
        {
            new GlobalUtils().goLogin(activity);
        }
    }

    /**
     * Loads the shop's saved hours into static ShopWorkingDays and updates the working-days label.
     * It does not merge hours, set day ids or touch a dialog. It returns null on both paths; the
     * result arrives only through the static field.
     */
    @Override
    public List<WorkingDayModel> getWorkingDayForShop(Context context, RestaurantSettingModel restaurantSettingModel, MultipartBody.Part profilePhoto, MultipartBody.Part shopPhoto) {
        // shop_id is read through the context argument, while the token is read through the field
        // activity.
        String shop_id = new SharedPref(context).getShopId("shop_id");
        int language = Utilities.getDeviceLang();
        String token = new SharedPref(activity).getToken("token");
        if (shop_id!=null) {
            Service.Fetcher.getInstance().getShopWorkingTime(token,language, Integer.parseInt(shop_id)).enqueue(new Callback<ApiResponseWorkingDays>() {
                @Override
                public void onResponse(Call<ApiResponseWorkingDays> call, Response<ApiResponseWorkingDays> response) {
                    // Non-200 codes, empty bodies and network failures are ignored, so the label
                    // keeps its previous text.
                    if (response.body()!=null && response.body().getCode()==200)
                    {
                        if (response.body().getData()!=null)
                        {
                            // Replaces the static list object, so any earlier reference to the old
                            // list no longer sees updates.
                            Utilities.ShopWorkingDays=response.body().getData();
                            activity.working_days_tv.setText(R.string.workdays_work);
                        }
                        else
                            activity.working_days_tv.setText(R.string.addd_time_work);
                    }
                }
                @Override
                public void onFailure(Call<ApiResponseWorkingDays> call, Throwable t) {
                }
            });
        }else
        {
            return null;
        }

        return null;
    }

    /**
     * Loaded version used during screen setup: it dismisses the caller's dialog, stores the shop
     * hours, merges them into the weekday list, and sets day ids. It returns null on both paths.
     */
    @Override
    public List<WorkingDayModel> getWorkingDayForShop(Context context, Utilities utilities) {

        String shop_id = new SharedPref(context).getShopId("shop_id");

        int deviceLang = Utilities.getDeviceLang();
        if (shop_id!=null)
        {
            String token = new SharedPref(context).getToken("token");
            Service.Fetcher.getInstance().getShopWorkingTime(token,deviceLang, Integer.parseInt(shop_id)).enqueue(new Callback<ApiResponseWorkingDays>() {
                @Override
                public void onResponse(Call<ApiResponseWorkingDays> call, Response<ApiResponseWorkingDays> response) {
                    // The dialog is dismissed first, so it closes even if the handling below
                    // throws.
                    utilities.dismissDialog();
                     // A null body makes getCode throw; this and any other exception below show
                     // OnFailureError.
                     try {
                         if (response.body().getCode()==200)
                         {
                             if (response.body().getData()!=null)
                             {
                                 Utilities.ShopWorkingDays=response.body().getData();
                                 activity.working_days_tv.setText(R.string.workdays_work);
                             }
                             else
                                 activity.working_days_tv.setText(R.string.addd_time_work);
                             // Must run after ShopWorkingDays is set above. It also relies on
                             // activity.workingDays, which getWorkingDays(activity, utilities)
                             // sets before it calls this method.
                             Utilities.SelectedWorkingDays= getWorkingDays();
                             // When the response has no data, this loop runs over whatever
                             // ShopWorkingDays already held.
                             for (int m = 0; m < Utilities.ShopWorkingDays.size(); m++)
                             {
                                 // Seven fixed day-name literals map in order to ids 1 through 7.
                                 // A name matching none keeps its id, and a null name throws into
                                 // the catch below. getWorkingDays() matches by dayIndex, so
                                 // setting ids after it does not change the merged list.
                                 if (Utilities.ShopWorkingDays.get(m).getDayName().equals("السبت"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(1);
                                 }else if (Utilities.ShopWorkingDays.get(m).getDayName().equals("الأحد"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(2);
                                 }else if (Utilities.ShopWorkingDays.get(m).getDayName().equals("الاثنين"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(3);
                                 }else if (Utilities.ShopWorkingDays.get(m).getDayName().equals("الثلاثاء"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(4);
                                 }else if (Utilities.ShopWorkingDays.get(m).getDayName().equals("الاربعاء"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(5);
                                 }else if (Utilities.ShopWorkingDays.get(m).getDayName().equals("خميس"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(6);
                                 }else if (Utilities.ShopWorkingDays.get(m).getDayName().equals("الجمعه"))
                                 {
                                     Utilities.ShopWorkingDays.get(m).setDayId(7);
                                 }
                             }
                         }else if (response.body().getCode()==401)
                         {
                             new GlobalUtils().goToLogin(RestuarantSettingPresenterImpl.this.activity);
                         }
                     }catch (Exception e)
                     {
                         // Other codes besides 200 and 401 do nothing; only exceptions reach this
                         // error message.
                         new GlobalUtils().OnFailureError(activity);
                     }



                }
                @Override
                public void onFailure(Call<ApiResponseWorkingDays> call, Throwable t) {
                    utilities.dismissDialog();
                }
            });
        }else
        {
            return null;
        }

        return null;
    }
}
