package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose Data holds the saved product (its id).
 */
public class ApiResponseBasicProduct extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private ProductModel data;

    public ProductModel getData() {
        return data;
    }
}
