/*
 * Holds a list of PrincipalBrandListBean entries plus an existOther flag, and flattens both into
 * an Android Parcel so the object can be passed between components. writeToParcel writes the flag
 * byte first and then the typed list. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so a change to one side must be made to the other.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrincipalBrandDataBean implements Parcelable {
    private boolean existOther;
    private List<PrincipalBrandListBean> principalBrands;

    public PrincipalBrandDataBean() {
    }


    public boolean isExistOther() {
        return existOther;
    }

    public void setExistOther(boolean existOther) {
        this.existOther = existOther;
    }

    public List<PrincipalBrandListBean> getPrincipalBrands() {
        return principalBrands;
    }

    public void setPrincipalBrands(List<PrincipalBrandListBean> principalBrands) {
        this.principalBrands = principalBrands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.existOther ? (byte) 1 : (byte) 0);
        // A null list is written as a -1 count, so createTypedArrayList in the constructor gives
        // back null rather than an empty list.
        dest.writeTypedList(this.principalBrands);
    }

    protected PrincipalBrandDataBean(Parcel in) {
        this.existOther = in.readByte() != 0;
        this.principalBrands = in.createTypedArrayList(PrincipalBrandListBean.CREATOR);
    }

    /**
     * Parcel finds this static field by the name CREATOR, and createFromParcel simply delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PrincipalBrandDataBean> CREATOR = new Parcelable.Creator<PrincipalBrandDataBean>() {
        @Override
        public PrincipalBrandDataBean createFromParcel(Parcel source) {
            return new PrincipalBrandDataBean(source);
        }

        @Override
        public PrincipalBrandDataBean[] newArray(int size) {
            return new PrincipalBrandDataBean[size];
        }
    };
}
