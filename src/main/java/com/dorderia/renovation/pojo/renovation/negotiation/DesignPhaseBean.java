/*
 * Holds one design phase definition (id, name, company and sort position) and moves it through a
 * Parcel. writeToParcel writes the four fields in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that order. The public no-argument constructor and
 * setters let callers build an instance without a Parcel.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

public class DesignPhaseBean implements Parcelable {

    private int companyId;
    private int designPhaseId;
    private String designPhaseName;
    private int sortOrder;

    /**
     * Reads two ints, a string and then an int, mirroring writeToParcel. If one side moved
     * sortOrder ahead of the name, the string read would consume int data and every later value
     * would be wrong.
     */
    protected DesignPhaseBean(Parcel in) {
        companyId = in.readInt();
        designPhaseId = in.readInt();
        designPhaseName = in.readString();
        sortOrder = in.readInt();
    }

    public static final Creator<DesignPhaseBean> CREATOR = new Creator<DesignPhaseBean>() {
        @Override
        public DesignPhaseBean createFromParcel(Parcel in) {
            return new DesignPhaseBean(in);
        }

        @Override
        public DesignPhaseBean[] newArray(int size) {
            return new DesignPhaseBean[size];
        }
    };

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDesignPhaseId() {
        return designPhaseId;
    }

    public void setDesignPhaseId(int designPhaseId) {
        this.designPhaseId = designPhaseId;
    }

    public String getDesignPhaseName() {
        return designPhaseName;
    }

    public void setDesignPhaseName(String designPhaseName) {
        this.designPhaseName = designPhaseName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public DesignPhaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeInt(designPhaseId);
        dest.writeString(designPhaseName);
        dest.writeInt(sortOrder);
    }
}
