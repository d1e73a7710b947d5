/*
 * Lets a vendor build a list of per-day working hours and send it to the server. The day spinner
 * is filled from Utilities.SelectedWorkingDays, two time pickers fill the from and to labels, and
 * add() appends a row to the shared static list Utilities.Selected_days, which the recycler shows.
 * Saving gives each row a numeric day id by its day name and posts the list with the stored token
 * and shop id; a successful reply closes the screen. Connectivity changes show or hide an offline
 * card, and leaving asks for confirmation first.
 */
package com.app.menuvendor.view.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.api.Service;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.WorkTimes;
import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.presenter.presenterImpl.WorkingTimePresenterImpl;
import com.app.menuvendor.view.adapter.Adapter_Times;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkingTimeActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {
    public List<WorkingDayModel> workingDays;
    public Button saveWorkingTimebtn;
    Spinner rest_work_time_day;
    RecyclerView timeWorkRecyclerView;
    ImageView back, offlineImage;
    WorkingDayModel item;
    TextView toTV, fromTV;
    CardView refreshCardView;
    WorkingTimePresenterImpl presenter;
    public boolean exist = false;
    Context context;
    /**
     * Days_Name and Days_Id are parallel lists filled in the same loop in init(), so one spinner
     * position indexes the same day in both.
     */
    ArrayList<String> Days_Name = new ArrayList<>();
    ArrayList<String> Days_Id = new ArrayList<>();
    /**
     * An empty Selected_day means no day has been chosen yet; add() refuses to append a row while
     * it is empty.
     */
    String Selected_day = "";
    String Selected_day_name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_time);
        // The application context is used here only for string lookups when titling the time
        // pickers.
        context = getApplicationContext();
        init();
        actions();
    }

    private void init() {
        rest_work_time_day = findViewById(R.id.rest_work_time_day);
        //Set Spinner value from Array
        for (int i = 0; i < Utilities.SelectedWorkingDays.size(); i++) {
            Days_Name.add(Utilities.SelectedWorkingDays.get(i).getDayName());
            Days_Id.add(Utilities.SelectedWorkingDays.get(i).getDayId() + "");
        }

        timeWorkRecyclerView = findViewById(R.id.time_work_recycler);
        back = findViewById(R.id.working_time_back);

        saveWorkingTimebtn = findViewById(R.id.save_working_time_btn);
        // Setting a click listener later in actions() makes a view clickable again, so the
        // activated flag, not clickability, decides whether a tap on save sends anything.
        saveWorkingTimebtn.setActivated(false);
        saveWorkingTimebtn.setClickable(false);
        // The button is stored in a static field so code outside this activity can reach it. It is
        // let go when this screen is destroyed.
        Utilities.saveWorkingTimebtn=saveWorkingTimebtn;
        refreshCardView = findViewById(R.id.no_data_card);
        offlineImage = findViewById(R.id.no_connection);

        toTV = findViewById(R.id.to_time_rest);
        fromTV = findViewById(R.id.from_time_rest);

        presenter = new WorkingTimePresenterImpl();

        //Set Adapter To Spinner
        rest_work_time_day.setAdapter(new ArrayAdapter(this, R.layout.spinner_txt, Days_Name));
        rest_work_time_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Days_Id holds the day id as text; add() parses it back with Integer.parseInt
                // when building the row.
                Selected_day = Days_Id.get(i);
                Selected_day_name = Days_Name.get(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Time picker for the end time
        toTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start the picker at the current hour and minute
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour
                int mMinute = c.get(Calendar.MINUTE); // current minute
                // The picker runs in 24-hour mode, but the label is written in 12-hour form with
                // an AM/PM suffix.
                TimePickerDialog timePickerDialog = new TimePickerDialog(WorkingTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // For example, hourOfDay 15 and minute 5 give gethours 3 and "PM", so the
                        // label reads "03:05 PM"; hourOfDay 0 gives "12:00 AM".
                        String time = String.format(Locale.ENGLISH, "%02d:%02d", gethours(hourOfDay), minute) + " " + getPM_AM(hourOfDay);
                        toTV.setText(time);

                    }
                }, mHour, mMinute, true);
                timePickerDialog.setTitle(context.getString(R.string.select_time));

                timePickerDialog.show();
            }
        });
        // Time picker for the start time
        fromTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start the picker at the current hour and minute
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour
                int mMinute = c.get(Calendar.MINUTE); // current minute
                TimePickerDialog timePickerDialog = new TimePickerDialog(WorkingTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        String time = String.format(Locale.ENGLISH, "%02d:%02d", gethours(hourOfDay), minute) + " " + getPM_AM(hourOfDay);

                        fromTV.setText(time);

                    }
                }, mHour, mMinute, true);
                timePickerDialog.setTitle(context.getString(R.string.select_time));
                timePickerDialog.show();

            }

        });


        // The recycler is filled before the connectivity check, so the list shows even when the
        // offline card is visible.
        fillTimeRecycler();
        checkConnection();

    }

    private void fillTimeRecycler() {
        // Selected_days starts as a copy of ShopWorkingDays, so rows added or deleted here reach
        // the shop's times only when they are saved; the settings screen reads them back then.
        Utilities.Selected_days = new ArrayList<>(Utilities.ShopWorkingDays);
        // The copy is shallow: the row objects are shared with ShopWorkingDays, so the setDayId
        // calls in sendWorkingTime also change those objects.
        Adapter_Times adapter = new Adapter_Times(this, Utilities.Selected_days);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        timeWorkRecyclerView.setLayoutManager(mLayoutManager);
        timeWorkRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        // Back does not close the screen at once; it opens the confirmation dialog, and only its
        // yes button finishes the activity.
        goBack();
    }

    //================================ActionS===================================//
    // Actions
    private void actions() {

        // Back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow takes the same confirmation path as the system back
                // key.
                onBackPressed();
            }
        });
        // save day time
        saveWorkingTimebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button becomes activated only after add() has appended at least one row
                // during this visit.
                if (saveWorkingTimebtn.isActivated()) {

                    // When working_edit is 1, SelectedWorkingDays is replaced by the
                    // ShopSelectedWorkingDays list itself, not a copy, and nothing is sent if that
                    // list is empty.
                    if (Utilities.working_edit == 1) {
                        if (Utilities.ShopSelectedWorkingDays.size() > 0) {
                            Utilities.SelectedWorkingDays = Utilities.ShopSelectedWorkingDays;
                            sendWorkingTime(Utilities.SelectedWorkingDays);
                        }else{
                            Toast.makeText(WorkingTimeActivity.this,R.string.select_one_worktime,Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        sendWorkingTime(Utilities.SelectedWorkingDays);
                    }
                }else {
                    Toast.makeText(WorkingTimeActivity.this,R.string.select_one_worktime,Toast.LENGTH_SHORT).show();

                }

            }
        });
        //Refresh

        refreshCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the offline card checks the network once more and hides the card if a
                // connection is now present.
                checkConnection();
            }
        });

    }

    private List<WorkingDayModel> getShopWorkingDays() {
        List<WorkingDayModel> workingDays = Utilities.SelectedWorkingDays;

        for (int i = 0; i < Utilities.ShopSelectedWorkingDays.size(); i++) {

            for (int j = i; j < workingDays.size(); j++) {
                if (workingDays.get(j).getDayIndex() == Utilities.ShopSelectedWorkingDays.get(i).getDayIndex()) {
                    workingDays.get(j).setStatus(1);
                } else {
                    workingDays.get(j).setStatus(0);
                }

                workingDays.get(j).setTimeFrom(Utilities.ShopSelectedWorkingDays.get(i).getTimeFrom());
                workingDays.get(j).setTimeTo(Utilities.ShopSelectedWorkingDays.get(i).getTimeTo());
            }
        }
        return workingDays;
    }
