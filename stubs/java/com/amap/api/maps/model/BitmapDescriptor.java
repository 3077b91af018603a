// Stand-in for the AMap SDK (not served): an icon drawn on the map (a drawable resource).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
