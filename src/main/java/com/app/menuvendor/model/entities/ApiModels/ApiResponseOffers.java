package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.OffersModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds a list of offers.
 */
public class ApiResponseOffers extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<OffersModel> data;

    public List<OffersModel> getData() {
        return data;
    }
}
