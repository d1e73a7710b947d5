/*
 * Shows one card per WorkingDayModel in the caller's list, with the day name and its from and to
 * times, and the closed label always hidden. Tapping either time opens a 24-hour TimePickerDialog
 * that starts at the current clock time. The chosen time is written both to the card and to the
 * same model object, as 12-hour text with an AM or PM suffix. Each time edit or delete activates
 * the shared Utilities.saveWorkingTimebtn and makes it clickable. Every bind plays a scale-up
 * animation on the row.
 */
package com.app.menuvendor.view.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.WorkingDayModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Adapter_Times extends RecyclerView.Adapter<Adapter_Times.ViewHorder> {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so edits to
     * the models and clearRecyle act on the caller's objects.
     */
    List<WorkingDayModel> list =  new ArrayList<>();
    Context context;

    /**
     * Length of the row's scale-up animation, used by setFadeAnimation.
     */
    private static final int FADE_DURATION = 300; //in milliseconds
    int count = 0;

    public Adapter_Times(Context context, List<WorkingDayModel> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHorder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the card's root are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_rest_work_hours,null);
        ViewHorder viewHorder = new ViewHorder(view);

        return viewHorder;
    }

    @Override
    public void onBindViewHolder(final ViewHorder holder, final int position) {

        // Captured as final so the picker callbacks, which run later, write into this row's model
        // object.
        final WorkingDayModel dayModel = list.get(position);

        holder.dayTV.setText(dayModel.getDayName());

        // Both visibilities are set on every bind because holders are recycled, so each row is
        // shown as open with its times.
        holder.timeLinearLayout.setVisibility(View.VISIBLE);
        holder.closeTV.setVisibility(View.GONE);

        holder.fromTV.setText(dayModel.getTimeFrom());
        holder.toTV.setText(dayModel.getTimeTo());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured at bind time from the shared
                // Utilities.Selected_days list. notifyDataSetChanged then rebinds every row so
                // each listener captures its new index.
                Utilities.Selected_days.remove(position);
                notifyDataSetChanged();


                Utilities.saveWorkingTimebtn.setActivated(true);
                Utilities.saveWorkingTimebtn.setClickable(true);
            }
        });

        holder.toTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the device's current hour and minute, not at the time the
                // row already shows.
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minute = now.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The same form as the times added on the screen: 14:05 gives "02:05 PM"
                        // and 00:30 gives "12:30 AM".
                        String time = String.format(Locale.ENGLISH, "%02d:%02d", gethours(hourOfDay), minute) + " " + getPM_AM(hourOfDay);
                        // The row's day takes the time, and it counts as an unsaved change.
                        holder.toTV.setText(time);
                        dayModel.setTimeTo(time);
                        Utilities.saveWorkingTimebtn.setActivated(true);
                        Utilities.saveWorkingTimebtn.setClickable(true);
                    }
                }, hour, minute, true);
                // The title comes from a string resource, so it follows the app's locale even
                // though the time text is always formatted in English.
                tpd.setTitle(context.getString(R.string.select_time));
                tpd.show();
            }
        });

        holder.fromTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minute = now.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Uses the same format as the to-time, so 09:00 gives "09:00 AM" and 12:15
                        // gives "12:15 PM".
                        String time = String.format(Locale.ENGLISH, "%02d:%02d", gethours(hourOfDay), minute) + " " + getPM_AM(hourOfDay);
                        holder.fromTV.setText(time);
                        dayModel.setTimeFrom(time);
                        Utilities.saveWorkingTimebtn.setActivated(true);
                        Utilities.saveWorkingTimebtn.setClickable(true);
                    }
                }, hour, minute, true);
                tpd.setTitle(context.getString(R.string.select_time));
                tpd.show();
            }
        });

        // Runs on every bind, including the full rebind after a delete, so all visible rows scale
        // up again at that point.
        setFadeAnimation(holder.itemView);
    }





    /**
     * Grows the view from zero to full size on both axes about its own centre over FADE_DURATION;
     * its alpha is not changed.
     */
    private void setFadeAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHorder extends RecyclerView.ViewHolder{

        TextView dayTV , fromTV ,toTV , closeTV;
        Switch mSwitch;
        LinearLayout timeLinearLayout;
        ImageView delete;

        public ViewHorder(View itemView) {
            super(itemView);

            dayTV = itemView.findViewById(R.id.rest_work_time_day);
            timeLinearLayout = itemView.findViewById(R.id.rest_work_time_layout_active);
            fromTV = itemView.findViewById(R.id.from_time_rest);
            closeTV = itemView.findViewById(R.id.rest_work_time_close);
            toTV = itemView.findViewById(R.id.to_time_rest);
            mSwitch = itemView.findViewById(R.id.rest_work_time_switch);
            delete = itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Empties the list the caller passed in, not a copy, and redraws so no rows remain.
     */
    public void clearRecyle()
    {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Hours 12 to 23 give PM and 0 to 11 give AM; with gethours, 12 shows as "12 PM" and 0 as "12
     * AM".
     */
    private String getPM_AM ( int hours ){
        return hours >= 12 ? "PM" :"AM" ;
    }
    /**
     * Maps 13 to 23 onto 1 to 11; 12 stays 12 and 0 becomes 12.
     */
    private int gethours ( int hours ){
        if (hours > 12){
            return hours - 12;
        }else {
            return hours == 0 ? 12 : hours;
        }
    }
}
