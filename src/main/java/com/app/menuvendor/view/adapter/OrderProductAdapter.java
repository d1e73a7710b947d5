/*
 * Shows the products of one order as read-only rows: category, name, quantity, item price with the
 * coin string resource, size and the names of the chosen additions. The additions line is built by
 * getAdditional from the product's order additions. No click handlers are set, so rows only
 * display data, and a null list shows no rows.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.ProductAdditionsModel;
import com.app.menuvendor.model.entities.ProductModel;

import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ViewHolder>
{
    List<ProductModel> products;
    Context context;


    private int selectedPosition = - 1;

    public OrderProductAdapter (@NonNull Context context, List<ProductModel> products)
    {
        this.context = context;
        this.products = products;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView product_name, product_price, product_size, product_count, cat_name,product_additionals;

        public ViewHolder (View itemView)
        {
            super (itemView);
            cat_name = itemView.findViewById (R.id.cat_name);
            product_count = itemView.findViewById (R.id.count_tv);
            product_size = itemView.findViewById (R.id.prduct_size_tv);
            product_name = itemView.findViewById (R.id.offer_name_tv);
            product_price = itemView.findViewById (R.id.product_price_tv);
            product_additionals = itemView.findViewById (R.id.Additionals_tv);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from (parent.getContext ()).
                inflate (R.layout.card_order_product, parent, false);
        return new ViewHolder (itemView);

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder (@NonNull final ViewHolder holder, final int position)
    {
        holder.cat_name.setText (products.get (position).getCatName ());
        holder.product_name.setText (products.get (position).getProductName ());

        // The count follows " x ", e.g. a count of 2 shows as " x 2".
        holder.product_count.setText ((" x " + products.get (position).getCount ()));

        // The item price must be non-null for toString; it is joined to the coin string resource
        // with two spaces.
        holder.product_price.setText ((products.get (position).getProductItemPrice ().toString () + "  " + context.getString (R.string.coin)));
        holder.product_size.setText (products.get (position).getProductSize ());

        holder.product_additionals.setText (getAdditional(products.get (position)));  // set additionals

    }

    public void refreshView(@NonNull int position){
        this.notifyDataSetChanged();
        this.notifyItemMoved(0, position);
    }

    @Override
    public int getItemCount ()
    {
        if (products != null) return products.size ();
        else return 0;
    }

    private String getAdditional(ProductModel model)
    {
         // The default message ends in two spaces because the trim below always cuts the last two
         // characters; with no additions that trim leaves the message without trailing spaces.
         String names = "لا توجد اضافات  ";

        // With at least one addition the default message is replaced by a two-space prefix that
        // the names are appended to.
        if (model.getOrderAddition ().size () > 0) names = "  ";

        for (ProductAdditionsModel additon : model.getOrderAddition ())
        {

            names = names+additon.getProductAdditionName () + " , " ;
        }
        // With additions A and B the text is "  A , B , ", and cutting two characters leaves "  A
        // , B ", removing the last comma and the space after it.
        names= names.substring (0,names.length ()-2);
        return names;
    }


}
