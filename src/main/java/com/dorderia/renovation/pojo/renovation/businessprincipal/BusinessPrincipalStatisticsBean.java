/*
 * Gathers supplier figures into one parcelable payload: a list of SupplierPrincipalStatisticsBean
 * groups, one SupplierSaleBean and a list of SupplierSaleRanksBean entries. Serialization nests,
 * because writeToParcel hands each child to that child's own writeToParcel. The Parcel constructor
 * rebuilds the children through their CREATOR fields, so this bean's wire layout depends on all
 * three child layouts.
 */
package com.dorderia.renovation.pojo.renovation.businessprincipal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusinessPrincipalStatisticsBean implements Parcelable {


    private List<SupplierPrincipalStatisticsBean> supplierPrincipalStatistics;
    private SupplierSaleBean supplierSale;
    private List<SupplierSaleRanksBean> supplierSaleRanks;

    public BusinessPrincipalStatisticsBean() {
    }

    /**
     * Read order mirrors writeToParcel: first list, then the single sale, then the second list.
     * Reading the sale before the first list would misalign every value after it.
     */
    protected BusinessPrincipalStatisticsBean(Parcel in) {
        supplierPrincipalStatistics = in.createTypedArrayList(SupplierPrincipalStatisticsBean.CREATOR);
        supplierSale = in.readParcelable(SupplierSaleBean.class.getClassLoader());
        supplierSaleRanks = in.createTypedArrayList(SupplierSaleRanksBean.CREATOR);
    }

    public static final Creator<BusinessPrincipalStatisticsBean> CREATOR = new Creator<BusinessPrincipalStatisticsBean>() {
        @Override
        public BusinessPrincipalStatisticsBean createFromParcel(Parcel in) {
            return new BusinessPrincipalStatisticsBean(in);
        }

        @Override
        public BusinessPrincipalStatisticsBean[] newArray(int size) {
            return new BusinessPrincipalStatisticsBean[size];
        }
    };

    public List<SupplierPrincipalStatisticsBean> getSupplierPrincipalStatistics() {
        return supplierPrincipalStatistics;
    }

    public SupplierSaleBean getSupplierSale() {
        return supplierSale;
    }

    public List<SupplierSaleRanksBean> getSupplierSaleRanks() {
        return supplierSaleRanks;
    }

    public void setSupplierPrincipalStatistics(List<SupplierPrincipalStatisticsBean> supplierPrincipalStatistics) {
        this.supplierPrincipalStatistics = supplierPrincipalStatistics;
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
        dest.writeTypedList(supplierPrincipalStatistics);
        // Unlike the two lists, the single sale goes through writeParcelable, which records its
        // class name so readParcelable can find SupplierSaleBean's CREATOR. A null sale is written
        // as a marker and read back as null.
        dest.writeParcelable(supplierSale, flags);
        dest.writeTypedList(supplierSaleRanks);
    }
}
