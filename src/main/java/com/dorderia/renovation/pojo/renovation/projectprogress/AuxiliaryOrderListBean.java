/*
 * Groups a SupplierBean, a SpecStatisticsList and an itemType string into one Parcelable item,
 * writing the two nested objects and then the string, and reading them back in the same order
 * through CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class AuxiliaryOrderListBean implements Parcelable {
    private SupplierBean supplierBean;
    private SpecStatisticsList specStatisticsList;
    private String itemType;

    public AuxiliaryOrderListBean() {
    }

    protected AuxiliaryOrderListBean(Parcel in) {
        // readParcelable needs each nested class's loader to find its CREATOR; an object written
        // as null by writeParcelable reads back as null, so either part may be absent.
        supplierBean = in.readParcelable(SupplierBean.class.getClassLoader());
        specStatisticsList = in.readParcelable(SpecStatisticsList.class.getClassLoader());
        itemType = in.readString();
    }

    public static final Creator<AuxiliaryOrderListBean> CREATOR = new Creator<AuxiliaryOrderListBean>() {
        @Override
        public AuxiliaryOrderListBean createFromParcel(Parcel in) {
            return new AuxiliaryOrderListBean(in);
        }

        @Override
        public AuxiliaryOrderListBean[] newArray(int size) {
            return new AuxiliaryOrderListBean[size];
        }
    };

    public String getItemType() {
        return itemType;
    }

    public SpecStatisticsList getSpecStatisticsList() {
        return specStatisticsList;
    }

    public SupplierBean getSupplierBean() {
        return supplierBean;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setSpecStatisticsList(SpecStatisticsList specStatisticsList) {
        this.specStatisticsList = specStatisticsList;
    }

    public void setSupplierBean(SupplierBean supplierBean) {
        this.supplierBean = supplierBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested objects so they are written under the same
        // context as this one.
        dest.writeParcelable(supplierBean,flags);
        dest.writeParcelable(specStatisticsList,flags);
        dest.writeString(itemType);
    }
}
