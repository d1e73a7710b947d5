/*
 * Gson maps each payment method's id, name and image path, and with no setters the fields are set
 * only through parsing.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one payment method a shop can accept.
 */
public class PaymentMethods {
    @SerializedName("payment_method_id")
    @Expose
    private int paymentMethodId;
    @SerializedName("payment_method_name")
    @Expose
    private String paymentMethodName;
    /**
     * Filled from the profile_path key, the same key the other models use for their images.
     */
    @SerializedName("profile_path")
    @Expose
    private String paymentImg;

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentImg() {
        return paymentImg;
    }
}
