/*
 * Robolectric tests for setting up the restaurant: creating and editing it in
 * ResturantSettingActivity, choosing its location in MapsActivity, editing working times in
 * WorkingTimeActivity, and the open/closed switch on MainActivity. newRestaurant fills the whole
 * form for a new vendor, and the tests check what the backend's shops map holds after saving. Much
 * state passes through static Utilities fields (lat, lng, mtAdress and the working-day lists), so
 * a screen reads what the test or an earlier screen left there. The map and working-time tests
 * rely on this when control returns to the settings screen.
 */
package com.app.menuvendor;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.activity.MapsActivity;
import com.app.menuvendor.view.activity.ResturantSettingActivity;
import com.app.menuvendor.view.activity.WorkingTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create and edit the restaurant, pick its location, working times, open or close.
 */
public class ShopSetupJobsTest extends JobTest {

    /**
     * The new restaurant's form, filled in.
     */
    ResturantSettingActivity newRestaurant() throws Exception {
        // Utilities.lat and lng are static and are set before the screen launches, so the form has
        // a location without opening the map. The map test shows these fields change when a point
        // is picked.
        Utilities.lat = 24.7;
        Utilities.lng = 46.6;
        ResturantSettingActivity screen = launch(ResturantSettingActivity.class);
        Spinner cities = screen.findViewById(R.id.city_spinner);
        // Cities load asynchronously, and position 1 needs at least two items.
        waitUntil("the cities", () -> cities.getCount() > 1);
        type(screen, R.id.product_sie_et, "مطعم الاختبار");
        type(screen, R.id.product_desc_et, "مشويات");
        select(screen, R.id.city_spinner, 1);
        Spinner districts = screen.findViewById(R.id.district_spinner);
        // Districts load only after a city is chosen, so this wait has to follow the city's
        // select.
        waitUntil("the districts", () -> districts.getCount() > 1);
        select(screen, R.id.district_spinner, 1);
        // Clicking row 0 of each list checks the first tag and the first payment method. The
        // create test expects each to be stored as [1].
        row(screen, R.id.tags_recycler, 0).performClick();
        row(screen, R.id.payment_method_recycler, 0).performClick();
        type(screen, R.id.delivry_time_et, "30");
        // Also sets the delivery cost. The deliver switch turned on next is read back by the
        // create test as deliverByShop 1.
        type(screen, R.id.delivry_cost_et, "10");
        ((Switch) screen.findViewById(R.id.rest_deliver_switch)).setChecked(true);
        pickImage(screen, R.id.upload_banner_card, "logo.png");
        pickImage(screen, R.id.upload_img_layout, "cover.png");
        // Callers press add_offer_btn only after continueBtn has turned activated.
        waitUntil("the form complete", () -> screen.continueBtn.isActivated());
        return screen;
    }

    @Test
    public void createRestaurantSavesTheShopAndOpensMain() throws Exception {
        Backend.Account vendor = newVendor();
        ResturantSettingActivity screen = newRestaurant();
        // Saving starts MainActivity. The vendor's shop then holds the form's values, is marked
        // complete and has both images in the uploads, and the Shop_Complete preference reads 0.
        click(screen, R.id.add_offer_btn);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        Backend.Shop shop = backend.shops.get(vendor.shopId);
        assertEquals("مطعم الاختبار", shop.name);
        assertEquals(1, shop.cityId);
        assertEquals(Arrays.asList(1), shop.tags);
        assertEquals(Arrays.asList(1), shop.paymentMethods);
        assertEquals(1, shop.deliverByShop);
        assertTrue(shop.complete);
        assertTrue(backend.uploads.containsKey(shop.profilePath) && backend.uploads.containsKey(shop.caverPath));
        assertEquals(0, new SharedPref(app).getShopComplete("Shop_Complete"));
    }

    @Test
    public void aServerErrorOnCreatingTheRestaurantClosesTheProgress() throws Exception {
        newVendor();
        ResturantSettingActivity screen = newRestaurant();
        // serverAnswers is set only after newRestaurant, so the cities and districts above loaded
        // normally and only the save meets the 500 answer.
        serverAnswers(200, CODE_500);
        click(screen, R.id.add_offer_btn);
        waitForErrorWithNoProgress();
    }

