package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose Data holds the user's profile.
 */
public class ApiResponseUser extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private User data;

    public User getData() {
        return data;
    }
}
