/*
 * Gson fills the inherited envelope fields and this Data list from one response body, and callers
 * read the buffets through getData.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.BuffetModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the shop's buffets.
 */
public class ApiResponseShopBuffets extends ApiResponse {
    /**
     * Stays null when the body has no Data key, since the field has no initial value.
     */
    @SerializedName("Data")
    @Expose
    private List<BuffetModel> data;

    public List<BuffetModel> getData() {
        return data;
    }
}
