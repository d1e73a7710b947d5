package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.WorkingDayModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the days of the week to choose from.
 */
public class ApiWorkingDayModel extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<WorkingDayModel> data;

    public List<WorkingDayModel> getData() {
        return data;
    }
}
