/*
 * Holds one addition option, with an id, a name, a price and a currency, as Gson reads it from
 * JSON. The price is kept as a String, so callers parse it before any arithmetic. No constructor
 * is declared, so the implicit no-argument one is used and missing keys leave fields at 0 or null.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReccievePriceModel {

    @SerializedName("product_addition_id")
    @Expose
    private int productAdditionId;
    @SerializedName("product_addition_name")
    @Expose
    private String productAdditionName;
    /**
     * Gson still reads a JSON number into this String field, so 2.5 becomes "2.5".
     */
    @SerializedName("product_addition_price")
    @Expose
    private String productAdditionPrice;
    @SerializedName("addition_currency")
    @Expose
    private String additionCurrency;

    public int getProductAdditionId() {
        return productAdditionId;
    }

    public void setProductAdditionId(int productAdditionId) {
        this.productAdditionId = productAdditionId;
    }

    public String getProductAdditionName() {
        return productAdditionName;
    }

    public void setProductAdditionName(String productAdditionName) {
        this.productAdditionName = productAdditionName;
    }

    public String getProductAdditionPrice() {
        return productAdditionPrice;
    }

    public void setProductAdditionPrice(String productAdditionPrice) {
        this.productAdditionPrice = productAdditionPrice;
    }

    public String getAdditionCurrency() {
        return additionCurrency;
    }

    public void setAdditionCurrency(String additionCurrency) {
        this.additionCurrency = additionCurrency;
    }
}
