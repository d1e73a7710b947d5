/*
 * Feeds DistrictModel names to a Spinner. A new sppiner_items view is inflated for the closed
 * spinner and a sppiner_row view for each drop-down entry; both show getName() for that position.
 * Item ids equal positions.
 */
package com.app.menuvendor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.DistrictModel;

import java.util.List;

public class DistricSpinnerAdapter extends ArrayAdapter<DistrictModel> {


    int index;
    Context mContext;
    List<DistrictModel> mList;
    LayoutInflater inflater;


    public DistricSpinnerAdapter(Context context, int resource, List<DistrictModel> list) {
        super(context, resource,list);

        this.mContext = context;
        this.mList  = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount()
    {
        // The list must be non-null, because its size is read with no null check.
        return mList.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so every call inflates a new view.
        View mView = inflater.inflate(R.layout.sppiner_items, null);
        TextView label = mView.findViewById(R.id.txt_sppiner_text);
        label.setText(mList.get(position).getName());


        return mView;

    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View mView = inflater.inflate(R.layout.sppiner_row, null);
        TextView header = mView.findViewById(R.id.spinner_header);

        header.setText(mList.get(position).getName());




        return mView;

    }



    @Override
    public long getItemId(int position) {
        // The id equals the index, so the third district reports id 2.
        return position;
    }

}
