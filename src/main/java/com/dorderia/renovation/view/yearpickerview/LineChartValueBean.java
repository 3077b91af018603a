/*
 * One year's value at a chart point. LineChartMarkerView sorts these beans by value and uses which
 * to pick the row background. Being Parcelable, a bean can be stored in a Bundle or Intent.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.os.Parcel;
import android.os.Parcelable;

public class LineChartValueBean implements Parcelable {
    /**
     * value
     */
    private float value;
    /**
     * 属于第一年？第二年？第三年的值
     */
    private int which;

    public float getValue() {
        return value;
    }

    public int getWhich() {
        return which;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setWhich(int which) {
        this.which = which;
    }

    public LineChartValueBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is value, then which, and the Parcel constructor must read them in that same
        // order.
        dest.writeFloat(this.value);
        dest.writeInt(this.which);
    }

    protected LineChartValueBean(Parcel in) {
        this.value = in.readFloat();
        this.which = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild beans from a Parcel.
     */
    public static final Parcelable.Creator<LineChartValueBean> CREATOR = new Parcelable.Creator<LineChartValueBean>() {
        @Override
        public LineChartValueBean createFromParcel(Parcel source) {
            return new LineChartValueBean(source);
        }

        @Override
        public LineChartValueBean[] newArray(int size) {
            return new LineChartValueBean[size];
        }
    };
}
