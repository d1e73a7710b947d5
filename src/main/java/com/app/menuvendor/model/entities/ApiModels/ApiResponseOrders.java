package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.OrderModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds a list of orders.
 */
public class ApiResponseOrders extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<OrderModel> data;

    public List<OrderModel> getData() {
        return data;
    }
}
