/*
 * Gson fills one order from the server with its money fields, the customer and driver contact
 * strings, the payment strings and a nested product list, and the getters only read them back. The
 * two-argument constructor serves the other use: a request that carries just the id and a new
 * OrderStatus, with every other field left null or 0.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one customer order with its amounts, customer, driver and products.
 */
public class OrderModel {
    @SerializedName("order_id")
    @Expose
    private int orderId;
    /**
     * A nested object with a name and a title rather than a plain string, so the status JSON must
     * be an object.
     */
    @SerializedName("order_status")
    @Expose
    private OrderStatus orderStatus;
    @SerializedName("order_date")
    @Expose
    private String orderDate;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * These amounts are boxed Doubles, so a missing or null amount stays null instead of 0.0, and
     * code that unboxes them must check for null first.
     */
    @SerializedName("total_price")
    @Expose
    private Double totalPrice;
    /**
     * Nothing here computes one amount from another; each price is taken as the server sent it.
     */
    @SerializedName("price_before_discount")
    @Expose
    private Double priceBeforeDiscount;
    @SerializedName("price_after_discount")
    @Expose
    private Double priceAfterDiscount;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("price_delivery")
    @Expose
    private Double priceDelivery;
    @SerializedName("service_charges")
    @Expose
    private Double serviceCharges;
    @SerializedName("sales_tax")
    @Expose
    private Double salesTax;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_mobile")
    @Expose
    private String userMobile;
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    @SerializedName("user_comment")
    @Expose
    private String userComment;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * These two use snake-case names unlike the other fields, and their getters keep the same
     * names, so a rename touches both.
     */
    @SerializedName("driver_name")
    @Expose
    private String driver_name;
    @SerializedName("driver_phone")
    @Expose
    private String driver_phone;
    @SerializedName("order_payment_method")
    @Expose
    private String orderPaymentMethod;
    @SerializedName("order_payment_status")
    @Expose
    private String orderPaymentStatus;
    /**
     * Each product is parsed as a ProductModel, and the list is null if the key is absent.
     */
    @SerializedName("products")
    @Expose
    private List<ProductModel> products;

    /**
     * Used by Gson for orders read from the server.
     */
    public OrderModel() {
    }

    /**
     * For a status change request: only the order id and the new status are set.
     */
    public OrderModel(int orderId, OrderStatus orderStatus) {
        // orderId is a primitive, so a request built here always carries an id, while every other
        // field keeps its default.
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }

    public int getOrderId() {
        return orderId;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public Double getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public Double getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getPriceDelivery() {
        return priceDelivery;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public Double getSalesTax() {
        return salesTax;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserComment() {
        return userComment;
    }

    public String getImage() {
        return image;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public String getOrderPaymentMethod() {
        return orderPaymentMethod;
    }

    public String getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    public List<ProductModel> getProducts() {
        return products;
    }
}
