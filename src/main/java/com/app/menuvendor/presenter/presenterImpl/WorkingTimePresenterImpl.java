/*
 * Loads, fetches and saves a shop's weekly working days. getWorkingDay reads the list cached in
 * SharedPref under "working_days". If nothing is cached there, it calls GlobalUtils first. It
 * returns a copy of the list with missing statuses set to 0. The two getWorkingDayForShop
 * overloads enqueue a Retrofit request with the stored token, device language and shop id, and the
 * single-argument one publishes its result only through the static Utilities.ShopWorkingDays.
 * sendWorkingTime posts an edited list and, on success, calls that single-argument fetch to
 * refresh the static list before closing the calling activity.
 */
package com.app.menuvendor.presenter.presenterImpl;

import android.content.Context;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseWorkingDays;
import com.app.menuvendor.model.entities.WorkTimes;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.presenter.presenter.WorkingTimePresenter;
import com.app.menuvendor.view.activity.WorkingTimeActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkingTimePresenterImpl implements WorkingTimePresenter {

    /**
     * Progress-dialog helper for the latest sendWorkingTime call; it is replaced on every call,
     * and both callbacks dismiss the dialog through it.
     */
    Utilities utilities;

    @Override
    public List<WorkingDayModel> getWorkingDay(Context context) {
        List<WorkingDayModel> workingDays = new SharedPref(context).getWorkingDays("working_days");
        List<WorkingDayModel> checkedWorkingDays = new ArrayList<>();
        // A null list means nothing is stored under "working_days"; GlobalUtils.getWorkingDays is
        // invoked with the context and the same key is then read again.
        if (workingDays == null) {
            new GlobalUtils().getWorkingDays(context);
            workingDays = new SharedPref(context).getWorkingDays("working_days");
        }
        for (WorkingDayModel model : workingDays
                ) {
            // Days without a status are normalised to 0 so callers can compare status without null
            // checks; e.g. a day with status null comes back as 0, while one with 1 keeps 1.
            if (model.getStatus() == null) {
                model.setStatus(0);
            }
            checkedWorkingDays.add(model);
        }
        return checkedWorkingDays;
    }

    @Override
    public List<WorkingDayModel> getWorkingDayForShop(Context context) {
        String shopId = new SharedPref(context).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        // No request is made without a stored shop id; the id is kept as a string and parsed to
        // int, so a non-numeric value throws NumberFormatException here.
        if (shopId != null) {
            String token = new SharedPref(context).getToken("token");
            // enqueue runs the call asynchronously, so both callbacks fire after this method has
            // already returned.
            Service.Fetcher.getInstance().getShopWorkingTime(token, lang, Integer.parseInt(shopId))
                    .enqueue(new Callback<ApiResponseWorkingDays>() {
                        @Override
                        public void onResponse(Call<ApiResponseWorkingDays> call, Response<ApiResponseWorkingDays> response) {
                            // Retrofit gives a null body for unsuccessful HTTP responses; those
                            // are ignored without feedback.
                            if (response.body() == null)
                                return;
                            if (response.body().getCode() == 200) {
                                if (response.body().getData() != null) {
                                    // On code 200 with data, the static Utilities.ShopWorkingDays
                                    // is replaced; this shared field is the only place the fetched
                                    // list ends up.
                                    Utilities.ShopWorkingDays = response.body().getData();
                                }


                            } else if (response.body().getCode() == 401) {
                                Toast.makeText(context, R.string.should_login, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponseWorkingDays> call, Throwable t) {

                        }
                    });
        }
        // Always returns null because the list cannot be available synchronously; callers must
        // read Utilities.ShopWorkingDays once the callback has run.
        return null;
    }

    @Override
    public List<WorkingDayModel> getWorkingDayForShop(Context context, List<WorkingDayModel> workingList) {
        String shopId = new SharedPref(context).getShopId("shop_id");
        int lang = Utilities.getDeviceLang();
        if (shopId != null) {
            String token = new SharedPref(context).getToken("token");
            // Same request as the single-argument overload, but the response data is not stored;
            // only a 401 or a network failure is reported to the user.
            Service.Fetcher.getInstance().getShopWorkingTime(token, lang, Integer.parseInt(shopId))
                    .enqueue(new Callback<ApiResponseWorkingDays>() {
                        @Override
                        public void onResponse(Call<ApiResponseWorkingDays> call, Response<ApiResponseWorkingDays> response) {
                            if (response.body() == null)
                                return;
                            if (response.body().getCode() == 401) {
                                Toast.makeText(context, R.string.should_login, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponseWorkingDays> call, Throwable t) {
                            Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        return null;
    }

    @Override
    public void sendWorkingTime(final WorkingTimeActivity activity, List<WorkingDayModel> workingDayModelList) {
        utilities = new Utilities(activity);
        // The edited day list is wrapped in WorkTimes, which forms the request body.
        WorkTimes workTimes = new WorkTimes(workingDayModelList);
        String token = new SharedPref(activity).getToken("token");
        String shopId = new SharedPref(activity).getShopId("shop_id");
        // Both the auth token and the shop id are required; if either is missing, the user is sent
        // to login instead of the request being made.
        if (token != null && shopId != null) {

            // The dialog shown here is dismissed in both onResponse and onFailure, so every
            // completed call closes it.
            utilities.showDialog();
            // Device language is passed as a string here, unlike the int passed by the fetch
            // calls.
            Service.Fetcher.getInstance().sendWorkingTime(token, String.valueOf(Utilities.getDeviceLang()), Integer.parseInt(shopId), workTimes)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            utilities.dismissDialog();
                            ApiResponse apiResponse = response.body();
                            // A null body is reported through OnFailureError and returns before
                            // any code check.
                            if (apiResponse == null) {
                                new GlobalUtils().OnFailureError(activity);
                                return;
                            }
                            if (response.body().getCode() == 200) {
                                // On success the shop's days are fetched again so
                                // Utilities.ShopWorkingDays reflects the saved times, then the
                                // screen closes and confirms.
                                getWorkingDayForShop(activity);
                                activity.finish();
                                Toast.makeText(activity, R.string.work_time_added, Toast.LENGTH_SHORT).show();

                            } else if (response.body().getCode() == 401) {
                                new GlobalUtils().goToLogin(activity);
                            }
                            // Any non-blank server message is toasted after the code handling, so
                            // a 200 carrying a message shows two toasts; whitespace-only messages
                            // are skipped.
                            if (apiResponse.getMessage() != null && !apiResponse.getMessage().trim().equals("")) {
                                Toast.makeText(activity, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            utilities.dismissDialog();
                        }
                    });
        } else {
            GlobalUtils.goLogin(activity);
        }

    }

}
