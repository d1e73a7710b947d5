/*
 * Wraps the single shop_status int that Gson reads from JSON; a missing key leaves it at 0.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopStatusModel {

    @SerializedName("shop_status")
    @Expose
    private int shopStatus;

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }
}
