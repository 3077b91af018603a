/*
 * Serializable place picked in chat: a display title, a detail line and the map coordinate as a
 * LatLonPoint.
 */
package com.dorderia.renovation.pojo.message.bean;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * 位置Bean
 */
public class LocationBean implements Serializable {
    /**
     * A fixed version id keeps serialized beans readable while the class shape matches.
     */
    private static final long serialVersionUID = 1804821847789194120L;
    private String positionTitle;
    private String positionDetails;
    /**
     * Coordinate object from the map services library.
     */
    private LatLonPoint latLonPoint;

    /**
     * Stores the three values as given; none is checked for null.
     */
    public LocationBean(String positionTitle, String positionDetails, LatLonPoint latLonPoint) {
        this.positionTitle = positionTitle;
        this.positionDetails = positionDetails;
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getPositionDetails() {
        return positionDetails;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setPositionDetails(String positionDetails) {
        this.positionDetails = positionDetails;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }
}
