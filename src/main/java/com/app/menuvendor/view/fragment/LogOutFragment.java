/*
 * Shows a log-out button that opens a confirmation dialog. Its yes button overwrites the saved
 * token and shop id in SharedPref, finishes the host activity and starts WelcomActivity. When
 * created by MoreItemsFragment, it reports tab 7 to that parent on each resume.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.WelcomActivity;

/**
 * Created with its parent MoreItemsFragment; the framework rebuilds it without one.
 */
@SuppressLint("ValidFragment")
public class LogOutFragment extends BaseFragment {
    Button logOutBTN;
    /**
     * Null when the framework rebuilds this fragment without a parent; onResume checks for that.
     */
    MoreItemsFragment fragment;

    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public LogOutFragment() {
    }

    public LogOutFragment(MoreItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment != null)
            fragment.setSelectedBottom(7);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_out, container, false);
        init(view);
        actions();
        return view;
    }

    @Override
    public void refreshFragment() {

    }

    private void init(View view) {
        logOutBTN = view.findViewById(R.id.log_out_btn);
        // Activated from the start; nothing in this fragment clears it.
        logOutBTN.setActivated(true);
    }

    private void actions() {

        logOutBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOut();
            }
        });
    }

    private void logOut() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_edit);
        // Cancelable, so back closes the dialog without logging out.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout yes_BTN = dialog.findViewById(R.id.yes);
        LinearLayout no_BTN = dialog.findViewById(R.id.no);
        TextView MSG=dialog.findViewById(R.id.msg);
        TextView details=dialog.findViewById(R.id.details);
        details.setVisibility(View.VISIBLE);
        MSG.setText("هل تريد الخروج من التطبيق  ؟");
        details.setText("يؤدي تسجيل الخروج إلى إخفاء جميع بياناتك الشخصية مؤقتًا");
        no_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yes_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys are overwritten with an empty token and shop id "0", not removed.
                new SharedPref(getContext()).saveToken("token","");
                new SharedPref(getContext()).saveShopId("shop_id","0");
                // finish only schedules the end of the activity, so getContext and startActivity
                // still work on the next line; dismiss then removes the dialog's window.
                getActivity().finish();
                startActivity(new Intent( getContext() , WelcomActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();

    }


}
