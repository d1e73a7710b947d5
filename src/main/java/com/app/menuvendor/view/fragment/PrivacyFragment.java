/*
 * Shows the privacy policy as HTML in a WebView and keeps the MoreItemsFragment passed to its
 * constructor. init requests the page from PrivacyPresenterImpl with the argument 20, and
 * getPrivacyWeb renders the HTML it receives. refreshFragment asks that parent to select bottom
 * item 1.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.menuvendor.R;
import com.app.menuvendor.presenter.presenterImpl.PrivacyPresenterImpl;

@SuppressLint("ValidFragment")
public class PrivacyFragment extends BaseFragment{

    WebView privacyView;
    PrivacyPresenterImpl presenter =new PrivacyPresenterImpl();
    MoreItemsFragment fragment;

    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public PrivacyFragment() {
    }

    /**
     * Lint is suppressed because this constructor takes the parent fragment, which refreshFragment
     * uses.
     */
    @SuppressLint("ValidFragment")
    public PrivacyFragment(MoreItemsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void refreshFragment() {
        // fragment is null when the no-argument constructor was used, and then refreshing does
        // nothing.
        if (fragment != null)
            fragment.setSelectedBottom(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        privacyView =view.findViewById(R.id.privacy_web);
        presenter.getPrivacyPage(this,20);
    }

    public void getPrivacyWeb(String privacy){
        // Renders the HTML as UTF-8 text/html, with empty base and history URLs.
        privacyView.loadDataWithBaseURL("", privacy, "text/html", "UTF-8", "");

    }

}
