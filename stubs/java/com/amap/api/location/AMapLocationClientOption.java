// Stand-in for the AMap SDK (not served): the location mode and the interval between reports.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode mMode = AMapLocationMode.Hight_Accuracy;
    private long mInterval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
