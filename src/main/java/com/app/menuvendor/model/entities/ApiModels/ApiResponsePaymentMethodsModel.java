package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.PaymentMethods;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the payment methods to choose from.
 */
public class ApiResponsePaymentMethodsModel extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<PaymentMethods> data;

    public List<PaymentMethods> getData() {
        return data;
    }
}
