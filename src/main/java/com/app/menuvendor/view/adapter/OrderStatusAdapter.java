/*
 * Shows order statuses as selectable rows, with the selected index held in the static
 * Utilities.SelectedOrderStatus, not in the adapter. Tapping a row stores its index and rebinds
 * every row. Binding the selected row asks MyOrdersPresenterImpl to load that status's orders into
 * MyOrdersFragment. The same bind marks the row with a visible divider and selected states, and
 * clears them on other rows.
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
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.OrderStatus;
import com.app.menuvendor.presenter.presenterImpl.MyOrdersPresenterImpl;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.MyOrdersFragment;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.ViewHolder>
{
    List<OrderStatus> orderStatuses;
    Context context;
    MyOrdersFragment fragment;
    MainActivity activity;
     MyOrdersPresenterImpl presenter;

    public OrderStatusAdapter (@NonNull Context context, MyOrdersFragment fragment, List<OrderStatus> orderStatuses)
    {
        this.context = context;
        this.fragment = fragment;
        this.orderStatuses = orderStatuses;
        presenter = new MyOrdersPresenterImpl ();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView item_name;
        View div;
        LinearLayout layout;

        public ViewHolder (View itemView)
        {
            super (itemView);
            item_name = itemView.findViewById (R.id.category_name_buffet);
            div = itemView.findViewById (R.id.div_selected_cat);
            layout = itemView.findViewById (R.id.cat_layout);

        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from (parent.getContext ()).
                inflate (R.layout.card_buffet_category, parent, false);
        return new ViewHolder (itemView);

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder (@NonNull final ViewHolder holder, final int position)
    {
        holder.item_name.setText (orderStatuses.get (position).getTitle ());

        holder.layout.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // The index is stored before rebinding so that each row's bind compares against
                // the new selection.
                Utilities.SelectedOrderStatus = position;

             refreshView(position);
            }
        });
        // A saved index past the end is reset to 0 before the selection check, e.g. index 4 with
        // only 3 statuses selects the first row.
        if (Utilities.SelectedOrderStatus >= orderStatuses.size ()) Utilities.SelectedOrderStatus = 0;
        holder.layout.setSelected (position == Utilities.SelectedOrderStatus);
        if (holder.layout.isSelected ())
        {
             // This runs on every bind of the selected row, not only after a click, so any rebind
             // of that row, such as refreshView or scrolling it back into view, fetches its orders
             // again.
             presenter.getMyOrders (fragment,orderStatuses.get (position));
        }
        // Divider, text and layout states are all set in both branches so a reused holder never
        // keeps the selected look of an earlier row.
        if (Utilities.SelectedOrderStatus == position)
        {
            holder.div.setVisibility (View.VISIBLE);
            holder.item_name.setSelected (true);
            holder.layout.setSelected (true);

        }
        else
        {
            holder.div.setVisibility (View.INVISIBLE);
            holder.item_name.setSelected (false);
            holder.layout.setSelected (false);

        }
    }
    public void refreshView(@NonNull int position){
        // Rebinding all rows is what moves the highlight and triggers the order fetch for the
        // newly selected row.
        this.notifyDataSetChanged();
        this.notifyItemMoved(0, position);
    }

    @Override
    public int getItemCount ()
    {
        if (orderStatuses != null) return orderStatuses.size ();
        else return 0;
    }

    @SuppressLint("ResourceAsColor")
    private void checkSelected(boolean val, TextView tv)
    {
        if (val)  tv.setTextColor (R.color.brownish_orange);

    }

}
