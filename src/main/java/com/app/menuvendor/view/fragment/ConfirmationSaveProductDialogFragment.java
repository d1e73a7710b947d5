/*
 * Shows the confirmation dialog for a saved product, inflating its own layout; the single button
 * closes the current activity and opens MainActivity. newInstance stores the given title in the
 * arguments bundle under "title".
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

public class ConfirmationSaveProductDialogFragment extends DialogFragment {
    Button goHomeBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_confirmation_product, container, false);
        init(view);
        actions();
        return view;
    }

    private void init(View view) {
        goHomeBtn = view.findViewById(R.id.go_home_btn);
        // Set activated at once, since the button has no condition to enable it later.
        goHomeBtn.setActivated(true);
    }

    private void actions() {
        goHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished before starting MainActivity; finish takes effect
                // later, so the Intent still has a valid context.
                getActivity().finish();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
    }

    /**
     * Arguments placed here are kept by the framework when it recreates the dialog, unlike
     * constructor fields.
     */
    public static ConfirmationSaveProductDialogFragment newInstance(String title) {
        ConfirmationSaveProductDialogFragment fragment = new ConfirmationSaveProductDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
