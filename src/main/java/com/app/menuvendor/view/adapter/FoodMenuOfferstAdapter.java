/*
 * Shows each OffersModel as a card with its name, its discount percentage and an image loaded from
 * Utilities.BASE_URL plus the offer's path. The edit and remove buttons both open the same
 * non-cancelable dialog_edit layout, each with its own message. Confirming a remove calls
 * presenter.removeOffer and drops the row from the local list. Confirming an edit passes the offer
 * to presenter.editOffer together with the hosting MainActivity.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.MyTextView;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.OffersModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.OffersFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoodMenuOfferstAdapter extends RecyclerView.Adapter<FoodMenuOfferstAdapter.ViewHolder> {

    Context context;
    List<OffersModel> offers;
    OffersFragment fragment;

    FoodMenuPresenterImpl presenter;
    private int selectedPosition = -1;


    MainActivity activity;

    public FoodMenuOfferstAdapter(@NonNull Context context,OffersFragment fragment, List<OffersModel> offers) {

        this.context = context;
        this.fragment = fragment;
        // The fragment must already be attached to a MainActivity when the adapter is built,
        // because that activity is the context for both dialogs.
        this.activity = (MainActivity) fragment.getActivity();
        this.offers = offers;
        presenter = new FoodMenuPresenterImpl();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_food_menu_offers,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // getOfferName() must be non-null, since toString() is called on it.
        holder.offer_name.setText(offers.get(position).getOfferName().toString());
        // For example, a discount of 15 shows as "15.0 % ".
        holder.offer_discount.setText(offers.get(position).getDiscount() +" % ");
        // The path must be non-null. When it is empty, no load is started and the ImageView is
        // cleared of a recycled row's image.
        if(!offers.get(position).getPath().equals("")){
            // The path is relative and is appended to BASE_URL. The image is loaded at 300x300
            // with the logo as placeholder.
            Picasso.get()
                    .load(Utilities.BASE_URL+offers.get(position).getPath())
                    .resize(300,300)
                    .placeholder(R.drawable.logo_icon)
                    .into(holder.offer_img);
        } else {
            Picasso.get().cancelRequest(holder.offer_img);
            holder.offer_img.setImageDrawable(null);
        }


        holder.offer_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time. After a removal, the rebind in
                // removeItem refreshes the captured positions of the later rows.
                removeItem(offers.get(position),position);

            }
        });
        holder.offer_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editOffer(offers.get(position),position);
            }
        });


    }
    public void refreshView(int position){

        notifyDataSetChanged();
        notifyItemMoved(0,position);



    }


    @Override
    public int getItemCount() {
        if (offers != null) {
            return offers.size();
        }
        return 0;
    }

    private void removeItem(final OffersModel offer, final int position)
    {
        // Because the dialog is not cancelable, only the yes or no button closes it. The
        // transparent window background lets the layout's own shape show.
        final Dialog delete = new Dialog(activity,android.R.style.Theme_Dialog );
        delete.setContentView(R.layout.dialog_edit);
        delete.setCancelable(false);
        delete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));




        // The yes and no containers act as the buttons, and msg receives the question text.
        final LinearLayout yesLayout = delete.findViewById(R.id.yes);
        final LinearLayout noLayout = delete.findViewById(R.id.no);



        ((MyTextView)delete.findViewById(R.id.msg)).setText("هل تريد حذف العرض ؟ ");

        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the local list right after presenter.removeOffer is
                // called, without waiting for any result here.
                presenter.removeOffer(offer,fragment);
                offers.remove(position);
                // notifyItemRemoved animates the removal. The range change rebinds the rows from
                // that index on, so their listeners capture their new indexes; for example,
                // removing index 1 of four rebinds the rows now at 1 and 2.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, offers.size());
                delete.dismiss();

            }
        });

        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                delete.dismiss();
            }
        });


        delete.show();
    }

    private void editOffer(final OffersModel offer, final int position){
        // Uses the same confirmation layout and settings as removeItem, but shows an edit message.
        // Confirming hands the offer to the presenter with the activity, and the list is left
        // unchanged.
        final Dialog dialog = new Dialog(activity,android.R.style.Theme_Dialog );
        dialog.setContentView(R.layout.dialog_edit);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));




        final LinearLayout yesLayout = dialog.findViewById(R.id.yes);
        final LinearLayout noLayout = dialog.findViewById(R.id.no);



        ((MyTextView)dialog.findViewById(R.id.msg)).setText("هل تريد تعديل بيانات العرض ؟ ");

        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The activity is passed instead of the fragment, so the presenter works from the
               // hosting MainActivity for the edit.
               presenter.editOffer(offer,activity);
                dialog.dismiss();
            }
        });

        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Holds the name, discount, image and the two action labels of one offer card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView offer_name, offer_edit,offer_remove;
        TextView offer_discount;
        ImageView offer_img;
        MainActivity activity;
        public ViewHolder(final View itemView) {
            super(itemView);

            offer_edit = itemView.findViewById(R.id.offer_edit_tv);
            offer_remove = itemView.findViewById(R.id.offer_remove_tv);
            offer_name = itemView.findViewById(R.id.offer_name);
            offer_discount = itemView.findViewById(R.id.offer_discount_tv);
            offer_img = itemView.findViewById(R.id.offer_img);


        }
    }


}
