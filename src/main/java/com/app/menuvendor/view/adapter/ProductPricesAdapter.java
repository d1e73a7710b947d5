/*
 * Lists a product's size and price rows for the add-product or the edit-product screen, and reads
 * and removes entries directly in the host activity's productPrices list. Each constructor stores
 * one host and sets activityType to 1 for adding or 2 for editing, and every method branches on
 * that value. A row shows the size, the before price and the after price in three EditTexts.
 * Tapping a row's remove icon drops the entry and then asks the host's presenter to update the
 * save button through activeSaveBtn.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.EditProduct_activity;

public class ProductPricesAdapter extends RecyclerView.Adapter<ProductPricesAdapter.ViewHolder> {


    AddingProductActivity AddingActivity;
    EditProduct_activity EditActivity;
    /**
     * 1 means AddingActivity is the host and 2 means EditActivity; only the field for that host is
     * set.
     */
    int activityType;

    public ProductPricesAdapter(EditProduct_activity editActivity) {
        EditActivity = editActivity;
        activityType = 2;
    }

    public ProductPricesAdapter(AddingProductActivity addingActivity) {
        AddingActivity = addingActivity;
        activityType = 1;
    }

    @NonNull
    @Override
    public ProductPricesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ProductPricesAdapter.ViewHolder viewHolder = new ProductPricesAdapter.ViewHolder(inflater.inflate(R.layout.crard_adding_product_price, parent, false));

        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        if (activityType == 1) {
            // The after price goes into new_price and the before price into price, each turned
            // into text with String.valueOf.
            holder.new_price.setText(String.valueOf(AddingActivity.productPrices.get(position).getProductPriceAfter()));
            // The size is passed as-is to setText; no conversion is applied to it.
            holder.product_size.setText(AddingActivity.productPrices.get(position).getProductSize());
            holder.price.setText(String.valueOf(AddingActivity.productPrices.get(position).getProductPriceBefore()));
            holder.remove_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's position now; none while its removal is still animating.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                        removeAt(holder.getAdapterPosition());
                }
            });
        } else {
            holder.new_price.setText(String.valueOf(EditActivity.productPrices.get(position).getProductPriceAfter()));
            holder.product_size.setText(EditActivity.productPrices.get(position).getProductSize());
            holder.price.setText(String.valueOf(EditActivity.productPrices.get(position).getProductPriceBefore()));
            holder.remove_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's position now; none while its removal is still animating.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                        removeAt(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Removes the entry, notifies the RecyclerView, and calls the host presenter's activeSaveBtn
     * with the host activity so the save button reflects the shorter list. notifyItemRangeChanged
     * then rebinds the following rows with the new list size as count; for example, removing index
     * 0 from 2 entries gives notifyItemRangeChanged(0, 1).
     */
    public void removeAt(int position) {
        if (activityType == 1) {
            AddingActivity.productPrices.remove(position);
            notifyItemRemoved(position);
            AddingActivity.presenter.activeSaveBtn(AddingActivity);
            notifyItemRangeChanged(position, AddingActivity.productPrices.size());
        } else {
            EditActivity.productPrices.remove(position);
            EditActivity.presenter.activeSaveBtn(EditActivity);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, EditActivity.productPrices.size());
        }

    }

    @Override
    public int getItemCount() {

        // A productPrices list that is still null counts as zero rows, so the adapter can be
        // attached before the host fills its list.
        if (activityType == 1) {
            if (AddingActivity.productPrices != null) {
                return AddingActivity.productPrices.size();
            } else {
                return 0;
            }
        } else {
            if (EditActivity.productPrices != null) {
                return EditActivity.productPrices.size();
            } else {
                return 0;
            }
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText product_size, price, new_price;
        ImageView remove_img;

        public ViewHolder(View itemView) {
            super(itemView);

            // The three inputs map to size, before price and after price, in the same order that
            // onBindViewHolder fills them.
            product_size = itemView.findViewById(R.id.produvt_size_et);
            price = itemView.findViewById(R.id.main_product_size);
            new_price = itemView.findViewById(R.id.new_product_size_et);
            remove_img = itemView.findViewById(R.id.remove_product_price);
        }
    }
}
