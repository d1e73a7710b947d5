/*
 * Base envelope that the other response classes extend with their Data payload; only Code and
 * Message have getters.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope without a payload. Its keys are capitalised: Status, Code, Message, Errors.
 */
public class ApiResponse {
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Boxed, so it stays null when the reply has no Code key.
     */
    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Errors")
    @Expose
    private List<ApiResponseModel.Error> errors;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
