/*
 * Gathers app-wide helpers that screens call directly. These include Retrofit calls that cache
 * working days and the vendor's shop in SharedPref, a login check on the saved token,
 * connectivity, locale and number-format checks, a permission request, and a set of modal dialogs.
 * The network helpers enqueue calls through Service.Fetcher and write to SharedPref only on a
 * non-null body with code 200, so a failed call leaves the previous cache in place. Three dialog
 * helpers are non-cancelable and their only button finishes the activity and opens WelcomActivity.
 * OnFailureError only closes, and checkEnabledLocation opens the location settings.
 */
package com.app.menuvendor.model.Utilities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseMySop;
import com.app.menuvendor.model.entities.ApiModels.ApiWorkingDayModel;
import com.app.menuvendor.model.entities.ShopDataModel;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.view.activity.LoginActivity;
import com.app.menuvendor.view.activity.WelcomActivity;
import com.app.menuvendor.view.fragment.ConfirmationSaveProductDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalUtils {
    /**
     * Last working-day list fetched by getWorkingDays; it is replaced by the response data, which
     * is then copied to SharedPref.
     */
    List<WorkingDayModel> workingDay = new ArrayList<>();
    Utilities utilities;
    /**
     * Created only by the Context constructor; the no-argument constructor leaves it null.
     */
    Toast toast;


    public GlobalUtils() {

    }

    public GlobalUtils(Context context) {
        toast = new Toast(context);
    }

    /**
     * Fetches working days and caches them under "working_days". The progress dialog is dismissed
     * on both response and failure. Only a non-null body with code 200 overwrites the cache. Each
     * call has its own utilities, so each callback dismisses its own dialog.
     */
    public void getWorkingDays(final Context context) {
        final Utilities utilities = new Utilities(context);
        utilities.showDialog();
        Service.Fetcher.getInstance().getApiWorkingDays(Utilities.getDeviceLang(), "application/json").enqueue(new Callback<ApiWorkingDayModel>() {
            @Override
            public void onResponse(Call<ApiWorkingDayModel> call, Response<ApiWorkingDayModel> response) {
                utilities.dismissDialog();
                ApiWorkingDayModel responseBody = response.body();
                if (responseBody != null) {
                    if (responseBody.getCode() == 200) {
                        workingDay = responseBody.getData();
                        SharedPref sharedPref = new SharedPref(context);
                        sharedPref.setWorkinDays("working_days", workingDay);

                    }
                }

            }

            @Override
            public void onFailure(Call<ApiWorkingDayModel> call, Throwable t) {
                utilities.dismissDialog();
            }
        });
    }


    /**
     * Asks whether to log in. Yes opens LoginActivity and no opens WelcomActivity, each started
     * from the given context without finishing it. Dismissing with back starts neither activity.
     */
    public static void goLogin(final Context context) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        context.startActivity(new Intent(context, LoginActivity.class));
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        context.startActivity(new Intent(context, WelcomActivity.class));
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("You Should Login To Continue/n Are you Want to login? ").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }


    /**
     * Fetches the shop with the given id using the saved token and device language. It saves the
     * data under "my_shop" only when the body has code 200 and non-null data; a failure or any
     * other code changes nothing.
     */
    public static void saveShop(final int shopId, final Context context) {
        final SharedPref sharedPref = new SharedPref(context);
        final String token = sharedPref.getToken("token");
        final String lan = String.valueOf(Utilities.getDeviceLang());
        Service.Fetcher.getInstance().getMyShop(token, lan, shopId).enqueue(new Callback<ApiResponseMySop>() {
            @Override
            public void onResponse(Call<ApiResponseMySop> call, Response<ApiResponseMySop> response) {
                ApiResponseMySop responseMySop = response.body();
                if (responseMySop != null) {
                    if (responseMySop.getCode() == 200) {
                        ShopDataModel shopData = responseMySop.getData();
                        if (shopData != null) {
                            SharedPref sharedPref = new SharedPref(context);
                            sharedPref.saveMyShop("my_shop", shopData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseMySop> call, Throwable t) {

            }
        });
    }

    /**
     * Requests storage, location and network-state permissions together under request code 123.
     * Both result callbacks are empty, so the outcome is not acted on here.
     */
    public void getPermeations(AppCompatActivity activity, RequestPermissionHandler requestPermissionHandler) {
        requestPermissionHandler.requestPermission(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {


            }

        });
    }

    /**
     * True only when an active network exists and reports connected. A missing network, a null
     * manager or any exception thrown here yields false, and an exception is also logged.
     */
    public static boolean isInternetAvailable(Context context) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
                isAvailable = true;
        } catch (Exception e) {
            Log.e("isInternetAvailable:", e.toString());
            return false;
        }
        return isAvailable;
    }


    /**
     * Forces Arabic as both the JVM default locale and the locale of this context's resources,
     * whatever the device setting, and always returns true. Only resources loaded after the call
     * see the change; views already inflated keep their text.
     */
    public static boolean updateLocale(Context con) {

        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Resources res = con.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());

        return true;
    }

    /**
     * Counts dot-separated parts without checking for digits. "12.5" splits into two parts and
     * passes, "12" and even "abc" give one part and pass, and "1.2.3" gives three and fails. Split
     * drops trailing empty parts, so "12." passes as ["12"], while "." leaves no parts and fails.
     */
    public static boolean validateDoubleValue(String str) {
        String[] parts = str.split("\\.");

        if (parts.length == 1 || parts.length == 2) {
            return true;
        } else
            return false;
    }


    /**
     * Shows ConfirmationSaveProductDialogFragment under the tag "Confirmation Fragment" and makes
     * it non-cancelable, so back does not close it.
     */
    public void ConfirmationSaveProduct(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ConfirmationSaveProductDialogFragment cdd = new ConfirmationSaveProductDialogFragment();
        cdd.show(fragmentManager, "Confirmation Fragment");
        cdd.setCancelable(false);
    }

    /**
     * A saved token equal to "Bearer" after trimming counts as not logged in. For example, "Bearer
     * " returns false and "Bearer abc" returns true.
     */
    public static boolean CheckLogin(Context context) {

        SharedPref pref = new SharedPref(context);
        if (pref.getToken("token").trim().equals("Bearer"))
            return false;
        return true;
    }

    /**
     * Non-cancelable prompt from dialog_should_login whose only button finishes the activity and
     * starts WelcomActivity, so back cannot return to the current screen.
     */
    public void goToLogin(final AppCompatActivity activity) {


        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_should_login);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout yes = dialog.findViewById(R.id.yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so starting the next activity afterwards from
                // the same instance still works.
                activity.finish();
                activity.startActivity(new Intent(activity, WelcomActivity.class));
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Same flow as goToLogin, but uses the dialog_internal_error layout and its default message.
     */
    public void InternalServerError(final AppCompatActivity activity) {


        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_internal_error);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout yes = dialog.findViewById(R.id.yes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                activity.startActivity(new Intent(activity, WelcomActivity.class));
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Like InternalServerError, but replaces the msg text when msg is non-null and non-empty; null
     * or "" keeps the layout's own text.
     */
    public void InternalServerErrorWithMsg(final AppCompatActivity activity, String msg) {


        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_internal_error);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout yes = dialog.findViewById(R.id.yes);
        if (!TextUtils.isEmpty(msg)) {
            TextView err = dialog.findViewById(R.id.msg);
            err.setText(msg);


        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                activity.startActivity(new Intent(activity, WelcomActivity.class));
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Uses the internal-error layout with two Arabic lines, one about a send failure and one
     * asking to check the connection and retry. Unlike the other error dialogs, its button only
     * dismisses, leaving the user on the current activity.
     */
    public void OnFailureError(final AppCompatActivity activity) {


        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_internal_error);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout yes = dialog.findViewById(R.id.yes);
        TextView msg = dialog.findViewById(R.id.msg);
        TextView msg2 = dialog.findViewById(R.id.msg2);
        msg2.setVisibility(View.VISIBLE);

        msg.setText("حدث خطأ اثناء ارسال البيانات  ");
        msg2.setText("   يرجى التاكد من الاتصال بالانترنت واعادة المحاولة");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Reads the comma-separated list of enabled location providers from secure settings. Null or
     * empty means none is on, and only then does a non-cancelable dialog offer to open the system
     * location settings. When any provider is enabled, nothing is shown.
     */
    public void checkEnabledLocation(final FragmentActivity fragmentActivity) {
        String provider = Settings.Secure.getString(fragmentActivity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (provider == null || provider.equals("")) {
            final Dialog dialog = new Dialog(fragmentActivity, android.R.style.Theme_Dialog);
            dialog.setContentView(R.layout.dialog_should_login);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final LinearLayout yes = dialog.findViewById(R.id.yes);
            TextView msg = dialog.findViewById(R.id.msg);
            // Reuses the dialog_should_login layout with Arabic text asking the user to enable
            // location.
            msg.setText("يجب فتح اعدادات الموقع للمتابعه");



            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

}
