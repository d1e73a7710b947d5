package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a static page (about us, privacy) with its HTML body.
 */
public class StaticPageModel {
    @SerializedName("page_body")
    @Expose
    private String pageBody;

    public String getPageBody() {
        return pageBody;
    }
}
