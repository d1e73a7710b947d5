/*
 * Hosts account screens in one container view, choosing the fragment to show from the
 * "Account_operation" intent extra. onCreate stores the fragment manager, wires the views, picks
 * the fragment and commits it into account_container. An offline image is shown or hidden from a
 * connectivity check on start, on pull-to-refresh and on change callbacks, which reach this screen
 * only between onResume and onPause.
 */
package com.app.menuvendor.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.ConnectivityChangeReceiver;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.Utilities.MyApplication;
import com.app.menuvendor.model.Utilities.RequestPermissionHandler;
import com.app.menuvendor.view.fragment.RecoverPasswordFragment;

public class AccountActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener {
    FrameLayout layout;
    /**
     * Static, so its value outlives this instance; checkFragment assigns it only for operation 1,
     * and for any other value ChangeFragment commits whatever it already holds.
     */
    public static Fragment mfragment;
    public static FragmentManager fm;
    SwipeRefreshLayout refreshLayout;
    ImageView offlineImage;
    RequestPermissionHandler mRequestPermissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        fm = getSupportFragmentManager();
        init();
        action();
        // The extra defaults to 0 when absent, which leaves mfragment unchanged.
        checkFragment(getIntent().getIntExtra("Account_operation", 0));
        ChangeFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the application singleton so connectivity changes reach
        // onNetworkConnectionChanged; onPause clears it again.
        MyApplication.getInstance().setConnectivityListener(AccountActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    public void ChangeFragment() {
        fm.beginTransaction()
                .replace(R.id.account_container, mfragment)
                .commit();
    }

    private void checkFragment(int operation){
        if (operation == 1){
            mfragment = new RecoverPasswordFragment();
        }
    }

    private void init(){
        refreshLayout = findViewById(R.id.refresh_layout);offlineImage = findViewById(R.id.no_connection);
        mRequestPermissionHandler = new RequestPermissionHandler();
        // Sets the offline image from the current state before any change callback arrives.
        checkConnection();

        new GlobalUtils(this).getPermeations(this,mRequestPermissionHandler);
    }

    private void action(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkConnection();
                // The indicator stops right after the check, so a pull only triggers a re-check.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showOffline(isConnected);
    }

    private void showOffline(boolean isConnected){
        if (isConnected){
            offlineImage.setVisibility(View.GONE);
        }else {offlineImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the handler that init passed to GlobalUtils.getPermeations.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void checkConnection() {
        boolean isConnected = ConnectivityChangeReceiver.isConnected();
        showOffline(isConnected);
    }
}
