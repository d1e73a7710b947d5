/*
 * Lists payment methods for ResturantSettingActivity, each with a name, remote image and checkbox.
 * Checked state is not stored in the adapter; it is read from and written to the id strings in the
 * activity's resturantSettingModel. Tapping a card flips its checkbox and replaces that id list
 * with a copy that has the id added or removed, then calls the activity presenter's activeBTN. The
 * selected list given to the second constructor is only stored.
 */
package com.app.menuvendor.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.PaymentMethods;
import com.app.menuvendor.view.activity.ResturantSettingActivity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder>
{
    /**
     * The full list of methods to show; row count and every bind read from it.
     */
    public List<PaymentMethods> paymentMethodsList;
    /**
     * The shop's own methods as given; the model's ids, which hold them, decide the checkboxes.
     */
    List<PaymentMethods> selectedPaymentMethods= new ArrayList<>();
    Context context;
    ResturantSettingActivity activity;
    Gson gson;
    ArrayList<String> paymentMethodsJson= null;
    /**
     * Both constructors set this false and nothing here sets it true, so add and remove always
     * update the model.
     */
    boolean fromEditFragment= false;



    public PaymentMethodsAdapter (@NonNull Context context, ResturantSettingActivity activity,
                                  List<PaymentMethods> paymentMethodsList)
    {
        this.context = context;
        this.activity= activity;
        gson= new Gson();
        this.paymentMethodsList = paymentMethodsList;
        fromEditFragment=false;


    }
    /**
     * For the shop's own methods. They start checked because the screen has put their ids into
     * the model, which decides every checkbox.
     */
    public PaymentMethodsAdapter (@NonNull Context context, ResturantSettingActivity activity,
                                  List<PaymentMethods> paymentMethodsList,
                                List<PaymentMethods> selectedPaymentMethods)
    {
        this.context = context;
        this.activity= activity;
        gson= new Gson();
        this.paymentMethodsList = paymentMethodsList;
        this.selectedPaymentMethods= selectedPaymentMethods;
        fromEditFragment=false;


    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        ImageView payment_img;
        CheckBox selected;
        CardView paymentCardView;
        public ViewHolder (View itemView)
        {
            super (itemView);
            name= itemView.findViewById (R.id.payment_method_name);
            payment_img= itemView.findViewById (R.id.payment_methd_img);
            selected= itemView.findViewById (R.id.payment_method_checkbox);
            paymentCardView= itemView.findViewById (R.id.payment_method_card);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from (parent.getContext ()).
                inflate (R.layout.card_payment_method, parent, false);
        return new ViewHolder (itemView);

    }

    @Override
    public void onBindViewHolder (@NonNull final ViewHolder holder, final int position)
    {


        holder.name.setText (paymentMethodsList.get (position).getPaymentMethodName ());
        // The image address is BASE_URL plus the method's image path, scaled to 300 by 300 with
        // the logo shown while loading.
        Picasso.get ()
                .load (Utilities.BASE_URL+paymentMethodsList.get (position).getPaymentImg ())
                .resize (300, 300)
                .placeholder (R.drawable.logo_icon)
                .into (holder.payment_img);

        // Holders are reused, so the checkbox is set on every bind from the ids the model saves,
        // which hold the shop's own methods and each toggle.
        List<String> ids = activity.resturantSettingModel.getPaymentMethod ();
        holder.selected.setChecked (ids != null && ids.contains (String.valueOf (paymentMethodsList.get (position).getPaymentMethodId ())));

        holder.paymentCardView.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                // The checkbox state picks the branch; it matches the model because each bind set
                // it from the saved ids.
                if (holder.selected.isChecked ())
                {
                    // The checkbox is flipped at once for feedback, and the model update follows
                    // so later rebinds agree with it.
                    holder.selected.setChecked(false);
                    try
                    {
                        // The id is turned into a string so it compares equal to the strings kept
                        // in the model's list.
                        removePaymentMethods (String.valueOf (paymentMethodsList.get (position).getPaymentMethodId ()));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace ();
                    }
                }
                else
                {
                    holder.selected.setChecked (true);

                    try
                    {
                        addPaymentMethods (String.valueOf (paymentMethodsList.get (position).getPaymentMethodId ()));
                    }  catch (JSONException e)
                    {
                        e.printStackTrace ();
                    }

                }
            }
        });
    }

    public void refreshView(@NonNull int position){
        this.notifyDataSetChanged();
        this.notifyItemMoved(0, position);
    }

    @Override
    public int getItemCount ()
    {
        if (paymentMethodsList != null) return paymentMethodsList.size ();
        else return 0;
    }




    private void addPaymentMethods(String id) throws JSONException
    {
        // A new list is built from the current ids and then set back, e.g. ["1","3"] plus "2"
        // gives ["1","3","2"]; a null model list gives just ["2"].
        List<String> list= new ArrayList<> ();

        if (!fromEditFragment)
        {
            if (activity.resturantSettingModel.getPaymentMethod () != null)
            {
                for (String str : activity.resturantSettingModel.getPaymentMethod ()) list.add (str);

            }

            list.add(id);
            activity.resturantSettingModel.setPaymentMethod (list);
            // activeBTN is called after each change so the activity can react to the new
            // selection.
            activity.presenter.activeBTN (activity);
        }

    }

    private void removePaymentMethods(String id) throws JSONException
    {

        if (!fromEditFragment)
        {

            // With no list in the model there is nothing to remove, and activeBTN is not called.
            if (activity.resturantSettingModel.getPaymentMethod () != null)
            {
                List<String> list= new ArrayList<> ();

                for (String str : activity.resturantSettingModel.getPaymentMethod ())
                {
                    // Every entry equal to the id is dropped, e.g. ["1","2","2"] minus "2" gives
                    // ["1"].
                    if(!str.equals (id))  list.add (str);
                }
                activity.resturantSettingModel.setPaymentMethod (list);
                activity.presenter.activeBTN (activity);
            }
        }

    }


    /**
     * Copies each element with getString in order; a null array gives an empty list.
     */
    private ArrayList<String> convertToArray(JSONArray jsonArray) throws JSONException
    {
        ArrayList<String> list = new ArrayList<String>();
        if (jsonArray!=null)
        {
            for (int i=0;i<jsonArray.length();i++){
                list.add(jsonArray.getString(i));
            }
        }

        return list;
    }
}
