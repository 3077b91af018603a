/*
 * Holds one phase of a schedule: its info id, project id, phase id and name, start and end times,
 * and a remark. PlanListBean keeps a list of these and parcels them through this class's
 * writeToParcel and CREATOR, so this Parcel format is part of PlanListBean's format as well. Read
 * and write share one order, which starts with scheduleInfoId rather than the first declared
 * field, projectId.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanListChildBean implements Parcelable{
    /**
     * projectId : 102
     * schedulePhaseId : 231
     * schedulePhaseName : 精裝階段
     * scheduleEndTime : 1519828800000
     * scheduleInfoId : 609
     * scheduleStartTime : 1519776000000
     * scheduleRemark :
     */

    private int projectId;
    private int schedulePhaseId;
    private String schedulePhaseName;
    /**
     * Kept as long because values such as the sample end time 1519828800000 are beyond the int
     * range.
     */
    private long scheduleEndTime;
    private int scheduleInfoId;
    private long scheduleStartTime;
    private String scheduleRemark;

    public PlanListChildBean() {
    }

    /**
     * Reads three ints, the phase name, the two longs with start before end, then the remark.
     * Swapping the two long reads would not fail; it would quietly exchange start and end, since
     * both are eight-byte longs.
     */
    protected PlanListChildBean(Parcel in) {
        scheduleInfoId = in.readInt();
        projectId = in.readInt();
        schedulePhaseId = in.readInt();
        schedulePhaseName = in.readString();
        scheduleStartTime = in.readLong();
        scheduleEndTime = in.readLong();
        scheduleRemark = in.readString();
    }

    /**
     * Used both for single beans and, through createTypedArrayList in PlanListBean, for every
     * entry of its schedule list.
     */
    public static final Creator<PlanListChildBean> CREATOR = new Creator<PlanListChildBean>() {
        @Override
        public PlanListChildBean createFromParcel(Parcel in) {
            return new PlanListChildBean(in);
        }

        @Override
        public PlanListChildBean[] newArray(int size) {
            return new PlanListChildBean[size];
        }
    };

    public int getProjectId() {
        return projectId;
    }

    public long getScheduleEndTime() {
        return scheduleEndTime;
    }

    public int getScheduleInfoId() {
        return scheduleInfoId;
    }

    public int getSchedulePhaseId() {
        return schedulePhaseId;
    }

    public String getSchedulePhaseName() {
        return schedulePhaseName;
    }

    public String getScheduleRemark() {
        return scheduleRemark;
    }

    public long getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setScheduleEndTime(long scheduleEndTime) {
        this.scheduleEndTime = scheduleEndTime;
    }

    public void setScheduleInfoId(int scheduleInfoId) {
        this.scheduleInfoId = scheduleInfoId;
    }

    public void setSchedulePhaseId(int schedulePhaseId) {
        this.schedulePhaseId = schedulePhaseId;
    }

    public void setSchedulePhaseName(String schedulePhaseName) {
        this.schedulePhaseName = schedulePhaseName;
    }

    public void setScheduleRemark(String scheduleRemark) {
        this.scheduleRemark = scheduleRemark;
    }

    public void setScheduleStartTime(long scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scheduleInfoId);
        dest.writeInt(projectId);
        dest.writeInt(schedulePhaseId);
        dest.writeString(schedulePhaseName);
        dest.writeLong(scheduleStartTime);
        dest.writeLong(scheduleEndTime);
        dest.writeString(scheduleRemark);
    }
}
