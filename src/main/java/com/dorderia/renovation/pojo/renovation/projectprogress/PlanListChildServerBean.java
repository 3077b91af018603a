/*
 * Plain holder for a phase id and its start and end times, both kept as strings, with no
 * formatting or validation.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

/**
 * A schedule phase as it is sent to the server.
 */
public class PlanListChildServerBean {
    private int schedulePhaseId;
    /**
     * Held as a String, so the date text is sent in whatever format the setter was given. No
     * parsing happens here.
     */
    private String scheduleStartTime;
    private String scheduleEndTime;

    public int getSchedulePhaseId() {
        return schedulePhaseId;
    }

    public void setSchedulePhaseId(int schedulePhaseId) {
        this.schedulePhaseId = schedulePhaseId;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public String getScheduleEndTime() {
        return scheduleEndTime;
    }

    public void setScheduleEndTime(String scheduleEndTime) {
        this.scheduleEndTime = scheduleEndTime;
    }
}
