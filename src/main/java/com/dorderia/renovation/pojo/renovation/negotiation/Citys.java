/*
 * Holds a region id and name together with its list of District entries, and serves both as a row
 * in a pickerview column and as a Parcelable. Provinces nests a list of these, and each one nests
 * its districts. Parceling a province therefore carries the whole tree down to the districts.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A city with its districts.
 */
public class Citys implements IPickerViewData, Parcelable {
    private String regionId;
    private String regionName;
    private ArrayList<District> subRegionList;

    public Citys() {
    }

    /**
     * Reads in write order. createTypedArrayList rebuilds the districts through District.CREATOR
     * and yields null when a null list was written.
     */
    protected Citys(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        subRegionList = in.createTypedArrayList(District.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeTypedList(subRegionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Provinces rebuilds its subRegionList through this field, and Android requires the name
     * CREATOR.
     */
    public static final Creator<Citys> CREATOR = new Creator<Citys>() {
        @Override
        public Citys createFromParcel(Parcel in) {
            return new Citys(in);
        }

        @Override
        public Citys[] newArray(int size) {
            return new Citys[size];
        }
    };

    /**
     * The picker library calls this for the row label, so the text shown for a city is regionName.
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

    public ArrayList<District> getSubRegionList() {
        return subRegionList;
    }

    public void setSubRegionList(ArrayList<District> subRegionList) {
        this.subRegionList = subRegionList;
    }
}
