/*
 * Pairs a display-offer text with a language id for Gson mapping. Its only constructor needs both
 * values, but Gson, finding no no-argument constructor, creates instances without calling it, so a
 * missing lang_id reads as 0.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopOffer {

    @SerializedName("shop_display_offer")
    @Expose
    private String shop_display_offer;

    @SerializedName("lang_id")
    @Expose
    private int lang_id;

    public ShopOffer(String shop_display_offer, int lang_id) {
        this.shop_display_offer = shop_display_offer;
        this.lang_id = lang_id;
    }

    public String getShop_display_offer() {
        return shop_display_offer;
    }

    public void setShop_display_offer(String shop_display_offer) {
        this.shop_display_offer = shop_display_offer;
    }

    public int getLang_id() {
        return lang_id;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }
}
