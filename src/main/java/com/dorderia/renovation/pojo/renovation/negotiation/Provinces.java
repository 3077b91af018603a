/*
 * Top level of the region tree: holds a region id and name with its Citys list, serves as a
 * pickerview row, and parcels itself together with every nested city and district. Writing a
 * province calls writeTypedList on its cities, and each city then writes its districts. The whole
 * subtree therefore crosses the Parcel in one call, and the constructor rebuilds it in the same
 * order.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A province with its cities.
 */
public class Provinces implements IPickerViewData, Parcelable {
    private String regionId;
    private String regionName;
    private ArrayList<Citys> subRegionList;

    public Provinces() {
    }

    protected Provinces(Parcel in) {
        regionId = in.readString();
        regionName = in.readString();
        // Rebuilds the cities through Citys.CREATOR. A null list that was written comes back as
        // null, not as an empty list.
        subRegionList = in.createTypedArrayList(Citys.CREATOR);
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
     * Android requires this field, named CREATOR, to unmarshal a province.
     */
    public static final Creator<Provinces> CREATOR = new Creator<Provinces>() {
        @Override
        public Provinces createFromParcel(Parcel in) {
            return new Provinces(in);
        }

        @Override
        public Provinces[] newArray(int size) {
            return new Provinces[size];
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

    public ArrayList<Citys> getSubRegionList() {
        return subRegionList;
    }

    public void setSubRegionList(ArrayList<Citys> subRegionList) {
        this.subRegionList = subRegionList;
    }
}
