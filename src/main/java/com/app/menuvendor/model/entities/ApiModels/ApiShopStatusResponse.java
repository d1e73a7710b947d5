/*
 * Gson reads the shop status as a Data array rather than a single object, so a reader must pick an
 * element from the list that getData returns.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.ShopStatusModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the shop's open/closed status.
 */
public class ApiShopStatusResponse extends ApiResponse {
    /**
     * Null when the body lacks Data; an empty array gives an empty list.
     */
    @SerializedName("Data")
    @Expose
    private List<ShopStatusModel> data;

    public List<ShopStatusModel> getData() {
        return data;
    }
}
