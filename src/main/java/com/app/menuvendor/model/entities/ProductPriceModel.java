/*
 * Describes one size-and-price option of a product, as Gson maps it from snake_case JSON. An
 * option holds before and after prices, a discount figure, an optional date window and a currency.
 * Prices are primitive doubles, so missing keys read as 0.0, and no value is derived from another.
 * There is no no-argument constructor, so Gson allocates instances without running either
 * constructor, and fields absent from the JSON keep Java defaults.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductPriceModel implements Serializable {

    @SerializedName("product_price_id")
    @Expose
    private int productPriceId;
    @SerializedName("product_price_before")
    @Expose
    private double productPriceBefore;
    /**
     * Dates are kept as raw strings, with no parsing or format check here.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("discount")
    @Expose
    private double discount;
    @SerializedName("product_price_after")
    @Expose
    private double productPriceAfter;
    @SerializedName("price_id")
    @Expose
    private int priceId;
    @SerializedName("product_size")
    @Expose
    private String productSize;
    @SerializedName("product_size_en")
    @Expose
    private String productSizeEN;
    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Builds an option from a size and two prices and sets productSizeEN to the empty string.
     * Every other field, including the ids, discount, dates and currency, stays at 0 or null.
     */
    public ProductPriceModel(String  productSize, double productPriceBefore,double productPriceAfter) {
        this.productPriceBefore = productPriceBefore;
        this.productPriceAfter =  productPriceAfter;
        this.productSize = productSize;
        this.productSizeEN = "";
    }
    /**
     * Builds an option that carries only an id and a size. Both prices read 0.0, and productSizeEN
     * stays null, unlike with the other constructor.
     */
    public ProductPriceModel(int  priceId, String productSize) {
        this.priceId = priceId;
        this.productSize = productSize;
    }

    /**
     * Widens the int id to double on return, so id 12 comes back as 12.0.
     */
    public double getProductPriceId() {
        return productPriceId;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. A plain int argument
     * selects the int overload instead.
     */
    public void setProductPriceId(Integer productPriceId) {
        this.productPriceId = productPriceId;
    }

    public double getProductPriceBefore() {
        return productPriceBefore;
    }

    /**
     * This setter is overloaded with a double version. An int argument such as 20 resolves here
     * and is widened to 20.0, while 19.5 resolves to the double version; either way the stored
     * double is the same.
     */
    public void setProductPriceBefore(int productPriceBefore) {
        this.productPriceBefore = productPriceBefore;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public double getProductPriceAfter() {
        return productPriceAfter;
    }

    public void setProductPriceAfter(int productPriceAfter) {
        this.productPriceAfter = productPriceAfter;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductPriceId(int productPriceId) {
        this.productPriceId = productPriceId;
    }


    public void setProductPriceBefore(double productPriceBefore) {
        this.productPriceBefore = productPriceBefore;
    }


    public void setDiscount(double discount) {
        this.discount = discount;
    }


    public void setProductPriceAfter(double productPriceAfter) {
        this.productPriceAfter = productPriceAfter;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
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

    public String getProductSizeEN() {
        return productSizeEN;
    }

    public void setProductSizeEN(String productSizeEN) {
        this.productSizeEN = productSizeEN;
    }
}
