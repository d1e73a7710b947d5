package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one menu category: id, name and image URL.
 */
public class CategoryModel {
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("image")
    @Expose
    private String catImg;

    public CategoryModel() {
    }

    /**
     * For local entries such as the "offers" tab or a spinner placeholder (id -1).
     */
    public CategoryModel(String catName, int catId) {
        this.catName = catName;
        this.catId = catId;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImg() {
        return catImg;
    }
}
