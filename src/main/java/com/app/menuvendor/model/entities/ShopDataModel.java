/*
 * Gson reads the shop's stored settings into these fields: texts, image paths, delivery and charge
 * amounts, map coordinates, city and district ids, two integer flags, and nested lists of payment
 * methods and tags. Every member after the fields is a getter, so this type only carries parsed
 * data out to its readers.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the owner's shop as stored on the server.
 */
public class ShopDataModel {
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_desc")
    @Expose
    private String shopDesc;
    @SerializedName("profile_path")
    @Expose
    private String profilePath;
    /**
     * Filled from the caver_path key, and the name keeps that spelling in both the key and the
     * getter.
     */
    @SerializedName("caver_path")
    @Expose
    private String caverPath;
    @SerializedName("time_delivery")
    @Expose
    private String timeDelivery;
    /**
     * These are boxed Doubles, so an absent amount reads as null, not 0.0.
     */
    @SerializedName("price_delivery")
    @Expose
    private Double priceDelivery;
    @SerializedName("service_charges")
    @Expose
    private Double serviceCharges;
    @SerializedName("sales_tax")
    @Expose
    private Double salesTax;
    /**
     * The coordinates arrive as strings, so a reader must parse them before using them as numbers.
     */
    @SerializedName("shop_lat")
    @Expose
    private String shopLat;
    @SerializedName("shop_lng")
    @Expose
    private String shopLng;
    /**
     * These ids are primitive ints, so a missing key reads as 0 rather than null.
     */
    @SerializedName("city_id")
    @Expose
    private int cityId;
    @SerializedName("district_id")
    @Expose
    private int districtId;
    /**
     * An int flag rather than a boolean, like the 1 or 0 the main screen's switch sends as
     * shop_status.
     */
    @SerializedName("shop_status")
    @Expose
    private int shop_status;
    @SerializedName("deliver_by_shop")
    @Expose
    private int deliver_by_shop;
    @SerializedName("payment_method")
    @Expose
    private List<PaymentMethods> paymentMethod;
    @SerializedName("tags")
    @Expose
    private List<TagsModel> tags;

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getCaverPath() {
        return caverPath;
    }

    public String getTimeDelivery() {
        return timeDelivery;
    }

    public Double getPriceDelivery() {
        return priceDelivery;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public Double getSalesTax() {
        return salesTax;
    }

    public String getShopLat() {
        return shopLat;
    }

    public String getShopLng() {
        return shopLng;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public int getShop_status() {
        return shop_status;
    }

    public int getDeliver_by_shop() {
        return deliver_by_shop;
    }

    public List<PaymentMethods> getPaymentMethod() {
        return paymentMethod;
    }

    public List<TagsModel> getTags() {
        return tags;
    }
}
