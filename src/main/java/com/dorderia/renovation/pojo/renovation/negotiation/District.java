/*
 * Holds a region id and name as both a picker row and a Parcelable. It is the leaf of the
 * Provinces to Citys to District tree and has no list of its own.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A district of a city.
 */
public class District implements IPickerViewData, Parcelable {
    private String regionId;
    private String regionName;

    public District() {
    }

    /**
     * Reads the id and then the name, the same order writeToParcel uses. Swapping them would
     * exchange the two strings silently.
     */
    protected District(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(regionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Citys rebuilds its district list through this CREATOR, and the name is required by Android.
     */
    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(Parcel in) {
            return new District(in);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };

    /**
     * The picker library calls this for the row label, which returns regionName.
     */
    @Override
    public String getPickerViewText() {
        return regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
