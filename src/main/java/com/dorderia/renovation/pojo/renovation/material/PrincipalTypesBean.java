/*
 * Describes one principal type for a company: its name and id, the brands on offer (each with its
 * suppliers), and one PrincipalDetailBean for the selection made. It is the element type of the
 * list that MaterialManagementBean parcels, so its writeToParcel runs once per list entry. That
 * method must stay in step with the protected constructor: name, type id, company id, brand list,
 * detail.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PrincipalTypesBean implements Parcelable{
    public static final Creator<PrincipalTypesBean> CREATOR = new Creator<PrincipalTypesBean>() {
        @Override
        public PrincipalTypesBean createFromParcel(Parcel source) {
            return new PrincipalTypesBean(source);
        }

        @Override
        public PrincipalTypesBean[] newArray(int size) {
            return new PrincipalTypesBean[size];
        }
    };

    private String principalTypeName;
    private long principalTypeId;
    private long companyId;
    /**
     * Each BrandBean parcels its own supplier list, so writing this list writes the whole
     * brand-to-supplier tree.
     */
    private ArrayList<BrandBean> brandList;
    private PrincipalDetailBean principalDetail;

    public PrincipalTypesBean() {
    }

    public ArrayList<BrandBean> getBrandList() {
        return brandList;
    }

    public long getCompanyId() {
        return companyId;
    }

    public PrincipalDetailBean getPrincipalDetail() {
        return principalDetail;
    }

    public long getPrincipalTypeId() {
        return principalTypeId;
    }

    public String getPrincipalTypeName() {
        return principalTypeName;
    }

    public void setBrandList(ArrayList<BrandBean> brandList) {
        this.brandList = brandList;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setPrincipalDetail(PrincipalDetailBean principalDetail) {
        this.principalDetail = principalDetail;
    }

    public void setPrincipalTypeId(long principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setPrincipalTypeName(String principalTypeName) {
        this.principalTypeName = principalTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.principalTypeName);
        dest.writeLong(this.principalTypeId);
        dest.writeLong(this.companyId);
        dest.writeTypedList(this.brandList);
        // writeParcelable records the class name before the fields, unlike writeTypedList, which
        // is why the read side passes a class loader; a null detail is written as a null marker
        // and restored as null.
        dest.writeParcelable(this.principalDetail, flags);
    }

    protected PrincipalTypesBean(Parcel in) {
        this.principalTypeName = in.readString();
        this.principalTypeId = in.readLong();
        this.companyId = in.readLong();
        this.brandList = in.createTypedArrayList(BrandBean.CREATOR);
        this.principalDetail = in.readParcelable(PrincipalDetailBean.class.getClassLoader());
    }
}
