/*
 * Gson maps one offer object onto these fields, the setters let the same object be filled by hand,
 * and the getters read it back either way. No field is checked or derived: the dates stay strings
 * as sent and the discount is stored as given.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one shop offer: a discount on one price of a product between two dates.
 */
public class OffersModel {
    @SerializedName("shop_offer_id")
    @Expose
    private int shopOfferId;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    /**
     * A double read straight from JSON, so a missing key leaves 0.0; nothing here says whether it
     * is a percent or an amount.
     */
    @SerializedName("discount")
    @Expose
    private double discount;
    /**
     * Kept as the server's text, with no parsing and no check of its order against endDate.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Together with productId, this names the one price of the product that the offer applies to;
     * it is 0 if the key is absent.
     */
    @SerializedName("price_id")
    @Expose
    private int priceId;
    @SerializedName("product_id")
    @Expose
    private int productId;
    /**
     * Unlike the other fields it has no setter, so only parsing fills it.
     */
    @SerializedName("profile_path")
    @Expose
    private String path;

    public int getShopOfferId() {
        return shopOfferId;
    }

    public void setShopOfferId(int shopOfferId) {
        this.shopOfferId = shopOfferId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPath() {
        return path;
    }
}
