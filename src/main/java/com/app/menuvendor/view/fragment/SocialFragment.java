/*
 * Shows a vertical list of social entries supplied by a presenter. When the view is created, init
 * looks up the RecyclerView and creates a new presenter. It then passes this fragment to
 * getSocials, and fillData renders the list. Each call to fillData builds a new adapter and layout
 * manager from the given models. If a parent MoreItemsFragment was supplied, onResume tells it to
 * select bottom item 6.
 */
package com.app.menuvendor.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.SocialModel;
import com.app.menuvendor.presenter.presenterImpl.SocialSPresenterImpl;
import com.app.menuvendor.view.adapter.SocialAdapter;

import java.util.List;

/**
 * Turns off the lint check against fragment constructors with arguments, which the parent-taking
 * constructor would trigger.
 */
@SuppressLint("ValidFragment")
public class SocialFragment extends BaseFragment{
    RecyclerView socialsView;
    SocialSPresenterImpl presenter;
    MoreItemsFragment fragment;

    /**
     * For the framework, which rebuilds this fragment without its parent when the activity is
     * recreated.
     */
    public SocialFragment() {
    }

    public SocialFragment(MoreItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent is null when the framework rebuilt this fragment through the no-argument
        // constructor, so no item is selected then.
        if (fragment != null)
            fragment.setSelectedBottom(6);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        socialsView = view.findViewById(R.id.socials_view);
        presenter = new SocialSPresenterImpl();
        presenter.getSocials(this);
    }

    /**
     * Depends on socialsView, which init sets, so it must only be called after onCreateView has
     * run.
     */
    public void fillData(List<SocialModel> models){
        SocialAdapter adapter = new SocialAdapter(getContext(),models);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        socialsView.setLayoutManager(layoutManager);
        socialsView.setAdapter(adapter);
    }

    @Override
    public void refreshFragment() {

    }

}
