/*
 * Groups a list of per-spec statistics rows with a SupplierBean and a supplierId. It parcels them
 * as the typed list, the nested supplier and the int, in that order on both write and read.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectStatisticsInfoBean implements Parcelable {
    private List<SpecStatisticsList> specStatisticsList;
    private SupplierBean supplier;
    /**
     * Stored separately from supplier; nothing in this class checks it against the supplier
     * object.
     */
    private int supplierId;

    public ProjectStatisticsInfoBean() {
    }

    protected ProjectStatisticsInfoBean(Parcel in) {
        // Each row is rebuilt by SpecStatisticsList.CREATOR, so any change to that class's parcel
        // format affects this read too.
        this.specStatisticsList = in.createTypedArrayList(SpecStatisticsList.CREATOR);
        this.supplier = in.readParcelable(SupplierBean.class.getClassLoader());
        this.supplierId = in.readInt();
    }

    public List<SpecStatisticsList> getSpecStatisticsList() {
        return specStatisticsList;
    }

    public void setSpecStatisticsList(List<SpecStatisticsList> specStatisticsList) {
        this.specStatisticsList = specStatisticsList;
    }

    public SupplierBean getSupplier() {
        return supplier;
    }

    public void setSupplier(SupplierBean supplier) {
        this.supplier = supplier;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    /**
     * Must mirror the constructor: the typed list first, then the supplier, then the int. A null
     * list or supplier is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.specStatisticsList);
        dest.writeParcelable(this.supplier, flags);
        dest.writeInt(this.supplierId);
    }

    public static final Creator<ProjectStatisticsInfoBean> CREATOR = new Creator<ProjectStatisticsInfoBean>() {
        @Override
        public ProjectStatisticsInfoBean createFromParcel(Parcel in) {
            return new ProjectStatisticsInfoBean(in);
        }

        @Override
        public ProjectStatisticsInfoBean[] newArray(int size) {
            return new ProjectStatisticsInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
