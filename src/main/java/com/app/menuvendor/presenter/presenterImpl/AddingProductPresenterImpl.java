/*
 * Backs the add-product screen in three ways: it loads food categories into the category spinner,
 * validates the screen's fields, and saves a new product through two chained requests. addProduct
 * first uploads the basic data with the image. Only a 200 response stores the returned product id
 * on the ProductModel and calls saveAdditionsProduct, which sends the whole model with shop and
 * language set. One Utilities dialog spans both requests: addProduct shows it, and whichever step
 * ends the chain dismisses it. The check methods stop at the first missing or invalid input,
 * report it and return false.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseBasicProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseCategory;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenter.AddingProductPresenter;
import com.app.menuvendor.view.activity.AddingProductActivity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddingProductPresenterImpl implements AddingProductPresenter {
    /**
     * Set by the constructor and used by addProduct and saveAdditionsProduct; the other methods
     * take their own activity parameter, which shadows this field.
     */
    AddingProductActivity activity;
    /**
     * Assigned by both getCategories and addProduct; the callbacks read this field, so the latest
     * assignment decides which dialog they dismiss.
     */
    Utilities utilities;


    public AddingProductPresenterImpl(AddingProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getCategories(AddingProductActivity activity) {

        utilities = new Utilities(activity);
        if (utilities != null) {
            // A language id of 0 ends the call with no request made.
            int languageId = Utilities.getDeviceLang();
            if (languageId == 0) {
                return;
            }

            Service.Fetcher.getInstance()
                    .getCategories(languageId, "food")
                    .enqueue(new Callback<ApiResponseCategory>() {
                        @Override
                        public void onResponse(Call<ApiResponseCategory> call, Response<ApiResponseCategory> response) {
                            utilities.dismissDialog();
                            ApiResponseCategory apiResponseCategory = response.body();
                            if (apiResponseCategory != null) {
                                if (apiResponseCategory.getCode() != null) {

                                    if (apiResponseCategory.getCode() == 200) {
                                        List<CategoryModel> productCategories = apiResponseCategory.getData();
                                        if (productCategories != null) {
                                            // Categories are stored on the activity and then fed
                                            // to the spinner. An empty list only shows a toast and
                                            // leaves both untouched, and a null list does nothing
                                            // at all.
                                            if (productCategories.size() > 0) {
                                                activity.ProductCategories = productCategories;
                                                activity.fillCategorySpinner(productCategories);
                                            } else {

                                                Toast.makeText(activity, R.string.no_categories, Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    } else if (apiResponseCategory.getCode() == 401) {
                                        new GlobalUtils().goToLogin(activity);


                                    } else if (apiResponseCategory.getCode() == 400) {
                                        // Any code other than 200, 401 and 400 is ignored and
                                        // shows no message.
                                        new GlobalUtils().InternalServerError(activity);


                                    }

                                } else {
                                    new GlobalUtils().OnFailureError(activity);
                                }


                            } else {
                                new GlobalUtils().OnFailureError(activity);
                            }

                        }

                        @Override
                        public void onFailure(Call<ApiResponseCategory> call, Throwable t) {
                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError(activity);
                        }
                    });
        }
    }

    @Override
    public boolean checkProductSize(AddingProductActivity activity) {

        // Checks run in a fixed order and stop at the first failure, which gets the error text and
        // focus. The order is size, price and discounted price for emptiness, then the discounted
        // price before the regular price for format. For example, an empty size together with a
        // bad price reports only the size.
        if (activity.product_size_et.getText().toString().trim().matches("")) {
            activity.product_size_et.setError("يجب ادخال حجم المنتج ");
            activity.product_size_et.requestFocus();
            return false;
        } else if (activity.price_et.getText().toString().trim().matches("")) {
            activity.price_et.setError("يجب ادخال سعر المنتج ");
            activity.price_et.requestFocus();
            return false;
        } else if (activity.price_after_discount_et.getText().toString().trim().matches("")) {
            activity.price_after_discount_et.setError("يجب ادخال سعر المنتج ");
            activity.price_after_discount_et.requestFocus();
            return false;
        } else if (!GlobalUtils.validateDoubleValue(activity.price_after_discount_et.getText().toString())) {
            activity.price_after_discount_et.setError("تأكد من سعرالمنتج ");
            activity.price_after_discount_et.requestFocus();
            return false;
        } else if (!GlobalUtils.validateDoubleValue(activity.price_et.getText().toString())) {
            activity.price_et.setError("تأكد من سعرالمنتج ");
            activity.price_et.requestFocus();
            return false;

        } else
            return true;
    }

    @Override
    public boolean checkPaidAdditions(AddingProductActivity activity) {

        // Checks the name, then whether the price is empty, then the price format; only the first
        // failing field gets the error and focus.
        if (activity.paid_addition_name_et.getText().toString().trim().matches("")) {
            activity.paid_addition_name_et.setError("يجب ادخال اسم الاضافة ");
            activity.paid_addition_name_et.requestFocus();
            return false;
        } else if (activity.paid_addition_price_et.getText().toString().trim().matches("")) {
            activity.paid_addition_price_et.setError("يجب ادخال سعرالاضافة ");
            activity.paid_addition_price_et.requestFocus();
            return false;

        } else if (!GlobalUtils.validateDoubleValue(activity.paid_addition_price_et.getText().toString())) {
            activity.paid_addition_price_et.setError("تأكد من سعرالاضافة ");
            activity.paid_addition_price_et.requestFocus();
            return false;
        } else
            return true;

    }


    @Override
    public boolean checkFreeAdditions(AddingProductActivity activity) {

        // A free addition needs only a non-blank name, since it has no price to check.
        if (activity.free_addition_et.getText().toString().trim().matches("")) {
            activity.free_addition_et.setError("يجب ادخال اسم الاضافة ");
            activity.free_addition_et.requestFocus();
            return false;
        } else
            return true;
    }


    @Override
    public void addProduct(final ProductModel product, MultipartBody.Part image) {
        // A fresh Utilities is created here and passed on to saveAdditionsProduct, so on success
        // the dialog shown below stays open across both requests.
        utilities = new Utilities(activity);

        String token = new SharedPref(activity)
                .getToken("token");

        String shopIdStr = new SharedPref(activity)
                .getShopId("shop_id");

        // Unlike getCategories, a language id of 0 is not rejected here and is sent as is.
        int langId = Utilities.getDeviceLang();


        utilities.showDialog();
        Service.Fetcher.getInstance()
                .saveBasicProductDataWithImage(token, langId, Integer.parseInt(shopIdStr), product.getCat_id(), image)
                .enqueue(new Callback<ApiResponseBasicProduct>() {
                    @Override
                    public void onResponse(Call<ApiResponseBasicProduct> call, Response<ApiResponseBasicProduct> response) {

                        // The add button is re-enabled on every response and on failure, before
                        // the body is examined.
                        activity.addPrductBtn.setEnabled(true);
                        if (response.body() != null) {
                            if (response.body().getCode() != null) {
                                // On 200 the dialog stays open. The returned product id is copied
                                // into the same ProductModel, which then becomes the body of the
                                // second request.
                                if (response.body().getCode() == 200) {
                                    product.setProductId(response.body().getData().getProductId());
                                    saveAdditionsProduct(product, utilities);
                                } else if (response.body().getCode() == 401) {
                                    utilities.dismissDialog();
                                    new GlobalUtils().goToLogin(activity);


                                } else {
                                    // Any code other than 200 and 401 shows the server-error
                                    // screen.
                                    utilities.dismissDialog();
                                    new GlobalUtils().InternalServerError(activity);


                                }
                            } else {
                                utilities.dismissDialog();
                                new GlobalUtils().OnFailureError(activity);
                            }
                        } else {
                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseBasicProduct> call, Throwable t) {
                        activity.addPrductBtn.setEnabled(true);
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });


    }

    @Override
    public void saveAdditionsProduct(ProductModel product, final Utilities utilities) {


        String token = new SharedPref(activity)
                .getToken("token");

        String shopIdStr = new SharedPref(activity)
                .getShopId("shop_id");

        int langId = Utilities.getDeviceLang();

        // Shop id and language are written into the model itself as well as passed to the call.
        // Integer.valueOf throws if the stored shop id is not numeric.
        product.setShop_id(Integer.valueOf(shopIdStr));
        product.setLangId(langId);
        Service.Fetcher.getInstance()
                .saveAdditionalProductData(token, langId, String.valueOf(product.getProductId()), product)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // This closes the dialog opened in addProduct, because the same Utilities
                        // instance was passed in.
                        utilities.dismissDialog();
                        if (response.body() != null) {
                            if (response.body().getCode() != null) {
                                if (response.body().getCode() == 200) {


                                    // The save is confirmed to the user only here, after both
                                    // requests have returned 200.
                                    new GlobalUtils().ConfirmationSaveProduct(activity);

                                } else if (response.body().getCode() == 401) {
                                    new GlobalUtils().goToLogin(activity);


                                } else {
                                    new GlobalUtils().InternalServerError(activity);


                                }
                            } else {
                                new GlobalUtils().OnFailureError(activity);
                            }
                        } else {
                            new GlobalUtils().OnFailureError(activity);
                        }


                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError(activity);
                    }
                });


    }


    @Override
    public boolean ckeckEnteredData(AddingProductActivity activity) {
        // Returns true only when every check passes; each failing branch shows a toast and falls
        // through to the false return. Checks stop at the first failure, in the order name,
        // description, category, prices, location.
        if (activity.product_name_et.getText().toString().trim().equals("")) {
            Toast.makeText(activity
                    , "يجب ادخال الاسم "
                    , Toast.LENGTH_SHORT).show();

        } else if (activity.product_description_et.getText().toString().trim().equals("")) {
            Toast.makeText(activity
                    , "يجب ادخال وصف المنتج "
                    , Toast.LENGTH_SHORT).show();

        } else if (activity.selectedCategory.getCatId() == -1) {


            Toast.makeText(activity
                    , "يجب اختيار صنف المنتج "
                    , Toast.LENGTH_SHORT).show();


        } else if (activity.productPrices.size() == 0) {


            Toast.makeText(activity
                    , "يجب ادخال سعر المنتج "
                    , Toast.LENGTH_SHORT).show();


        } else if (Utilities.lat == 0 || Utilities.lng == 0) {
            Toast.makeText(activity
                    , "يجب اختيار الموقع  "
                    , Toast.LENGTH_SHORT).show();


        } else
            return true;
        return false;
    }

    @Override
    public void activeSaveBtn(AddingProductActivity activity) {
        // Repeats the first four checks of ckeckEnteredData, without toasts or the location check,
        // and sets the button's activated state rather than enabling it. Any exception, such as
        // one from a null selectedCategory, is swallowed and leaves the activated state unchanged.
        try {


            if (activity.product_name_et.getText().toString().trim().equals(""))
                activity.addPrductBtn.setActivated(false);

            else if (activity.product_description_et.getText().toString().trim().equals(""))
                activity.addPrductBtn.setActivated(false);
            else if (activity.selectedCategory.getCatId() == -1)
                activity.addPrductBtn.setActivated(false);
            else if (activity.productPrices.size() == 0)
                activity.addPrductBtn.setActivated(false);
            else

                activity.addPrductBtn.setActivated(true);
        } catch (Exception e) {

        }
    }
}
