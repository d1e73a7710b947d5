/*
 * Gson turns the Data array into SocialModel items next to the inherited envelope fields, and they
 * are read back through getData.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.SocialModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds the social links.
 */
public class ApiSocialResponseModel extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<SocialModel> data;

    /**
     * Returns the list Gson built, or null if Data was missing.
     */
    public List<SocialModel> getData() {
        return data;
    }
}
