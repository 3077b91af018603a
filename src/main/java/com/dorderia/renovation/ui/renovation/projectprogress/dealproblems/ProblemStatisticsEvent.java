/*
 * Carries the problem-statistics filter as five strings: the date range, the chosen department id
 * and user id, and the department name. As a Parcelable it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is what Android calls to rebuild an instance.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The filter of the problem statistics: date range and the department or person chosen. Posted on
 * RxBus to the statistics fragments and handed to a drill-down screen as an extra.
 */
public class ProblemStatisticsEvent implements Parcelable {
    private String startTime;
    private String endTime;
    private String loginUserDepartmentId;
    private String loginUserId;
    private String departmentName;

    /**
     * Leaves every field null. Only the two dates have setters, so the department, user and name
     * can be set only through the full constructor or a parcel.
     */
    public ProblemStatisticsEvent() {
    }

    public ProblemStatisticsEvent(String startTime, String endTime, String loginUserDepartmentId,
                                  String loginUserId, String departmentName) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.loginUserDepartmentId = loginUserDepartmentId;
        this.loginUserId = loginUserId;
        this.departmentName = departmentName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoginUserDepartmentId() {
        return loginUserDepartmentId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format: start, end, department id, user id, department name. A
     * new field must be added at the same position in the Parcel constructor, or every later field
     * reads shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(loginUserDepartmentId);
        dest.writeString(loginUserId);
        dest.writeString(departmentName);
    }

    /**
     * Reads in exactly the order writeToParcel writes. writeString and readString carry null
     * through, so an unset filter value comes back null.
     */
    protected ProblemStatisticsEvent(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        loginUserDepartmentId = in.readString();
        loginUserId = in.readString();
        departmentName = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild one event and newArray to make typed arrays of
     * them.
     */
    public static final Creator<ProblemStatisticsEvent> CREATOR = new Creator<ProblemStatisticsEvent>() {
        @Override
        public ProblemStatisticsEvent createFromParcel(Parcel source) {
            return new ProblemStatisticsEvent(source);
        }

        @Override
        public ProblemStatisticsEvent[] newArray(int size) {
            return new ProblemStatisticsEvent[size];
        }
    };
}
