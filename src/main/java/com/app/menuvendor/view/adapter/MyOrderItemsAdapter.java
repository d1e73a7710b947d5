/*
 * Lists a vendor's orders as cards showing the order id, a computed total and the order date. The
 * total is summed here from three amounts on each OrderModel. Tapping a card passes only that
 * order's id to the owning MyOrdersFragment's getDetails. A null list shows no rows.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.OrderModel;
import com.app.menuvendor.presenter.presenterImpl.MyOrdersPresenterImpl;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.MyOrdersFragment;

import java.util.List;

public class MyOrderItemsAdapter extends RecyclerView.Adapter<MyOrderItemsAdapter.ViewHolder>
{
    List<OrderModel> orders;
    Context context;
    MyOrdersFragment fragment;
    MainActivity activity;
     MyOrdersPresenterImpl presenter;

    public MyOrderItemsAdapter (@NonNull Context context, MyOrdersFragment fragment, List<OrderModel> orders)
    {
        this.context = context;
        this.fragment = fragment;
        this.orders = orders;
        presenter = new MyOrdersPresenterImpl ();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView number, price, date;
        View div;
        LinearLayout layout;

        public ViewHolder (View itemView)
        {
            super (itemView);
            number = itemView.findViewById (R.id.order_item_number_tv);
            date = itemView.findViewById (R.id.order_date_tv);
            price = itemView.findViewById (R.id.order_price_tv);
            layout = itemView.findViewById (R.id.order_item_layout);

        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from (parent.getContext ()).
                inflate (R.layout.card_order_item, parent, false);
        return new ViewHolder (itemView);

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder (@NonNull final ViewHolder holder, final int position)
    {
        // The id is followed by the text " # ", e.g. 57 shows as "57 # ".
        holder.number.setText (orders.get (position).getOrderId () + " # ");
        // The shown total is base price plus sales tax plus service charges, e.g. 100 + 15 + 5
        // gives 120.0, which appears in Java's default double form followed by a fixed text
        // suffix.
        double total = (  orders.get (position).getTotalPrice () + orders.get (position).getSalesTax () + orders.get (position).getServiceCharges ()  );
        holder.price.setText ((total + " ر.س ") );
        // The date is shown in whatever text form String.valueOf gives for the stored value, with
        // no formatting applied here.
        holder.date.setText (String.valueOf (orders.get (position).getOrderDate ()));


        holder.layout.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
               // Only the order id is passed on; fetching and showing the details is left to the
               // fragment.
               fragment.getDetails(orders.get (position).getOrderId ());
            }
        });
    }

    public void refreshView(@NonNull int position){
        // notifyDataSetChanged rebinds every visible row, and a move from index 0 to the given
        // position is reported after it.
        this.notifyDataSetChanged();
        this.notifyItemMoved(0, position);
    }

    @Override
    public int getItemCount ()
    {
        if (orders != null) return orders.size ();
        else return 0;
    }



    @SuppressLint("ResourceAsColor")
    private void checkSelected(boolean val, TextView tv)
    {
        if (val)  tv.setTextColor (R.color.brownish_orange);

    }

}
