/*
 * Shows a vendor's menu products as cards in a RecyclerView, each with its name, first price,
 * description and a remote image. Two icons on each card open yes/no dialogs that share the
 * dialog_edit layout and differ only in message and action. The edit icon's yes hands the product
 * to FoodMenuPresenterImpl.goEditActivity. The offer icon's yes writes the product's price list
 * and id into static Utilities fields and then starts OfferActivity. Both dialog paths need the
 * MainActivity taken from the fragment in the constructor.
 */
package com.app.menuvendor.view.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.presenter.presenterImpl.FoodMenuPresenterImpl;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.OfferActivity;
import com.app.menuvendor.view.fragment.MainFoodMenuFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FoodMenuProductAdapter extends RecyclerView.Adapter<FoodMenuProductAdapter.ViewHolder>
{
    List<ProductModel> products;
    Context context;
    MainFoodMenuFragment fragment;
    FoodMenuPresenterImpl presenter;
     MainActivity activity;

    private int selectedPosition = - 1;

    public FoodMenuProductAdapter (@NonNull Context context , MainFoodMenuFragment fragment, List<ProductModel> products)
    {
        this.context = context;
        this.fragment = fragment;
        // The fragment must already be attached to a MainActivity when the adapter is built: any
        // other host makes this cast throw, and a detached fragment leaves activity null, which
        // both the edit dialog and the offer launch rely on.
        this.activity = (MainActivity) this.fragment.getActivity ();
        this.products = products;
        // The adapter's own presenter instance; only the edit dialog's yes button uses it.
        presenter = new FoodMenuPresenterImpl ();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView product_name,product_price,product_desc;
        ImageView product_edit_img,product_offer,product_img;

        MainActivity activity;

        public ViewHolder (View itemView)
        {
            super (itemView);
            product_edit_img =  itemView.findViewById (R.id.product_edit_img);
            product_offer =  itemView.findViewById (R.id.product_offer_img);
            product_img =  itemView.findViewById (R.id.product_img);
            product_desc =  itemView.findViewById (R.id.product_detail_tv);
            product_name =  itemView.findViewById (R.id.offer_name_tv);
            product_price =  itemView.findViewById (R.id.product_price_tv);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from (parent.getContext ()).
                inflate (R.layout.card_product, parent, false);
        return new ViewHolder (itemView);

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder (@NonNull final ViewHolder holder, final int position)
    {
        holder.product_name.setText (products.get (position).getProductName ());
        // Only the first entry of the product's price list is shown, so every product needs at
        // least one price entry, since get(0) on an empty list throws here; its after-price value
        // is followed by a fixed text suffix.
        holder.product_price.setText ((products.get (position).getProductPriceModels ().get(0).getProductPriceAfter () + "  ر.س")  );
        holder.product_desc.setText (products.get (position).getProductDesc ());
        // The image address is BASE_URL followed by the product's relative profile path; Picasso
        // shows the logo while loading and scales the result to 300 by 300.
        String url = Utilities.BASE_URL + products.get (position).getProfilePath ();
        Picasso.get ()
                .load (url)
                .placeholder (R.drawable.logo_icon)
                .resize (300, 300)
                .into (holder.product_img);

        holder.product_edit_img.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // The position captured at bind time picks both the product and the index passed
                // on.
                editProduct(products.get (position), position);
            }
        });
        holder.product_offer.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                makeOffer(products.get (position));
            }
        });

    }



    private void makeOffer(final ProductModel productModel)
    {
        // This dialog is built on the adapter's context, while editProduct builds its dialog on
        // the activity.
        final Dialog dialog = new Dialog (context, android.R.style.Theme_Dialog);
        dialog.setContentView (R.layout.dialog_edit);

        // Not cancelable, so back or an outside touch does nothing and only the yes or no buttons
        // close it.
        dialog.setCancelable (false);
        // Clearing the window background leaves only the layout's own drawing visible around the
        // dialog content.
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));


        LinearLayout yes = dialog.findViewById (R.id.yes);
        TextView msg = dialog.findViewById (R.id.msg);
        msg.setText ("هل تريد اضافة عرض لهذا المنتج ؟ ");

        LinearLayout no = dialog.findViewById (R.id.no);
        no.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                dialog.dismiss ();
            }
        });
        yes.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // Both static fields are written before the activity starts, so they already hold
                // this product's sizes and id when OfferActivity opens.
                Utilities.OfferSizesList = productModel.getProductPriceModels ();
                Utilities.OfferProductId = productModel.getProductId ();
                activity.startActivity (new Intent (activity, OfferActivity.class));
                dialog.dismiss ();

            }
        });

        dialog.show ();
    }


    @Override
    public int getItemCount ()
    {
        // A null list is treated as empty, so no rows are shown.
        if (products != null) return products.size ();
        else return 0;
    }

    private void editProduct(final ProductModel model, final int position)
    {
        final Dialog dialog = new Dialog (activity, android.R.style.Theme_Dialog);
        dialog.setContentView (R.layout.dialog_edit);

        // Unlike the offer dialog, this one may also be dismissed by back or an outside touch.
        dialog.setCancelable (true);
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));

        LinearLayout yes = dialog.findViewById (R.id.yes);
        LinearLayout no = dialog.findViewById (R.id.no);
        TextView msg = dialog.findViewById (R.id.msg);
        msg.setText ("هل تريد تعديل بيانات المنتج  ؟");

        no.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                dialog.dismiss ();
            }
        });
        yes.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // Hands the product and the activity to the presenter's goEditActivity, then
                // closes the dialog.
                presenter.goEditActivity (model, activity);
                dialog.dismiss ();

            }
        });

        dialog.show ();
    }


}
