package com.app.menuvendor.model.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;

import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.OrderStatus;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.model.entities.ProductPriceModel;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.view.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The progress dialog that every request shows, and the values the screens hand to each other.
 */
public class Utilities {

    /**
     * The backend's address, read from the base_url setting when the app starts.
     */
    public static String BASE_URL;
    /**
     * A token from login waiting for the shop's set-up to be saved; empty when there is none.
     */
    public static String TempToken = "";
    public static boolean IsmainActivity;
    public static MainActivity LocalemainActivity;
    /**
     * The restaurant's location and address as picked on the map; 0 means not picked.
     */
    public static double lat, lng;
    public static String mtAdress;
    public static List<WorkingDayModel> SelectedWorkingDays = new ArrayList<>();
    public static List<WorkingDayModel> ShopWorkingDays = new ArrayList<>();
    public static List<WorkingDayModel> Selected_days = new ArrayList<>();
    public static List<WorkingDayModel> ShopSelectedWorkingDays = new ArrayList<>();
    public static int working_edit;
    public static Button saveWorkingTimebtn;
    public static ProductModel SelectedEditProduct;
    public static OffersModel EditableOffer;
    public static int OfferProductId;
    public static List<ProductPriceModel> OfferSizesList;
    public static int SelectedOrderStatus;
    public static int SelectedCategory = -1;
    public static String NewPass;
    public static FirebaseAnalytics mFirebaseAnalytics;
    public static String APP_VERSION, Mobile_version;

    ProgressDialog dialog;

    public Utilities(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("جاري التحميل ...");
        dialog.setCancelable(false);
    }

    public void showDialog() {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismissDialog() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The API's language id: 1 for Arabic, which GlobalUtils.updateLocale makes the app's
     * language when it starts, 2 otherwise.
     */
    public static int getDeviceLang() {
        return Locale.getDefault().getLanguage().equals("ar") ? 1 : 2;
    }

    /**
     * The order statuses in the order an order moves through them, each with its tab title.
     */
    public static List<OrderStatus> getOrderStatus(Context context) {
        String[][] statuses = {{"waiting", "طلبات جديدة"}, {"process", "قيد التجهيز"},
                {"shipping", "قيد التوصيل"}, {"closed", "مكتملة"}, {"refuse", "مرفوضة"}};
        List<OrderStatus> list = new ArrayList<>();
        for (String[] status : statuses) {
            OrderStatus orderStatus = new OrderStatus(status[0]);
            orderStatus.setTitle(status[1]);
            list.add(orderStatus);
        }
        return list;
    }
}
