/*
 * Reads and changes whether the vendor's shop is open, and mirrors the state in MainActivity's
 * switch, its status label and the "shop_status" preference as "1" or "0". changeShopStatus sends
 * the requested setting and, on code 200, applies that requested status locally. getShopStatus
 * asks the server for the current status and falls back to the last saved value when the call or
 * reading the reply fails. Both need a non-null token and a non-zero user id from SharedPref;
 * otherwise no request is sent. The two product methods do no network work.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Context;
import android.widget.Toast;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiShopStatusResponse;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.model.entities.ShopStatusModel;
import com.app.menuvendor.presenter.presenter.MainActivityPresenter;
import com.app.menuvendor.view.activity.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityPresenterImpl implements MainActivityPresenter {



    @Override
    public void getProducts(Context context, final MainActivity activity) {
        String shopId =  new SharedPref(context).getShopId("shop_id") ;
        int lang      = Utilities.getDeviceLang();
        String token  = new SharedPref(context).getToken("token");
    }

    @Override
    public void changeShopStatus(final MainActivity activity, RestaurantSettingModel restaurantSettingModel) {
        String token  = new SharedPref(activity).getToken("token");
        int userId    = new SharedPref(activity).getUserId("user_id");
        String shopId =  new SharedPref(activity).getShopId("shop_id") ;
        // Here the language is sent as a String, while the menu requests pass it as an int.
        String lang = String.valueOf(Utilities.getDeviceLang());
        // Delivery price is cleared on the caller's own model before sending, so this request
        // never carries one.
        restaurantSettingModel.setPriceDelivery(null);
        // A null token or a user id of 0 skips the request silently, and the switch keeps whatever
        // position it already had.
        if(token!=null && userId!=0)
        {
            Service.Fetcher.getInstance().changeShopStatus(token,lang,shopId,restaurantSettingModel)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            ApiResponse apiResponse = response.body();
                            // A null body gives no toast, no saved value and no UI change.
                            if(response.body() != null)
                            {
                                if(apiResponse.getCode()==200)
                                {
                                    // The UI follows the status that was requested, not a value
                                    // from the response. Status 1 means open, and any other value
                                    // is treated as closed and saved as "0".
                                    if(restaurantSettingModel.getShop_status()==1)
                                    {
                                        activity.shopStatusASwitch.setChecked(true);
                                        new SharedPref(activity).saveShopStatus("shop_status","1");
                                        activity.shop_status_tv.setText("مفتوح");
                                    }else  {
                                        activity.shopStatusASwitch.setChecked(false);
                                        activity.shop_status_tv.setText("مغلق");
                                        new SharedPref(activity).saveShopStatus("shop_status","0");
                                    }
                                    Toast.makeText(activity, "تم تغيير حالة المحل ", Toast.LENGTH_SHORT).show();
                                }else
                                    Toast.makeText(activity, "لم يتم تغيير حالة المحل يرجى التاكد من الاتصال بالانترنت واعادة المحاولة", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            Toast.makeText(activity, "لم يتم تغيير حالة المحل يرجى التاكد من الاتصال بالانترنت واعادة المحاولة", Toast.LENGTH_SHORT).show();

                        }
                    });
        }

    }

    @Override
    public void getShopStatus(final MainActivity activity) {
        String token  = new SharedPref(activity).getToken("token");
        int userId    = new SharedPref(activity).getUserId("user_id");
        String shopId = new SharedPref(activity).getShopId("shop_id") ;
        String lang = String.valueOf(Utilities.getDeviceLang());
        // The same guard as changeShopStatus; when it fails, not even the saved fallback is
        // applied.
        if(token!=null && userId!=0)
        {
            Service.Fetcher.getInstance().getShopStatus(token,lang,shopId)
                    .enqueue(new Callback<ApiShopStatusResponse>() {
                        @Override
                        public void onResponse(Call<ApiShopStatusResponse> call, Response<ApiShopStatusResponse> response) {
                            // A null body neither updates the view nor triggers the saved-status
                            // fallback.
                            if(response.body()!=null)
                            {
                                // If the data list is null or empty, the call to get(0) throws.
                                // The catch then shows the last saved status, as when offline.
                                try{
                                    ApiShopStatusResponse apiShopStatusResponse = response.body();
                                    List<ShopStatusModel> shopStatusModel = apiShopStatusResponse.getData();
                                    // Only the first entry is read. Status 1 shows open and is
                                    // saved as "1"; any other value shows closed and is saved as
                                    // "0", which is what onFailure later reads.
                                    if(shopStatusModel.get(0).getShopStatus()==1)
                                    {
                                        activity.shopStatusASwitch.setChecked(true);
                                        new SharedPref(activity).saveShopStatus("shop_status","1");
                                        activity.shop_status_tv.setText("مفتوح");
                                    }else  {
                                        activity.shopStatusASwitch.setChecked(false);
                                        activity.shop_status_tv.setText("مغلق");
                                        new SharedPref(activity).saveShopStatus("shop_status","0");
                                    }
                                }catch (Exception e)
                                {
                                    // The caught exception is passed as the Throwable, which
                                    // onFailure does not inspect.
                                    onFailure(call, e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiShopStatusResponse> call, Throwable t) {

                            // Only a saved "1" shows open; any other saved string shows closed.
                            if(new SharedPref(activity).getShopStatus("shop_status").equals("1"))
                            {
                                activity.shopStatusASwitch.setChecked(true);
                                activity.shop_status_tv.setText("مفتوح");
                            }
                            else {
                                activity.shopStatusASwitch.setChecked(false);
                                activity.shop_status_tv.setText("مغلق");
                            }

                        }
                    });
        }
    }

    @Override
    public ProductModel getProduct(Context context, ProductModel productModel) {
        return productModel;
    }

}
