package com.app.menuvendor;

import android.app.Activity;
import android.content.Intent;

import com.app.menuvendor.view.activity.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, against the backend stand-in already running at the
 * base_url setting: the application and the launcher activity, as a device does first, then
 * prints the screen the app goes to. Not one of the tests: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName() + " and " + splash.getClass().getName());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null || next.getComponent() == null)
            Thread.sleep(100);
        System.out.println("Reached " + next.getComponent().getClassName());
    }
}
