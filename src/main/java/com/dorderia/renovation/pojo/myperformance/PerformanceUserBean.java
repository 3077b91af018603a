/*
 * Pairs a user's id and name with a department id and name, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR rebuilds instances from a parcel.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

public class PerformanceUserBean implements Parcelable {
    private int departmentId;
    private String departmentName;
    private int userId;
    private String name;

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name before userId, which differs from the declaration order. The Parcel constructor
     * reads in this same write order, and that agreement, not the field layout, is what keeps the
     * round trip correct. Null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.name);
        dest.writeInt(this.userId);
    }

    public PerformanceUserBean() {
    }

    /**
     * Reads departmentId, departmentName, name and userId in exactly the order they were written.
     * Swapping the two readString calls would exchange the department name and the user name.
     */
    protected PerformanceUserBean(Parcel in) {
        this.departmentId = in.readInt();
        this.departmentName = in.readString();
        this.name = in.readString();
        this.userId = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<PerformanceUserBean> CREATOR = new Parcelable.Creator<PerformanceUserBean>() {
        @Override
        public PerformanceUserBean createFromParcel(Parcel source) {
            return new PerformanceUserBean(source);
        }

        @Override
        public PerformanceUserBean[] newArray(int size) {
            return new PerformanceUserBean[size];
        }
    };
}
