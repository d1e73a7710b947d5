/*
 * Reply of Service.getProductsForShop, the only call here that reads a shop's products without a
 * token.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the shop's products.
 */
public class ApiResponseProduct extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<ProductModel> data;

    /**
     * Null if the reply lacks Data.
     */
    public List<ProductModel> getData() {
        return data;
    }
}
