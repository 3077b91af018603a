// Stand-in for the AMap SDK (not served): a marker on the map, with its info window.
package com.amap.api.maps.model;

public class Marker {

    /** Shows a marker's info window; set by the map that holds the marker. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final LatLng mPosition;
    private final String mTitle;
    private final BitmapDescriptor mIcon;
    private String mSnippet;
    private final InfoWindowHost mHost;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mIcon = options.mIcon;
        mHost = host;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }
}
