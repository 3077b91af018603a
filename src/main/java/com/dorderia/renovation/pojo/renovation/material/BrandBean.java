/*
 * Holds one brand's id, name and supplier list, lets it travel between Android components as a
 * Parcel, and lets it appear as an entry in a pickerview picker. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them (id, name, supplier list), so the two must
 * always change together.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.dorderia.renovation.pojo.renovation.projectprogress.SupplierBean;

import java.util.ArrayList;

public class BrandBean implements IPickerViewData,Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<BrandBean> CREATOR = new Creator<BrandBean>() {
        @Override
        public BrandBean createFromParcel(Parcel source) {
            return new BrandBean(source);
        }

        @Override
        public BrandBean[] newArray(int size) {
            return new BrandBean[size];
        }
    };
    private long brandId;
    private String brandName;
    private ArrayList<SupplierBean> supplierList;

    public BrandBean() {
    }

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * The picker label comes straight from brandName, with no fallback.
     */
    @Override
    public String getPickerViewText() {
        return brandName;
    }

    public ArrayList<SupplierBean> getSupplierList() {
        return supplierList;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSupplierList(ArrayList<SupplierBean> supplierList) {
        this.supplierList = supplierList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.brandId);
        dest.writeString(this.brandName);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a supplier list that was never set stays null rather than turning empty.
        dest.writeTypedList(this.supplierList);
    }

    protected BrandBean(Parcel in) {
        this.brandId = in.readLong();
        this.brandName = in.readString();
        this.supplierList = in.createTypedArrayList(SupplierBean.CREATOR);
    }
}
