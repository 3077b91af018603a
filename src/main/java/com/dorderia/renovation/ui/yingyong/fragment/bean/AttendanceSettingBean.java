/*
 * Carries the attendance sign-in settings (an int errorRange, latitude, longitude and a location
 * text) and lets Android pass them between components as a Parcelable. writeToParcel and the
 * protected constructor must handle the four fields in the same order, since a Parcel has no field
 * names. CREATOR is what the platform calls to rebuild an instance or an array of them.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceSettingBean implements Parcelable {
    private int errorRange;

    private Double signLatitude;

    private Double signLongitude;

    private String signLocation;

    public AttendanceSettingBean() {
    }

    protected AttendanceSettingBean(Parcel in) {
        this.errorRange = in.readInt();
        // readValue pairs with writeValue, which writes a type tag first, so a null latitude or
        // longitude comes back as null rather than 0.
        this.signLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.signLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.signLocation = in.readString();
    }

    public static final Creator<AttendanceSettingBean> CREATOR = new Creator<AttendanceSettingBean>() {
        @Override
        public AttendanceSettingBean createFromParcel(Parcel source) {
            return new AttendanceSettingBean(source);
        }

        @Override
        public AttendanceSettingBean[] newArray(int size) {
            return new AttendanceSettingBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorRange);
        dest.writeValue(this.signLatitude);
        dest.writeValue(this.signLongitude);
        dest.writeString(this.signLocation);
    }

    public int getErrorRange() {
        return errorRange;
    }

    public void setErrorRange(int errorRange) {
        this.errorRange = errorRange;
    }

    public Double getSignLatitude() {
        return signLatitude;
    }

    public void setSignLatitude(Double signLatitude) {
        this.signLatitude = signLatitude;
    }

    public Double getSignLongitude() {
        return signLongitude;
    }

    public void setSignLongitude(Double signLongitude) {
        this.signLongitude = signLongitude;
    }

    public String getSignLocation() {
        return signLocation;
    }

    public void setSignLocation(String signLocation) {
        this.signLocation = signLocation;
    }
}
