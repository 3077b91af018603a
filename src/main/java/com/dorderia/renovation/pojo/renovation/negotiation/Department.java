/*
 * Holds a department id and name and parcels them. The id is a boxed Integer written with
 * writeValue, so a missing id stays null across the Parcel. Desigener nests one of these.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A design department (region).
 */
public class Department implements Parcelable {
    /**
     * Unboxing a null id into an int throws NullPointerException, so callers must check it before
     * using it as a number.
     */
    private Integer departmentId;
    private String departmentName;

    public Department() {
    }

    protected Department(Parcel in) {
        // readValue returns the Integer or null that writeValue stored. The cast holds because
        // only an Integer or null is written here.
        departmentId = (Integer) in.readValue(Integer.class.getClassLoader());
        departmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(departmentId);
        dest.writeString(departmentName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds departments through this field, including the one nested in Desigener, and
     * the name CREATOR is required.
     */
    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel in) {
            return new Department(in);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
