/*
 * Contract for the shop settings screen. It loads the shop, cities and districts, tags and payment
 * methods into ResturantSettingActivity, validates input, and saves basic and additional settings,
 * with logo and cover images passed as separate multipart parts. Working days appear in several
 * members: the two getWorkingDayForShop overloads and getWorkingDays return lists,
 * checkShopWorkingTime gives a boolean verdict on one, and sendWorkingTime sends one with the
 * settings and both images.
 */
package com.app.menuvendor.presenter.presenter;

import android.content.Context;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.view.activity.ResturantSettingActivity;

import java.util.List;

import okhttp3.MultipartBody;

public interface RestuarantSettingPresenter {
    void CreateNewShop(ResturantSettingActivity resturantSettingActivity, RestaurantSettingModel restaurantSettingModel, MultipartBody.Part body, MultipartBody.Part body_cover);
    void getMyShop(ResturantSettingActivity resturantSettingActivity, Utilities utilities);
    boolean checkShopWorkingTime(List<WorkingDayModel> workingDayModels);
    /**
     * The overloads differ in their inputs: this one also takes the settings and both image parts,
     * while the other takes only a Utilities helper.
     */
    List<WorkingDayModel> getWorkingDayForShop(Context context, RestaurantSettingModel restaurantSettingModel, MultipartBody.Part body, MultipartBody.Part body_cover);
    List<WorkingDayModel> getWorkingDayForShop(Context context, Utilities utilities);
    void showMissedInput(ResturantSettingActivity resturantSettingActivity);
    void getPaymentMethods(ResturantSettingActivity resturantSettingActivity);
    void activeBTN(ResturantSettingActivity resturantSettingActivity);
    void getCity_District(ResturantSettingActivity resturantSettingActivity, Utilities utilities);
    boolean checkRequiredData(RestaurantSettingModel restaurantSettingModel);
    void sendWorkingTime(List<WorkingDayModel> workingDays,RestaurantSettingModel restaurantSettingModel, MultipartBody.Part body, MultipartBody.Part body_cover);
    void saveRestaurantSetting(ResturantSettingActivity resturantSettingActivity, RestaurantSettingModel restaurantSetting, MultipartBody.Part logo_image, MultipartBody.Part cover_image);
    List<WorkingDayModel> getWorkingDays();
    void getTags(ResturantSettingActivity resturantSettingActivity, Utilities utilities);
    void saveAdditionalRestuarntSetting(ResturantSettingActivity resturantSettingActivity, RestaurantSettingModel restaurantSetting);
}
