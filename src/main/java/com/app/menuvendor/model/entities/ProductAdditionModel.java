/*
 * Splits a product's additions into two lists read from the JSON keys "price" and "free": priced
 * entries become ReccievePriceModel and free ones become the inner Free class. Either list stays
 * null when its key is absent. Unlike the other models here it does not implement Serializable, so
 * Java serialization can't write it.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductAdditionModel {
    @SerializedName("price")
    @Expose
    private List<ReccievePriceModel> price = null;
    @SerializedName("free")
    @Expose
    private List<Free> free = null;

    public List<ReccievePriceModel> getPrice() {
        return price;
    }

    public void setPrice(List<ReccievePriceModel> price) {
        this.price = price;
    }

    public List<Free> getFree() {
        return free;
    }

    public void setFree(List<Free> free) {
        this.free = free;
    }
    /**
     * A non-static inner class, so creating one by hand needs an enclosing instance, as in
     * outer.new Free().
     */
    public class Free {

        @SerializedName("product_addition_id")
        @Expose
        private int productAdditionId;
        @SerializedName("product_addition_name")
        @Expose
        private String productAdditionName;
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

}
