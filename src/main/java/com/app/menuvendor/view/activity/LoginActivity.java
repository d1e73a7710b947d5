/*
 * Login screen that reads a phone number and password, lights up the login button only when the
 * presenter accepts the typed text, and sends a built UserModel to loginPresenterImpl. The
 * activity passes itself to the presenter, and launchFoodActivity and
 * launchRestuarantSettingActivity are public entry points for moving on to the next screen.
 * Network state is shown by swapping the login button with an offline image. This is driven by a
 * listener registered with MyApplication while the screen is resumed, and by manual checks on
 * create and on pull-to-refresh.
 */
package com.app.menuvendor.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.presenter.presenterImpl.loginPresenterImpl;

public class LoginActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {

    UserModel userModel;
    loginPresenterImpl presenter;

    TextView forgitPassword;
    TextInputEditText phone_txt, password_txt;
    String phone, password;
    public Button loginBtn;
    SwipeRefreshLayout refreshLayout;
    ImageView offlineImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Window window = this.getWindow();
        // FLAG_LAYOUT_NO_LIMITS lets the window content extend past the normal screen decor
        // bounds.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // init must run before actions, because actions attaches listeners to views that init
        // looks up.
        init();
        actions();
    }


    private void init() {
        phone_txt = findViewById(R.id.login_email_txt);
        password_txt = findViewById(R.id.login_password_txt);
        loginBtn = findViewById(R.id.login_login_btn);
        forgitPassword = findViewById(R.id.login_forgit_password);
        refreshLayout = findViewById(R.id.refresh_layout);
        offlineImage = findViewById(R.id.no_connection);
        // Both fields share one watcher, so editing either one re-reads both values before
        // deciding the button state.
        phone_txt.addTextChangedListener(filterTextWatcher);
        password_txt.addTextChangedListener(filterTextWatcher);
        // Readiness is tracked with the activated state rather than enabled, so the button still
        // receives taps and the click handler decides whether to act.
        loginBtn.setActivated(false);
        presenter = new loginPresenterImpl(this);
        // Sets the initial online or offline layout, since no connectivity callback has arrived
        // yet.
        checkConnection();
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            phone = phone_txt.getText().toString();
            password = password_txt.getText().toString();
            // Runs after every edit. If checkEnteredData rejects the current pair, the button is
            // deactivated again even if it was active a keystroke earlier.
            if (presenter.checkEnteredData(phone,password)) {
                loginBtn.setActivated(true);
            } else {
                loginBtn.setActivated(false);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };



    @SuppressLint("ClickableViewAccessibility")
    private void actions() {

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the fields were accepted and a connection is
                // available.
                if(loginBtn.isActivated() && GlobalUtils.isInternetAvailable(getBaseContext())){
                    // collectData runs a second check, checkPhoneAndPassword, so activation alone
                    // does not guarantee a login request.
                    UserModel user = collectData();
                    if (user != null) {
                        // Disabling blocks repeated taps from sending duplicate login requests;
                        // this class never re-enables it.
                        loginBtn.setEnabled(false);
                        presenter.login(user);
                    }
                }
            }
        });

        forgitPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AccountActivity.class);
                // AccountActivity receives the integer extra Account_operation; this screen always
                // sends 1.
                intent.putExtra("Account_operation", 1);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkConnection();
                // The connection check is synchronous, so the spinner is cleared right after it.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, WelcomActivity is started explicitly.
        Intent intent = new Intent(this, WelcomActivity.class);
        startActivity(intent);
    }

    /**
     * Returns null when checkPhoneAndPassword rejects the input, and the caller then skips login.
     * The phone field's text fills both the mobile number and the number.
     */
    private UserModel collectData() {
        // Reset first so rejected input yields null rather than a model left from an earlier
        // attempt.
        userModel = null;
        phone = phone_txt.getText().toString();
        password = password_txt.getText().toString();

        if (presenter.checkPhoneAndPassword(phone, password)) {
            userModel = new UserModel();
            userModel.setPassword(password);
            userModel.setMobile_number(phone);
            userModel.setNumber(phone);
        }

        return userModel;
    }

    /**
     * A value of 1 opens ResturantSettingActivity; any other value opens MainActivity and passes
     * the value along. It reads userModel, so it must follow a collectData call that returned a
     * model.
     */
    public void launchFoodActivity(int restaurantSettingComplete) {
        Intent intent;
        if(restaurantSettingComplete == 1){
            intent = new Intent(LoginActivity.this, ResturantSettingActivity.class);
        }else{
            intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("restaurant_setting_complete",restaurantSettingComplete);
        }
            // The "email" extra carries the phone field text, not a separate email value.
            intent.putExtra("email",phone);
        intent.putExtra("password", userModel.getPassword());
        if (intent != null) {
            // Finishing before starting the next screen keeps the login screen off the back stack.
            finish();
            startActivity(intent);
        }
    }

    public void launchRestuarantSettingActivity() {
        Intent intent = new Intent(LoginActivity.this, ResturantSettingActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showOffline(isConnected);
    }

    /**
     * True hides the offline image and shows the login button; false does the reverse.
     */
    private void showOffline(boolean isConnected) {
        if (isConnected) {
            offlineImage.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        } else {
            offlineImage.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
        }
    }

    private void checkConnection() {
        // Reads the connection state once, at the moment of the call.
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }
}
