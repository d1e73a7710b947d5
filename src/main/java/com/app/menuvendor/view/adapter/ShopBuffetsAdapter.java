/*
 * Shows the shop's buffets as cards with name, price, minimum number of persons, description and
 * an image, and lets the user delete, edit or open each buffet. Delete and edit each ask for
 * confirmation in an AlertDialog, and only the positive button calls FoodMenuPresenterImpl:
 * removeBuffet, followed by dropping the entry from the local list, or editBuffet. Tapping a card
 * opens AddingProductActivity with status "buffet" and the buffet's type and id as extras. The
 * host MainActivity is taken from the fragment when the adapter is built.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.BuffetModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.app.menuvendor.view.activity.AddingProductActivity;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.MainFoodMenuFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShopBuffetsAdapter extends
        RecyclerView.Adapter<ShopBuffetsAdapter.ViewHolder> {
    Context context;
    List<BuffetModel> buffets;
    MainActivity activity;
    private int selectedPosition = -1;
    FoodMenuPresenterImpl presenter;
    MainFoodMenuFragment fragment;

    public ShopBuffetsAdapter(@NonNull Context context, MainFoodMenuFragment fragment, List<BuffetModel> buffets) {
        this.context = context;
        this.fragment = fragment;
        // The cast needs the fragment to be attached to a MainActivity at construction; any other
        // activity type throws ClassCastException.
        this.activity = (MainActivity) fragment.getActivity();
        this.buffets = buffets;
        // Each adapter creates its own presenter, which is used only for the remove and edit
        // calls.
        presenter = new FoodMenuPresenterImpl();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.card_shop_buffets, parent, false));


        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final @NonNull ShopBuffetsAdapter.ViewHolder holder, final int i) {

        holder.buffet_name.setText(buffets.get(i).getBuffetName());
        // Price text is set only when getBuffet_price is non-null; else a recycled card's is cleared.
        if (buffets.get(i).getBuffet_price() != null) {
            // A fixed suffix is added after the price text.
            holder.buffet_fixed_price.setText(buffets.get(i).getBuffet_price() + " ر.س");
        } else
            holder.buffet_fixed_price.setText("");
        // The minimum number of persons is placed between fixed text on both sides.
        holder.buffet_number.setText(" يكفى حد ادنى  " + buffets.get(i).getNumOfPersons() + "  فرد ");
        holder.buffet_desc.setText(buffets.get(i).getBuffetDesc());

        // The image is downscaled to 300x300 and logo_icon is shown until it loads.
        Picasso.get()
                .load(buffets.get(i).getImage())
                .resize(300, 300)
                .placeholder(R.drawable.logo_icon)
                .into(holder.buffet_img);
        holder.buffet_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the index this card was bound at, together with its model, to the
                // confirmation dialog.
                removeItem(buffets.get(i), i);
            }
        });

        holder.buffet_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editBuffet(buffets.get(i), i);
            }
        });


        holder.buffetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddingProductActivity.class);
                // The extras tell AddingProductActivity it is working on a buffet and which one,
                // by type and id.
                intent.putExtra("status", "buffet");
                intent.putExtra("buffet_type", buffets.get(i).getBuffetType());
                intent.putExtra("buffet_id", buffets.get(i).getBuffetId());
                activity.startActivity(intent);
            }
        });

    }

    public void refreshView(int position) {
        notifyDataSetChanged();
        notifyItemMoved(0, position);
    }

    @Override
    public int getItemCount() {
        if (buffets != null) {
            return buffets.size();
        } else {
            return 0;
        }
    }

    /**
     * One listener serves both dialog buttons; only BUTTON_POSITIVE acts, and cancel just closes
     * the dialog.
     */
    private void removeItem(BuffetModel buffet, int index) {
        DialogInterface.OnClickListener callaback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    presenter.removeBuffet(buffet, context);
                    // The local entry is removed right after removeBuffet is called, without
                    // waiting for any result from the presenter.
                    buffets.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the cards after the removed one with the new list size as count; for
                    // example, removing index 2 of 5 gives notifyItemRangeChanged(2, 4).
                    notifyItemRangeChanged(index, buffets.size());
                }
            }
        };
        new AlertDialog.Builder(context).setTitle("Remove Product ")
                .setMessage("Are you Want to delete This Product?")
                .setPositiveButton(context.getString(R.string.confirm_verfiy), callaback)
                .setNegativeButton(context.getString(R.string.cancel), callaback)
                .show();

    }

    private void editBuffet(BuffetModel buffet, int index) {
        DialogInterface.OnClickListener callaback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // editBuffet gets the host MainActivity rather than the stored Context.
                    presenter.editBuffet(buffet, activity);
                }
            }
        };
        new AlertDialog.Builder(context).setTitle("Edit Product ")
                .setMessage("Are you Want to edit This Product?")
                .setPositiveButton(context.getString(R.string.confirm_verfiy), callaback)
                .setNegativeButton(context.getString(R.string.cancel), callaback)
                .show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView buffet_name, buffet_number, buffet_desc, buffet_remove, buffet_edit;
        TextView buffet_fixed_price;
        CardView buffetItem;
        CircleImageView buffet_img;
        MainActivity activity;

        public ViewHolder(View itemView) {
            super(itemView);


            buffet_edit = itemView.findViewById(R.id.buffet_edit);
            buffet_remove = itemView.findViewById(R.id.offer_remove_et);
            buffet_desc = itemView.findViewById(R.id.buffet_details);
            buffet_name = itemView.findViewById(R.id.buffet_name);
            buffet_number = itemView.findViewById(R.id.buffet_persons);
            buffet_fixed_price = itemView.findViewById(R.id.buffet_fixed_price_tv);

            buffet_img = itemView.findViewById(R.id.card_buffet_img);
            buffetItem = itemView.findViewById(R.id.buffet_card_item);


        }

    }
}
