package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.UserModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of login and token calls; its Data holds the token and the user.
 */
public class ApiLogin extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The session token and the logged-in user.
     */
    public static class Data {
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("user")
        @Expose
        private UserModel user;

        public String getToken() {
            return token;
        }

        public UserModel getUser() {
            return user;
        }
    }
}
