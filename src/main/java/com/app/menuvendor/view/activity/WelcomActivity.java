/*
 * Welcome screen that offers account creation or login. Permissions are requested on creation
 * through GlobalUtils with a handler kept in a field, and results are forwarded to that same
 * handler. Each button disables itself on tap so a second tap cannot open a second screen.
 * onResume enables both again when the user returns.
 */
package com.app.menuvendor.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.RequestPermissionHandler;

public class WelcomActivity extends AppCompatActivity {
    Button createAccountBtn;
    TextView loginTxt;
    /**
     * Must be the instance handed to GlobalUtils in init, because onRequestPermissionsResult
     * forwards to it.
     */
    private RequestPermissionHandler mRequestPermissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);

        init();
        actions();
    }

    private void init() {
        createAccountBtn = findViewById(R.id.welcome_create_btn);
        loginTxt = findViewById(R.id.welcome_login_txt);

        mRequestPermissionHandler = new RequestPermissionHandler();
        GlobalUtils utils = new GlobalUtils(this);
        utils.getPermeations(this,mRequestPermissionHandler);
    }

    private void actions() {

        createAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before starting the screen so a quick double tap opens only one account
                // screen; onResume turns it back on.
                createAccountBtn.setEnabled(false);
                Intent intent = new Intent(WelcomActivity.this, NewAccountActivity.class);
                startActivity(intent);
            }
        });

        loginTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTxt.setEnabled(false);
                Intent intent = new Intent(WelcomActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }
  
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void getPermeations() {

        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the buttons that their click handlers disabled.
        loginTxt.setEnabled(true);
        createAccountBtn.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen in a new task instead of finishing this activity.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
