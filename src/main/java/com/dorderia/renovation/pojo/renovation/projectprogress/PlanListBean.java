/*
 * Holds one project's schedule and carries it across Android Parcels. It has ids for the schedule,
 * project and version, a remark, a completion flag and two long times, plus a list of
 * PlanListChildBean phase entries. The list is flattened through each child's own writeToParcel
 * and rebuilt with PlanListChildBean.CREATOR, so any change to the child's Parcel format changes
 * this bean's format too. The constructor and writeToParcel share one field order that differs
 * from declaration order, starting with scheduleId and ending with scheduleVersionId.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PlanListBean implements Parcelable {

    /**
     * complete : false
     * completedTime : 0
     * createScheduleTime : 1498378866859
     * projectId : 102
     * scheduleId : 225
     * scheduleInfos : [{"projectId":102,"schedulePhaseId":231,"schedulePhaseName":"精裝階段","scheduleEndTime":1519828800000,"scheduleInfoId":609,"scheduleStartTime":1519776000000},{"projectId":102,"schedulePhaseId":230,"schedulePhaseName":"均裝階段","scheduleEndTime":1519776000000,"scheduleInfoId":610,"scheduleStartTime":1516723200000,"scheduleRemark":""},{"projectId":102,"schedulePhaseId":229,"schedulePhaseName":"隱裝階段","scheduleEndTime":1516723200000,"scheduleInfoId":611,"scheduleStartTime":1514563200000,"scheduleRemark":""},{"projectId":102,"schedulePhaseId":228,"schedulePhaseName":"水電階段","scheduleEndTime":1514563200000,"scheduleInfoId":612,"scheduleStartTime":1510588800000,"scheduleRemark":""},{"projectId":102,"schedulePhaseId":227,"schedulePhaseName":"泥工階段","scheduleEndTime":1510588800000,"scheduleInfoId":613,"scheduleStartTime":1505289600000,"scheduleRemark":""},{"projectId":102,"schedulePhaseId":226,"schedulePhaseName":"拆改階段","scheduleEndTime":1505289600000,"scheduleInfoId":614,"scheduleStartTime":1503072000000,"scheduleRemark":""}]
     * scheduleRemark :
     * scheduleVersionId : 12
     */

    private boolean complete;
    /**
     * Times are longs because values such as the sample's 1498378866859 exceed the int maximum of
     * 2147483647.
     */
    private long completedTime;
    private long createScheduleTime;
    private int projectId;
    private int scheduleId;
    private String scheduleRemark;
    private int scheduleVersionId;
    /**
     * In the sample above, each entry's scheduleStartTime equals the scheduleEndTime of the entry
     * listed after it. For example, entry 231 starts at 1519776000000, which is where entry 230
     * ends.
     */
    private ArrayList<PlanListChildBean> scheduleInfos;

    public PlanListBean() {
    }

    /**
     * Reads in writeToParcel's order. createTypedArrayList returns null when a null list was
     * written, so getScheduleInfos can return null after a round trip as well as on a freshly
     * constructed bean.
     */
    protected PlanListBean(Parcel in) {
        scheduleId = in.readInt();
        scheduleRemark = in.readString();
        scheduleInfos = in.createTypedArrayList(PlanListChildBean.CREATOR);
        completedTime = in.readLong();
        createScheduleTime = in.readLong();
        projectId = in.readInt();
        complete = in.readByte() != 0;
        scheduleVersionId = in.readInt();
    }

    public static final Creator<PlanListBean> CREATOR = new Creator<PlanListBean>() {
        @Override
        public PlanListBean createFromParcel(Parcel in) {
            return new PlanListBean(in);
        }

        @Override
        public PlanListBean[] newArray(int size) {
            return new PlanListBean[size];
        }
    };

    public long getCompletedTime() {
        return completedTime;
    }

    public long getCreateScheduleTime() {
        return createScheduleTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     * setScheduleInfos likewise keeps a reference to the caller's list.
     */
    public ArrayList<PlanListChildBean> getScheduleInfos() {
        return scheduleInfos;
    }

    public String getScheduleRemark() {
        return scheduleRemark;
    }

    public int getScheduleVersionId() {
        return scheduleVersionId;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public void setCreateScheduleTime(long createScheduleTime) {
        this.createScheduleTime = createScheduleTime;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleInfos(ArrayList<PlanListChildBean> scheduleInfos) {
        this.scheduleInfos = scheduleInfos;
    }

    public void setScheduleRemark(String scheduleRemark) {
        this.scheduleRemark = scheduleRemark;
    }

    public void setScheduleVersionId(int scheduleVersionId) {
        this.scheduleVersionId = scheduleVersionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scheduleId);
        dest.writeString(scheduleRemark);
        // writeTypedList writes the element count and then each child's fields without a class
        // name. This is why the constructor must name PlanListChildBean.CREATOR to read them back.
        dest.writeTypedList(scheduleInfos);
        dest.writeLong(completedTime);
        dest.writeLong(createScheduleTime);
        dest.writeInt(projectId);
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeInt(scheduleVersionId);
    }
}
