// Stand-in for the AMap search SDK (not served): the geocoder. The address of a point is the one the
// location setting (amap.location) names for that point, else the point's own coordinates;
// answers reach the listener on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** The address of the point: the setting's address when the point is the set location (within 10 m). */
    public static String addressOf(LatLonPoint p) {
        AMapLocation set = AMapLocationClient.currentLocation();
        if (set.getErrorCode() == 0) {
            float[] d = new float[1];
            android.location.Location.distanceBetween(p.getLatitude(), p.getLongitude(), set.getLatitude(), set.getLongitude(), d);
            if (d[0] <= 10f) {
                return set.getAddress();
            }
        }
        return String.format(Locale.ROOT, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(addressOf(query.getPoint())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
