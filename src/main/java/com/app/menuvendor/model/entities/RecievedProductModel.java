/*
 * Gson reads a product for editing into these fields, including a nested list of prices and one
 * additions object, and the getters only read them back. Nothing here links catId to a category
 * list or checks the prices.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a product as loaded for editing, with its prices and additions.
 */
public class RecievedProductModel {
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_desc")
    @Expose
    private String productDesc;
    @SerializedName("profile_path")
    @Expose
    private String profilePath;
    /**
     * One ProductPriceModel per price entry; null when product_prices is absent.
     */
    @SerializedName("product_prices")
    @Expose
    private List<ProductPriceModel> productPrices;
    /**
     * The additions key must hold one JSON object for Gson to parse it into a
     * ProductAdditionModel.
     */
    @SerializedName("additions")
    @Expose
    private ProductAdditionModel productAddition;

    public int getCatId() {
        return catId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public List<ProductPriceModel> getProductPrices() {
        return productPrices;
    }

    public ProductAdditionModel getProductAddition() {
        return productAddition;
    }
}
