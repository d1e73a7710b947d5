/*
 * Holds one social link entry, made of a name, a URL and an image value, as strings Gson reads
 * from JSON. No constructor is declared, so missing keys leave fields null, and the URL is not
 * checked here.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialModel {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("social_url")
    @Expose
    private String socialUrl;

    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSocialUrl() {
        return socialUrl;
    }

    public void setSocialUrl(String socialUrl) {
        this.socialUrl = socialUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
