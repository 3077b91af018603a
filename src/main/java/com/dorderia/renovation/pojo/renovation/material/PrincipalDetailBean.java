/*
 * Flat record linking a principal to a company, project, principal type, brand and supplier by id,
 * with the matching display names, a cooperation flag and an order amount. It crosses Android
 * components as a Parcel laid out as seven ids, the flag, the amount, then three names, and the
 * Parcel constructor reads them back in that same sequence. Every id is a primitive long, so an id
 * that was never set is parceled and restored as 0, not null.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PrincipalDetailBean implements Parcelable{
    /**
     * Both methods delegate: createFromParcel uses the protected constructor, and newArray returns
     * an array of nulls.
     */
    public static final Creator<PrincipalDetailBean> CREATOR = new Creator<PrincipalDetailBean>() {
        @Override
        public PrincipalDetailBean createFromParcel(Parcel source) {
            return new PrincipalDetailBean(source);
        }

        @Override
        public PrincipalDetailBean[] newArray(int size) {
            return new PrincipalDetailBean[size];
        }
    };

    private long principalDetailId;
    private long principalId;
    private long companyId;
    private long projectId;
    private long principalTypeId;
    private long brandId;
    private long supplierId;
    /**
     * A primitive, so it defaults to false and cannot express an unknown value.
     */
    private boolean cooperation;
    /**
     * BigDecimal keeps the exact decimal amount; nothing here forbids null, and writeSerializable
     * and readSerializable both accept null.
     */
    private BigDecimal orderMoney;
    private String brandName;
    private String supplierName;
    private String principalTypeName;

    public PrincipalDetailBean() {
    }

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getCompanyId() {
        return companyId;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public long getPrincipalDetailId() {
        return principalDetailId;
    }

    public long getPrincipalId() {
        return principalId;
    }

    public long getPrincipalTypeId() {
        return principalTypeId;
    }

    public String getPrincipalTypeName() {
        return principalTypeName;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public boolean isCooperation() {
        return cooperation;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCooperation(boolean cooperation) {
        this.cooperation = cooperation;
    }

    public void setOrderMoney(BigDecimal orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPrincipalDetailId(long principalDetailId) {
        this.principalDetailId = principalDetailId;
    }

    public void setPrincipalId(long principalId) {
        this.principalId = principalId;
    }

    public void setPrincipalTypeId(long principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setPrincipalTypeName(String principalTypeName) {
        this.principalTypeName = principalTypeName;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.principalDetailId);
        dest.writeLong(this.principalId);
        dest.writeLong(this.companyId);
        dest.writeLong(this.projectId);
        dest.writeLong(this.principalTypeId);
        dest.writeLong(this.brandId);
        dest.writeLong(this.supplierId);
        // Parcel gets the boolean as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.cooperation ? (byte) 1 : (byte) 0);
        // BigDecimal is not Parcelable, so it goes through Java serialization, which keeps scale
        // and precision: 12.50 comes back as 12.50, not 12.5.
        dest.writeSerializable(this.orderMoney);
        dest.writeString(this.brandName);
        dest.writeString(this.supplierName);
        dest.writeString(this.principalTypeName);
    }

    /**
     * Reads must follow writeToParcel step for step. All seven ids are longs and no names are
     * stored, so swapping two reads would silently put ids in the wrong fields.
     */
    protected PrincipalDetailBean(Parcel in) {
        this.principalDetailId = in.readLong();
        this.principalId = in.readLong();
        this.companyId = in.readLong();
        this.projectId = in.readLong();
        this.principalTypeId = in.readLong();
        this.brandId = in.readLong();
        this.supplierId = in.readLong();
        this.cooperation = in.readByte() != 0;
        this.orderMoney = (BigDecimal) in.readSerializable();
        this.brandName = in.readString();
        this.supplierName = in.readString();
        this.principalTypeName = in.readString();
    }
}
