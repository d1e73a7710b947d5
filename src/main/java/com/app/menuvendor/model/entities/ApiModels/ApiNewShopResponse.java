package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.ShopModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose Data holds the new shop's id.
 */
public class ApiNewShopResponse extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private ShopModel data;

    public ShopModel getData() {
        return data;
    }
}
