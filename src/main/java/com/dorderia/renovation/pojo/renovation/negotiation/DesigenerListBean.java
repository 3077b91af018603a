/*
 * Groups a Department, its id and a list of ProjectDesignerList entries into one Parcelable so the
 * whole group can be passed between Android components. writeToParcel writes the Department as a
 * nested Parcelable, then the id, then the typed list. The Parcel constructor, reached through
 * CREATOR, reads them in that same order.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DesigenerListBean implements Parcelable {

    private Department department;
    private int departmentId;
    private List<ProjectDesignerList> projectDesignerList;

    protected DesigenerListBean(Parcel in) {
        // Loads the nested object with Department's class loader so that its CREATOR can be found;
        // a null value written by writeParcelable reads back as null.
        department = in.readParcelable(Department.class.getClassLoader());
        departmentId = in.readInt();
        // Depends on ProjectDesignerList exposing a CREATOR; a null list stays null after the
        // round trip.
        projectDesignerList = in.createTypedArrayList(ProjectDesignerList.CREATOR);
    }

    public static final Creator<DesigenerListBean> CREATOR = new Creator<DesigenerListBean>() {
        @Override
        public DesigenerListBean createFromParcel(Parcel in) {
            return new DesigenerListBean(in);
        }

        @Override
        public DesigenerListBean[] newArray(int size) {
            return new DesigenerListBean[size];
        }
    };

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public List<ProjectDesignerList> getProjectDesignerList() {
        return projectDesignerList;
    }

    public void setProjectDesignerList(List<ProjectDesignerList> projectDesignerList) {
        this.projectDesignerList = projectDesignerList;
    }

    public DesigenerListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on so the nested object is written in the same write context as this one.
        dest.writeParcelable(department, flags);
        dest.writeInt(departmentId);
        dest.writeTypedList(projectDesignerList);
    }
}
