/*
 * Shows a list of social links as cards, one per SocialModel. Each card shows the name, the URL
 * text and an image loaded by Picasso, and a tap on the card opens the URL with an ACTION_VIEW
 * intent through the context given to the constructor. The adapter keeps a reference to the
 * caller's list, so the row count and every bind read that list as it is at the time.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.SocialModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.ViewHolder> {
    Context context;
    FoodMenuPresenterImpl presenter;
    List<SocialModel> socials;
    private int selectedPosition = -1;

    public SocialAdapter(@NonNull Context context, List<SocialModel> socials) {
        this.context = context;
        this.socials = socials;
        this.presenter = new FoodMenuPresenterImpl();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_social_item, parent, false);

        return new SocialAdapter.ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.social_name.setText(socials.get(position).getName());
        holder.social_link.setText(socials.get(position).getSocialUrl());
        // Picasso scales the image to 300 by 300 pixels and shows the logo placeholder until the
        // load finishes.
        Picasso.get()
                .load(socials.get(position).getImage())
                .resize(300, 300)
                .placeholder(R.drawable.logo_icon)
                .into(holder.social_img);


        // The listener captures this bind's position and reads the list again when tapped, so it
        // opens whatever URL is at that index at tap time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a URL that URLUtil accepts is opened. With any other value the tap does
                // nothing, so no intent is built from text that is not a URL.
                if (URLUtil.isValidUrl(socials.get(position).getSocialUrl())) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(socials.get(position).getSocialUrl()));
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if (socials != null)
            return socials.size();

        return 0;
    }

    /**
     * Redraws every row, then reports the item at index 0 as moved to the given position.
     */
    public void refreshView(int position) {
        notifyDataSetChanged();
        notifyItemMoved(0, position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView buffetItem;
        TextView social_name, social_link;
        ImageView social_img;
        ConstraintLayout layout;
        /**
         * Looks up the row views by id once per created row. The description view is the one that
         * shows the link text.
         */
        public ViewHolder(View view) {
            super(view);
            social_name = view.findViewById(R.id.social_name);
            social_link = view.findViewById(R.id.social_desc);
            social_img = view.findViewById(R.id.social_img);
            layout = view.findViewById(R.id.social_layout);


        }
    }
}
