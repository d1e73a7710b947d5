/*
 * Carries one buffet between JSON and the app. Gson maps each annotated field to the key in its
 * @SerializedName, and @Expose keeps the field when Gson is built to take only exposed fields. The
 * primitive int fields read 0 when their key is missing, while buffetId and buffet_price are
 * Integer and stay null. logo_image has no annotations and holds an OkHttp multipart part for a
 * request body, so it has no JSON key of its own. Serializable lets the object be written with
 * Java serialization.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import okhttp3.MultipartBody;

public class BuffetModel implements Serializable {

    @SerializedName("buffet_id")
    @Expose
    private Integer buffetId;
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("shop_id")
    @Expose
    private int shopId;
    @SerializedName("buffet_type")
    @Expose
    private String buffetType;
    @SerializedName("buffet_name")
    @Expose
    private String buffetName;
    @SerializedName("buffet_desc")
    @Expose
    private String buffetDesc;
    @SerializedName("num_of_persons")
    @Expose
    private int numOfPersons;
    /**
     * All price fields below are int, so a JSON value with a fraction such as 12.5 makes Gson
     * throw while parsing.
     */
    @SerializedName("buffet_price_before_discount")
    @Expose
    private int buffetPriceBeforeDiscount;
    @SerializedName("buffet_discount")
    @Expose
    private int buffetDiscount;
    @SerializedName("buffet_discount_value")
    @Expose
    private int buffetDiscountValue;
    @SerializedName("buffet_total_price")
    @Expose
    private int buffetTotalPrice;

    @SerializedName("buffet_price")
    @Expose
    private Integer buffet_price;

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("lang_id")
    @Expose
    private int lang_id;

    private MultipartBody.Part logo_image;

    @SerializedName("gallery")
    @Expose
    private List<String> gallery = null;


    public Integer getBuffetId() {
        return buffetId;
    }

    public void setBuffetId(Integer buffetId) {
        this.buffetId = buffetId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getBuffetType() {
        return buffetType;
    }

    public void setBuffetType(String buffetType) {
        this.buffetType = buffetType;
    }

    public String getBuffetName() {
        return buffetName;
    }

    public void setBuffetName(String buffetName) {
        this.buffetName = buffetName;
    }

    public String getBuffetDesc() {
        return buffetDesc;
    }

    public void setBuffetDesc(String buffetDesc) {
        this.buffetDesc = buffetDesc;
    }

    public int getNumOfPersons() {
        return numOfPersons;
    }

    public void setNumOfPersons(int numOfPersons) {
        this.numOfPersons = numOfPersons;
    }

    public int getBuffetPriceBeforeDiscount() {
        return buffetPriceBeforeDiscount;
    }

    public void setBuffetPriceBeforeDiscount(int buffetPriceBeforeDiscount) {
        this.buffetPriceBeforeDiscount = buffetPriceBeforeDiscount;
    }

    public int getBuffetDiscount() {
        return buffetDiscount;
    }

    public void setBuffetDiscount(int buffetDiscount) {
        this.buffetDiscount = buffetDiscount;
    }

    public int getBuffetDiscountValue() {
        return buffetDiscountValue;
    }

    public void setBuffetDiscountValue(int buffetDiscountValue) {
        this.buffetDiscountValue = buffetDiscountValue;
    }

    public int getBuffetTotalPrice() {
        return buffetTotalPrice;
    }

    public void setBuffetTotalPrice(int buffetTotalPrice) {
        this.buffetTotalPrice = buffetTotalPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getBuffet_price() {
        return buffet_price;
    }

    /**
     * Takes an int and autoboxes it, so this setter never stores null; only Gson or the default
     * leaves the field null.
     */
    public void setBuffet_price(int buffet_price) {
        this.buffet_price = buffet_price;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    public MultipartBody.Part getLogo_image() {
        return logo_image;
    }

    public void setLogo_image(MultipartBody.Part logo_image) {
        this.logo_image = logo_image;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }
}
