/*
 * Built by hand with the two setters and then serialized by Gson under msg_type and message; with
 * no getters, its values are read only through serialization.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a message to support.
 */
public class SupportModel {
    @SerializedName("msg_type")
    @Expose
    private String msg_type;
    @SerializedName("message")
    @Expose
    private String message;

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
