/*
 * Shows a confirmation dialog whose single button closes the current activity and starts
 * MainActivity. newInstance packs a title into the arguments bundle under the key "title".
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
import com.app.menuvendor.view.activity.MainActivity;

public class ConfirmationDialogFragment extends DialogFragment {
    Button goHomeBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        init(view);
        actions();
        return view;
    }

    private void init(View view) {
        goHomeBtn = view.findViewById(R.id.go_home_btn);
        // Activated from the start because this button has no input to wait for.
        goHomeBtn.setActivated(true);
    }

    private void actions() {
        goHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so getActivity is still usable for building the
                // Intent on the next line.
                getActivity().finish();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
    }

    /**
     * Use this rather than the bare constructor: arguments set through setArguments survive the
     * framework rebuilding the dialog.
     */
    public static ConfirmationDialogFragment newInstance(String title) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
