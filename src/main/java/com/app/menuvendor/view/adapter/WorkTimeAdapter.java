/*
 * Shows one row per working day, with the day name, an open/closed switch and from/to times. The
 * user's edits are written into static lists in Utilities, and each edit sets
 * Utilities.working_edit to 1. Rows are drawn from the list given to the constructor. The switch
 * writes status into Utilities.ShopSelectedWorkingDays, and the time watchers write into
 * Utilities.SelectedWorkingDays. The row count is the size of Utilities.SelectedWorkingDays, so
 * each list needs an entry at every shown index. After the constructor and after each bind or
 * switch change, the save button of the owning WorkingTimeActivity is turned on or off depending
 * on whether Utilities.ShopSelectedWorkingDays has any entries.
 */
package com.app.menuvendor.view.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.view.activity.WorkingTimeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WorkTimeAdapter extends RecyclerView.Adapter<WorkTimeAdapter.ViewHolder> {
    Context context;
    WorkingTimeActivity activity;
    /**
     * Only read while binding. Edits go to the lists in Utilities instead.
     */
    List<WorkingDayModel> ShopWorkingDays = new ArrayList<>();



    /**
     * The activity serves as the context for the dialogs and as the owner of the save button and
     * the exist flag. Calling SetActivationBTn here sets the button state before any row is bound.
     */
    public WorkTimeAdapter(WorkingTimeActivity context, List<WorkingDayModel>workingList) {
        this.context = context;
        this.activity = context;
        ShopWorkingDays=workingList;
        SetActivationBTn();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_rest_work_hours, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A recycled holder's listeners hold its earlier position; they go before the row is set.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.fromTV.removeTextChangedListener(holder.fromWatcher);
        holder.toTV.removeTextChangedListener(holder.toWatcher);
        holder.dayTV.setText(ShopWorkingDays.get(position).getDayName());
        // Holders are recycled, so every bind sets the switch and the layout from the day: one
        // stored as closed (status 0) shows closed.
        boolean open = !Integer.valueOf(0).equals(ShopWorkingDays.get(position).getStatus());
        // The status is compared through Integer.valueOf(0).equals, so a null status shows the day
        // as open instead of failing on unboxing.
        holder.mSwitch.setChecked(open);
        holder.timeLinearLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.closeTV.setVisibility(open ? View.GONE : View.VISIBLE);
        // These setText calls run while the watchers are detached, so showing the stored times
        // does not mark the day as edited.
        holder.fromTV.setText(ShopWorkingDays.get(position).getTimeFrom());
        holder.toTV.setText(ShopWorkingDays.get(position).getTimeTo());

        SetActivationBTn();



        // Attached after setChecked, so the bind's own setChecked does not fire it. The captured
        // position indexes Utilities.ShopSelectedWorkingDays, not the list the row was drawn from.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)

            {

                // Open stores status 1 and shows the times; closed stores 0 and shows the closed
                // label. Either way working_edit becomes 1, and the button state is checked again
                // afterwards.
                if (isChecked) {
                    holder.timeLinearLayout.setVisibility(View.VISIBLE);
                    holder.closeTV.setVisibility(View.GONE);
                    Utilities.ShopSelectedWorkingDays.get(position).setStatus(1);
                    Utilities.working_edit=1;
                } else {
                    holder.timeLinearLayout.setVisibility(View.GONE);
                    holder.closeTV.setVisibility(View.VISIBLE);
                    Utilities.ShopSelectedWorkingDays.get(position).setStatus(0);
                    Utilities.working_edit=1;
                }
                SetActivationBTn();



            }
        });



        holder.toTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time in 24-hour mode, but the chosen time is
                // stored as 12-hour text.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(context , new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                        // The text is built on the 12-hour clock. For example, 15:30 becomes "03:30
                        // PM".
                        String time_to = String.format(Locale.ENGLISH, "%02d:%02d", gethours(selectedHour), selectedMinute) + " " + getPM_AM(selectedHour);
                        // Setting the text fires toWatcher, which copies it into
                        // Utilities.SelectedWorkingDays and sets working_edit.
                        holder.toTV.setText(time_to);


                    }
                },hour, minute,true);

                mTimePicker.setTitle(context.getString(R.string.select_time));
                mTimePicker.show();
            }
        });





        holder.fromTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Uses the same format as the closing time. For example, 00:05 gives
                        // gethours 12 and "AM", so the text is "12:05 AM".
                        String time_from_hour = String.format(Locale.ENGLISH, "%02d:%02d", gethours(selectedHour), selectedMinute) + " " + getPM_AM(selectedHour);
                        holder.fromTV.setText(time_from_hour);
                    }
                }, hour, minute,true);
                mTimePicker.setTitle(context.getString(R.string.select_time));
                mTimePicker.show();
            }
        });





        // The watcher is kept on the holder so the next bind of this holder can detach it. It is
        // attached after the stored text is set, so it fires only for later changes, such as a
        // picked time.
        holder.fromTV.addTextChangedListener(holder.fromWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole field text on the day at the captured position and marks the
                // times as edited.
                Utilities.SelectedWorkingDays.get(position).setTimeFrom(holder.fromTV.getText().toString());
                Utilities.working_edit=1;

            }
        });

        holder.toTV.addTextChangedListener(holder.toWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the opening time, but writes the closing time.
                Utilities.SelectedWorkingDays.get(position).setTimeTo(holder.toTV.getText().toString());
                Utilities.working_edit=1;

            }
        });









    }



    private void RemoveWorkingDays(WorkingDayModel model) {
        for (int i=0;i<Utilities.ShopSelectedWorkingDays.size();i++)
        {
            if(model.getDayId()==Utilities.ShopSelectedWorkingDays.get(i).getDayId())
            {
                Utilities.ShopSelectedWorkingDays.remove(i);
            }
        }
    }

    private void addWorkingDays(WorkingDayModel model) {
        Utilities.ShopSelectedWorkingDays.add(model);
    }

    @Override
    public int getItemCount() {
        // Utilities.SelectedWorkingDays decides how many days are shown, and a null list gives no
        // rows.
        if (Utilities.SelectedWorkingDays != null)
        {
            return Utilities.SelectedWorkingDays.size();
        }
        return 0;
    }
    private void setToValue(String s, int position) {
        Utilities.SelectedWorkingDays.get(position).setTimeTo(s);

    }
    private void setFromValue(String s, int position) {
        Utilities.SelectedWorkingDays.get(position).setTimeFrom(s);

    }




    /**
     * The watcher fields keep the listeners added by the last bind, so the next bind can remove
     * them before it sets the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView dayTV,fromTV, toTV,closeTV;
        Switch mSwitch;
        LinearLayout timeLinearLayout;
        TextWatcher fromWatcher, toWatcher;

        public ViewHolder(View view) {
            super(view);
            dayTV = view.findViewById(R.id.rest_work_time_day);
            timeLinearLayout = view.findViewById(R.id.rest_work_time_layout_active);
            fromTV = view.findViewById(R.id.from_time_rest);
            closeTV = view.findViewById(R.id.rest_work_time_close);
            toTV=view.findViewById(R.id.to_time_rest);
            mSwitch=view.findViewById(R.id.rest_work_time_switch);


        }
    }

    // Enables the save button only when at least one working day is selected
    private void SetActivationBTn(){

        // The result is also stored in the activity's exist field. For example, with two selected
        // days exist becomes true and the button is activated and clickable; with none, all three
        // are false.
        if (Utilities.ShopSelectedWorkingDays.size()>0){
            activity.exist=true;}
        else {activity.exist=false;}

        if (activity.exist) {

            activity.saveWorkingTimebtn.setActivated(true);
            activity.saveWorkingTimebtn.setClickable(true);

        } else {
            activity.saveWorkingTimebtn.setActivated(false);
            activity.saveWorkingTimebtn.setClickable(false);
        }

    }
    /**
     * Hour 12 and later give "PM". For example, 12 and 13 give "PM" and 9 gives "AM".
     */
    private String getPM_AM(int hours)
    {
        if (hours>=12)
              return "PM";
          else return "AM";
    }
    // Converts a 24-hour value to the 12-hour clock
    private int gethours(int hours)
    {
        // For example, 15 becomes 3, hour 0 becomes 12, and hours from 1 to 12 are returned
        // unchanged.
        if (hours>12)
            hours-=12;
        return hours == 0 ? 12 : hours;
    }

}
