/*
 * Gson builds each city with its district list nested in the same JSON object, while the
 * two-argument constructor makes a city by hand with no districts.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one city with its districts.
 */
public class CityModel {
    @SerializedName("city_id")
    @Expose
    private int id;
    @SerializedName("city_name")
    @Expose
    private String name;
    @SerializedName("districts")
    @Expose
    private List<DistrictModel> districts;

    /**
     * Gson uses this constructor and then sets the fields from the JSON keys.
     */
    public CityModel() {
    }

    /**
     * districts stays null here, so getDistricts on a city built this way returns null.
     */
    public CityModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistricts() {
        return districts;
    }
}
