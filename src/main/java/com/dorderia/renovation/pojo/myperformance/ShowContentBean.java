/*
 * Holds two boolean switches, customerManager and projectStatistics, plus a list of statistics
 * type strings, and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor share one order: both flags, then the list. CREATOR rebuilds instances from a
 * parcel.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShowContentBean implements Parcelable {

    /// 客户管理
    private boolean customerManager;
    /// 项目统计
    private boolean projectStatistics;
    /// 具体哪些项目统计
    private List<String> statisticsTypes;

    public boolean isCustomerManager() {
        return customerManager;
    }

    public void setCustomerManager(boolean customerManager) {
        this.customerManager = customerManager;
    }

    public boolean isProjectStatistics() {
        return projectStatistics;
    }

    public void setProjectStatistics(boolean projectStatistics) {
        this.projectStatistics = projectStatistics;
    }

    public List<String> getStatisticsTypes() {
        return statisticsTypes;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list show
     * through getStatisticsTypes and reach the next writeToParcel.
     */
    public void setStatisticsTypes(List<String> statisticsTypes) {
        this.statisticsTypes = statisticsTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as a single byte, 1 or 0, and then the list goes through
     * writeStringList, which writes a length followed by each string. A null list is encoded as
     * such and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeByte(this.customerManager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.projectStatistics ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.statisticsTypes);
    }

    public ShowContentBean() {
    }

    protected ShowContentBean(Parcel in) {
        this.customerManager = in.readByte() != 0;
        this.projectStatistics = in.readByte() != 0;
        // createStringArrayList builds a new ArrayList from the parcel, so the rebuilt bean owns a
        // list separate from the one that was written.
        this.statisticsTypes = in.createStringArrayList();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<ShowContentBean> CREATOR = new Parcelable.Creator<ShowContentBean>() {
        @Override
        public ShowContentBean createFromParcel(Parcel source) {
            return new ShowContentBean(source);
        }

        @Override
        public ShowContentBean[] newArray(int size) {
            return new ShowContentBean[size];
        }
    };
}
