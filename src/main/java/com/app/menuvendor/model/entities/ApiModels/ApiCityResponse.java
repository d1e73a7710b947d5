package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.CityModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the cities with their districts.
 */
public class ApiCityResponse extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<CityModel> data;

    public List<CityModel> getData() {
        return data;
    }
}
