/*
 * Splash screen that animates the logo and a text view, asks the presenter for the app version,
 * and stores the Firebase token under firebase_token. A background thread then waits four seconds
 * and routes the user. A logged-in user goes through launchFoodActivity, and anyone else goes to
 * the welcome screen through the presenter. The shop setup flag is read from shared preferences
 * before the thread starts and is captured as a final local.
 */
package com.app.menuvendor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.menuvendor.R;
import com.app.menuvendor.model.Utilities.GlobalUtils;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.presenter.presenterImpl.SplashPresenterImpl;
import com.google.firebase.iid.FirebaseInstanceId;

public class SplashActivity extends AppCompatActivity {
    Thread splashTread;
    SplashPresenterImpl presenter;
    ImageView logo;
    TextView upTextView;
    ProgressBar splash_progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    private void init() {
        logo = findViewById(R.id.splash_logo);
        upTextView = findViewById(R.id.uptext);
        splash_progress_bar = findViewById(R.id.splash_progress_bar);

        splash_progress_bar.setVisibility(View.INVISIBLE);

        presenter = new SplashPresenterImpl(SplashActivity.this);
        presenter.getAppVersion(this);

        Animation upTextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
        Animation fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        // The logo slides and fades at once. Its slide is its own, since 100% is of each view's
        // height.
        AnimationSet logoAnim = new AnimationSet(false);
        logoAnim.addAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate));
        logoAnim.addAnimation(fadeAnim);
        logo.startAnimation(logoAnim);
        upTextView.startAnimation(upTextAnim);

        SharedPref pref = new SharedPref(this);
        // Read once here and captured by the thread. In launchFoodActivity, the value 1 leads to
        // shop setup.
        final int restaurantCompleteSetting = pref.getShopComplete("Shop_Complete");

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPref sharedPref = new SharedPref(getApplicationContext());
        // The token is saved on every launch, whether or not the user is logged in.
        sharedPref.saveFireBaseToken("firebase_token", refreshedToken);

        // Sleeps in 100 ms steps until 4000 ms, which is 40 steps. Navigation sits in finally, but
        // not from a splash that was left (back) or replaced (rotation) in the meantime.
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 4000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    if (isFinishing() || isDestroyed())
                        return;
                    // Login state is checked after the wait, not before it.
                    if (new GlobalUtils().CheckLogin(SplashActivity.this))
                    {
                        launchFoodActivity(restaurantCompleteSetting);
                    } else {
                        presenter.goToWelcome();
                    }
                }
            }

        };

        splashTread.start();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Updates the token through the presenter, then opens shop setup when flag is 1, or the main
     * screen otherwise with the flag and a fromSplash marker. finish removes the splash so back
     * does not return to it.
     */
    public void launchFoodActivity(int flag) {

        presenter.updateToken(SplashActivity.this);
        presenter.UpdateToken(this);
        Intent i;

        if (flag == 1) {
            i = new Intent(SplashActivity.this, ResturantSettingActivity.class);
        } else {
            i = new Intent(SplashActivity.this, MainActivity.class);

            i.putExtra("restaurant_setting_complete", flag);
            i.putExtra("fromSplash", true);

        }

        if (i != null) {
            startActivity(i);
            finish();
        }

    }

}
