// Stand-in for the AMap SDK (not served): how the map marks the device's own position.
package com.amap.api.maps.model;

/**
 * The stub MapView never reads these values; the SDK draws the location marker with them.
 */
public class MyLocationStyle {
    private BitmapDescriptor mIcon;
    private int mStrokeColor;
    private float mStrokeWidth;
    private int mRadiusFillColor;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 0.5f;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return mIcon;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }
}
