/*
 * Holds one product addition with its id, name, English name and price. Both constructors set the
 * English name to "", so instances built by hand never hold null there, while the id stays 0 until
 * setProductAdditionId is called. There is no no-argument constructor, so Gson allocates instances
 * without running either constructor, and productAdditionNameEN stays null when its key is absent.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductAdditionsModel implements Serializable {
    @SerializedName("product_addition_id")
    @Expose
    private int productAdditionId;
    @SerializedName("product_addition_name")
    @Expose
    private String productAdditionName;
    /**
     * A double, so a JSON price such as 2.5 keeps its fraction, and a missing key gives 0.0.
     */
    @SerializedName("product_addition_price")
    @Expose
    private double productAdditionPrice;


    @SerializedName("product_addition_name_en")
    @Expose
    private String productAdditionNameEN;

    public int getProductAdditionId() {
        return productAdditionId;
    }

    public ProductAdditionsModel(String productAdditionName, double productAdditionPrice) {
        this.productAdditionName = productAdditionName;
        this.productAdditionPrice = productAdditionPrice;
        this.productAdditionNameEN="";
    }

    public ProductAdditionsModel(String productAdditionName) {
        this.productAdditionName = productAdditionName;
        // Sets the price to 0, so new ProductAdditionsModel("Cheese") has price 0.0 and English
        // name "".
        this.productAdditionPrice = 0;
        this.productAdditionNameEN="";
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

    public double getProductAdditionPrice() {
        return productAdditionPrice;
    }

    public void setProductAdditionPrice(double productAdditionPrice) {
        this.productAdditionPrice = productAdditionPrice;
    }

    public String getProductAdditionNameEN() {
        return productAdditionNameEN;
    }

    public void setProductAdditionNameEN(String productAdditionNameEN) {
        this.productAdditionNameEN = productAdditionNameEN;
    }

}
