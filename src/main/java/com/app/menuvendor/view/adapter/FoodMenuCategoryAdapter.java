/*
 * Shows a horizontal set of category cards and loads the content for the selected one. The card at
 * index 0 always shows a fixed offers icon, and the other cards load their images through Picasso.
 * The selection is shared through Utilities.SelectedCategory, where -1 means none. Whenever the
 * selected card is bound, the presenter is asked to fill the fragment with shop offers for index 0
 * or shop products for any other index. A tap stores the new index and rebinds all cards, and that
 * rebind starts the load.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.CategoryModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.MainFoodMenuFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FoodMenuCategoryAdapter extends RecyclerView.Adapter<FoodMenuCategoryAdapter.ViewHolder> {

    Context context;
    List<CategoryModel> categorys;
    MainFoodMenuFragment fragment;

    FoodMenuPresenterImpl presenter;
    /**
     * Starts at -1 but is overwritten from Utilities.SelectedCategory on every bind, so the shared
     * value decides the selection.
     */
    int selectedItem = -1;

    MainActivity activity;

    public FoodMenuCategoryAdapter(@NonNull Context context, MainFoodMenuFragment fragment, List<CategoryModel> categorys) {

        this.context = context;
        this.fragment = fragment;
        this.categorys = categorys;
        presenter = new FoodMenuPresenterImpl();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_food_menu_category,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.cat_name.setText(categorys.get(position).getCatName());

        // The first category is always treated as the offers entry, whatever image its model
        // holds.
        if(position == 0){
            holder.cat_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.offers_icon));
        }else{
            // Loads the category's image URL at 300x300 and shows the logo while it loads.
            Picasso.get()
                    .load(categorys.get(position).getCatImg())
                    .resize(300,300)
                    .placeholder(R.drawable.logo_icon)
                    .into(holder.cat_img);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets both the local and the shared selection. The rebind in refreshView then
                // marks the card and starts the load for it in onBindViewHolder.
                selectedItem = position;
                refreshView(position);

                Utilities.SelectedCategory = position;
            }
        });
        // If nothing has been chosen yet, the first card becomes selected. So the first bind
        // selects the offers entry and loads shop offers.
        if(Utilities.SelectedCategory!=-1){
            selectedItem = Utilities.SelectedCategory;
        }else{
            Utilities.SelectedCategory=0;
            selectedItem = Utilities.SelectedCategory;
        }

        // Loading is tied to binding, so each rebind of the selected card, for example after
        // scrolling back to it, calls the presenter again. Any exception from the presenter is
        // swallowed.
        holder.layout.setSelected(position == selectedItem);
        if(holder.layout.isSelected()){
            try {
                if(selectedItem==0){

                    presenter.getShopOffers(fragment);

                }else{
                    presenter.getShopProducts(fragment);
                }

            }catch (Exception e){

            }
        }


        // Only the selected card shows its divider and selected text state. INVISIBLE keeps the
        // divider's space, so unselected cards keep the same height.
        if(selectedItem==position){
            holder.div.setVisibility(View.VISIBLE);
            holder.cat_name.setSelected(true);
            holder.layout.setSelected(true);
        }else{
            holder.div.setVisibility(View.INVISIBLE);
            holder.cat_name.setSelected(false);
            holder.layout.setSelected(false);
        }

    }
    public void refreshView(int position){

        notifyDataSetChanged();
        notifyItemMoved(0,position);



    }


    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        if (categorys != null) {
            return categorys.size();
        }
        return 0;
    }



    @SuppressLint("ResourceAsColor")
    private void checkSelected(boolean isSelected, TextView textView) {

            if(isSelected) {
                textView.setTextColor(R.color.brownish_orange);
            }

    }


    /**
     * Holds the name, the circular image, the clickable container and the selection divider of one
     * category card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView cat_name;
        CircleImageView cat_img;
        LinearLayout layout;
        View div;
        public ViewHolder(final View itemView) {
            super(itemView);

            cat_name = itemView.findViewById(R.id.category_name_food_menu);
            cat_img = itemView.findViewById(R.id.category_image_food_menu);
            div = itemView.findViewById(R.id.selected_category_div);
            layout = itemView.findViewById(R.id.cat_layout);

        }
    }


}
