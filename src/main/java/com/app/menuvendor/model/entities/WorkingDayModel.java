/*
 * Gson reads a weekday with its times and status, the four-argument constructor builds one by
 * hand, and the setters change the id, the times and the status in place. The times stay strings
 * as given, and nothing checks that timeFrom comes before timeTo.
 */
package com.app.menuvendor.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the week with its opening times and whether the shop works on it (status 1).
 */
public class WorkingDayModel {
    @SerializedName("day_id")
    @Expose
    private int dayId;
    /**
     * The constructor does not set this, so a hand-built day keeps 0 here.
     */
    @SerializedName("day_index")
    @Expose
    private int dayIndex;
    @SerializedName("day_name")
    @Expose
    private String dayName;
    @SerializedName("time_from")
    @Expose
    private String timeFrom;
    @SerializedName("time_to")
    @Expose
    private String timeTo;
    /**
     * Boxed, so null means either the key was absent or the day was built by hand without
     * setStatus.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public WorkingDayModel(int dayId, String timeFrom, String timeTo, String dayName) {
        this.dayId = dayId;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.dayName = dayName;
    }

    public int getDayId() {
        return dayId;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public String getDayName() {
        return dayName;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
