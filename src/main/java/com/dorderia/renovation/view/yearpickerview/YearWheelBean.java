/*
 * One chosen year and the wheel it came from: 0 for the first year, 1 for the second and 2 for the
 * third, as YearPickerView's show reads them. Being Parcelable, a bean can be stored in a Bundle
 * or Intent.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.os.Parcel;
import android.os.Parcelable;

public class YearWheelBean implements Parcelable {
    /**
     * 年份
     */
    private int year;
    /**
     * 第几年
     */
    private int position;

    /**
     * Both fields stay 0 until the setters fill them.
     */
    public YearWheelBean() {
    }

    public YearWheelBean(int year, int position) {
        this.year = year;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getYear() {
        return year;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is year, then position, and the Parcel constructor reads them in that same
        // order.
        dest.writeInt(this.year);
        dest.writeInt(this.position);
    }

    protected YearWheelBean(Parcel in) {
        this.year = in.readInt();
        this.position = in.readInt();
    }

    /**
     * CREATOR rebuilds beans from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<YearWheelBean> CREATOR = new Parcelable.Creator<YearWheelBean>() {
        @Override
        public YearWheelBean createFromParcel(Parcel source) {
            return new YearWheelBean(source);
        }

        @Override
        public YearWheelBean[] newArray(int size) {
            return new YearWheelBean[size];
        }
    };
}
