/*
 * Holds five order states as strings, each read from the JSON key in its @SerializedName; a key
 * missing from the response leaves its field null.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStatusModel implements Serializable {


    @SerializedName("waiting")
    @Expose
    private String waiting;
    @SerializedName("process")
    @Expose
    private String process;
    @SerializedName("shipping")
    @Expose
    private String shipping;
    @SerializedName("closed")
    @Expose
    private String closed;
    @SerializedName("refuse")
    @Expose
    private String refuse;

    public String getWaiting() {
        return waiting;
    }

    public void setWaiting(String waiting) {
        this.waiting = waiting;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

}
