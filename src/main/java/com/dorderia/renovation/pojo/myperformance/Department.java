/*
 * Holds one department record and copies it through an Android Parcel. The record has ids, manager
 * details, a member count, names, a type, a parent id, a sort order and a children flag.
 * writeToParcel and the protected Parcel constructor handle all nine fields in declaration order,
 * and CREATOR passes each Parcel to that constructor when reading.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

public class Department implements Parcelable {
    private boolean childrenDepartment;
    private int departmentId;
    private int departmentManagerId;
    private String departmentManagerName;
    private int departmentMemberNum;
    private String departmentName;
    private String departmentType;
    /**
     * Only the parent's numeric id is kept; no reference to a parent Department object is held
     * here.
     */
    private int parentId;
    private int sortOrder;

    public Department() {
    }

    /**
     * Reads the nine values in the exact order writeToParcel writes them. Byte, int and string
     * reads carry no field tags, so reordering one line misaligns every read after it.
     */
    protected Department(Parcel in) {
        // The flag travels as a byte. writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        childrenDepartment = in.readByte() != 0;
        departmentId = in.readInt();
        departmentManagerId = in.readInt();
        departmentManagerName = in.readString();
        departmentMemberNum = in.readInt();
        departmentName = in.readString();
        departmentType = in.readString();
        parentId = in.readInt();
        sortOrder = in.readInt();
    }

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

    public boolean isChildrenDepartment() {
        return childrenDepartment;
    }

    public void setChildrenDepartment(boolean childrenDepartment) {
        this.childrenDepartment = childrenDepartment;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getDepartmentManagerId() {
        return departmentManagerId;
    }

    public void setDepartmentManagerId(int departmentManagerId) {
        this.departmentManagerId = departmentManagerId;
    }

    public String getDepartmentManagerName() {
        return departmentManagerName;
    }

    public void setDepartmentManagerName(String departmentManagerName) {
        this.departmentManagerName = departmentManagerName;
    }

    public int getDepartmentMemberNum() {
        return departmentMemberNum;
    }

    public void setDepartmentMemberNum(int departmentMemberNum) {
        this.departmentMemberNum = departmentMemberNum;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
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
        // Written first so that it lines up with the constructor's first readByte.
        dest.writeByte((byte) (childrenDepartment ? 1 : 0));
        dest.writeInt(departmentId);
        dest.writeInt(departmentManagerId);
        // A null manager name is written as null and read back as null, so
        // getDepartmentManagerName can return null.
        dest.writeString(departmentManagerName);
        dest.writeInt(departmentMemberNum);
        dest.writeString(departmentName);
        dest.writeString(departmentType);
        dest.writeInt(parentId);
        dest.writeInt(sortOrder);
    }
}
