/*
 * Feeds CityModel names to a Spinner. A new sppiner_items view is inflated for the closed spinner
 * and a sppiner_row view for each drop-down entry; both show getName() for that position. The
 * count follows the stored list and is zero when that list is null.
 */
package com.app.menuvendor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.entities.CityModel;

import java.util.List;

public class CitySpinnerAdapter extends ArrayAdapter<CityModel> {

    int index;
    Context mContext;
    List<CityModel> mList;
    LayoutInflater inflater;



    public CitySpinnerAdapter(Context context, int resource, List<CityModel> list) {
        super(context, resource,list);

        this.mContext = context;
        this.mList  = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount()
    {
        // A null list yields zero entries, so the spinner shows nothing instead of throwing.
        if (mList != null) {
            return mList.size();
        }
        return 0;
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
        // Every entry reports id 0, so a selection can be told apart only by its position.
        return 0;
    }

}
