package com.app.menuvendor.model.entities.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of the account calls; its Data holds the verification code.
 */
public class ApiResponseModel extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Payload with the verification code sent to the user.
     */
    public static class Data {
        @SerializedName("number_verify")
        @Expose
        private String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * One entry of the "Errors" list; no caller reads its content.
     */
    public static class Error {
    }
}
