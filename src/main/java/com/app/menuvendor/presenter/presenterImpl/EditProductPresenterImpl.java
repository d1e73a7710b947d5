/*
 * Runs the edit-product screen: it checks the screen's text fields, loads the product into the
 * form and saves or deletes it over the network. Loading takes two steps: getCategories fetches
 * the category list and then calls getEditProduct, which fills the form. Saving also takes two
 * steps: editProduct sends the basic data and image, and on code 200 saveAdditionsProduct sends
 * the rest of the product. Each chain shares one Utilities progress dialog, which stays open until
 * the last step answers. Every response is handled the same way: 200 is success, 401 opens the
 * login screen, any other code shows a server error, and a missing body or code shows the failure
 * message.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Intent;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseBasicProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseCategory;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseEditableProduct;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenter.EditProductPresenter;
import com.app.menuvendor.view.activity.EditProduct_activity;
import com.app.menuvendor.view.activity.MainActivity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validation methods and getCategories use the activity passed to them. The network callbacks use
 * the activity stored by the constructor.
 */
public class EditProductPresenterImpl implements EditProductPresenter {
    /**
     * Assigned only in the constructor. editProduct, getEditProduct, removeProduct and
     * saveAdditionsProduct use it for preferences, dialogs and view updates.
     */
    EditProduct_activity activity ;
    /**
     * editProduct, getCategories and removeProduct each replace this with a new Utilities. Their
     * callbacks read the field when they run, not when the request was sent.
     */
    Utilities utilities;
    public EditProductPresenterImpl(EditProduct_activity product_activity) {
        this.activity = product_activity;
    }

