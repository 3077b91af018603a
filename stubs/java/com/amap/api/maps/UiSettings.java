// Stand-in for the AMap SDK (not served): the map's on-screen controls settings.
package com.amap.api.maps;

public class UiSettings {
    private boolean mMyLocationButton;
    private boolean mZoomControls = true;
    private int mLogoPosition;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControls = enabled;
    }

    public void setLogoPosition(int position) {
        mLogoPosition = position;
    }
}
