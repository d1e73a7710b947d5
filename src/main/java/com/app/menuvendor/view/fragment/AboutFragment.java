package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.presenter.presenterImpl.AboutUsPresenterImpl;

/**
 * The MoreItemsFragment is kept only in this instance, passed in through the constructor rather
 * than through arguments; the framework rebuilds the fragment without it.
 */
@SuppressLint("ValidFragment")
public class AboutFragment extends BaseFragment {

    WebView privacyView;
    AboutUsPresenterImpl presenter = new AboutUsPresenterImpl();
    MoreItemsFragment fragment;
    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public AboutFragment() {
    }

    public AboutFragment(MoreItemsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects bottom item 4 on the owning MoreItemsFragment each time this screen becomes
        // visible again.
        if (fragment != null)
            fragment.setSelectedBottom(4);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        privacyView = view.findViewById(R.id.privacy_web);
        // Asks the presenter for page 21; the HTML reply arrives through getPrivacyWeb(String).
        presenter.getPrivacyPage(this, 21);

    }

    private void getPrivacyWeb() {
        String url = Utilities.BASE_URL + "pages/21";
        privacyView.loadUrl(url);
    }

    public void getPrivacyWeb(String data) {
        // The empty base URL leaves relative links in the HTML with nothing to resolve against.
        privacyView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
    }
    @Override
    public void refreshFragment() {

    }
}
