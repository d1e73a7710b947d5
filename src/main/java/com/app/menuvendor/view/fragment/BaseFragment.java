/*
 * Gives fragments a shared shell layout: onCreateView inflates a container plus a no-data layout,
 * and setFragmentView adds content into that container. Subclasses must supply refreshFragment,
 * and onBackPressed reports false unless overridden.
 */
package com.app.menuvendor.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.menuvendor.R;

public abstract class BaseFragment extends Fragment {

    RelativeLayout fragmentContainer;
    LinearLayout noInternetLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.base_fragment, container, false);
        fragmentContainer = view.findViewById(R.id.fragmentData);
        noInternetLayout = view.findViewById(R.id.no_data_layout);
        return view;
    }

    /**
     * Requires this class's onCreateView to have run first, since fragmentContainer is assigned
     * only there.
     */
    public void setFragmentView(View view) {
        fragmentContainer.addView(view);
    }

    public boolean onBackPressed() {
        return false;
    }
    public abstract void refreshFragment();

}
