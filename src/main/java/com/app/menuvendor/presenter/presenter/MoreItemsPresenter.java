/*
 * Contract for fetching an item described by a MoreItemModel into MoreItemsFragment.
 */
package com.app.menuvendor.presenter.presenter;

import com.app.menuvendor.model.entities.MoreItemModel;
import com.app.menuvendor.view.fragment.MoreItemsFragment;

public interface MoreItemsPresenter {
    void getMoreItem(MoreItemModel moreItemModel, MoreItemsFragment fragment);
}
