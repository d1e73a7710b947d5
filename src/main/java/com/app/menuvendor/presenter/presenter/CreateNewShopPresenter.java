/*
 * Contract for creating a shop from a ShopModel, given an Android Context.
 */
package com.app.menuvendor.presenter.presenter;

import android.content.Context;

import com.app.menuvendor.model.entities.ShopModel;

public interface CreateNewShopPresenter {
    void createNewShop(Context context, ShopModel shopModel);
}
