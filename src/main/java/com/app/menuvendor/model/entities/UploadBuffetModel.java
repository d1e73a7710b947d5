/*
 * Carries a buffet's data for the server, mapped by Gson to snake_case keys: ids for the buffet,
 * its category and its shop, text fields, a person count, whole-number prices and discount
 * figures, a language id, an image part and a gallery list. The accessors set and return each
 * field unchanged, so no total or discount is computed here, and callers must fill
 * buffetTotalPrice and the discount fields themselves. Numeric fields read 0 until set.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import okhttp3.MultipartBody;

public class UploadBuffetModel implements Serializable {

    /**
     * These ids are primitive ints, so an id that was never set reads as 0 and can't be told apart
     * from a real id of 0.
     */
    @SerializedName("buffet_id")
    @Expose
    private int buffetId;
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
    /**
     * Like the ids, this count is 0 when unset, and no lower bound is checked.
     */
    @SerializedName("num_of_persons")
    @Expose
    private int numOfPersons;
    /**
     * The price and discount fields are int, so fractional amounts can't be held, and Gson throws
     * when parsing a value such as 12.5 into one of them.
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
    /**
     * buffet_price is a key separate from buffet_total_price and buffet_price_before_discount, and
     * nothing here ties the three together.
     */
    @SerializedName("buffet_price")
    @Expose
    private int buffet_price;
    @SerializedName("lang_id")
    @Expose
    private int lang_id;
    /**
     * Bound to the JSON key image, not logo_image, and holds an OkHttp multipart part rather than
     * a URL or bytes.
     */
    @SerializedName("image")
    @Expose
    private MultipartBody.Part logo_image;
    /**
     * Null until set, so anyone reading the gallery must handle null as well as an empty list.
     */
    @SerializedName("gallery")
    @Expose
    private List<String> gallery = null;

    public int getBuffetId() {
        return buffetId;
    }

    public void setBuffetId(int buffetId) {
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

    public int getBuffet_price() {
        return buffet_price;
    }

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
