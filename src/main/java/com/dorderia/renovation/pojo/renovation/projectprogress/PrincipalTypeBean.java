/*
 * Wraps a list of PrincipalTypeListBean together with an operate flag. It parcels them as one flag
 * byte followed by the typed list, and the Parcel constructor reads them back in the same order.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrincipalTypeBean implements Parcelable {

    private boolean operate;
    /**
     * Stays null after the no-arg constructor until it is set. A null list round-trips through the
     * Parcel as null.
     */
    private List<PrincipalTypeListBean> principalTypes;

    public PrincipalTypeBean() {
    }

    public boolean isOperate() {
        return operate;
    }

    public void setOperate(boolean operate) {
        this.operate = operate;
    }

    public List<PrincipalTypeListBean> getPrincipalTypes() {
        return principalTypes;
    }

    public void setPrincipalTypes(List<PrincipalTypeListBean> principalTypes) {
        this.principalTypes = principalTypes;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.operate ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.principalTypes);
    }

    protected PrincipalTypeBean(Parcel in) {
        // Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.operate = in.readByte() != 0;
        this.principalTypes = in.createTypedArrayList(PrincipalTypeListBean.CREATOR);
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray returns an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<PrincipalTypeBean> CREATOR = new Parcelable.Creator<PrincipalTypeBean>() {
        @Override
        public PrincipalTypeBean createFromParcel(Parcel source) {
            return new PrincipalTypeBean(source);
        }

        @Override
        public PrincipalTypeBean[] newArray(int size) {
            return new PrincipalTypeBean[size];
        }
    };
}
