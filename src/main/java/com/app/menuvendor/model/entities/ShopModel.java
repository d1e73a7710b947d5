/*
 * Pairs a shop id with a shop type for Gson. The int-only constructor leaves shop_type null, which
 * Gson by default omits on output, so new ShopModel(5) serializes as {"shop_id":5}.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopModel {
    @SerializedName("shop_type")
    @Expose
    private  String  shop_type;
    @SerializedName("shop_id")
    @Expose
    private int shopId;

    public ShopModel(int shopId) {
        this.shopId = shopId;
    }

    public ShopModel() {
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
