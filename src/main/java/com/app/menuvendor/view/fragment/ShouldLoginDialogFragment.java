/*
 * Shows a dialog with one button that, when tapped, finishes the host activity and opens
 * WelcomActivity. The view is inflated, then init finds the button and actions attaches its click
 * handler, so init must run first. newInstance stores the given title in the arguments bundle
 * under the key "title".
 */
package com.app.menuvendor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.WelcomActivity;

public class ShouldLoginDialogFragment extends DialogFragment {
    Button goLoginBtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_go_to_login, container, false);
        init(view);
        actions();

        return view;
    }

    private void init(View view) {
        goLoginBtn = view.findViewById(R.id.go_login_btn);
        // Sets the activated state, which state-list drawables or colors on the button can react
        // to.
        goLoginBtn.setActivated(true);
    }

    private void actions() {

        goLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is finished before the welcome screen starts, so pressing back from
                // there does not return to it.
                getActivity().finish();
                startActivity(new Intent(getActivity(),WelcomActivity.class));
            }
        });
    }

    public static ShouldLoginDialogFragment newInstance(String title) {
        ShouldLoginDialogFragment dialogFragment= new ShouldLoginDialogFragment();
        Bundle args = new Bundle();
        // Arguments set here survive the fragment being recreated by the framework.
        args.putString("title", title);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }
}
