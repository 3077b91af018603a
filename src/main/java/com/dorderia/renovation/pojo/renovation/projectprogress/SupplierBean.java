/*
 * Holds a supplier id and name and parcels them. The boxed Integer id goes through writeValue, so
 * a null id survives the round trip.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A supplier of goods.
 */
public class SupplierBean implements Parcelable {
    /**
     * Unboxing a null id into an int throws NullPointerException.
     */
    private Integer supplierId;
    private String supplierName;

    public SupplierBean() {
    }

    protected SupplierBean(Parcel in) {
        // readValue returns what writeValue stored, either an Integer or null, so the cast holds.
        // The name is read second, matching the write order.
        supplierId = (Integer) in.readValue(Integer.class.getClassLoader());
        supplierName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(supplierId);
        dest.writeString(supplierName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals through this public static field named CREATOR.
     */
    public static final Creator<SupplierBean> CREATOR = new Creator<SupplierBean>() {
        @Override
        public SupplierBean createFromParcel(Parcel in) {
            return new SupplierBean(in);
        }

        @Override
        public SupplierBean[] newArray(int size) {
            return new SupplierBean[size];
        }
    };

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
