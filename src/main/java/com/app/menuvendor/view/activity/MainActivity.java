package com.app.menuvendor.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.presenter.presenterImpl.MainActivityPresenterImpl;
import com.app.menuvendor.view.fragment.BaseFragment;
import com.app.menuvendor.view.fragment.MainFoodMenuFragment;
import com.app.menuvendor.view.fragment.MoreItemsFragment;
import com.app.menuvendor.view.fragment.MyOrdersFragment;
import com.app.menuvendor.view.fragment.OffersFragment;

/**
 * The home screen after login: the shop's open/closed switch above four tabs (menu 1, orders 2,
 * offers 4, more 5) that share one container. The extra "type" "Orders" opens the orders tab.
 */
public class MainActivity extends AppCompatActivity {

    public TextView mTextMessage, shop_status_tv;
    public ImageView back_img;
    public Switch shopStatusASwitch;
    public Fragment mfragment;
    BottomNavigationView navigation;
    MainActivityPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        actions();
    }

    private void init() {
        mTextMessage = findViewById(R.id.message);
        back_img = findViewById(R.id.back_img);
        shopStatusASwitch = findViewById(R.id.shop_status_switch);
        shop_status_tv = findViewById(R.id.shop_status_tv);
        navigation = findViewById(R.id.navigation);
        // The tabs take this activity from here when they are shown on top of another screen.
        Utilities.IsmainActivity = true;
        Utilities.LocalemainActivity = this;
        presenter = new MainActivityPresenterImpl();
        presenter.getShopStatus(this);

        mfragment = "Orders".equals(getIntent().getStringExtra("type")) ? new MyOrdersFragment() : new MainFoodMenuFragment();
        // The first tab is not on the back stack, so back on it is left to the tab itself.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mfragment).commit();
    }

    private void actions() {
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_menu:
                        mfragment = new MainFoodMenuFragment();
                        break;
                    case R.id.navigation_orders:
                        mfragment = new MyOrdersFragment();
                        break;
                    case R.id.navigation_offers:
                        mfragment = new OffersFragment();
                        break;
                    default:
                        mfragment = new MoreItemsFragment();
                }
                ChangeFragment();
                return true;
            }
        });

        // A click, not a checked-change listener, so only the user's toggle is sent; the
        // presenter sets the switch itself from the server's answer.
        shopStatusASwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RestaurantSettingModel status = new RestaurantSettingModel();
                status.setShop_status(shopStatusASwitch.isChecked() ? 1 : 0);
                presenter.changeShopStatus(MainActivity.this, status);
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Marks the tab of the given number as the selected one.
     */
    public void setSelectedBottom(int tab) {
        int id = tab == 1 ? R.id.navigation_menu : tab == 2 ? R.id.navigation_orders
                : tab == 4 ? R.id.navigation_offers : R.id.navigation_more;
        navigation.getMenu().findItem(id).setChecked(true);
    }

    /**
     * Shows mfragment in the container and puts it on the back stack.
     */
    public void ChangeFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, mfragment)
                .addToBackStack(null)
                .commit();
    }

    public void exitApp() {
        finishAffinity();
    }

    /**
     * The tab in front handles back first.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (!(current instanceof BaseFragment) || !((BaseFragment) current).onBackPressed())
            super.onBackPressed();
    }
}
