/*
 * Loads the shop's orders for one OrderStatus into MyOrdersFragment. getMyOrders reads the
 * language, shop id and token, shows a progress dialog and sends the status name to the orders
 * endpoint. The response then either fills the recycler, shows the fragment's no_product
 * placeholder or, on 401, goes to login. The Utilities instance lives in a field that each call
 * replaces, and the callbacks read that field when they run.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOrders;
import com.app.menuvendor.model.entities.OrderModel;
import com.app.menuvendor.model.entities.OrderStatus;
import com.app.menuvendor.presenter.presenter.MyOrdersPresenter;
import com.app.menuvendor.view.fragment.MyOrdersFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersPresenterImpl implements MyOrdersPresenter {

    /**
     * Replaced at the start of every getMyOrders call. A callback dismisses whichever instance the
     * field holds when its response arrives, so overlapping calls share it.
     */
    Utilities utilities;
    @Override
    public void getMyOrders(final MyOrdersFragment fragment, OrderStatus orderStatus) {

        Log.v("orderStatusClick", orderStatus.getName()+" clicked status");
        utilities = new Utilities(fragment.getContext());
        if(utilities!=null)
        {
            int lang    = Utilities.getDeviceLang();
            String shopId = new SharedPref(fragment.getContext()).getShopId("shop_id");
            String token  = new SharedPref(fragment.getContext()).getToken("token");
            // A device language of 0 skips the request, with no dialog and no placeholder.
            if (lang != 0 ) {
                utilities.showDialog();
                Service.Fetcher.getInstance().getOrderS(token, lang, shopId, orderStatus.getName())
                        .enqueue(new Callback<ApiResponseOrders>() {
                            @Override
                            public void onResponse(Call<ApiResponseOrders> call, Response<ApiResponseOrders> response) {
                                utilities.dismissDialog();

                                // getCode() is checked for null because the comparisons below
                                // unbox it, and a null code would throw NullPointerException.
                                if(response.body()!=null && response.body().getCode()!=null)
                                {

                                    if(response.body().getCode() == 200)
                                    {
                                        List<OrderModel>orderModel = response.body().getData();
                                        // Any non-null list, even an empty one, goes to
                                        // fillOrderSRecycler; only a null list shows the
                                        // placeholder.
                                        if(orderModel != null)
                                        {
                                            fragment.fillOrderSRecycler(orderModel);

                                        }else {
                                            fragment.no_product.setVisibility(View.VISIBLE);
                                        }
                                    }else if(response.body().getCode() == 401)
                                    {
                                        new GlobalUtils().goToLogin((AppCompatActivity) fragment.getActivity());
                                    }
                                    // This is a separate if, not an else branch: 400 shows the
                                    // placeholder, and codes other than 200, 401 and 400 leave the
                                    // screen as it was.
                                    if(response.body().getCode() == 400)
                                    {
                                        fragment.no_product.setVisibility(View.VISIBLE);
                                    }


                                }

                            }

                            @Override
                            public void onFailure(Call<ApiResponseOrders> call, Throwable t) {
                                utilities.dismissDialog();

                                // On a transport failure, the placeholder is shown as well as the
                                // failure screen.
                                fragment.no_product.setVisibility(View.VISIBLE);

                                new GlobalUtils().OnFailureError((AppCompatActivity) fragment.getActivity());
                            }
                        });
            }
        }

    }
}
