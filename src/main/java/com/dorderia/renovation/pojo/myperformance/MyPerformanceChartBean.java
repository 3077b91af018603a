/*
 * Carries one chart point between Android components as a Parcelable: a float num, startTime and
 * endTime as longs, and an int sortOrder. writeToParcel and the Parcel constructor both run
 * endTime, num, sortOrder, startTime, and that shared order is the only thing that keeps the round
 * trip correct.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPerformanceChartBean implements Parcelable {

    private long endTime;
    private float num;
    private int sortOrder;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the times with writeLong so their full 64-bit value survives. flags is ignored.
     * Reordering these writes without the same change in the constructor would read one type's
     * bytes as another.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.endTime);
        dest.writeFloat(this.num);
        dest.writeInt(this.sortOrder);
        dest.writeLong(this.startTime);
    }

    public MyPerformanceChartBean() {
    }

    protected MyPerformanceChartBean(Parcel in) {
        this.endTime = in.readLong();
        this.num = in.readFloat();
        this.sortOrder = in.readInt();
        this.startTime = in.readLong();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<MyPerformanceChartBean> CREATOR = new Parcelable.Creator<MyPerformanceChartBean>() {
        @Override
        public MyPerformanceChartBean createFromParcel(Parcel source) {
            return new MyPerformanceChartBean(source);
        }

        @Override
        public MyPerformanceChartBean[] newArray(int size) {
            return new MyPerformanceChartBean[size];
        }
    };
}
