package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.offerPriceModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the sizes and prices of a product.
 */
public class ApiResponseProductPrices extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<offerPriceModel> data;

    public List<offerPriceModel> getData() {
        return data;
    }
}
