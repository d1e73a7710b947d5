/*
 * Gson maps the response's Data object onto a single StaticPageModel, next to the inherited
 * envelope fields.
 */
package com.app.menuvendor.model.entities.ApiModels;

import com.app.menuvendor.model.entities.StaticPageModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose Data holds one static page.
 */
public class ApiResponseStaticPage extends ApiResponse {
    @SerializedName("Data")
    @Expose
    private StaticPageModel data;

    /**
     * Returns null if the response carried no Data object, so a caller must check before reading
     * the page body.
     */
    public StaticPageModel getData() {
        return data;
    }
}
