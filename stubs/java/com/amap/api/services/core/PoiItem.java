// Stand-in for the AMap search SDK (not served): a place found by a search: name, address, position.
package com.amap.api.services.core;

public class PoiItem {
    private final String mTitle;
    private final String mSnippet;
    private final LatLonPoint mPoint;

    public PoiItem(String title, String snippet, LatLonPoint point) {
        mTitle = title;
        mSnippet = snippet;
        mPoint = point;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }
}
