/*
 * Contract for MainActivity's shop status and product data. getProduct is the only member that
 * returns a value: a ProductModel for the product passed in.
 */
package com.app.menuvendor.presenter.presenter;

import android.content.Context;

import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.view.activity.MainActivity;

public interface MainActivityPresenter {
    void getShopStatus(MainActivity activity);
    void changeShopStatus(MainActivity activity, RestaurantSettingModel restaurantSettingModel);
    void getProducts(Context context, MainActivity activity);
    ProductModel getProduct(Context context, ProductModel productModel);
}
