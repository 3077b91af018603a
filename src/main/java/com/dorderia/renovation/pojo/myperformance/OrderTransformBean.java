/*
 * Holds a deposit pair and a signing pair, each a double *Con and a float *Count, and passes them
 * between components as a Parcelable. writeToParcel and the Parcel constructor use the same
 * four-field order, and CREATOR rebuilds instances.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTransformBean implements Parcelable {

    /**
     * The Con fields are double and the Count fields float. Each must pair with
     * writeDouble/readDouble or writeFloat/readFloat respectively, because a mismatch misreads
     * that field and every one after it.
     */
    private double depositCon;
    private float depositCount;
    private double signingCon;
    private float signingCount;

    public double getDepositCon() {
        return depositCon;
    }

    public void setDepositCon(double depositCon) {
        this.depositCon = depositCon;
    }

    public float getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(float depositCount) {
        this.depositCount = depositCount;
    }

    public double getSigningCon() {
        return signingCon;
    }

    public void setSigningCon(double signingCon) {
        this.signingCon = signingCon;
    }

    public float getSigningCount() {
        return signingCount;
    }

    public void setSigningCount(float signingCount) {
        this.signingCount = signingCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is depositCon, depositCount, signingCon, signingCount, and the Parcel constructor
     * reads in this same order. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.depositCon);
        dest.writeFloat(this.depositCount);
        dest.writeDouble(this.signingCon);
        dest.writeFloat(this.signingCount);
    }

    public OrderTransformBean() {
    }

    protected OrderTransformBean(Parcel in) {
        this.depositCon = in.readDouble();
        this.depositCount = in.readFloat();
        this.signingCon = in.readDouble();
        this.signingCount = in.readFloat();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<OrderTransformBean> CREATOR = new Parcelable.Creator<OrderTransformBean>() {
        @Override
        public OrderTransformBean createFromParcel(Parcel source) {
            return new OrderTransformBean(source);
        }

        @Override
        public OrderTransformBean[] newArray(int size) {
            return new OrderTransformBean[size];
        }
    };
}
