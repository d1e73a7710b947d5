/*
 * Collects a four-digit activation code across four text fields and hands it to
 * AccountActivationPresenterImpl for confirmation or resending. Each field's watcher caches its
 * trimmed text, moves focus forward when the field is filled or back when it is cleared, and
 * rebuilds the code. A watcher activates the confirm button when the code reaches four characters.
 * Resending disables the resend text and starts a one-minute CountDownTimer that re-enables it.
 * The email and phone from the launching intent feed both requests, and an offline card reflects
 * connectivity at start and through the application-wide listener registered in onResume.
 */
package com.app.menuvendor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenterImpl.AccountActivationPresenterImpl;

public class AccountActivationActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {
    /**
     * Counts down the resend cooldown; a new instance is created by each startTimer call.
     */
    CountDownTimer countDownTimer;
    /**
     * The four code fields, filled left to right; their trimmed texts are cached in num1 to num4.
     */
    EditText num1Et, num2ET, num3ET, num4ET;

    public TextView resendTv;
    TextView timerTV, timer_try_afterTV, timer_secondsTV;

    ImageView back;
    Button confirmBtn;
    LinearLayout timerLayout;
    SwipeRefreshLayout refreshLayout;
    ImageView offlineImage;
    CardView refreshCardView;
    /**
     * Taken from the launching intent and reused for both confirming and resending the code.
     */
    private String email, phone;
    /**
     * Concatenation of num1 to num4, rebuilt by every field watcher; confirmation is allowed once
     * it is 4 characters long.
     */
    private String activationCode;
    private String num1, num2, num3, num4;
    UserModel userModel;
    AccountActivationPresenterImpl presenter;
    boolean fromLogin = false;

    private TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            num1 = num1Et.getText().toString().trim();
            if (num1.length() == 1) {
                num2ET.requestFocus();
            }
            num2 = num2ET.getText().toString().trim();
            if (num2.length() == 1) {
                num3ET.requestFocus();
            }
            num3 = num3ET.getText().toString().trim();
            if (num3.length() == 1) {
                num4ET.requestFocus();
            }
            num4 = num4ET.getText().toString().trim();
            activationCode = num1 + num2 + num3 + num4;
            if (activationCode.length() == 4) {
                confirmBtn.setActivated(true);
            } else {
                confirmBtn.setActivated(false);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before actions, because actions attaches listeners to the views that init
        // looks up.
        setContentView(R.layout.activity_account_activation);
        init();
        actions();


    }

