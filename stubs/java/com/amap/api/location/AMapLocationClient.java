// Stand-in for the AMap SDK (not served): the location client of this machine. The device's
// position comes from the setting amap.location ("latitude,longitude[,address]", a system
// property); without it every report carries error 12 (no location). From startLocation until
// stopLocation it reports to its listeners on the main thread, at once and then every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    public static final String SETTING = "amap.location";

    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = currentLocation();
            for (AMapLocationListener l : new ArrayList<>(mListeners)) {
                l.onLocationChanged(location);
            }
            if (mStarted && mOption.getInterval() > 0) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The location the setting names, or a location with error 12 when it names none. */
    public static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("amap");
        String setting = System.getProperty(SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",", 3);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAddress(parts.length > 2 ? parts[2].trim()
                    : String.format(java.util.Locale.ROOT, "%.6f,%.6f", location.getLatitude(), location.getLongitude()));
        } catch (RuntimeException e) {
            location.setErrorCode(12);
            location.setErrorInfo("no location: set " + SETTING + " to latitude,longitude[,address]");
        }
        return location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }
}
