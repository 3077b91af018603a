/*
 * Pairs one SupplierSaleBean with its list of SupplierSaleRanksBean entries and carries them as a
 * Parcelable; BusinessPrincipalStatisticsBean keeps a list of these pairs. The sale is written
 * first and the list second, and the Parcel constructor reads them back in that order.
 */
package com.dorderia.renovation.pojo.renovation.businessprincipal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SupplierPrincipalStatisticsBean implements Parcelable {


    private SupplierSaleBean supplierSale;
    private List<SupplierSaleRanksBean> supplierSaleRanks;

    public SupplierPrincipalStatisticsBean() {
    }

    /**
     * readParcelable needs SupplierSaleBean's class loader to locate its CREATOR.
     * createTypedArrayList rebuilds each rank through SupplierSaleRanksBean.CREATOR and gives null
     * if a null list was written.
     */
    protected SupplierPrincipalStatisticsBean(Parcel in) {
        supplierSale = in.readParcelable(SupplierSaleBean.class.getClassLoader());
        supplierSaleRanks = in.createTypedArrayList(SupplierSaleRanksBean.CREATOR);
    }

    public static final Creator<SupplierPrincipalStatisticsBean> CREATOR = new Creator<SupplierPrincipalStatisticsBean>() {
        @Override
        public SupplierPrincipalStatisticsBean createFromParcel(Parcel in) {
            return new SupplierPrincipalStatisticsBean(in);
        }

        @Override
        public SupplierPrincipalStatisticsBean[] newArray(int size) {
            return new SupplierPrincipalStatisticsBean[size];
        }
    };

    public SupplierSaleBean getSupplierSale() {
        return supplierSale;
    }

    public List<SupplierSaleRanksBean> getSupplierSaleRanks() {
        return supplierSaleRanks;
    }

    public void setSupplierSale(SupplierSaleBean supplierSale) {
        this.supplierSale = supplierSale;
    }

    public void setSupplierSaleRanks(List<SupplierSaleRanksBean> supplierSaleRanks) {
        this.supplierSaleRanks = supplierSaleRanks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(supplierSale, flags);
        dest.writeTypedList(supplierSaleRanks);
    }
}
