// Stand-in for the AMap search SDK (not served): a latitude/longitude pair of the search services.
package com.amap.api.services.core;

import java.io.Serializable;

public class LatLonPoint implements Serializable {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
