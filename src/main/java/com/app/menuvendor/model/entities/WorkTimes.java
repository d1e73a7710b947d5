/*
 * Wraps a list of working days under the JSON key work_times. The constructor and the setter store
 * the given list reference as is, without copying it.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkTimes {
    @SerializedName("work_times")
    @Expose
    private List<WorkingDayModel> workTimes = null;

    public List<WorkingDayModel> getWorkTimes() {
        return workTimes;
    }

    public WorkTimes(List<WorkingDayModel> workTimes) {
        this.workTimes = workTimes;
    }

    public void setWorkTimes(List<WorkingDayModel> workTimes) {
        this.workTimes = workTimes;
    }

}
