/*
 * Describes one principal type with company, type and image ids, a name, a sort order and a
 * finished flag, and flattens it to a Parcel for passing between components. The ids and sortOrder
 * are primitive ints, so they default to 0 rather than null and are written with writeInt.
 * writeToParcel and the Parcel constructor must keep the same sequence. PrincipalTypeBean rebuilds
 * its list of these through CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 大主材数据bean
 */
public class PrincipalTypeListBean implements Parcelable {
    private int companyId;
    private boolean finished;
    private int principalTypeId;
    private int principalTypeImageId;
    private String principalTypeName;
    /**
     * This class only stores and parcels the value; nothing here sorts by it.
     */
    private int sortOrder;

    public PrincipalTypeListBean() {
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getPrincipalTypeId() {
        return principalTypeId;
    }

    public void setPrincipalTypeId(int principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public int getPrincipalTypeImageId() {
        return principalTypeImageId;
    }

    public void setPrincipalTypeImageId(int principalTypeImageId) {
        this.principalTypeImageId = principalTypeImageId;
    }

    public String getPrincipalTypeName() {
        return principalTypeName;
    }

    public void setPrincipalTypeName(String principalTypeName) {
        this.principalTypeName = principalTypeName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write sequence: int, byte, int, int, string, int. The constructor reads in this exact
        // order.
        dest.writeInt(this.companyId);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeInt(this.principalTypeId);
        dest.writeInt(this.principalTypeImageId);
        // principalTypeName is the only field here that can be null. writeString accepts null, and
        // readString returns it as null.
        dest.writeString(this.principalTypeName);
        dest.writeInt(this.sortOrder);
    }

    /**
     * Each readInt takes the next four bytes in turn, so adding a field in the middle of only one
     * of the two methods would shift every value after it.
     */
    protected PrincipalTypeListBean(Parcel in) {
        this.companyId = in.readInt();
        this.finished = in.readByte() != 0;
        this.principalTypeId = in.readInt();
        this.principalTypeImageId = in.readInt();
        this.principalTypeName = in.readString();
        this.sortOrder = in.readInt();
    }

    /**
     * Parcel finds this static field by the name CREATOR, and PrincipalTypeBean's
     * createTypedArrayList calls createFromParcel once for each entry.
     */
    public static final Parcelable.Creator<PrincipalTypeListBean> CREATOR = new Parcelable.Creator<PrincipalTypeListBean>() {
        @Override
        public PrincipalTypeListBean createFromParcel(Parcel source) {
            return new PrincipalTypeListBean(source);
        }

        @Override
        public PrincipalTypeListBean[] newArray(int size) {
            return new PrincipalTypeListBean[size];
        }
    };
}
