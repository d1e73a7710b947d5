/*
 * Robolectric tests for the vendor's order screens, working against the in-process backend's
 * orders map. ordersTab logs in and opens MainActivity with the type extra "Orders". status taps
 * one entry of the status strip, and order goes on to open the first order of that status in
 * OrderDetailsFragment, once the list shows the order firstOrder finds in the backend. The tests
 * then press buttons in the details and check the backend order's status, toasts, started intents
 * or requested permissions.
 */
package com.app.menuvendor;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.menuvendor.model.dataBase.SharedPref.SharedPref;
import com.app.menuvendor.view.activity.MainActivity;
import com.app.menuvendor.view.fragment.MyOrdersFragment;
import com.app.menuvendor.view.fragment.OrderDetailsFragment;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders by status, one order, moving it on, calling the customer or the driver.
 */
public class OrdersJobsTest extends JobTest {

    /**
     * Reads a TextView's text by id under the given view. A view of another type under that id
     * fails with ClassCastException.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    MainActivity ordersTab() {
        logIn(demo());
        // Launches MainActivity with the type extra Orders, the same extra the accept test later
        // finds on the screen started after accepting.
        return launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", "Orders"));
    }

    /**
     * The orders of the status at position in the strip.
     */
    View status(MainActivity main, int position) {
        View orders = tab(main, MyOrdersFragment.class);
        // Clicking the status row's cat_layout switches the order list below it. The same orders
        // view is returned, so callers keep polling its recycler.
        row(orders, R.id.order_status_recycler, position).findViewById(R.id.cat_layout).performClick();
        return orders;
    }

    /**
     * The details of the first order of the status at position, opened from its row.
     */
    View order(MainActivity main, int position) {
        View orders = status(main, position);
        // Positions 0, 1 and 2 map to waiting, process and shipping. Any other position throws
        // ArrayIndexOutOfBoundsException, so the list at position 4 is reached through status()
        // alone.
        String status = new String[]{"waiting", "process", "shipping"}[position];
        // The wait compares the first row's number with the backend order of that status. This
        // keeps a list still showing the previous status from being clicked.
        waitUntil("the " + status + " orders", () -> text(row(orders, R.id.order_items_recycler, 0), R.id.order_item_number_tv)
                .startsWith(String.valueOf(firstOrder(status).id)));
        row(orders, R.id.order_items_recycler, 0).findViewById(R.id.order_item_layout).performClick();
        View details = tab(main, OrderDetailsFragment.class);
        // Tests read the detail fields only after detail_con has turned visible.
        waitUntil("the order", () -> details.findViewById(R.id.detail_con).getVisibility() == View.VISIBLE);
        return details;
    }

    Backend.Order firstOrder(String status) {
        // Returns the first order with that status in the map's iteration order. When none exists
        // it fails the test, naming the status.
        for (Backend.Order order : backend.orders.values())
            if (order.status.equals(status))
                return order;
        throw new AssertionError("no " + status + " order");
    }

    @Test
    public void ordersAreListedByStatus() {
        MainActivity main = ordersTab();
        View orders = tab(main, MyOrdersFragment.class);
        // In the seeded data, order 1001 is waiting and 1002 is in process; the accept and deliver
        // tests rely on the same ids.
        waitUntil("the waiting order", () -> text(row(orders, R.id.order_items_recycler, 0), R.id.order_item_number_tv).startsWith("1001"));
        status(main, 1);
        waitUntil("the order in process", () -> text(row(orders, R.id.order_items_recycler, 0), R.id.order_item_number_tv).startsWith("1002"));
        // Position 4 has no orders, so the placeholder image shows instead of rows.
        status(main, 4);
        waitUntil("no refused orders", () -> orders.findViewById(R.id.no_product_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void orderShowsItsCustomerProductsAndTotal() {
        View details = order(ordersTab(), 0);
        assertEquals("أحمد علي", text(details, R.id.order_user_name));
        assertEquals("555123456", text(details, R.id.phone));
        assertEquals("شاورما دجاج", text(row(details, R.id.products_recycler, 0), R.id.offer_name_tv));
        assertEquals("64.9 ريال", text(details, R.id.product_total_price_tv));
    }

    @Test
    public void acceptingAWaitingOrderPutsItInProcess() {
        // The shop_delivered preference is set to 1 before the details open. The visibility of the
        // accept button is checked under that setting.
        new SharedPref(app).saveShopDelivered("shop_delivered", 1);
        View details = order(ordersTab(), 0);
        View accept = details.findViewById(R.id.order_deliver_btn);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        Intent next = nextScreen();
        // The started screen's intent carries type Orders, and the backend order moves from
        // waiting to process.
        assertEquals("Orders", next.getStringExtra("type"));
        assertEquals("process", backend.orders.get(1001).status);
    }

    @Test
    public void theShopDeliversAnOrderInProcessThenClosesIt() {
        new SharedPref(app).saveShopDelivered("shop_delivered", 1);
        View details = order(ordersTab(), 1);
        View deliver = details.findViewById(R.id.order_deliver_btn);
        assertEquals(View.VISIBLE, deliver.getVisibility());
        // One button drives two steps. The first click moves process to shipping and relabels the
        // button with the delivered string. The second moves shipping to closed and makes the
        // button INVISIBLE.
        deliver.performClick();
        waitForToast("العملية تمت بنجاح");
        assertEquals("shipping", backend.orders.get(1002).status);
        assertEquals(app.getString(R.string.delivered), text(details, R.id.order_deliver_btn));
        deliver.performClick();
        waitUntil("closed", () -> "closed".equals(backend.orders.get(1002).status));
        waitUntil("no more steps", () -> deliver.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void rejectingAnOrderRefusesIt() {
        View details = order(ordersTab(), 0);
        details.findViewById(R.id.order_reject_btn).performClick();
        // Rejecting stores the status "refuse".
        waitUntil("refused", () -> "refuse".equals(backend.orders.get(1001).status));
    }

    @Test
    public void callingTheCustomerAsksForThePermissionFirst() {
        MainActivity main = ordersTab();
        View details = order(main, 2);
        details.findViewById(R.id.phone).performClick();
        // Without the CALL_PHONE grant, the click only requests the permission. Robolectric
        // records the request as a started activity with the REQUEST_PERMISSIONS action, and
        // nothing else is started, so no call intent went out.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once granted, phone and phone2 each start ACTION_CALL with their own tel: number from
        // the shipping order's details.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.phone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555222333", call.getDataString());
        details.findViewById(R.id.phone2).performClick();
        assertEquals("tel:555444777", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
