package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.TagsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the tags to choose from.
 */
public class ApiResponseTagsModel extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<TagsModel> data;

    public List<TagsModel> getData() {
        return data;
    }
}
