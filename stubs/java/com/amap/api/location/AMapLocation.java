// Stand-in for the AMap SDK (not served): a reported location: coordinates, address, and an
// error code (0 when located) with its text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mAddress = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }
}
