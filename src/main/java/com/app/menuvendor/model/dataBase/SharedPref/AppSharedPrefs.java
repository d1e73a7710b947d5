/*
 * Public key strings of the kind SharedPref's getters and setters take as KEY_NAME. A stored value
 * is found again only when the reader passes the same key the writer used, and reads it as the
 * same type, since SharedPref writes some keys as int and others as string.
 */
package com.app.menuvendor.model.dataBase.SharedPref;

public class AppSharedPrefs {
    /**
     * Private, so unlike the keys below it can't be reached from other classes.
     */
    private static final String SHARED_PREFS_NAME = "Prefs";

    public static final String SHARED_PREF_USER_ID = "user_id";
    public static final String SHARED_PREF_SHOP_ID = "shop_id";
    public static final String SHARED_PREF_SHOP_TYPE = "shop_type";
    public static final String SHARED_PREF_SHOP_STATUS = "shop_status";
    public static final String SHARED_PREF_SHOP_DELIVERED = "shop_delivered";
    public static final String SHARED_PREF_FIREBASE_TOKEN = "firebase_token";
    public static final String SHARED_PREF_TOKEN = "token";
    public static final String SHARED_PREF_Food_CATEGORY = "shop_category";
    public static final String SHARED_PREF_ORDER_ID = "order_id";
    public static final String SHARED_PREF_MY_SHOP = "my_shop";
    public static final String SHARED_PREF_WORKING_DAYS = "working_days";
    public static final String SHARED_PREF_MY_PHONE = "my_phone";
    public static final String SHARED_PREF_Shop_Complete = "Shop_Complete";
    public static final String SHARED_PREF_MY_PASSWORD = "my_password";



}