    @Test
    public void editRestaurantFillsTheFormAndSavesTheChange() {
        Backend.Account owner = logIn(demo());
        Backend.Shop shop = backend.shops.get(owner.shopId);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.navigation_more).performClick();
        waitUntil("the more tab", () -> main.findViewById(R.id.edit_rest_data_tv) != null);
        // The more tab's edit link starts settings with edit_data=true. That intent is launched so
        // the form loads the existing shop.
        click(main, R.id.edit_rest_data_tv);
        Intent edit = nextScreen();
        assertTrue(edit.getBooleanExtra("edit_data", false));

        ResturantSettingActivity screen = launch(ResturantSettingActivity.class, edit);
        TextView name = screen.findViewById(R.id.product_sie_et);
        waitUntil("the shop's name", () -> shop.name.equals(name.getText().toString()));
        waitUntil("the form complete", () -> screen.continueBtn.isActivated());
        // Each card is as wide as its content, so the next tag and method are on screen beside it.
        row(screen, R.id.tags_recycler, 1);
        row(screen, R.id.payment_method_recycler, 1);
        type(screen, R.id.product_sie_et, "الاسم الجديد");
        // A tax that is no number is told and leaves the saved one.
        type(screen, R.id.sales_tax_et, ".");
        click(screen, R.id.add_offer_btn);
        // The tax toast is checked right after the click, and the name is awaited afterwards: the
        // refused tax does not stop the name from being saved.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.tax_charges_right_way)));
        waitUntil("the new name saved", () -> "الاسم الجديد".equals(shop.name));
    }

    @Test
    public void anotherCityAsksForItsDistrictAgain() {
        logIn(demo());
        ResturantSettingActivity screen = launch(ResturantSettingActivity.class,
                new Intent(app, ResturantSettingActivity.class).putExtra("edit_data", true));
        waitUntil("the form complete", () -> screen.continueBtn.isActivated());
        Spinner cities = screen.findViewById(R.id.city_spinner);
        // Picks whichever of positions 1 and 2 is not the current city, so the selection always
        // changes.
        select(screen, R.id.city_spinner, cities.getSelectedItemPosition() == 1 ? 2 : 1);
        Spinner districts = screen.findViewById(R.id.district_spinner);
        // Waits for both the new districts and the form no longer being activated, because the
        // district is reset to position 0 and has to be chosen again.
        waitUntil("the new city's districts", () -> ((android.widget.Adapter) districts.getAdapter()).getCount() > 1
                && !screen.continueBtn.isActivated());
        assertEquals(0, districts.getSelectedItemPosition());
    }

    @Test
    public void pickLocationOnTheMapHandsItToTheSettings() {
        newVendor();
        ResturantSettingActivity settings = launch(ResturantSettingActivity.class);
        // The location row starts MapsActivity for result. The same intent launches the map and
        // later carries the result back.
        click(settings, R.id.location_layout);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MapsActivity.class.getName(), pick.getComponent().getClassName());

        MapsActivity map = launch(MapsActivity.class, pick);
        View surface = map.findViewById(R.id.map);
        // The touch coordinates are computed from the map's size, so its width has to be above
        // zero first.
        waitUntil("the map laid out", () -> surface.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP three quarters across and halfway down. The test expects it to land
        // near longitude 90 and latitude 0, within 1 degree.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, surface.getWidth() * 0.75f, surface.getHeight() / 2f, 0));
        yes();
        assertEquals(90, Utilities.lng, 1);
        assertEquals(0, Utilities.lat, 1);
        // Confirming and answering yes() finishes the map with RESULT_OK. The picked point stays
        // in Utilities' static fields.
        click(map, R.id.map_confirm_btn);
        yes();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());

        // The result comes back with null data, so the location label can only show the static
        // Utilities.mtAdress.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(Utilities.mtAdress, ((TextView) settings.findViewById(R.id.location_tv)).getText().toString());
    }

    @Test
    public void workingTimesAreAddedAndSaved() {
        Backend.Account owner = logIn(demo());
        Backend.Shop shop = backend.shops.get(owner.shopId);
        // An ActivityController is kept so this settings screen can be paused, stopped, restarted
        // and resumed around the working-time screen.
        ActivityController<ResturantSettingActivity> editing = Robolectric.buildActivity(ResturantSettingActivity.class,
                new Intent(app, ResturantSettingActivity.class).putExtra("edit_data", true)).setup();
        ResturantSettingActivity settings = editing.get();
        // Also waits for SelectedWorkingDays to be filled from the existing shop before the
        // working-time screen opens.
        waitUntil("the form complete", () -> settings.continueBtn.isActivated() && !Utilities.SelectedWorkingDays.isEmpty());
        click(settings, R.id.working_lin);
        WorkingTimeActivity screen = launch(WorkingTimeActivity.class, nextScreen());
        // before is the row count already present, so the test holds for any number of seeded
        // days.
        int before = Utilities.Selected_days.size();

        // Day position 2, from hour 9 to hour 17. Adding the row grows Selected_days by one.
        select(screen, R.id.rest_work_time_day, 2);
        pickTime(screen, R.id.from_time_rest, 9);
        pickTime(screen, R.id.to_time_rest, 17);
        click(screen, R.id.add_time_btn);
        assertEquals(before + 1, Utilities.Selected_days.size());

        click(screen, R.id.save_working_time_btn);
        waitForToast(app.getString(R.string.work_time_added));
        assertTrue(screen.isFinishing());
        assertEquals(before + 1, shop.days.size());
        // Hour 9 with minute 0 is stored as "09:00 AM". The new row sits at index before, after
        // the existing ones.
        assertEquals("09:00 AM", shop.days.get(before).timeFrom);

        // Back on the settings screen, saving the restaurant keeps the new times.
        editing.pause().stop().restart().resume();
        // ShopWorkingDays holds the extra row after the restart. The following save of the
        // restaurant sends it, and the shop still has before + 1 days.
        waitUntil("the new times", () -> Utilities.ShopWorkingDays.size() == before + 1);
        click(settings, R.id.add_offer_btn);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(before + 1, shop.days.size());
    }

    @Test
    public void aTimeChangedInARowIsSaved() {
        Backend.Account owner = logIn(demo());
        Backend.Shop shop = backend.shops.get(owner.shopId);
        ResturantSettingActivity settings = launch(ResturantSettingActivity.class,
                new Intent(app, ResturantSettingActivity.class).putExtra("edit_data", true));
        waitUntil("the form complete", () -> settings.continueBtn.isActivated() && !Utilities.SelectedWorkingDays.isEmpty());
        click(settings, R.id.working_lin);
        WorkingTimeActivity screen = launch(WorkingTimeActivity.class, nextScreen());
        // The first row's end time is changed to 18:30, which is stored as "06:30 PM" in
        // days[0].timeTo.
        row(screen, R.id.time_work_recycler, 0).findViewById(R.id.to_time_rest).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(screen, R.id.save_working_time_btn);
        waitForToast(app.getString(R.string.work_time_added));
        assertEquals("06:30 PM", shop.days.get(0).timeTo);
    }

    @Test
    public void tagsAndPaymentMethodsStayCheckedWhenBoundAgain() {
        newVendor();
        ResturantSettingActivity screen = launch(ResturantSettingActivity.class);
        for (int[] list : new int[][]{{R.id.tags_recycler, R.id.tag_checkbox}, {R.id.payment_method_recycler, R.id.payment_method_checkbox}}) {
            // After row 0 is checked, binding the same holder again must leave its box checked.
            // The checked state therefore has to come from the list's data, not only from the
            // view.
            row(screen, list[0], 0).performClick();
            RecyclerView recycler = screen.findViewById(list[0]);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
            recycler.getAdapter().bindViewHolder(holder, 0);
            assertTrue(((CheckBox) holder.itemView.findViewById(list[1])).isChecked());
        }
    }

    /**
     * Sets only the hour, with minute 0, and confirms. Unlike pickDate, it does not idle the main
     * looper.
     */
    void pickTime(Activity screen, int fieldId, int hour) {
        click(screen, fieldId);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void shopSwitchShowsAndChangesTheStatus() {
        Backend.Account owner = logIn(demo());
        Backend.Shop shop = backend.shops.get(owner.shopId);
        // Status 1 is set on the backend before launch, so the switch must show checked, with the
        // open label, on first load.
        shop.status = 1;
        MainActivity main = launch(MainActivity.class);
        waitUntil("the status shown", () -> main.shopStatusASwitch.isChecked());
        assertEquals("مفتوح", main.shop_status_tv.getText().toString());

        // The click must set the backend status to 0 and switch the label to the closed text.
        main.shopStatusASwitch.performClick();
        waitUntil("the shop closed", () -> shop.status == 0);
        waitUntil("the status shown", () -> "مغلق".equals(main.shop_status_tv.getText().toString()));
    }
}
