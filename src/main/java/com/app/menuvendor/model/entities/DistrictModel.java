/*
 * Gson maps district_id and district_name onto a district, and the two-argument constructor builds
 * one by hand from the same two values.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one district of a city.
 */
public class DistrictModel {
    @SerializedName("district_id")
    @Expose
    private int id;
    @SerializedName("district_name")
    @Expose
    private String name;

    /**
     * Gson uses this constructor and then sets both fields from the JSON keys.
     */
    public DistrictModel() {
    }

    public DistrictModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