// ==============================Check Connection===========================================================//

    @Override
    protected void onResume() {
        // The listener is registered on every resume, so network changes reported while this
        // screen is in front reach onNetworkConnectionChanged.
        super.onResume();
// register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still holds this instance's button, so a newer
        // instance that has already stored its own button keeps it.
        if (Utilities.saveWorkingTimebtn == saveWorkingTimebtn)
            Utilities.saveWorkingTimebtn = null;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The broadcast receiver's state is passed straight to showOffline; true hides the card
        // and false shows it.
        showOffline(isConnected);
    }

    private void showOffline(boolean isConnected) {
        // Connected hides the offline card.
        if (isConnected) {

            refreshCardView.setVisibility(View.GONE);
        } else {
            refreshCardView.setVisibility(View.VISIBLE);
        }
    }

    private void checkConnection() {
        // This reads the current state once; later changes arrive through the listener registered
        // in onResume.
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }

//============================WORKING DAYS===================================//

    public List<WorkingDayModel> getWorkingDays() {

        // workingDays is the same list object as Utilities.SelectedWorkingDays, so the status and
        // time setters below change the shared static list in place.
        List<WorkingDayModel> workingDays = Utilities.SelectedWorkingDays;

        for (int i = 0; i < Utilities.ShopWorkingDays.size(); i++) {

            for (int j = 0; j < workingDays.size(); j++) {
                if (workingDays.get(j).getDayIndex() == Utilities.ShopWorkingDays.get(i).getDayIndex()) {
                    workingDays.get(j).setStatus(1);
                    workingDays.get(j).setTimeFrom(Utilities.ShopWorkingDays.get(i).getTimeFrom());
                    workingDays.get(j).setTimeTo(Utilities.ShopWorkingDays.get(i).getTimeTo());
                }

            }
        }
        // if any of days is not selected and status equal null so set status to 0
        for (int i = 0; i < workingDays.size(); i++) {
            // Days that matched no shop day keep whatever status they had; only a null status is
            // replaced, by 0.
            if (workingDays.get(i).getStatus() == null)
                workingDays.get(i).setStatus(0);
        }

        return workingDays;
    }


    private ArrayList<WorkingDayModel> getShopSelectedDay() {
        ArrayList<WorkingDayModel> selected_days = new ArrayList<>();
        for (WorkingDayModel day : Utilities.SelectedWorkingDays) {
            if (day.getStatus() == 1)
                selected_days.add(day);
        }
        return selected_days;
    }
    // Back Dialog

    private void goBack() {
        // The message and details texts are set in code, not taken from string resources.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.setContentView(R.layout.delete_dialog);
        // Because the dialog is cancelable, tapping outside it or pressing back dismisses it and
        // leaves this screen open.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout yes = dialog.findViewById(R.id.yes);
        LinearLayout no = dialog.findViewById(R.id.no);
        TextView msg = dialog.findViewById(R.id.msg);
        TextView details = dialog.findViewById(R.id.details);
        details.setVisibility(View.VISIBLE);
        msg.setText("هل تريد العودة للاعدادات  ؟");
        details.setText("يؤدي ذلك الخروج إلى عدم حفظ التغييرات ");

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing without saving leaves the static lists in Utilities as they were last
                // changed on this screen.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //============================SEND DAY TIME===================================//


    private List<WorkingDayModel> getWorkingDay(List<WorkingDayModel> workingDays, List<WorkingDayModel> ShopWorkingDays) {
        for (int i = 0; i < workingDays.size(); i++) {
            workingDays.get(i).setStatus(0);

        }
        for (int i = 0; i < ShopWorkingDays.size(); i++) {
            for (int j = 0; j < workingDays.size(); j++) {
                if (ShopWorkingDays.get(i).getDayId() == j + 1) {

                    workingDays.get(j).setStatus(1);
                    workingDays.get(j).setTimeFrom(ShopWorkingDays.get(i).getTimeFrom());
                    workingDays.get(j).setTimeTo(ShopWorkingDays.get(i).getTimeTo());
                }
            }
        }

        return workingDays;
    }

    public void sendWorkingTime(final List<WorkingDayModel> workingDays) {

        final Utilities utilities = new Utilities(this);
        // Each row's id comes from its day name, in the order of the listed names, from 1 to 7; a
        // name that matches none of the listed strings keeps the id it already had.
        for (int i = 0; i < Utilities.Selected_days.size(); i++) {
            if (Utilities.Selected_days.get(i).getDayName().equals("السبت")) {
                Utilities.Selected_days.get(i).setDayId(1);
            } else if (Utilities.Selected_days.get(i).getDayName().equals("الأحد")) {
                Utilities.Selected_days.get(i).setDayId(2);
            } else if (Utilities.Selected_days.get(i).getDayName().equals("الاثنين")) {
                Utilities.Selected_days.get(i).setDayId(3);
            } else if (Utilities.Selected_days.get(i).getDayName().equals("الثلاثاء")) {
                Utilities.Selected_days.get(i).setDayId(4);
            } else if (Utilities.Selected_days.get(i).getDayName().equals("الاربعاء")) {
                Utilities.Selected_days.get(i).setDayId(5);
            } else if (Utilities.Selected_days.get(i).getDayName().equals("خميس")) {
                Utilities.Selected_days.get(i).setDayId(6);
            } else if (Utilities.Selected_days.get(i).getDayName().equals("الجمعه")) {
                Utilities.Selected_days.get(i).setDayId(7);
            }
        }


        // working time object include model working day
        WorkTimes workingTimes = new WorkTimes(Utilities.Selected_days);
        // get token and shop id
        final String token = new SharedPref(this).getToken("token");

        // Both values are read from shared preferences; if either is null, no request is made and
        // the user is sent to the login screen instead.
        final String shop_id = new SharedPref(this).getShopId("shop_id");


        // Integer.parseInt on shop_id throws NumberFormatException if the stored value is not a
        // whole number.
        if (token != null && shop_id != null) {
            utilities.showDialog();
            // The request body is the WorkTimes object built from Utilities.Selected_days; the
            // device language is sent as text alongside the token and shop id.
            Service.Fetcher.getInstance().sendWorkingTime(token, String.valueOf(Utilities.getDeviceLang()), Integer.parseInt(shop_id), workingTimes)
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            utilities.dismissDialog();
                            ApiResponse apiResponse = response.body();
                            // Success needs a parsed body whose code is exactly 200; Retrofit
                            // gives a null body for HTTP error responses, which fall into the else
                            // branch.
                            if (apiResponse != null && apiResponse.getCode() != null && apiResponse.getCode() == 200) {
                                Toast.makeText(getBaseContext(), R.string.work_time_added, Toast.LENGTH_SHORT).show();
                                WorkingTimeActivity.this.finish();
                            } else {
                                // A non-blank server message is shown as it is; an empty or
                                // missing message falls back to the generic try-again text.
                                if (apiResponse != null && apiResponse.getMessage() != null && !apiResponse.getMessage().trim().equals("")) {
                                    Toast.makeText(WorkingTimeActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(WorkingTimeActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();
                                }


                            }

                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // The progress dialog is dismissed on both the response and failure
                            // paths, so a network or parsing failure does not leave it on screen.
                            utilities.dismissDialog();
                            Toast.makeText(WorkingTimeActivity.this, R.string.try_again, Toast.LENGTH_SHORT).show();

                        }
                    });

        } else {
            GlobalUtils globalUtils = new GlobalUtils();
            globalUtils.goLogin(this);
        }
    }

    public void add(View view) {
        // Both a chosen day and two picked times are required; until a picker is used, a label
        // still holds the "00.00" reset text and the row is refused.
        if (Selected_day.length() > 0) {
            if (!(fromTV.getText().toString().equals("00.00")) && !(toTV.getText().toString().equals("00.00"))) {
                // The new row takes the day id and name chosen in the spinner and the two label
                // texts exactly as the pickers wrote them, such as "09:00 AM".
                Utilities.Selected_days.add(new WorkingDayModel(Integer.parseInt(Selected_day), fromTV.getText().toString(), toTV.getText().toString(), Selected_day_name));
                // Clearing Selected_day means another row cannot be added until the spinner
                // reports a selection again.
                Selected_day = "";
                fromTV.setText("00.00");
                toTV.setText("00.00");
                // A fresh adapter and layout manager are set over the same static list so that the
                // appended row appears.
                Adapter_Times adapter = new Adapter_Times(this, Utilities.Selected_days);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                timeWorkRecyclerView.setLayoutManager(mLayoutManager);
                timeWorkRecyclerView.setAdapter(adapter);
                // The first successful add enables saving; nothing here turns it off again, even
                // if rows are later removed.
                saveWorkingTimebtn.setActivated(true);
                saveWorkingTimebtn.setClickable(true);

            }else {
                Toast.makeText(this,R.string.complete_data,Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this,R.string.complete_data,Toast.LENGTH_SHORT).show();
        }

    }

    private String getPM_AM(int hours) {

        // Hours 12 to 23 are PM and 0 to 11 are AM, so noon (12) is PM and midnight (0) is AM.
        if (hours >= 12) {
            return "PM";
        } else {
            return "AM";
        }
    }

    private int gethours(int hours) {

        // Hours above 12 are shifted down, so 12 stays 12 and 15 becomes 3; midnight's hour is 12.
        if (hours > 12) {
            return (hours - 12);
        } else {
            // With gethours and getPM_AM together, hour 12 shows as "12 PM" and hour 0 as "12 AM".
            return hours == 0 ? 12 : hours;
        }
    }
}
