/*
 * Contract for OrderDetailsFragment: getOrder fetches an order by numeric id, while
 * updateOrderStatus takes a whole OrderModel.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.OrderModel;
import com.app.menuvendor.view.fragment.OrderDetailsFragment;

public interface OrderDetailsPresenter {
    void updateOrderStatus(OrderDetailsFragment orderDetailsFragment, OrderModel orderModel);
    void getOrder(OrderDetailsFragment orderDetailsFragment, int orderId);
}
