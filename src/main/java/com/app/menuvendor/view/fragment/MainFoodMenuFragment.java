/*
 * Shows the shop's products in a two-column grid. FoodMenuPresenterImpl.getShopProducts loads them
 * when the view is created, a placeholder layout covers an empty result, and a button opens
 * AddingProductActivity. The same recycler can show buffets in a vertical list instead, and
 * whichever fill method runs last owns its adapter. The host MainActivity comes from Utilities
 * when Utilities.IsmainActivity is false, and serves tab selection and exiting on back.
 */
package com.app.menuvendor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.BuffetModel;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.adapter.FoodMenuCategoryAdapter;
import com.app.menuvendor.view.adapter.FoodMenuProductAdapter;
import com.app.menuvendor.view.adapter.ShopBuffetsAdapter;

import java.util.List;

public class MainFoodMenuFragment extends BaseFragment {

    RecyclerView categorys_recycler, products_recler;
    public List<CategoryModel> categorys;
    public List<ProductModel> products;
    FoodMenuPresenterImpl presenter;
    Button add_product;
    public ImageView no_product;
    /**
     * Either the hosting activity or Utilities.LocalemainActivity; refreshFragment and
     * onBackPressed use it unchecked, so init must have run first.
     */
    MainActivity activity;
    ConstraintLayout noDataLayout;


    @Override
    public void refreshFragment() {
        activity.setSelectedBottom(1);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_food_menu, container, false);
        init(view);
        action();
        return view;
    }

    private void init(View view) {
        noDataLayout = view.findViewById(R.id.nodata_layout);
        no_product = view.findViewById(R.id.no_product_img);
        products_recler = view.findViewById(R.id.food_menu_product_recycler);
        add_product = view.findViewById(R.id.add_product_btn);
        presenter = new FoodMenuPresenterImpl();
        // When IsmainActivity is false, the static LocalemainActivity replaces the cast of
        // getActivity(), so that field must already be set.
        if (!Utilities.IsmainActivity) {
            activity = Utilities.LocalemainActivity;
        } else activity = (MainActivity) getActivity();

        // Tab 1, the same tab refreshFragment selects.
        activity.setSelectedBottom(1);
        // Runs after every view above is bound, so a result can be drawn straight into them.
        presenter.getShopProducts(this);

    }

    private void action() {
        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent( getActivity() ,AddingProductActivity.class));
            }
        });
    }

    public void fillCategoryRecycler() {
        FoodMenuCategoryAdapter adapter = new FoodMenuCategoryAdapter(getContext(), this, categorys);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categorys_recycler.setLayoutManager(linearLayoutManager);
        categorys_recycler.setAdapter(adapter);
    }

    public void fillProductRecycler(List<ProductModel> products) {
        // Both placeholders are hidden before binding, so an earlier noProduct call stops showing.
        no_product.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.INVISIBLE);
        FoodMenuProductAdapter adapter = new FoodMenuProductAdapter(getContext(), this, products);
        // Two columns: five products fill three rows, the last with one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        products_recler.setLayoutManager(gridLayoutManager);
        products_recler.setAdapter(adapter);
    }

    public void fillOffersRecycler(List<OffersModel> offers) {
        noDataLayout.setVisibility(View.INVISIBLE);
        no_product.setVisibility(View.INVISIBLE);

    }
    public void fillBuffettRecycler(List<BuffetModel> buffets) {
        no_product.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.INVISIBLE);
        ShopBuffetsAdapter adapter = new ShopBuffetsAdapter(getContext(), this, buffets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Replaces whatever layout manager and adapter fillProductRecycler put on this recycler.
        products_recler.setLayoutManager(linearLayoutManager);
        products_recler.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        // The back press goes to the activity's exitApp, and the method returns true.
        activity.exitApp();
        return true;
    }

    public void noProduct() {
        // Only the layout becomes visible; no_product keeps whatever visibility it already had.
        noDataLayout.setVisibility(View.VISIBLE);
    }

}