    private void init() {
        num1Et = findViewById(R.id.active_code_num1_et);
        num2ET = findViewById(R.id.active_code_num2_et);
        num3ET = findViewById(R.id.active_code_num3_et);
        num4ET = findViewById(R.id.active_code_num4_et);
        timer_try_afterTV = findViewById(R.id.account_activation_tryafter_tv);
        timer_secondsTV = findViewById(R.id.account_activation_seconds_tv);
        confirmBtn = findViewById(R.id.verfication_confirm_btn);
        timerTV = findViewById(R.id.account_activation_timer_tv);
        back = findViewById(R.id.verfication_back_img);
        timerLayout = findViewById(R.id.timer_resend_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        offlineImage = findViewById(R.id.no_connection);
        refreshCardView = findViewById(R.id.no_data_card);
        // The timer row stays hidden until a resend starts the countdown.
        timerLayout.setVisibility(View.INVISIBLE);
        resendTv = findViewById(R.id.verfication_resend_tv);
        // The digit strings start empty rather than null, so before every field is typed in, the
        // concatenation gives e.g. "1" and never text containing "null".
        num4 = "";
        num3 = "";
        num2 = "";
        num1 = "";
        /**
         * Intent Data
         */
        Intent data = getIntent();
        // These extras come from the login presenter's 402 branch; without an intent the screen is
        // asked to finish.
        if (data != null) {
            email = data.getStringExtra("email");
            phone = data.getStringExtra("phone");
        } else {
            finish();
        }

        // The presenter receives this activity, and checkConnection then shows the offline card
        // right away if there is no network at start.
        presenter = new AccountActivationPresenterImpl(this);
        checkConnection();
    }

    private void actions() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens the new-account screen instead of returning, and this activity
                // remains in the back stack.
                Intent intent = new Intent(AccountActivationActivity.this, NewAccountActivity.class);
                startActivity(intent);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activation, not enabled state, marks a complete code, so the button still
                // receives taps but ignores them until four characters are present.
                if (confirmBtn.isActivated()) {
                    confirmCode(phone, activationCode);
                }
            }
        });
        resendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before sending stops repeated taps from requesting several codes;
                // startTimer's onFinish re-enables it after one minute.
                if (resendTv.isEnabled()) {
                    resendTv.setEnabled(false);
                    // A fresh UserModel carrying only the intent's email and phone is sent for the
                    // resend.
                    userModel = new UserModel();
                    userModel.setEmail(email);
                    userModel.setMobile_number(phone);
                    presenter.sendCode(userModel);
                    startTimer();

                }
            }
        });

        num1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                /*
                 * When num1 is filled, move focus to the second editText
                 */
                num1 = num1Et.getText().toString().trim();
                // Focus advances once a digit is entered; clearing the first field leaves focus
                // where it is, since no field precedes it.
                if (num1.length() == 1) {
                    num2ET.requestFocus();
                }
                // Each watcher rebuilds the code from all four cached strings; e.g. "1", "2", "3",
                // "" gives "123", length 3, so the button is deactivated.
                activationCode = num1 + num2 + num3 + num4;
                if (activationCode.trim().length() == 4) {
                    confirmBtn.setActivated(true);
                } else {
                    confirmBtn.setActivated(false);
                }
            }
        });
        num2ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                /*
                 * When num2 is filled, move focus to the third editText, otherwise back to the first
                 */
                num2 = num2ET.getText().toString().trim();
                if (num2.length() == 1) {
                    num3ET.requestFocus();
                } else {
                    // Clearing the second field sends focus back to the first, letting the user
                    // correct digits across fields.
                    num1Et.requestFocus();
                }
                activationCode = num1 + num2 + num3 + num4;
                if (activationCode.trim().length() == 4) {
                    confirmBtn.setActivated(true);
                } else {
                    confirmBtn.setActivated(false);

                }
            }
        });
        num3ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                /*
                 * When num3 is filled, move focus to the fourth editText, otherwise back to the second
                 */
                num3 = num3ET.getText().toString().trim();
                if (num3.length() == 1) {
                    num4ET.requestFocus();
                } else {
                    // Same pattern: an empty third field returns focus to the second.
                    num2ET.requestFocus();

                }
                activationCode = num1 + num2 + num3 + num4;
                if (activationCode.trim().length() == 4) {
                    confirmBtn.setActivated(true);
                } else {
                    confirmBtn.setActivated(false);

                }
            }
        });
        num4ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                /*
                 * When num4 is cleared, move focus back to the third editText
                 */
                num4 = num4ET.getText().toString().trim();
                // The last field has nothing to advance to, so only clearing it moves focus, back
                // to the third field.
                if (num4.length() != 1) {
                    num3ET.requestFocus();
                }
                activationCode = num1 + num2 + num3 + num4;
                // Complete codes activate the button; e.g. "4", "7", "0", "2" gives "4702", length
                // 4.
                if (activationCode.trim().length() == 4) {
                    confirmBtn.setActivated(true);
                } else {
                    confirmBtn.setActivated(false);

                }
            }
        });
        refreshCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the offline card re-reads connectivity and hides the card if the network
                // is back.
                checkConnection();
            }
        });
    }

    private void confirmCode(String phone, String activationCode) {
        presenter.confirmCode(phone, activationCode);
    }

    /**
     * Start timer of 1 min to resend Activation code.
     */
    public void startTimer() {
        resendTv.setEnabled(false);
        timerLayout.setVisibility(View.VISIBLE);
        // 60,000 ms in total with a tick every 1,000 ms, so the displayed seconds update about
        // once a second.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds become whole seconds; e.g. 45,300 ms gives 45, and the %
                // 60 keeps values in 0 to 59, so a tick at a full 60 seconds shows 0.
                long secInput = millisUntilFinished / 1000;

                timerTV.setText("   " + String.valueOf(secInput % 60) + "  ");
            }

            @Override
            public void onFinish() {
                // When the minute is up, resending is possible again and the countdown row hides.
                resendTv.setEnabled(true);
                timerLayout.setVisibility(View.INVISIBLE);
                cancel();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume makes this activity the receiver of connectivity changes
        // whenever it returns to the foreground.
        MyApplication.getInstance().setConnectivityListener(this);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showOffline(isConnected);
    }

    private void showOffline(boolean isConnected) {

        // Online hides the offline card and disables pull-to-refresh; offline shows the card and
        // allows refresh.
        if (isConnected) {
            refreshCardView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
        } else {
            refreshCardView.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);

        }
    }

    private void checkConnection() {
        // Reads the current connectivity once, for the initial state and for manual retries,
        // alongside the listener callback.
        showOffline(ConnectivityChangeReceiver.isConnected());
    }

}
