// Stand-in for the AMap search SDK (not served): the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String mFormatAddress;

    RegeocodeAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }
}
