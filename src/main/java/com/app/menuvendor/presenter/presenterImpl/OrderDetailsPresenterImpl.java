/*
 * Loads one order of the logged-in shop into an OrderDetailsFragment and sends status changes for
 * it back to the server. Both methods read the device language, shop id and session token, show a
 * progress dialog, enqueue an asynchronous Retrofit call, and dismiss the dialog when the call
 * returns or fails. getOrder fills the fragment and keeps the result in fragment.MyOrder.
 * updateOrderStatus later writes the new status name into that same MyOrder, so for any status
 * other than "process" it relies on getOrder having set it. A 401 result code sends the user to
 * the login screen in both paths.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOrder;
import com.app.menuvendor.model.entities.OrderModel;
import com.app.menuvendor.presenter.presenter.OrderDetailsPresenter;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.OrderDetailsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsPresenterImpl implements OrderDetailsPresenter {


    /**
     * Rebuilt from the fragment's context on every call. The callbacks read this field when they
     * run, not a local copy, when they dismiss the dialog.
     */
    Utilities utilities;


    /**
     * Requests the order with this id. Success shows the details layout, and an empty or unusable
     * reply shows the no-details image. The result arrives later through the callback, never as a
     * return value.
     */
    @Override
    public void getOrder(final OrderDetailsFragment fragment, int orderId) {
        utilities = new Utilities(fragment.getContext());

        if (utilities != null) {

            // A language code of 0 skips the whole request: no dialog is shown and the fragment is
            // left unchanged.
            int locale = utilities.getDeviceLang();
            // These keys match the ones the login flow saves, so both values are empty or stale
            // until a login has succeeded.
            String shop_id = new SharedPref(fragment.getContext()).getShopId("shop_id");
            String token = new SharedPref(fragment.getContext()).getToken("token");

            if (locale != 0) {


                utilities.showDialog();

                Service.Fetcher.getInstance().getOrder(token, locale, shop_id, orderId).enqueue(new Callback<ApiResponseOrder>() {
                    @Override
                    public void onResponse(Call<ApiResponseOrder> call, Response<ApiResponseOrder> response) {

                        // Dismissed before any branching, so every outcome below leaves no dialog
                        // on screen.
                        utilities.dismissDialog();

                        // Retrofit leaves body() null for a non-2xx HTTP status, so for example an
                        // HTTP 500 skips to the generic failure error at the end rather than to
                        // the empty-details state.
                        if (response.body() != null) {


                            // A reply without a result code counts as no data and shows the
                            // placeholder image, not an error dialog.
                            if (response.body().getCode() != null) {

                                if (response.body().getCode() == 200) {


                                        // The data can be null even with code 200. That case is
                                        // treated like a missing order, so the layout is hidden
                                        // instead of being filled with nulls.
                                        OrderModel orderModel = response.body().getData();
                                        if (orderModel != null) {

                                            // The fragment is filled, MyOrder is kept for later
                                            // status updates, and the buttons are set to match the
                                            // loaded status. Only then is the layout made visible.
                                            fragment.fillComponentsData(orderModel);
                                            fragment.MyOrder = orderModel;
                                            fragment.checkStatusForButton(orderModel);
                                            fragment.layout.setVisibility(View.VISIBLE);
                                            fragment.no_details_img.setVisibility(View.GONE);

                                        } else {
                                            fragment.layout.setVisibility(View.INVISIBLE);
                                            fragment.no_details_img.setVisibility(View.VISIBLE);
                                        }

                                } else if (response.body().getCode() == 401) {
                                    // An expired or rejected token sends the user to login instead
                                    // of showing an empty order.
                                    GlobalUtils globalUtils = new GlobalUtils();
                                    globalUtils.goToLogin((AppCompatActivity) fragment.getActivity());

                                } else {
                                    // Any other code, such as 404 or 500 inside the body, hides
                                    // the layout and shows the no-details image.
                                    fragment.layout.setVisibility(View.INVISIBLE);
                                    fragment.no_details_img.setVisibility(View.VISIBLE);
                                }


                            } else {
                                fragment.layout.setVisibility(View.INVISIBLE);
                                fragment.no_details_img.setVisibility(View.VISIBLE);
                            }


                        } else
                            new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());

                    }

                    @Override
                    public void onFailure(Call<ApiResponseOrder> call, Throwable t) {
                        // Called on network or parsing failure. The error dialog is shown first
                        // and the progress dialog is dismissed after it.
                        GlobalUtils globalUtils = new GlobalUtils();
                        globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                        utilities.dismissDialog();
                    }
                });
            }
        }
    }


    /**
     * Sends orderModel's id and status name to the server. On success it either refreshes the
     * buttons in place or, for the status "process", leaves for the orders list.
     */
    @Override
    public void updateOrderStatus(final OrderDetailsFragment fragment, final OrderModel orderModel) {
        utilities = new Utilities(fragment.getContext());

        if (utilities != null) {

            int locale = utilities.getDeviceLang();
            String shop_id = new SharedPref(fragment.getContext()).getShopId("shop_id");
            String token = new SharedPref(fragment.getContext()).getToken("token");

            if (locale != 0) {


                utilities.showDialog();
                // Only the status name string is sent, so it must be a value the server accepts
                // for this order.
                Service.Fetcher.getInstance().UpdateOrderStatus(token, locale, shop_id, orderModel.getOrderId(), orderModel.getOrderStatus().getName())
                        .enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                                // A null body, a null code, or any code other than 200, 401 and
                                // 400 does nothing past this dismissal, so the user gets no
                                // feedback.
                                utilities.dismissDialog();
                                if (response.body() != null) {


                                    if (response.body().getCode() != null) {

                                        if (response.body().getCode() == 200) {


                                            // The status "process" opens MainActivity on its
                                            // Orders tab. Any other name shows a fixed success
                                            // toast and copies the name into fragment.MyOrder, so
                                            // the buttons redraw without refetching.
                                            if (!orderModel.getOrderStatus().getName().equals("process")) {
                                                Toast.makeText(fragment.getContext(), "العملية تمت بنجاح", Toast.LENGTH_SHORT).show();
                                                fragment.MyOrder.getOrderStatus().setName(orderModel.getOrderStatus().getName());
                                                fragment.checkStatusForButton(fragment.MyOrder);
                                            } else {

                                                Intent go = new Intent(fragment.getActivity(), MainActivity.class);
                                                // The "type" extra tells MainActivity which section
                                                // to show on arrival.
                                                go.putExtra("type", "Orders");

                                                fragment.getActivity().startActivity(go);
                                            }


                                        } else if (response.body().getCode() == 401) {
                                            GlobalUtils globalUtils = new GlobalUtils();
                                            globalUtils.goToLogin((AppCompatActivity) fragment.getActivity());
                                        } else if (response.body().getCode() == 400) {
                                            // A 400 from this endpoint is shown with the
                                            // internal-server-error dialog.
                                            GlobalUtils globalUtils = new GlobalUtils();
                                            globalUtils.InternalServerError((AppCompatActivity) fragment.getActivity());
                                        }

                                    }


                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                // Dismissed before the error dialog appears, which is the reverse
                                // of the order used in getOrder's onFailure.
                                utilities.dismissDialog();
                                GlobalUtils globalUtils = new GlobalUtils();
                                globalUtils.OnFailureError((AppCompatActivity) fragment.getActivity());
                            }
                        });
            }
        }

    }
}
