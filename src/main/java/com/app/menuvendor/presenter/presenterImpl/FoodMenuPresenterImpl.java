/*
 * Loads a vendor shop's categories, products and offers into MainFoodMenuFragment, deletes
 * products, offers and buffets, and opens the edit screens for offers, buffets and products. The
 * public network methods read the shop id, token and device language from SharedPref and
 * Utilities. They skip the request when the shop id is "0"; otherwise they show a progress dialog
 * and enqueue a Retrofit call. Its callback dismisses that dialog and, in most methods, branches
 * on the body's code: 200 updates the screen, 401 goes to login, other codes show a server error
 * screen, and transport failures show a failure screen. The edit methods hand the chosen item to
 * the next activity, either as intent extras or through static fields on Utilities.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseCategory;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOffers;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseShopBuffets;
import com.app.menuvendor.model.entities.BuffetModel;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenter.FoodMenuPresenter;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.EditProduct_activity;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.OfferActivity;
import com.app.menuvendor.view.fragment.MainFoodMenuFragment;
import com.app.menuvendor.view.fragment.OffersFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the food menu screens. Each public request method makes its own Utilities, so its
 * callbacks dismiss the dialog that this call showed, whatever other requests are on the way.
 */
public class FoodMenuPresenterImpl implements FoodMenuPresenter {
    /**
     * Class-level Utilities read only by the callbacks in getShopBuffets; every public method
     * declares a local one with the same name, which shadows this field.
     */
    Utilities utilities;

    @Override
    public void getShopCategories(final MainFoodMenuFragment fragment) {
        final Utilities utilities = new Utilities(fragment.getContext());
        final String shopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        String token = new SharedPref(fragment.getContext()).getToken("token");
        // A shop id of "0" makes the method a no-op, with no dialog and no request. Any other
        // value must parse as an int, because Integer.parseInt below throws NumberFormatException
        // otherwise.
        if (!"0".equals(shopId)) {
            utilities.showDialog();
            Service.Fetcher.getInstance().getCategoriesForShop(token, lang, Integer.parseInt(shopId))
                    .enqueue(new Callback<ApiResponseCategory>() {
                        @Override
                        public void onResponse(Call<ApiResponseCategory> call, Response<ApiResponseCategory> response) {

                            // The dialog is closed before the body is inspected, so it also closes
                            // when the body is null; that case then falls through with no other
                            // feedback.
                            utilities.dismissDialog();
                            ApiResponseCategory apiResponseCategory = response.body();
                            if (apiResponseCategory != null) {
                                if (apiResponseCategory.getCode() == 200) {
                                    List<CategoryModel> categories = apiResponseCategory.getData();

                                    // A 200 response whose data is null changes nothing on screen
                                    // and shows no message.
                                    if (categories != null) {

                                        // An empty list leaves the recycler as it was and only
                                        // shows the no_categories toast.
                                        if (categories.size() > 0) {
                                            // The server list is passed to SharedPref under
                                            // "shop_category" before the offers entry is inserted,
                                            // so at the moment of that call it holds only server
                                            // categories.
                                            new SharedPref(fragment.getContext()).setFoodCategories("shop_category", categories);
                                            // The fragment takes the same list object, and the
                                            // offers pseudo-category with id -1 is then inserted
                                            // at index 0. With 3 server categories,
                                            // fillCategoryRecycler therefore gets 4 entries, and
                                            // offers comes first.
                                            fragment.categorys = categories;
                                            //for offers
                                            fragment.categorys.add(0, new CategoryModel(fragment.getContext().getString(R.string.offers), -1));
                                            fragment.fillCategoryRecycler();
                                        } else
                                            Toast.makeText(fragment.getContext(), R.string.no_categories, Toast.LENGTH_SHORT).show();

                                    }
                                } else if (apiResponseCategory.getCode() == 401) {
                                    // The fragment's activity must be an AppCompatActivity here,
                                    // or the cast throws ClassCastException; the same holds for
                                    // every GlobalUtils call in this class.
                                    new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                                } else
                                    new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponseCategory> call, Throwable t) {
                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                        }
                    });
        }
    }

    @Override
    public void getShopProducts(final MainFoodMenuFragment fragment) {
        final Utilities utilities = new Utilities(fragment.getContext());
        final String shopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        if (!"0".equals(shopId)) {
            utilities.showDialog();
            // Unlike the category and offer requests, this one sends no token, only the language
            // and the numeric shop id.
            Service.Fetcher.getInstance().getProductsForShop(lang, Integer.parseInt(shopId))
                    .enqueue(new Callback<ApiResponseProduct>() {
                        @Override
                        public void onResponse(Call<ApiResponseProduct> call, Response<ApiResponseProduct> response) {
                            utilities.dismissDialog();
                            ApiResponseProduct apiResponseProduct = response.body();
                            // Unlike getShopCategories, a null body here opens the server error
                            // screen instead of doing nothing.
                            if (apiResponseProduct != null) {
                                if (apiResponseProduct.getCode() == 200) {
                                    List<ProductModel> products = apiResponseProduct.getData();
                                    if (products != null) {

                                        // An empty list and a null list both end in
                                        // fragment.noProduct().
                                        if (products.size() > 0) {

                                            for (int i = 0; i < products.size(); i++) {
                                                fragment.fillProductRecycler(products);

                                            }


                                        } else {
                                            fragment.noProduct();
                                        }
                                    } else {
                                        fragment.noProduct();
                                    }

                                } else if (apiResponseProduct.getCode() == 401) {
                                    new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                                } else {
                                    // For codes other than 200 and 401, the server's own message
                                    // is shown; the body is known to be non-null on this path.
                                    new GlobalUtils().InternalServerErrorWithMsg((AppCompatActivity) fragment.getActivity(), response.body().getMessage());
                                }
                            } else
                                new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                        }

                        @Override
                        public void onFailure(Call<ApiResponseProduct> call, Throwable t) {
                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());


                        }
                    });
        }
    }


