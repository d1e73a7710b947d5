/*
 * Category list reply that Service's getCategories and getCategoriesForShop share.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.CategoryModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope whose Data holds a list of categories.
 */
public class ApiResponseCategory extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private List<CategoryModel> data;

    /**
     * Null when the reply carries no Data key.
     */
    public List<CategoryModel> getData() {
        return data;
    }
}
