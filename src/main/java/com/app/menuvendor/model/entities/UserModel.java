/*
 * Holds a shop user's account data for Gson-mapped requests and replies: identity and contact
 * fields, the password and old password, a verification code, device and push-token details, and
 * the shop id, type and flags. Both constructors preset userType to shop and deviceType to
 * android. The two-argument constructor also fills the mobile number and the verification code.
 * Every accessor stores or returns its field unchanged, and the class is Serializable, so an
 * instance can be passed whole between Android components.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

public class UserModel implements Serializable {

    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("last_name")
    @Expose
    private String last_name;

    /**
     * number and mobile_number are distinct fields with distinct keys, and the two-argument
     * constructor fills only mobile_number.
     */
    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("email")
    @Expose
    private String email;
    /**
     * This field is annotated like the others, so the password is written into any JSON that Gson
     * produces from this object.
     */
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("old_password")
    @Expose
    private String old_password;
    @SerializedName("number_verify")
    @Expose
    private String number_verify;

    @SerializedName("device_type")
    @Expose
    private String deviceType;

    @SerializedName("token_mobile_push")
    @Expose
    private String tokenMobilePush;

    @SerializedName("user_type")
    @Expose
    private String userType;

    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;

    /**
     * shop_id, shop_not_completed and deliver_by_shop are primitive ints and read as 0 when the
     * server omits them.
     */
    @SerializedName("shop_id")
    @Expose
    private int shop_id;

    @SerializedName("shop_not_completed")
    @Expose
    private int shop_not_completed;

    @SerializedName("shop_type")
    @Expose
    private String shop_type;

    /**
     * Holds a local File handle, not an image URL or the image bytes.
     */
    @SerializedName("profile")
    @Expose
    private File profile;

    @SerializedName("deliver_by_shop")
    @Expose
    private int deliver_by_shop;

    private String user_Comment;

    public String getNumber_verify() {
        return number_verify;
    }

    public void setNumber_verify(String number_verify) {
        this.number_verify = number_verify;
    }

    /**
     * Gson calls this constructor when it parses a reply, so user_type and device_type keep these
     * presets whenever the JSON lacks those keys.
     */
    public UserModel() {
        userType = "shop";
        deviceType = "android";
    }

    /**
     * Used where only a mobile number and a code are known. Unlike the no-arg constructor, it also
     * sets tokenMobilePush, so that field is not null.
     */
    public UserModel(String mobileNumber, String verifyCode) {
        this.mobile_number = mobileNumber;
        this.number_verify = verifyCode;
        this.userType = "shop";
        this.tokenMobilePush = "";
        this.deviceType = "android";
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTokenMobilePush() {
        return tokenMobilePush;
    }

    public void setTokenMobilePush(String tokenMobilePush) {
        this.tokenMobilePush = tokenMobilePush;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_not_completed() {
        return shop_not_completed;
    }

    public void setShop_not_completed(int shop_not_completed) {
        this.shop_not_completed = shop_not_completed;
    }

    public String getShop_type() {
        return shop_type;
    }

    public File getProfile() {
        return profile;
    }

    public void setProfile(File profile) {
        this.profile = profile;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getDeliver_by_shop() {
        return deliver_by_shop;
    }

    public void setDeliver_by_shop(int deliver_by_shop) {
        this.deliver_by_shop = deliver_by_shop;
    }

    public String getUser_Comment() {
        return user_Comment;
    }

    public void setUser_Comment(String user_Comment) {
        this.user_Comment = user_Comment;
    }
}
