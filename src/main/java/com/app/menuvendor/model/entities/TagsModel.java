/*
 * Gson maps a tag's id, name and image path, and both the shop data and the tags response carry
 * lists of this type.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one tag a shop can be listed under.
 */
public class TagsModel {
    @SerializedName("tag_id")
    @Expose
    private int tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    /**
     * Filled from profile_path, the key the other models also use for images.
     */
    @SerializedName("profile_path")
    @Expose
    private String tagImgPath;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagImgPath() {
        return tagImgPath;
    }
}
