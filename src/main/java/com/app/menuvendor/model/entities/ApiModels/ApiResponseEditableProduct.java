package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.RecievedProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose Data holds a product to edit.
 */
public class ApiResponseEditableProduct extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private RecievedProductModel data;

    public RecievedProductModel getData() {
        return data;
    }
}
