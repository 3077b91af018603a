/*
 * Plain holder with no logic or Parcel support that pairs a start and end time, kept as long
 * values, with one image URL.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

/**
 * A construction schedule entry.
 */
public class ConstructionScheduleStatisticsBean {
    /**
     * Stored as long. The unit and epoch are whatever the caller sets, and nothing here checks
     * that the start comes before the end.
     */
    private long startTime;
    private long endTime;
    private String originalUrl;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
