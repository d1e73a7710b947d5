/*
 * Stores session and shop values in one private SharedPreferences file, named by myPreferanceName
 * and opened once in the constructor. Every setter puts its value under the key the caller passes
 * and calls commit on the one shared editor, so the write is on disk when the method returns and
 * the calling thread blocks until then. Getters read the same key back and fall back to "", "0", 0
 * or " " when nothing is stored. Lists and the shop model are stored as JSON strings made by Gson,
 * and the working-day list is read back by parsing that JSON.
 */
package com.app.menuvendor.model.dataBase.SharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.ShopDataModel;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPref {
    Context context;
    SharedPreferences pref;
    /**
     * Created once and reused, so a commit on it flushes every put made through it so far.
     */
    SharedPreferences.Editor editor;

    final String myPreferanceName = "MyPref";

    public SharedPref(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(myPreferanceName, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public List<WorkingDayModel> getWorkingDays(String KEY_NAME) {
        Gson gson = new Gson();
        String json = pref.getString(KEY_NAME, "");
        // The anonymous TypeToken subclass keeps the generic ArrayList<WorkingDayModel> type, so
        // Gson builds WorkingDayModel elements rather than generic maps.
        Type type = new TypeToken<ArrayList<WorkingDayModel>>(){}.getType();
        // With no stored value the json is "", which Gson turns into null, so callers get null
        // rather than an empty list.
        return gson.fromJson(json, type);
    }

    public void setWorkinDays(String KEY_NAME, List<WorkingDayModel> workingDayModels) {
        Gson gson = new Gson();

        String json = gson.toJson(workingDayModels);

        editor.putString(KEY_NAME, json);
        editor.commit();
    }

    public void saveToken(String KEY_NAME, String token) {
        editor.putString(KEY_NAME, token);
        editor.commit();
    }
    public void savedeliver(String deliver) {
        editor.putString("deliver", deliver);
        editor.commit();
    }

    public String getToken(String KEY_NAME) {
        String token = pref.getString(KEY_NAME, "");

        // The stored value is appended after the fixed prefix, so "abc" gives "Bearer  abc"; with
        // nothing stored the result is the prefix alone.
        return "Bearer  " + token;
    }

    public void saveFireBaseToken(String KEY_NAME, String token) {
        editor.putString(KEY_NAME, token);
        editor.commit();
    }

    public String getFireBaseToken(String KEY_NAME) {
        return pref.getString(KEY_NAME, "");
    }


    public void saveUserId(String KEY_NAME, String user_id) {
        editor.putString(KEY_NAME, user_id);
        editor.commit();
    }

    public int getUserId(String KEY_NAME) {
        // saveUserId stores the id as a string and this method parses it. A missing key gives 0
        // and "42" gives 42, while any non-numeric text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(pref.getString(KEY_NAME, "0"));
    }

    public void saveShopId(String KEY_NAME, String shopId) {
        editor.putString(KEY_NAME, shopId);
        editor.commit();
    }

    public String getShopId(String KEY_NAME) {
        return pref.getString(KEY_NAME, "0");
    }

    public void saveShopStatus(String KEY_NAME, String status) {
        editor.putString(KEY_NAME, status);
        editor.commit();
    }

    public String getShopStatus(String KEY_NAME) {
        return pref.getString(KEY_NAME, "0");
    }

    public void saveShopDelivered(String KEY_NAME, int delivered) {
        // Written with putInt, so the same key must be read with getInt; getString on it throws
        // ClassCastException.
        editor.putInt(KEY_NAME, delivered);
        editor.commit();
    }

    public int getShopDelivered(String KEY_NAME) {
        return pref.getInt(KEY_NAME, 0);
    }

    public String getProductId(String KEY_NAME) {
        return pref.getString(KEY_NAME, "0");
    }
    public void setFoodCategories(String KEY_NAME, List<CategoryModel> categoryModels) {
        Gson gson = new Gson();

        String json = gson.toJson(categoryModels);

        editor.putString(KEY_NAME, json);
        editor.commit();
    }

    public void saveMyShop(String KEY_NAME, ShopDataModel shopDataModel) {
        Gson gson = new Gson();

        String json = gson.toJson(shopDataModel);

        editor.putString(KEY_NAME, json);
        editor.commit();
    }



    public void setMyPhone(String KEY_NAME, String phone) {
        editor.putString(KEY_NAME, phone);
        editor.commit();
    }

    public void saveShopComplete(String KEY_NAME, int complete) {
        editor.putInt(KEY_NAME, complete);
        editor.commit();
    }

    public int getShopComplete(String KEY_NAME) {
        return pref.getInt(KEY_NAME, 0);
    }

    public void setMyPassword(String KEY_NAME, String password) {
        editor.putString(KEY_NAME, password);
        editor.commit();
    }
    public String getMyPassword(String KEY_NAME) {
        // The fallback is a single space, so a missing password does not show up as an empty
        // string.
        return pref.getString(KEY_NAME, " ");
    }

    public void saveShopType(String KEY_NAME,String type){
        editor.putString(KEY_NAME, type);
        editor.commit();

    }

    public void saveOrderID(String KEY_NAME,String id){
        editor.putString(KEY_NAME, id);
        editor.commit();

    }
    public String getOrderID(String KEY_NAME) {
        return pref.getString(KEY_NAME, "0");
    }

}
