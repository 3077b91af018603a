/*
 * Bundles a list of ProjectStatistic rows with three BigDecimal totals into one Parcelable, so the
 * whole set can travel in a single Parcel. writeToParcel writes the list first and then remaining,
 * totle and use. The Parcel constructor reads the same sequence and builds each row through
 * ProjectStatistic.CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.auxiliary;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class ProjectStatisticListBean implements Parcelable {
    private List<ProjectStatistic> projectStatisticList;
    private BigDecimal remaining;
    private BigDecimal totle;
    private BigDecimal use;

    public ProjectStatisticListBean() {
    }

    protected ProjectStatisticListBean(Parcel in) {
        // createTypedArrayList returns null when a null list was written, and an empty list comes
        // back empty. Each element is rebuilt by ProjectStatistic.CREATOR.
        projectStatisticList = in.createTypedArrayList(ProjectStatistic.CREATOR);
        remaining = (BigDecimal) in.readSerializable();
        totle = (BigDecimal) in.readSerializable();
        use = (BigDecimal) in.readSerializable();
    }

    public static final Creator<ProjectStatisticListBean> CREATOR = new Creator<ProjectStatisticListBean>() {
        @Override
        public ProjectStatisticListBean createFromParcel(Parcel in) {
            return new ProjectStatisticListBean(in);
        }

        @Override
        public ProjectStatisticListBean[] newArray(int size) {
            return new ProjectStatisticListBean[size];
        }
    };

    public List<ProjectStatistic> getProjectStatisticList() {
        return projectStatisticList;
    }

    public BigDecimal getRemaining() {
        return remaining;
    }

    public BigDecimal getTotle() {
        return totle;
    }

    public BigDecimal getUse() {
        return use;
    }

    public void setProjectStatisticList(List<ProjectStatistic> projectStatisticList) {
        this.projectStatisticList = projectStatisticList;
    }

    public void setRemaining(BigDecimal remaining) {
        this.remaining = remaining;
    }

    public void setTotle(BigDecimal totle) {
        this.totle = totle;
    }

    public void setUse(BigDecimal use) {
        this.use = use;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each row's own writeToParcel output. A
        // change to ProjectStatistic's layout therefore changes this bean's layout too.
        dest.writeTypedList(projectStatisticList);
        dest.writeSerializable(remaining);
        dest.writeSerializable(totle);
        dest.writeSerializable(use);
    }
}
