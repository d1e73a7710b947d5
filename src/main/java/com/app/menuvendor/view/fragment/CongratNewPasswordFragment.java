/*
 * Shows the success screen after a new password is set, with a back image that opens
 * LoginActivity. It relies on being hosted by AccountActivity, whose reference it takes during
 * view creation.
 */
package com.app.menuvendor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.AccountActivity;
import com.app.menuvendor.view.activity.LoginActivity;

public class CongratNewPasswordFragment extends BaseFragment {
    ImageView back;
    AccountActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_congratulation_new_password, container, false);
        init(view);
        actions();
        return view;
    }

    private void init(View view) {
        back = view.findViewById(R.id.confirm_pass_back);
        // The cast throws ClassCastException unless the host is an AccountActivity; init runs from
        // onCreateView, when the fragment is already attached.
        activity = (AccountActivity) getActivity();
    }

    private void actions() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts LoginActivity without finishing the host activity, so going back from
                // login returns to this screen.
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void refreshFragment() {

    }
}
