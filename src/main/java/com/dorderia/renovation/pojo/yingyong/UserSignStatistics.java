/*
 * Plain holder for one day's attendance: day of month and day of week, sign-in and sign-out times,
 * and hours worked, all as text, plus whether signing was needed that day.
 */
package com.dorderia.renovation.pojo.yingyong;

/**
 * A user's attendance on one day.
 */
public class UserSignStatistics {
    private String dayOfMonth;
    private String dayOfWeek;
    /**
     * The times are plain strings, so an absent sign-in stays null and no parsing happens here.
     */
    private String signInTime;
    private String signOutTime;
    private String manHour;
    /**
     * A primitive boolean, so it is false until set.
     */
    private boolean needSign;

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(String signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getManHour() {
        return manHour;
    }

    public void setManHour(String manHour) {
        this.manHour = manHour;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }
}
