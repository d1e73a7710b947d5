/*
 * Shows one button that changes the host MainActivity's title text and opens
 * AddingProductActivity.
 */
package com.app.menuvendor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.MainActivity;

import java.util.List;

public class NoProductFragment extends BaseFragment {


    Button add_product;
    public List<ProductModel> products;
    FoodMenuPresenterImpl presenter;
    MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_no_product, container, false);
        init(v);
        action();

        return v;
    }
    private void init(View v) {

        add_product=v.findViewById(R.id.add_product_btn);
        // The cast throws ClassCastException if the host is not MainActivity; the click handler
        // below depends on this reference.
        activity=(MainActivity)getActivity();
    }


    private void action() {

        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the title first and then stores the host in Utilities.LocalemainActivity
                // before launching. OffersFragment.init reads that static, instead of casting
                // getActivity, when Utilities.IsmainActivity is false.
                activity.mTextMessage.setText(R.string.new_product);
                Utilities.LocalemainActivity=activity;
                startActivity(new Intent(activity, AddingProductActivity.class));
            }
        });
    }

    @Override
    public void refreshFragment() {

    }

}
