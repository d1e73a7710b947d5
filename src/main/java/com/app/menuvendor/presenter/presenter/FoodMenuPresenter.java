/*
 * Contract for the menu screens. The getShop methods fetch a shop's products, offers and
 * categories for a MainFoodMenuFragment. The edit methods act on a product, offer or buffet from
 * MainActivity, and the remove methods differ in what they report to.
 */
package com.app.menuvendor.presenter.presenter;

import android.content.Context;

import com.app.menuvendor.model.entities.BuffetModel;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.MainFoodMenuFragment;
import com.app.menuvendor.view.fragment.OffersFragment;

public interface FoodMenuPresenter {
    void getShopProducts(MainFoodMenuFragment mainFoodMenuFragment);
    void getShopOffers(MainFoodMenuFragment mainFoodMenuFragment);
    void removeProduct(ProductModel productModel, MainFoodMenuFragment mainFoodMenuFragment);
    void getShopCategories(MainFoodMenuFragment mainFoodMenuFragment);

    void goEditActivity(ProductModel productModel, MainActivity activity);

    void editProduct(ProductModel productModel, MainActivity activity);

    void editOffer(OffersModel offer, MainActivity activity);
    void editBuffet(BuffetModel buffet, MainActivity activity);

    void removeOffer(OffersModel offer, OffersFragment fragment);
    /**
     * removeBuffet takes a bare Context rather than a fragment, unlike removeOffer and
     * removeProduct.
     */
    void removeBuffet(BuffetModel buffet, Context context);

}