    @Override
    public boolean checkProductSize(final EditProduct_activity product_activity) {
        // The regex "" matches only an empty string, so after trim() a field of spaces counts as
        // empty. The later numeric checks read the text without trimming.
        if (product_activity.product_size_et.getText().toString().trim().matches("")) {
            product_activity.product_size_et.setError("يجب ادخال حجم المنتج ");
            product_activity.product_size_et.requestFocus();
            return false;
        } else if (product_activity.price_et.getText().toString().trim().matches("")) {
            product_activity.price_et.setError("يجب ادخال سعر المنتج ");
            product_activity.price_et.requestFocus();
            return false;
        }else if (product_activity.price_after_discount_et.getText().toString().trim().matches("")) {
            product_activity.price_after_discount_et.setError("يجب ادخال سعر المنتج ");
            product_activity.price_after_discount_et.requestFocus();
            return false;
        }else if (!GlobalUtils.validateDoubleValue(product_activity.price_after_discount_et.getText().toString())) {
            product_activity.price_after_discount_et.setError("تأكد من سعرالمنتج ");
            product_activity.price_after_discount_et.requestFocus();
            return false;
        }else if (!GlobalUtils.validateDoubleValue(product_activity.price_et.getText().toString())) {
            product_activity.price_et.setError("تأكد من سعرالمنتج ");
            product_activity.price_et.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPaidAdditions(final EditProduct_activity product_activity) {
        if (product_activity.paid_addition_name_et.getText().toString().trim().matches("")) {
            product_activity.paid_addition_name_et.setError("يجب ادخال اسم الاضافة ");
            product_activity.paid_addition_name_et.requestFocus();
            return false;
        } else if (product_activity.paid_addition_price_et.getText().toString().trim().matches("")) {
            product_activity.paid_addition_price_et.setError("يجب ادخال سعرالاضافة ");
            product_activity.paid_addition_price_et.requestFocus();
            return false;
        }else if (!GlobalUtils.validateDoubleValue(product_activity.paid_addition_price_et.getText().toString())) {
            product_activity.paid_addition_price_et.setError("تأكد من سعرالاضافة ");
            product_activity.paid_addition_price_et.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public boolean checkFreeAdditions(final EditProduct_activity product_activity) {
        if (product_activity.free_addition_et.getText().toString().trim().matches("")) {
            product_activity.free_addition_et.setError("يجب ادخال اسم الاضافة ");
            product_activity.free_addition_et.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void editProduct(final ProductModel product, MultipartBody.Part imagePartFile) {
    utilities = new Utilities(activity);
    final String token = new SharedPref(activity).getToken("token");
    // The shop id is stored as a string and parsed on the next line. Integer.parseInt throws
    // NumberFormatException if it is not a whole number.
    String sShopId = new SharedPref(activity).getShopId("shop_id");
    final int langId = Utilities.getDeviceLang();
    // On code 200 this dialog is left open and closed by saveAdditionsProduct. Every other branch
    // below closes it here.
    utilities.showDialog();
    Service.Fetcher.getInstance().updateBasicProductDataWithImage(token,langId,product.getProductId(),Integer.parseInt(sShopId),product.getCat_id(),imagePartFile). enqueue(new Callback<ApiResponseBasicProduct>() {
        @Override
        public void onResponse(Call<ApiResponseBasicProduct> call, Response<ApiResponseBasicProduct> response) {
            // The save button is re-enabled on every response and also in onFailure.
            activity.saveProductBtn.setEnabled(true);

            if (response.body() != null) {
                if (response.body().getCode() != null) {
                    if (response.body().getCode() == 200) {
                        // Passes the same Utilities, so the dialog opened above is dismissed only
                        // when the second request answers.
                        saveAdditionsProduct(product,utilities);
                    } else if (response.body().getCode() == 401) {
                        utilities.dismissDialog();
                        new GlobalUtils().goToLogin(activity);
                    } else {
                        utilities.dismissDialog();
                        new GlobalUtils().InternalServerError(activity);
                    }
                } else {
                    utilities.dismissDialog();
                    // A body without a code is treated like a network failure, not a server error.
                    new GlobalUtils().OnFailureError(activity);
                }
            }else {
                new GlobalUtils().OnFailureError(activity);
                utilities.dismissDialog();
            }
        }

        @Override
        public void onFailure(Call<ApiResponseBasicProduct> call, Throwable t) {
            activity.saveProductBtn.setEnabled(true);

            utilities.dismissDialog();
            new GlobalUtils().OnFailureError(activity);
        }
    });

    }

    @Override
    public boolean ckeckEnteredData(EditProduct_activity product_activity) {


        return false;
    }
    @Override
    public void getCategories(final EditProduct_activity product_activity, final ProductModel selectedEditProduct) {
        utilities = new Utilities(product_activity);
        if (utilities != null) {
            int lang_id = Utilities.getDeviceLang();
            if (lang_id != 0) {
                utilities.showDialog();
                // On code 200 with a non-empty list, the dialog stays open and getEditProduct
                // continues the load. An empty list shows the no_categories toast and closes the
                // dialog.
                Service.Fetcher.getInstance().getCategories(lang_id,"food").enqueue(new Callback<ApiResponseCategory>() {
                    @Override
                    public void onResponse(Call<ApiResponseCategory> call, Response<ApiResponseCategory> response) {
                        ApiResponseCategory responseCategory = response.body();
                        if (responseCategory != null) {
                            if (responseCategory.getCode() != null) {
                                if (responseCategory.getCode() == 200) {
                                    List<CategoryModel> productCategories = responseCategory.getData();
                                    if (productCategories != null) {
                                        if (productCategories.size() > 0) {
                                            // Kept on the activity so the screen has the full
                                            // category list. The same list is passed on to fill
                                            // the spinner.
                                            product_activity.ProductCategories = productCategories;
                                           getEditProduct(selectedEditProduct,utilities,productCategories);
                                        } else {
                                            Toast.makeText(product_activity, R.string.no_categories, Toast.LENGTH_SHORT).show();
                                            utilities.dismissDialog();
                                        }
                                    }
                                } else if (responseCategory.getCode() == 401) {
                                    utilities.dismissDialog();
                                    new GlobalUtils().goToLogin(product_activity);
                                } else {
                                    utilities.dismissDialog();
                                    new GlobalUtils().OnFailureError(product_activity);
                                }
                            } else {
                                utilities.dismissDialog();
                                new GlobalUtils().OnFailureError(product_activity);
                            }
                        } else {
                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError(product_activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseCategory> call, Throwable t) {
                        utilities.dismissDialog();
                        t.printStackTrace();
                        new GlobalUtils().OnFailureError(product_activity);
                    }
                });

            }
        }
    }
    @Override
    public void getEditProduct(ProductModel SelectedProduct, final Utilities utilities, final List<CategoryModel> categories) {
        final String token = new SharedPref(activity).getToken("token");
        final String sShopId = new SharedPref(activity).getShopId("shop_id");
        final int langId = Utilities.getDeviceLang();
        int productId = SelectedProduct.getProductId();
        // The shop id is parsed with Integer.parseInt as in editProduct, so a non-numeric value
        // throws before the request is queued.
        Service.Fetcher.getInstance().getEditableProduct(token, langId, productId,Integer.parseInt(sShopId)).enqueue(new Callback<ApiResponseEditableProduct>() {
            @Override
            public void onResponse(Call<ApiResponseEditableProduct> call, Response<ApiResponseEditableProduct> response) {
                utilities.dismissDialog();
                if (response.body() != null) {
                    if (response.body().getCode() != null) {
                        if (response.body().getCode() == 200) {
                            if (response.body().getData() != null) {
                                // The spinner is filled with the categories before the product
                                // data is given to fillComponents.
                                activity.fillCategorySpinner(categories);
                                activity.fillComponents(response.body().getData());
                            }
                        } else if (response.body().getCode() == 401) {
                            // go to login
                            new GlobalUtils().goToLogin(activity);
                        } else {
                            new GlobalUtils().OnFailureError(activity);
                        }
                    } else {
                        new GlobalUtils().OnFailureError(activity);
                    }
                }else {
                    new GlobalUtils().OnFailureError(activity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseEditableProduct> call, Throwable t) {
                utilities.dismissDialog();
                t.printStackTrace();
                new GlobalUtils().OnFailureError(activity);

            }
        });
    }

    @Override
    public void removeProduct(final ProductModel product) {
        utilities = new Utilities(activity);
        final String token = new SharedPref(activity).getToken("token");
        new SharedPref(activity).getShopId("shop_id");
        int langId = Utilities.getDeviceLang();
        utilities.showDialog();
        Service.Fetcher.getInstance().deleteProduct(token,langId,product.getProductId(),product).
                enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.body() != null) {
                            if (response.body().getCode() != null) {
                                if (response.body().getCode() == 200) {
                                    activity.finish();
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                } else if (response.body().getCode() == 401) {
                                    utilities.dismissDialog();
                                    new GlobalUtils().goToLogin(activity);
                                } else {
                                    utilities.dismissDialog();
                                    new GlobalUtils().InternalServerError(activity);
                                }
                            } else {
                                utilities.dismissDialog();
                                new GlobalUtils().OnFailureError(activity);
                            }
                        } else {
                            new GlobalUtils().OnFailureError(activity);
                            utilities.dismissDialog();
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
    public void saveAdditionsProduct(ProductModel product, final Utilities utilities) {
        final String token = new SharedPref(activity).getToken("token");
        String sShopId = new SharedPref(activity).getShopId("shop_id");
        int langId = Utilities.getDeviceLang();
        // Integer.valueOf throws NumberFormatException if the stored shop id is not numeric.
        product.setShop_id(Integer.valueOf(sShopId));
        product.setLangId(langId);
        Service.Fetcher.getInstance().saveAdditionalProductData(token, langId, String.valueOf(product.getProductId()), product).
                enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // Always dismisses the shared dialog first, whatever the outcome, so the
                        // two-step save ends with the dialog closed.
                        utilities.dismissDialog();
                        if (response.body() != null) {
                            if (response.body().getCode() != null) {
                                if (response.body().getCode() == 200) {
                                    // Only this path shows the save confirmation. It needs both
                                    // the basic-data and the additions requests to return 200.
                                    new GlobalUtils().ConfirmationSaveProduct(activity);
                                } else if (response.body().getCode() == 401) {
                                    new GlobalUtils().goToLogin(activity);
                                } else {
                                    new GlobalUtils().InternalServerError(activity);
                                }
                            } else {
                                new GlobalUtils().OnFailureError(activity);
                            }
                        }else {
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
    public void activeSaveBtn(EditProduct_activity product_activity) {
        try {
            if (product_activity.product_name_et.getText().toString().trim().equals("")) {
                product_activity.saveProductBtn.setActivated(false);

            } else if (product_activity.product_description_et.getText().toString().trim().equals("")) {
                product_activity.saveProductBtn.setActivated(false);

            } else if (product_activity.selectedCategory.getCatId() == -1) {
                product_activity.saveProductBtn.setActivated(false);

            } else if (product_activity.productPrices.size() == 0) {
                product_activity.saveProductBtn.setActivated(false);
            }
            else {
                product_activity.saveProductBtn.setActivated(true);
            }
        }catch (Exception e){

        }
    }
}
