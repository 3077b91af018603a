/*
 * Holds one priced spec of a goods item, identified by goodsId and specId with two spec values,
 * and moves it between Android components as a Parcelable.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecListBean implements Parcelable {
    /**
     * goodsId : 1
     * price : 0
     * specId : 2
     * spec1 : h
     * spec2 : e
     */

    private int goodsId;
    /**
     * price is a double, so amounts are held as binary floating-point values and may not be exact
     * decimal figures.
     */
    private double price;
    private int specId;
    private String spec1;
    private String spec2;

    public SpecListBean() {
    }

    /**
     * Reads an int, a double, an int, then two strings, the exact order writeToParcel uses; the
     * strings come back null if they were written as null.
     */
    protected SpecListBean(Parcel in) {
        this.goodsId = in.readInt();
        this.price = in.readDouble();
        this.specId = in.readInt();
        this.spec1 = in.readString();
        this.spec2 = in.readString();
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpec1() {
        return spec1;
    }

    public void setSpec1(String spec1) {
        this.spec1 = spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public void setSpec2(String spec2) {
        this.spec2 = spec2;
    }

    /**
     * The field order here is the parcel layout; keep it in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeDouble(this.price);
        dest.writeInt(this.specId);
        dest.writeString(this.spec1);
        dest.writeString(this.spec2);
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray allocates an array of the
     * requested size with null entries.
     */
    public static final Creator<SpecListBean> CREATOR = new Creator<SpecListBean>() {
        @Override
        public SpecListBean createFromParcel(Parcel in) {
            return new SpecListBean(in);
        }

        @Override
        public SpecListBean[] newArray(int size) {
            return new SpecListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
