/*
 * Bundles one PrincipalTaskBean summary with a list of SaleRanksBean rankings so both pass
 * together as one Parcel. Writing delegates to the nested beans: the task goes through
 * writeParcelable, which stores its class name before its fields, and the ranks go through
 * writeTypedList, which stores only each item's fields.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrincipalStatisticsBean implements Parcelable{
    public static final Creator<PrincipalStatisticsBean> CREATOR = new Creator<PrincipalStatisticsBean>() {
        @Override
        public PrincipalStatisticsBean createFromParcel(Parcel source) {
            return new PrincipalStatisticsBean(source);
        }

        @Override
        public PrincipalStatisticsBean[] newArray(int size) {
            return new PrincipalStatisticsBean[size];
        }
    };

    private PrincipalTaskBean principalTask;
    private List<SaleRanksBean> saleRanks;

    public PrincipalStatisticsBean() {
    }

    public PrincipalTaskBean getPrincipalTask() {
        return principalTask;
    }

    public List<SaleRanksBean> getSaleRanks() {
        return saleRanks;
    }

    public void setPrincipalTask(PrincipalTaskBean principalTask) {
        this.principalTask = principalTask;
    }

    public void setSaleRanks(List<SaleRanksBean> saleRanks) {
        this.saleRanks = saleRanks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.principalTask, flags);
        dest.writeTypedList(this.saleRanks);
    }

    protected PrincipalStatisticsBean(Parcel in) {
        // readParcelable needs a class loader to resolve the stored class name, so
        // PrincipalTaskBean's loader is passed; a task written as null reads back as null.
        this.principalTask = in.readParcelable(PrincipalTaskBean.class.getClassLoader());
        this.saleRanks = in.createTypedArrayList(SaleRanksBean.CREATOR);
    }
}
