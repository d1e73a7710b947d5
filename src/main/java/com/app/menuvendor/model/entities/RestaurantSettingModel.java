/*
 * Holds a shop's profile and settings as Gson reads them from JSON. These cover identity, texts,
 * images, delivery and pricing figures, a rating summary, location, working hours, tags, payment
 * methods and status flags. Values are stored as received with no checks, except that
 * getPriceDelivery unboxes its Double. Several numeric-looking figures, such as the minimum order
 * price, the average rating and the coordinates, are strings that callers must parse. No
 * constructor is declared, so absent keys leave ints at 0 and objects null.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantSettingModel {

    @SerializedName("shop_id")
    @Expose
    private int shopId;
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
     * Gson matches keys literally, so this field is filled only by a JSON key written exactly as
     * caver_path.
     */
    @SerializedName("caver_path")
    @Expose
    private String caverPath;
    /**
     * Note the types: rate_price is an int, while rate_average below is a String.
     */
    @SerializedName("rate_price")
    @Expose
    private int ratePrice;
    @SerializedName("time_delivery")
    @Expose
    private String timeDelivery;
    /**
     * This field is boxed, so it is null when price_delivery is missing; see getPriceDelivery for
     * what that means on read.
     */
    @SerializedName("price_delivery")
    @Expose
    private Double priceDelivery;
    @SerializedName("min_order_price")
    @Expose
    private String minOrderPrice;
    @SerializedName("rate_average")
    @Expose
    private String rateAverage;
    @SerializedName("rate_count")
    @Expose
    private int rateCount;
    /**
     * Service charges and sales tax are boxed Doubles returned as they are, so either can be null,
     * and nothing here applies them to a total.
     */
    @SerializedName("service_charges")
    @Expose
    private Double serviceCharges;

    @SerializedName("sales_tax")
    @Expose
    private Double salesTax;

    /**
     * Coordinates are held as text. A caller building a location parses both, for example with
     * Double.parseDouble, and handles null or malformed values.
     */
    @SerializedName("shop_lat")
    @Expose
    private String shopLat;
    @SerializedName("shop_lng")
    @Expose
    private String shopLng;
    @SerializedName("city_id")
    @Expose
    private int cityId;
    @SerializedName("district_id")
    @Expose
    private int districtId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Gson's default mapping fills List<Object> elements with maps for JSON objects and Double for
     * numbers, so callers cast each element.
     */
    @SerializedName("offers")
    @Expose
    private List<Object> offers = null;
    @SerializedName("tags")
    @Expose
    private List<String> tags;
    @SerializedName("time_work")
    @Expose
    private List<WorkingDayModel> timeWork = null;
    @SerializedName("reviews")
    @Expose
    private List<Object> reviews = null;
    @SerializedName("shop_type")
    @Expose
    private String shopType;
    @SerializedName("lang_id")
    @Expose
    private int lang_id;
    /**
     * Two accessor pairs, getPaymentMethod/setPaymentMethod and
     * getPayment_method/setPayment_method, share this one list.
     */
    @SerializedName("payment_method")
    @Expose
    private List<String> payment_method;

    /**
     * These flags are raw ints, and this class decides nothing about what each number means.
     */
    @SerializedName("shop_status")
    @Expose
    private int shop_status;

    @SerializedName("deliver_by_shop")
    @Expose
    private int deliver_by_shop;


    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public String getCaverPath() {
        return caverPath;
    }

    public void setCaverPath(String caverPath) {
        this.caverPath = caverPath;
    }

    public int getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(int ratePrice) {
        this.ratePrice = ratePrice;
    }

    public String getTimeDelivery() {
        return timeDelivery;
    }

    public void setTimeDelivery(String timeDelivery) {
        this.timeDelivery = timeDelivery;
    }

    /**
     * Unboxes priceDelivery, so when it is null, because the key was absent or sent as null, this
     * throws NullPointerException rather than returning 0.
     */
    public double getPriceDelivery() {
        return priceDelivery;
    }

    public int getShop_status() {
        return shop_status;
    }

    public void setShop_status(int shop_status) {
        this.shop_status = shop_status;
    }

    public void setPriceDelivery(Double priceDelivery) {
        this.priceDelivery = priceDelivery;
    }

    public String getMinOrderPrice() {
        return minOrderPrice;
    }

    public void setMinOrderPrice(String minOrderPrice) {
        this.minOrderPrice = minOrderPrice;
    }

    public String getRateAverage() {
        return rateAverage;
    }

    public void setRateAverage(String rateAverage) {
        this.rateAverage = rateAverage;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public Double getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(Double salesTax) {
        this.salesTax = salesTax;
    }

    public String getShopLat() {
        return shopLat;
    }

    public void setShopLat(String shopLat) {
        this.shopLat = shopLat;
    }

    public String getShopLng() {
        return shopLng;
    }

    public void setShopLng(String shopLng) {
        this.shopLng = shopLng;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<Object> getOffers() {
        return offers;
    }

    public void setOffers(List<Object> offers) {
        this.offers = offers;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<WorkingDayModel> getTimeWork() {
        return timeWork;
    }

    public void setTimeWork(List<WorkingDayModel> timeWork) {
        this.timeWork = timeWork;
    }

    public List<Object> getReviews() {
        return reviews;
    }

    public void setReviews(List<Object> reviews) {
        this.reviews = reviews;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    public List<String> getPaymentMethod() {
        return payment_method;
    }

    public void setPaymentMethod(List<String> payment_method) {
        this.payment_method = payment_method;
    }

    public List<String> getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(List<String> payment_method) {
        this.payment_method = payment_method;
    }

    public int getDeliver_by_shop() {
        return deliver_by_shop;
    }

    public void setDeliver_by_shop(int deliver_by_shop) {
        this.deliver_by_shop = deliver_by_shop;
    }
}
