/*
 * Shows the privacy policy as HTML in a WebView. init requests the page from PrivacyPresenterImpl
 * with the argument 20, and getPrivacyWeb renders whatever HTML string it is given.
 */
package com.app.menuvendor.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.menuvendor.R;
import com.app.menuvendor.presenter.presenterImpl.PrivacyPresenterImpl;

public class PrivacyDialogFragment extends BaseFragment{

    WebView privacyView;
    PrivacyPresenterImpl presenter =new PrivacyPresenterImpl();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        init(view);
        return view;
    }
    /**
     * Builds the fragment with the title stored in its arguments under "title".
     */
    public static PrivacyDialogFragment newInstance(String title) {
        PrivacyDialogFragment f = new PrivacyDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }


    private void init(View view) {
        privacyView =view.findViewById(R.id.privacy_web);
        presenter.getPrivacyPage(this,20);
    }

    public void getPrivacyWeb(String privacy){
        // Loads the markup as UTF-8 text/html, with empty base and history URLs.
        privacyView.loadDataWithBaseURL("", privacy, "text/html", "UTF-8", "");

    }

    @Override
    public void refreshFragment() {

    }
}