    @Override
    public void getShopOffers(final MainFoodMenuFragment fragment) {
        final Utilities utilities = new Utilities(fragment.getContext());
        // The shop id stays a String for getOffers, so this request cannot fail on a non-numeric
        // id; "0" is still skipped.
        String shopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        String token = new SharedPref(fragment.getContext()).getToken("token");
        if (!"0".equals(shopId)) {
            utilities.showDialog();
            Service.Fetcher.getInstance().getOffers(token, lang, shopId)
                    .enqueue(new Callback<ApiResponseOffers>() {
                        @Override
                        public void onResponse(Call<ApiResponseOffers> call, Response<ApiResponseOffers> response) {
                            utilities.dismissDialog();

                            ApiResponseOffers apiResponseOffers = response.body();
                            if (apiResponseOffers != null) {

                                if (apiResponseOffers.getCode() == 200) {
                                    List<OffersModel> offersModels = apiResponseOffers.getData();
                                    if (offersModels != null) {
                                        // The no_product placeholder is handled differently here:
                                        // an empty list sets it INVISIBLE with no toast, while a
                                        // null list sets it VISIBLE and shows the no_offers toast.
                                        if (offersModels.size() > 0) {
                                            for (int i = 0; i < offersModels.size(); i++)
                                                fragment.fillOffersRecycler(offersModels);
                                        } else
                                            fragment.no_product.setVisibility(View.INVISIBLE);

                                    } else {
                                        fragment.no_product.setVisibility(View.VISIBLE);
                                        Toast.makeText(fragment.getContext(), R.string.no_offers, Toast.LENGTH_SHORT).show();
                                    }
                                } else if (apiResponseOffers.getCode() == 401) {
                                    new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                                } else
                                    new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());

                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponseOffers> call, Throwable t) {
                            t.getMessage();
                            utilities.dismissDialog();
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                        }
                    });

        }
    }


