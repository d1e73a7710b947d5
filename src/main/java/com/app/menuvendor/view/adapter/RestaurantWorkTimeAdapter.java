/*
 * Shows one row per weekday with an open or closed switch and "from" and "to" times chosen in a
 * TimePickerDialog. Rows read the day name, status and times from the list given to the
 * constructor, while edits go to static lists in Utilities: the switch sets the status in
 * Utilities.ShopSelectedWorkingDays, and the time text is copied into
 * Utilities.SelectedWorkingDays. Each edit also sets Utilities.working_edit to 1. The row count
 * comes from Utilities.SelectedWorkingDays. The host activity's save button is activated and
 * clickable only while Utilities.ShopSelectedWorkingDays has entries, and this is checked on
 * construction, on each bind and on each switch change.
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
import com.app.menuvendor.presenter.presenterImpl.WorkingTimePresenterImpl;
import com.app.menuvendor.view.activity.WorkingTimeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RestaurantWorkTimeAdapter extends RecyclerView.Adapter<RestaurantWorkTimeAdapter.ViewHolder> {


    Context context;
    /**
     * The empty list is replaced by the constructor argument, so rows always read the list the
     * activity passed in.
     */
    List<WorkingDayModel> ShopWorkingDays = new ArrayList<>();
    WorkingTimeActivity activity;
    WorkingTimePresenterImpl presenter;

    public RestaurantWorkTimeAdapter(WorkingTimeActivity context, List<WorkingDayModel> rest_WorkTimes) {
        // The same WorkingTimeActivity is kept as a Context for dialogs and as the activity whose
        // save button and exist flag get updated.
        this.context = context;
        this.activity = context;
        this.ShopWorkingDays = rest_WorkTimes;
        // Runs once here so the save button is in the right state before any row is bound.
        SetActivationBTn();
    }

    @NonNull
    @Override
    public RestaurantWorkTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RestaurantWorkTimeAdapter.ViewHolder viewHolder = new RestaurantWorkTimeAdapter.ViewHolder(inflater.inflate(R.layout.card_rest_work_hours, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // A recycled holder's listeners hold its earlier position; they go before the row is set.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.fromTV.removeTextChangedListener(holder.fromWatcher);
        holder.toTV.removeTextChangedListener(holder.toWatcher);
        holder.dayTV.setText(ShopWorkingDays.get(position).getDayName());
        // A day stored as closed (status 0) shows closed.
        boolean open = !Integer.valueOf(0).equals(ShopWorkingDays.get(position).getStatus());
        // The switch is set while its listener is detached, so binding does not write a status
        // back or set working_edit.
        holder.mSwitch.setChecked(open);
        // Open days show the time range and hide the "closed" text; closed days show the reverse.
        holder.timeLinearLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.closeTV.setVisibility(open ? View.GONE : View.VISIBLE);
        // The times are set before the watchers are attached, so filling the row does not copy
        // them back or mark an edit.
        holder.fromTV.setText(ShopWorkingDays.get(position).getTimeFrom());
        holder.toTV.setText(ShopWorkingDays.get(position).getTimeTo());
        SetActivationBTn();


        // position is the bound index, so the status written by a toggle goes to that index of
        // Utilities.ShopSelectedWorkingDays.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.timeLinearLayout.setVisibility(View.VISIBLE);
                    holder.closeTV.setVisibility(View.GONE);
                    // Status 1 marks the day open, matching the check above where only 0 means
                    // closed.
                    Utilities.ShopSelectedWorkingDays.get(position).setStatus(1);
                    Utilities.working_edit = 1;
                } else {
                    holder.timeLinearLayout.setVisibility(View.GONE);
                    holder.closeTV.setVisibility(View.VISIBLE);
                    Utilities.ShopSelectedWorkingDays.get(position).setStatus(0);
                    Utilities.working_edit = 1;
                }
                // Rechecks the save button after each toggle; the check looks only at how many
                // entries ShopSelectedWorkingDays has.
                SetActivationBTn();

            }
        });

        holder.toTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                // The picker opens at the current hour and minute in 24-hour mode, and the chosen
                // time is written back as 12-hour text with AM or PM.
                TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Example: picking 14:30 gives "02:30 PM", and picking 12:30 gives "12:30
                        // PM".
                        String time = String.format(Locale.ENGLISH, "%02d:%02d", gethours(selectedHour), selectedMinute) + " " + getPM_AM(selectedHour);
                        // Setting the text fires toWatcher, which copies the new time into
                        // Utilities.SelectedWorkingDays and sets working_edit.
                        holder.toTV.setText(time);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle(context.getString(R.string.select_time));
                mTimePicker.show();


            }
        });

        holder.fromTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Same 12-hour format as the "to" picker, built with gethours and getPM_AM
                        // and with English digits from Locale.ENGLISH.
                        String time = String.format(Locale.ENGLISH, "%02d:%02d", gethours(selectedHour), selectedMinute) + " " + getPM_AM(selectedHour);

                        holder.fromTV.setText(time);

                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle(context.getString(R.string.select_time));
                mTimePicker.show();


            }
        });

        // The watcher is kept on the holder so the next bind can remove it before attaching a new
        // one for the new position.
        holder.fromTV.addTextChangedListener(holder.fromWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the row's full current text, not just the changed part, at the bound
                // index of Utilities.SelectedWorkingDays.
                Utilities.SelectedWorkingDays.get(position).setTimeFrom(holder.fromTV.getText().toString());
                Utilities.working_edit = 1;
            }
        });


        holder.toTV.addTextChangedListener(holder.toWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utilities.SelectedWorkingDays.get(position).setTimeTo(holder.toTV.getText().toString());
                Utilities.working_edit = 1;
            }
        });

    }

    private void RemoveWorkingDays(WorkingDayModel dayModel) {
        for (int i = 0; i < Utilities.ShopSelectedWorkingDays.size(); i++) {
            if (dayModel.getDayId() == Utilities.ShopSelectedWorkingDays.get(i).getDayId()) {
                Utilities.ShopSelectedWorkingDays.remove(i);
            }
        }

    }

    private void addWorkingDays(WorkingDayModel dayModel) {
        Utilities.ShopSelectedWorkingDays.add(dayModel);
    }

    @Override
    public int getItemCount() {
        // A null Utilities.SelectedWorkingDays gives zero rows instead of an exception.
        if (Utilities.SelectedWorkingDays != null) {
            return Utilities.SelectedWorkingDays.size();
        } else {
            return 0;
        }
    }

    private void setToValue(String value, int pos) {
        Utilities.SelectedWorkingDays.get(pos).setTimeTo(value);
    }

    private void setFromValue(String value, int pos) {
        Utilities.SelectedWorkingDays.get(pos).setTimeFrom(value);
    }

    /**
     * exist is true exactly when Utilities.ShopSelectedWorkingDays is non-empty, and the save
     * button's activated and clickable states both follow it.
     */
    private void SetActivationBTn() {
        if (Utilities.ShopSelectedWorkingDays.size() > 0) {
            activity.exist = true;
        } else {
            activity.exist = false;
        }
        if (activity.exist) {
            activity.saveWorkingTimebtn.setActivated(true);
            activity.saveWorkingTimebtn.setClickable(true);
        } else {
            activity.saveWorkingTimebtn.setActivated(false);
            activity.saveWorkingTimebtn.setClickable(false);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fromTV, closeTV, toTV, dayTV;
        LinearLayout timeLinearLayout;
        Switch mSwitch;
        TextWatcher fromWatcher, toWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            dayTV = itemView.findViewById(R.id.rest_work_time_day);
            timeLinearLayout = itemView.findViewById(R.id.rest_work_time_layout_active);
            fromTV = itemView.findViewById(R.id.from_time_rest);
            closeTV = itemView.findViewById(R.id.rest_work_time_close);
            toTV = itemView.findViewById(R.id.to_time_rest);
            mSwitch = itemView.findViewById(R.id.rest_work_time_switch);


        }
    }

    /**
     * Hours 12 to 23 give "PM" and 0 to 11 give "AM", so 12:05 reads as PM and 00:05 as AM (shown
     * as 12 by gethours).
     */
    private String getPM_AM(int selectedHour) {
        return (selectedHour >= 12) ? "PM" : "AM";
    }

    /**
     * Hours above 12 drop by 12, so 13 becomes 1 and 23 becomes 11. Hour 12 stays 12, and hour 0
     * becomes 12.
     */
    private int gethours(int selectedHour) {
        return (selectedHour > 12) ? selectedHour - 12 : selectedHour == 0 ? 12 : selectedHour;
    }
}
