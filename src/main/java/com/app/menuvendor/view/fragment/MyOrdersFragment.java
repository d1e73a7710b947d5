/*
 * Shows a vendor's orders in two lists: a horizontal strip of order statuses built from
 * Utilities.getOrderStatus, and a vertical list of orders passed in through fillOrderSRecycler,
 * with an image shown when that list is empty. Both adapters receive this fragment. getDetails
 * passes an order id to the host MainActivity so it can open OrderDetailsFragment. The host
 * activity is cached in init, so refreshFragment and getDetails work only after onCreateView has
 * run.
 */
package com.app.menuvendor.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.OrderModel;
import com.app.menuvendor.model.entities.OrderStatus;
import com.app.menuvendor.presenter.presenterImpl.PrivacyPresenterImpl;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.adapter.MyOrderItemsAdapter;
import com.app.menuvendor.view.adapter.OrderStatusAdapter;

import java.util.List;

public class MyOrdersFragment extends BaseFragment {


    PrivacyPresenterImpl presenter = new PrivacyPresenterImpl();
   RecyclerView orderStatusView,ordersView;
    MainActivity activity;
    public ImageView no_product;
    @Override
    public void refreshFragment() {
        // Passes the same index that init uses, so coming back to this fragment selects the same
        // bottom item again.
        activity.setSelectedBottom(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        orderStatusView=view.findViewById(R.id.order_status_recycler);
        no_product=view.findViewById(R.id.no_product_img);
        ordersView=view.findViewById(R.id.order_items_recycler);
        fillOrderStatusRecycler();
        // fillOrderStatusRecycler above never reads activity, so it can run before this cast,
        // which throws ClassCastException if the host is not MainActivity.
        activity =(MainActivity)getActivity();
        activity.setSelectedBottom(2);

    }

    public void fillOrderStatusRecycler() {
         List<OrderStatus> orderStatus= Utilities.getOrderStatus(getContext());
        OrderStatusAdapter adapter=new OrderStatusAdapter(getContext(),this,orderStatus);
        LinearLayoutManager manager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        orderStatusView.setLayoutManager(manager);
        orderStatusView.setAdapter(adapter);
    }
    public void fillOrderSRecycler( List<OrderModel> orderModels) {
        // A null list throws here. An empty list shows no_product, and any other size hides it
        // with INVISIBLE, so the image keeps its space in the layout.
        if (orderModels.size()>0){
            no_product.setVisibility(View.INVISIBLE);
        }else {
            no_product.setVisibility(View.VISIBLE);

        }
        // Each call makes a new adapter and layout manager, so the list shows only the latest
        // orderModels.
        MyOrderItemsAdapter adapter=new MyOrderItemsAdapter(getContext(),this,orderModels);
        LinearLayoutManager manager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ordersView.setLayoutManager(manager);
        ordersView.setAdapter(adapter);
    }

    public void getDetails(Integer order_id) {
       // The new fragment and its "order_id" argument must be stored in mfragment before
       // ChangeFragment is called; a null order_id fails when unboxed for putInt.
       activity.mfragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", order_id);
        activity.mfragment.setArguments(bundle);
        activity.ChangeFragment();
    }
    @Override
    public boolean onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();

        return true;
    }
}