    /**
     * Takes the token, language and shop id as parameters instead of reading SharedPref, and shows
     * no dialog of its own. Its callbacks dismiss through the class field utilities rather than a
     * local one. shopId must parse as an int.
     */
    private void getShopBuffets(String token, int lang, String shopId, final MainFoodMenuFragment fragment) {
        Service.Fetcher.getInstance().getShopBuffet(token, lang, Integer.parseInt(shopId))
                .enqueue(new Callback<ApiResponseShopBuffets>() {
                    @Override
                    public void onResponse(Call<ApiResponseShopBuffets> call, Response<ApiResponseShopBuffets> response) {
                        utilities.dismissDialog();
                        ApiResponseShopBuffets apiResponseShopBuffets = response.body();
                        if (apiResponseShopBuffets != null) {
                            if (apiResponseShopBuffets.getCode() == 200) {
                                List<BuffetModel> buffetModels = apiResponseShopBuffets.getData();
                                if (buffetModels != null) {
                                    // A non-empty list hides the placeholder and fills the buffet
                                    // recycler. An empty list shows the placeholder and a fixed
                                    // Arabic toast. A null list changes nothing.
                                    if (buffetModels.size() > 0) {
                                        fragment.no_product.setVisibility(View.INVISIBLE);
                                        fragment.fillBuffettRecycler(buffetModels);
                                    } else {
                                        fragment.no_product.setVisibility(View.VISIBLE);
                                        Toast.makeText(fragment.getContext(), "لا توجد بوفيهات لهذا المحل", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (apiResponseShopBuffets.getCode() == 401) {
                                new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                            } else
                                new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseShopBuffets> call, Throwable t) {
                        t.getMessage();
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());

                    }
                });
    }


    @Override
    public void removeProduct(ProductModel product_model, final MainFoodMenuFragment fragment) {
        final Utilities utilities = new Utilities(fragment.getContext());

        final String shopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        String token = new SharedPref(fragment.getContext()).getToken("token");
        // The shop id is written into the product before the "0" check, so it is parsed even when
        // the request is then skipped. A non-numeric id throws NumberFormatException at this
        // point.
        product_model.setShop_id(Integer.valueOf(shopId));

        if (!"0".equals(shopId)) {
            // An empty token also skips the request, so neither a dialog nor a message appears.
            if (!"".equals(token)) {
                utilities.showDialog();
                // Both the product id and the whole model, now carrying the shop id, go to
                // deleteProduct.
                Service.Fetcher.getInstance().deleteProduct(token, lang, product_model.getProductId(), product_model).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        utilities.dismissDialog();
                        ApiResponse apiResponse = response.body();
                        // Each condition checks for null itself, so a null body fails both and
                        // reaches the server error screen. On success the server's message is
                        // shown, not a local string.
                        if (apiResponse != null && apiResponse.getCode() == 200) {
                            Toast.makeText(fragment.getContext(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (apiResponse != null && apiResponse.getCode() == 401) {
                            new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                        } else
                            new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        utilities.dismissDialog();
                        new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                        t.getMessage();
                    }
                });
            }
        }


    }

    @Override
    public void removeOffer(OffersModel offersModel, final OffersFragment fragment) {
        final Utilities utilities = new Utilities(fragment.getContext());
        final String shopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        String token = new SharedPref(fragment.getContext()).getToken("token");
        if (!"0".equals(shopId)) {
            if (!"".equals(token)) {
                utilities.showDialog();
                // Only the shop offer id is sent; the OffersModel itself is not changed or sent as
                // a body.
                Service.Fetcher.getInstance().deleteOffer(token, lang, offersModel.getShopOfferId())
                        .enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                                utilities.dismissDialog();

                                // A null body makes getCode() throw NullPointerException. The
                                // catch turns that into the same server error screen that an
                                // unexpected code gets.
                                try {
                                    if (response.body().getCode() == 200) {
                                        // On success a fixed Arabic message is shown instead of
                                        // the server's message.
                                        Toast.makeText(fragment.getContext(), "تم حذف العرض بنجاح", Toast.LENGTH_SHORT).show();
                                    } else if (response.body().getCode() == 401) {
                                        new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                                    } else
                                        new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
                                } catch (Exception e) {
                                    new GlobalUtils().InternalServerError((AppCompatActivity) fragment.getActivity());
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

    @Override
    public void removeBuffet(BuffetModel buffetModel, final Context context) {

        final Utilities utilities = new Utilities(context);
        final String shopId = new SharedPref(context).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        String token = new SharedPref(context).getToken("token");
        // Like removeProduct, the shop id is parsed into the model before the "0" check and throws
        // on a non-numeric value.
        buffetModel.setShopId(Integer.valueOf(shopId));

        if (!"0".equals(shopId)) {
            if (!"".equals(token)) {
                utilities.showDialog();
                Service.Fetcher.getInstance().deleteBuffet(token, lang, buffetModel.getBuffetId(), buffetModel).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                        ApiResponse apiResponse = response.body();
                        // Only code 200 shows a toast, with the server's message, and the dialog
                        // is dismissed after that toast rather than before it.
                        if (apiResponse != null && apiResponse.getCode() == 200)
                            Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        utilities.dismissDialog();

                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A transport failure only closes the dialog; no error screen or message
                        // follows.
                        utilities.dismissDialog();

                        t.getMessage();
                    }
                });
            }
        }


    }


    @Override
    public void editOffer(OffersModel offersModel, MainActivity activity) {
        // The offer and its product id travel through static fields on Utilities, and only the
        // edit_offer flag is an intent extra. Whatever reads those fields sees the offer most
        // recently stored there.
        Intent editOffer = new Intent(activity, OfferActivity.class);
        editOffer.putExtra("edit_offer", true);
        Utilities.EditableOffer = offersModel;
        Utilities.OfferProductId = offersModel.getProductId();
        activity.startActivity(editOffer);
    }


    @Override
    public void editBuffet(BuffetModel buffetModel, MainActivity activity) {
        // The buffet goes into a Bundle as a Serializable under "Edit_buffet_obj". That Bundle is
        // merged into the intent with putExtras, alongside the edit_buffet flag and the buffet
        // type, so AddingProductActivity gets all three from one intent.
        Intent intent = new Intent(activity, AddingProductActivity.class);
        Bundle buffetBundle = new Bundle();
        buffetBundle.putSerializable("Edit_buffet_obj", buffetModel);
        intent.putExtra("edit_buffet", true);
        intent.putExtra("buffet_type", buffetModel.getBuffetType());
        intent.putExtras(buffetBundle);
        activity.startActivity(intent);
    }


    @Override
    public void editProduct(ProductModel productModel, MainActivity activity) {

    }

    @Override
    public void goEditActivity(ProductModel productModel, MainActivity activity) {
        // The product is passed through the static Utilities.SelectedEditProduct field, and the
        // intent itself carries no extras.
        Intent edit = new Intent(activity, EditProduct_activity.class);
        Utilities.SelectedEditProduct = productModel;
        activity.startActivity(edit);
    }
}
