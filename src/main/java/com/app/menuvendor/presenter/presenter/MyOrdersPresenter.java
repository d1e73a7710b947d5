/*
 * Contract for listing orders, filtered by an OrderStatus, into MyOrdersFragment.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.OrderStatus;
import com.app.menuvendor.view.fragment.MyOrdersFragment;

public interface MyOrdersPresenter {
    void getMyOrders(MyOrdersFragment myOrdersFragment, OrderStatus status);
}
