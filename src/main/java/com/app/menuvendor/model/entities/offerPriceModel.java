package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one size and price of a product that an offer can apply to.
 */
public class offerPriceModel {
    @SerializedName("price_id")
    @Expose
    private Integer priceId;
    @SerializedName("product_id")
    @Expose
    private int productId;
    @SerializedName("product_size")
    @Expose
    private String productSize;

    /**
     * For the spinner placeholder; productId stays 0.
     */
    public offerPriceModel(int priceId, String productSize) {
        this.priceId = priceId;
        this.productSize = productSize;
    }

    public Integer getPriceId() {
        return priceId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductSize() {
        return productSize;
    }
}
