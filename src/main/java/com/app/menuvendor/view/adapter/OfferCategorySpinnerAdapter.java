/*
 * Feeds a Spinner with offer price entries, labelling each one with its product size. The closed
 * spinner uses the sppiner_items layout and the open list uses sppiner_row. Both read from the
 * mList field with one inflater taken from the context's system service.
 */
package com.app.menuvendor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.offerPriceModel;

import java.util.List;

public class OfferCategorySpinnerAdapter extends ArrayAdapter<offerPriceModel>
{
    Context mContext;
    List<offerPriceModel> mList;
    LayoutInflater inflater;
    int index;

    public OfferCategorySpinnerAdapter (Context context, int resource, List<offerPriceModel> objects)
    {
        super (context, resource, objects);
        this.mContext = context;
        this.mList = objects;
        this.inflater = ((LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE));
    }
    @Override
    public int getCount () {
        // A null list counts as empty, so the spinner shows nothing instead of failing.
        if (mList !=null)
            return mList.size ();
        else
            return 0;
    }

    @Override
    public long getItemId (int position) {
        // Every item reports id 0, so item ids cannot tell entries apart; callers must go by
        // position.
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, with convertView ignored and no parent given, so
        // the layout root's own layout parameters are not applied.
        convertView =  inflater.inflate(R.layout.sppiner_items,null);
        TextView name = convertView.findViewById (R.id.txt_sppiner_text);
        name.setText (mList.get (position).getProductSize ());

        return convertView;
    }

    @Override
    public View getDropDownView (int position, View convertView, ViewGroup parent) {
        // Rows of the open list use a separate layout from the closed spinner but show the same
        // size text.
        convertView =  inflater.inflate(R.layout.sppiner_row ,null);
        TextView txtName = convertView.findViewById(R.id.spinner_header);
        txtName.setText (mList.get (position).getProductSize ());

        return convertView;
    }
}
