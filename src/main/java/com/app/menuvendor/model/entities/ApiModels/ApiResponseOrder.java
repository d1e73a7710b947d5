/*
 * Reply of Service.getOrder, whose Data object becomes one OrderModel.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.OrderModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose Data holds one order.
 */
public class ApiResponseOrder extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private OrderModel data;

    /**
     * Null if the reply lacks Data.
     */
    public OrderModel getData() {
        return data;
    }
}
