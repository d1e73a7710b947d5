/*
 * Lists the vendor's offers in a vertical RecyclerView. init finds the host MainActivity, selects
 * bottom index 4 and asks OffersPresenterImpl.getOffers for data, passing this fragment.
 * fillOffersRecycler then binds the list it receives and hides the no-data views. The add button
 * opens AddingProductActivity.
 */
package com.app.menuvendor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenterImpl.OffersPresenterImpl;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.adapter.FoodMenuOfferstAdapter;

import java.util.List;

public class OffersFragment extends BaseFragment {


    RecyclerView products_recler;
    public List<ProductModel> products;
    public List<CategoryModel> categorys;
    OffersPresenterImpl presenter;
    MainActivity activity;
    public ImageView no_product;
    Button add_product;
    ConstraintLayout noDataLayout;
    RecyclerView categorys_recycler;

    @Override
    public void refreshFragment() {
        activity.setSelectedBottom(4);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_offers, container, false);
        init(view);
        action();
        return view;
    }

    private void init(View v) {
        noDataLayout=v.findViewById(R.id.nodata_layout);
        no_product=v.findViewById(R.id.no_product_img);
        products_recler=v.findViewById(R.id.food_menu_product_recycler);
        add_product=v.findViewById(R.id.add_product_btn);
        presenter=new OffersPresenterImpl();
        // When Utilities.IsmainActivity is false, the MainActivity reference comes from the static
        // Utilities.LocalemainActivity, which NoProductFragment sets before it launches
        // AddingProductActivity. If that static is null, the setSelectedBottom call below throws.
        if (!Utilities.IsmainActivity){
            activity= Utilities.LocalemainActivity;
        }else {
            activity =(MainActivity)getActivity();
        }
        activity.setSelectedBottom(4);
        // Called after every view field is bound, so the views exist even if the offers come back
        // before init returns.
        presenter.getOffers(this);

    }

    private void action() {

        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the launch in NoProductFragment, this one does not update
                // Utilities.LocalemainActivity.
                startActivity(new Intent(getActivity(), AddingProductActivity.class));
            }
        });
    }

    public void fillOffersRecycler( List<OffersModel> offersModels) {
        // Both placeholders are hidden for any list, including an empty one. Each call makes a new
        // adapter and layout manager.
        noDataLayout.setVisibility(View.INVISIBLE);
        no_product.setVisibility(View.INVISIBLE);
        FoodMenuOfferstAdapter adapter=new FoodMenuOfferstAdapter(getContext(),this,offersModels);
        LinearLayoutManager manager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        products_recler.setLayoutManager(manager);
        products_recler.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();

        return true;
    }
}
