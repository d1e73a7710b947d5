/*
 * Lists a product's add-ons for either the add-product or the edit-product screen, and reads and
 * removes entries directly in the host activity's freeAddAdditions or paidAdditions list. The
 * constructor used picks the host and sets Activity_Type to 1 for adding or 2 for editing, and
 * additionType 1 picks the free list while any other value picks the paid list. getItemCount,
 * onBindViewHolder and removeAt each branch on this same pair, so counting, binding and removal
 * always work on one list. Each row's remove icon calls removeAt with the row's current position.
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
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.EditProduct_activity;

public class ProductAdditionsAdapter extends RecyclerView.Adapter<ProductAdditionsAdapter.ViewHolder> {


    /**
     * Set only by the adding constructor, so it is null when Activity_Type is 2; only the matching
     * activity field is ever read.
     */
    AddingProductActivity AddingActivity;
    String lang;
    /**
     * 1 selects free add-ons, and any other value selects paid ones; it is fixed for the adapter's
     * lifetime.
     */
    int additionType;
    /**
     * 1 reads lists from AddingActivity, 2 from EditActivity; both constructors set it, so no
     * third value occurs.
     */
    int Activity_Type;
    EditProduct_activity EditActivity;

    public ProductAdditionsAdapter(AddingProductActivity addingActivity, int additionType) {
        AddingActivity = addingActivity;
        // Both constructors fix lang to "ar", and the ViewHolder reads it when each row is
        // created.
        this.lang = "ar";
        this.additionType = additionType;
        Activity_Type = 1;
    }


    public ProductAdditionsAdapter(EditProduct_activity editActivity, int additionType) {
        EditActivity = editActivity;
        this.lang = "ar";
        this.additionType = additionType;
        Activity_Type = 2;
    }

    @NonNull
    @Override
    public ProductAdditionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ProductAdditionsAdapter.ViewHolder viewHolder = new ProductAdditionsAdapter.ViewHolder(inflater.inflate(R.layout.card_adding_product_adidtion, parent, false));

        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        if (Activity_Type == 1) {
            // additionType never changes, so every row in one adapter is the same kind and hidden
            // price views never need to be shown again on rebind.
            if (additionType == 1) {
                holder.name.setText(AddingActivity.freeAddAdditions.get(position).getProductAdditionName());
                // Free add-ons have no price, so both the price input and its label are hidden.
                holder.price.setVisibility(View.GONE);
                holder.priceTv.setVisibility(View.GONE);
            } else {
                holder.name.setText(AddingActivity.paidAdditions.get(position).getProductAdditionName());
                // The price is turned into text with String.valueOf before it is put in the
                // EditText.
                holder.price.setText(String.valueOf(AddingActivity.paidAdditions.get(position).getProductAdditionPrice()));
            }
            holder.remove_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's position now; none while its removal is still animating.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                        removeAt(holder.getAdapterPosition());
                }
            });
        } else {
            if (additionType == 1) {
                holder.name.setText(EditActivity.freeAddAdditions.get(position).getProductAdditionName());
                holder.price.setVisibility(View.GONE);
                holder.priceTv.setVisibility(View.GONE);
            } else {
                holder.name.setText(EditActivity.paidAdditions.get(position).getProductAdditionName());
                holder.price.setText(String.valueOf(EditActivity.paidAdditions.get(position).getProductAdditionPrice()));
            }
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
     * The entry leaves the list before the notifications, so the item count RecyclerView reads
     * back already matches. notifyItemRemoved animates the row out, and notifyItemRangeChanged
     * rebinds the rows after it so their text matches the shifted indexes. Example: removing index
     * 1 from 4 entries leaves 3, giving notifyItemRangeChanged(1, 3).
     */
    public void removeAt(int position) {
        if (Activity_Type == 1) {
            if (additionType == 1) {
                AddingActivity.freeAddAdditions.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, AddingActivity.freeAddAdditions.size());
            } else {
                AddingActivity.paidAdditions.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, AddingActivity.paidAdditions.size());
            }
        } else {
            if (additionType == 1) {
                EditActivity.freeAddAdditions.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, EditActivity.freeAddAdditions.size());
            } else {
                EditActivity.paidAdditions.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, EditActivity.paidAdditions.size());
            }
        }

    }

    public void refreshView(int position) {
        notifyDataSetChanged();
        notifyItemMoved(0, position);
    }

    @Override
    public int getItemCount() {

        // The count comes from the same list that binding and removal use, so positions passed to
        // get and remove stay within it.
        if (Activity_Type == 1) {
            if (additionType == 1) {
                return AddingActivity.freeAddAdditions.size();
            } else {
                return AddingActivity.paidAdditions.size();
            }
        } else {
            if (additionType == 1) {
                return EditActivity.freeAddAdditions.size();
            } else {
                return EditActivity.paidAdditions.size();
            }
        }

    }


    /**
     * An inner class rather than a static one, because its constructor reads the adapter's lang
     * field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText name, price;
        ImageView remove_img;
        TextView nameTv, priceTv;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per created holder; binding only sets their contents.
            name = itemView.findViewById(R.id.price_name);
            price = itemView.findViewById(R.id.additions_price);
            remove_img = itemView.findViewById(R.id.remove_product_additions);
            nameTv = itemView.findViewById(R.id.addition_name_tv);
            priceTv = itemView.findViewById(R.id.addition_price_tv);

            if (lang.matches("en")) {
                nameTv.setText("Add on name");
                priceTv.setText("Add on price");
            }

        }
    }
}
