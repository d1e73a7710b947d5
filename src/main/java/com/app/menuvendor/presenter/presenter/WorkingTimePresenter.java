/*
 * Contract for working days. Three members return WorkingDayModel lists, two of them
 * getWorkingDayForShop overloads that differ by whether a list is passed in. sendWorkingTime sends
 * a list from WorkingTimeActivity.
 */
package com.app.menuvendor.presenter.presenter;

import android.content.Context;

import com.app.menuvendor.model.entities.WorkingDayModel;
import com.app.menuvendor.view.activity.WorkingTimeActivity;

import java.util.List;

public interface WorkingTimePresenter {
    List<WorkingDayModel> getWorkingDay(Context context);
    List<WorkingDayModel> getWorkingDayForShop(Context context, List<WorkingDayModel> workingDayModels);
    List<WorkingDayModel> getWorkingDayForShop(Context context);
    void sendWorkingTime(WorkingTimeActivity workingTimeActivity, List<WorkingDayModel> workingDayModels);
}
