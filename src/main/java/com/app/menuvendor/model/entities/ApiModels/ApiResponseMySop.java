/*
 * Gson-mapped envelope of a server reply whose payload is one ShopDataModel. Each field binds to a
 * capitalised JSON key such as Status or Data, except number_verify, which keeps its lower-case
 * key. The getters and setters only read or replace the fields, with no checks or copies.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.ShopDataModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponseMySop {

    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Boxed Integer, so a reply without a Code key leaves it null, and unboxing it to int would
     * then throw.
     */
    @SerializedName("Code")
    @Expose
    private Integer code;
    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("number_verify")
    @Expose
    private String number_verify;

    @SerializedName("Data")
    @Expose
    private ShopDataModel data;
    /**
     * Reuses the Error type nested in ApiResponseModel, and stays null when the reply has no
     * Errors key.
     */
    @SerializedName("Errors")
    @Expose
    private List<ApiResponseModel.Error> errors = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNumber_verify() {
        return number_verify;
    }

    public void setNumber_verify(String number_verify) {
        this.number_verify = number_verify;
    }

    public ShopDataModel getData() {
        return data;
    }

    public void setData(ShopDataModel data) {
        this.data = data;
    }

    public List<ApiResponseModel.Error> getErrors() {
        return errors;
    }

    public void setErrors(List<ApiResponseModel.Error> errors) {
        this.errors = errors;
    }




}
