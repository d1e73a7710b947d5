/*
 * Carries a product in several roles at once (catalog item, buffet entry and order line), all
 * mapped by Gson from the JSON keys in each @SerializedName. The order-line pricing values are
 * boxed Double and stay null when their key is absent, while the int fields fall back to 0. Some
 * JSON keys feed look-alike fields: "addition" fills OrderAddition and "additions" fills
 * additions, while "product_prices" fills productPriceModels and "prices" fills prices, so each
 * must be read through its own getter. The no-argument constructor serves Gson and blank building,
 * and the long one sets everything a caller passes in.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductModel implements Serializable {

    @SerializedName("product_id")
    @Expose
    private int productId;
    @SerializedName("product_name")
    @Expose
    private String productName;


    @SerializedName("product_size")
    @Expose
    private String productSize;

    /**
     * The JSON key product_price lands in productItemPrice, read with getProductItemPrice, not in
     * any field named price.
     */
    @SerializedName("product_price")
    @Expose
    private Double productItemPrice;


    /**
     * Double rather than int, so a quantity of 2 is held as 2.0. Like the other Double fields it
     * is null when absent, and unboxing it in arithmetic then throws NullPointerException.
     */
    @SerializedName("count")
    @Expose
    private Double count;

    /**
     * Read from key product_items_price, separate from product_price above; the two are parsed
     * independently and nothing here derives one from the other.
     */
    @SerializedName("product_items_price")
    @Expose
    private Double productItemsPrice;

    /**
     * The rate and the total discount are stored as given, with no link between them in this
     * class.
     */
    @SerializedName("product_discount_rate")
    @Expose
    private Double productDiscountRate;

    @SerializedName("product_total_discount")
    @Expose
    private Double productTotalDiscount;


  /**
   * Filled only from JSON or a setter; no method here computes it from the rate or the total
   * discount.
   */
  @SerializedName("product_price_after_discount")
    @Expose
    private Double productPriceAfterDiscount;


  /**
   * The total of the addition prices as sent in the JSON; it isn't summed from OrderAddition or
   * additions here.
   */
  @SerializedName("product_price_total_additions")
    @Expose
    private Double productPriceTotalAdditions;



    @SerializedName("product_name_en")
    @Expose
    private String productNameEn;

    @SerializedName("product_desc_en")
    @Expose
    private String productDescEn;


    @SerializedName("cat_name")
    @Expose
    private String catName;



    @SerializedName("profile_path")
    @Expose
    private String profilePath;



    /**
     * A capitalised field for the key "addition". Its accessors are getOrderAddition and
     * setAddition, while getAdditions reads the separate additions list.
     */
    @SerializedName("addition")
    @Expose
    private List<ProductAdditionsModel> OrderAddition = null;

    @SerializedName("buffet_id")
    @Expose
    private int buffetId;
    /**
     * shop_id and cat_id keep snake_case field names, so their accessors are getShop_id and
     * getCat_id while most others use camelCase.
     */
    @SerializedName("shop_id")
    @Expose
    private int shop_id;
    @SerializedName("buffet_type")
    @Expose
    private String buffetType;
    @SerializedName("cat_id")
    @Expose
    private int cat_id;
    @SerializedName("num_of_persons")
    @Expose
    private int num_of_persons;
    @SerializedName("product_desc")
    @Expose
    private String productDesc;
    @SerializedName("min_persons")
    @Expose
    private int minPersons;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Read as an int, so the JSON must carry a number such as 0 or 1; a JSON true or false makes
     * Gson throw.
     */
    @SerializedName("have_more_prices")
    @Expose
    private int haveMorePrices;

    /**
     * The same int-only rule as haveMorePrices applies.
     */
    @SerializedName("have_more_additions")
    @Expose
    private int haveMoreAdditions;

    @SerializedName("lang_id")
    @Expose
    private int langId;

    /**
     * Same element type as prices below but a different JSON key; both can be filled from one
     * response and are kept apart.
     */
    @SerializedName("product_prices")
    @Expose
    private List<ProductPriceModel> productPriceModels = null;
    @SerializedName("additions")
    @Expose
    private List<ProductAdditionsModel> additions = null;

    @SerializedName("prices")
    @Expose
    private List<ProductPriceModel> prices = null;

   /**
    * Leaves every reference field null and every int 0. Gson uses this constructor when parsing,
    * and the setters fill the rest.
    */
   public ProductModel(){}

    /**
     * Leaves productNameEn, productDescEn, catName, profilePath, productItemPrice,
     * productItemsPrice and OrderAddition null, since none of them is a parameter.
     */
    public ProductModel(int productId, String productName, String productSize, Double count, Double     productDiscountRate, Double productTotalDiscount, Double productPriceAfterDiscount, Double productPriceTotalAdditions, List<ProductAdditionsModel> additions, int buffetId, int shop_id, String buffetType, int cat_id, int num_of_persons, String productDesc, int minPersons, String image, int haveMorePrices, int haveMoreAdditions, List<ProductPriceModel> productPriceModels, int langId, List<ProductPriceModel> prices) {
        // Two List<ProductPriceModel> parameters, productPriceModels and prices, sit on either
        // side of langId, so swapping them compiles yet stores each list under the other key.
        this.productId = productId;
        this.productName = productName;
        this.productSize = productSize;
        this.count = count;
        this.productDiscountRate = productDiscountRate;
        this.productTotalDiscount = productTotalDiscount;
        this.productPriceAfterDiscount = productPriceAfterDiscount;
        this.productPriceTotalAdditions = productPriceTotalAdditions;
        // The additions argument goes to additions, the "additions" key, not to OrderAddition.
        this.additions = additions;
        this.buffetId = buffetId;
        this.shop_id = shop_id;
        this.buffetType = buffetType;
        this.cat_id = cat_id;
        this.num_of_persons = num_of_persons;
        this.productDesc = productDesc;
        this.minPersons = minPersons;
        this.image = image;
        this.haveMorePrices = haveMorePrices;
        this.haveMoreAdditions = haveMoreAdditions;
        this.productPriceModels = productPriceModels;
        this.langId = langId;
        this.prices = prices;
    }

    /**
     * Returns catName just as getCatName does, so both names read the same field.
     */
    public String getCat_name() {
        return catName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBuffetId() {
        return buffetId;
    }

    public void setBuffetId(int buffetId) {
        this.buffetId = buffetId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getMinPersons() {
        return minPersons;
    }

    public void setMinPersons(int minPersons) {
        this.minPersons = minPersons;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getHaveMorePrices() {
        return haveMorePrices;
    }

    public void setHaveMorePrices(int haveMorePrices) {
        this.haveMorePrices = haveMorePrices;
    }

    public int getHaveMoreAdditions() {
        return haveMoreAdditions;
    }

    public void setHaveMoreAdditions(int haveMoreAdditions) {
        this.haveMoreAdditions = haveMoreAdditions;
    }


    public List<ProductPriceModel> getProductPriceModels() {
        return productPriceModels;
    }

    public void setProductPriceModels(List<ProductPriceModel> productPriceModels) {
        this.productPriceModels = productPriceModels;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getNum_of_persons() {
        return num_of_persons;
    }

    public void setNum_of_persons(int num_of_persons) {
        this.num_of_persons = num_of_persons;
    }

    public List<ProductAdditionsModel> getAdditions() {
        return additions;
    }

    public void setAdditions(List<ProductAdditionsModel> additions) {
        this.additions = additions;
    }

    public int getLangId() {
        return langId;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public List<ProductPriceModel> getPrices() {
        return prices;
    }

    public void setPrices(List<ProductPriceModel> prices) {
        this.prices = prices;
    }

    public String getBuffetType() {
        return buffetType;
    }

    public void setBuffetType(String buffetType) {
        this.buffetType = buffetType;
    }


    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public Double getProductItemPrice() {
        return productItemPrice;
    }

    public void setProductItemPrice(Double productItemPrice) {
        this.productItemPrice = productItemPrice;
    }

    public Double getCount() {
        return count;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public Double getProductItemsPrice() {
        return productItemsPrice;
    }

    public void setProductItemsPrice(Double productItemsPrice) {
        this.productItemsPrice = productItemsPrice;
    }

    public Double getProductDiscountRate() {
        return productDiscountRate;
    }

    public void setProductDiscountRate(Double productDiscountRate) {
        this.productDiscountRate = productDiscountRate;
    }

    public Double getProductTotalDiscount() {
        return productTotalDiscount;
    }

    public void setProductTotalDiscount(Double productTotalDiscount) {
        this.productTotalDiscount = productTotalDiscount;
    }

    public Double getProductPriceAfterDiscount() {
        return productPriceAfterDiscount;
    }

    public void setProductPriceAfterDiscount(Double productPriceAfterDiscount) {
        this.productPriceAfterDiscount = productPriceAfterDiscount;
    }

    public Double getProductPriceTotalAdditions() {
        return productPriceTotalAdditions;
    }

    public void setProductPriceTotalAdditions(Double productPriceTotalAdditions) {
        this.productPriceTotalAdditions = productPriceTotalAdditions;
    }

    public String getProductNameEn() {
        return productNameEn;
    }

    public void setProductNameEn(String productNameEn) {
        this.productNameEn = productNameEn;
    }

    public String getProductDescEn() {
        return productDescEn;
    }

    public void setProductDescEn(String productDescEn) {
        this.productDescEn = productDescEn;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    /**
     * Pairs with setAddition below; both work on OrderAddition, the "addition" key.
     */
    public List<ProductAdditionsModel> getOrderAddition() {
        return OrderAddition;
    }

    /**
     * Replaces only OrderAddition; setAdditions is the one that changes additions.
     */
    public void setAddition(List<ProductAdditionsModel> addition) {
        this.OrderAddition = addition;
    }

}
