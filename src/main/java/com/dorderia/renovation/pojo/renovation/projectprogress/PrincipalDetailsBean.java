/*
 * Holds the full record of one principal item: brand, company, principal, type, project and
 * supplier ids as nullable Integers, names and model as strings, a cooperation flag, a long
 * entryTime, an order amount as BigDecimal and a list of PrincipalDetailImagesBean. writeToParcel
 * flattens the fields in a fixed order that differs from the declaration order, with the image
 * list placed right after principalDetailId. The Parcel constructor reads them in exactly that
 * order. Nullable Integers go through writeValue so null survives the trip, and the amount goes
 * through Java serialization.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class PrincipalDetailsBean implements Parcelable {

    /**
     * The ids here are Integer objects rather than int, so an absent value stays null.
     * PrincipalBrandListBean keeps its brandId and similar ids as String instead.
     */
    private Integer brandId;
    private String brandName;
    private Integer companyId;
    private boolean cooperation;
    private long entryTime;
    /**
     * BigDecimal keeps the amount's exact decimal digits and scale. It is parcelled with
     * writeSerializable rather than being converted to a double.
     */
    private BigDecimal orderMoney;
    private String principalDetailId;
    private Integer principalId;
    private String principalModel;
    private Integer principalTypeId;
    private String principalTypeName;
    private Integer projectId;
    private Integer supplierId;
    private String supplierName;
    /**
     * Declared last but parcelled as the eighth item, right after principalDetailId. The element
     * type must expose a CREATOR for createTypedArrayList to rebuild the list.
     */
    private List<PrincipalDetailImagesBean> principalDetailImages;

    /**
     * Leaves every object field null, cooperation false and entryTime 0.
     */
    public PrincipalDetailsBean() {

    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public boolean isCooperation() {
        return cooperation;
    }

    public void setCooperation(boolean cooperation) {
        this.cooperation = cooperation;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(BigDecimal orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getPrincipalDetailId() {
        return principalDetailId;
    }

    public void setPrincipalDetailId(String principalDetailId) {
        this.principalDetailId = principalDetailId;
    }

    public Integer getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(Integer principalId) {
        this.principalId = principalId;
    }

    public String getPrincipalModel() {
        return principalModel;
    }

    public void setPrincipalModel(String principalModel) {
        this.principalModel = principalModel;
    }

    public Integer getPrincipalTypeId() {
        return principalTypeId;
    }

    public void setPrincipalTypeId(Integer principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public String getPrincipalTypeName() {
        return principalTypeName;
    }

    public void setPrincipalTypeName(String principalTypeName) {
        this.principalTypeName = principalTypeName;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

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

    public List<PrincipalDetailImagesBean> getPrincipalDetailImages() {
        return principalDetailImages;
    }

    public void setPrincipalDetailImages(List<PrincipalDetailImagesBean> principalDetailImages) {
        this.principalDetailImages = principalDetailImages;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each Integer with a type tag, so a null id is written as a null
        // marker and read back as null. writeInt would throw on unboxing a null Integer.
        dest.writeValue(this.brandId);
        dest.writeString(this.brandName);
        dest.writeValue(this.companyId);
        dest.writeByte(this.cooperation ? (byte) 1 : (byte) 0);
        dest.writeLong(this.entryTime);
        // A null amount is written as a null marker, and readSerializable returns null for it.
        dest.writeSerializable(this.orderMoney);
        dest.writeString(this.principalDetailId);
        // Written here, out of declaration order; the constructor reads the list at the same
        // position.
        dest.writeTypedList(this.principalDetailImages);
        dest.writeValue(this.principalId);
        dest.writeString(this.principalModel);
        dest.writeValue(this.principalTypeId);
        dest.writeString(this.principalTypeName);
        dest.writeValue(this.projectId);
        dest.writeValue(this.supplierId);
        dest.writeString(this.supplierName);
    }

    protected PrincipalDetailsBean(Parcel in) {
        // readValue returns Object, so each id is cast back to Integer. The type tag stored by
        // writeValue decides what comes back: null or an Integer.
        this.brandId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.brandName = in.readString();
        this.companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cooperation = in.readByte() != 0;
        this.entryTime = in.readLong();
        // Cast back from Serializable. Every read here matches writeToParcel item by item, so a
        // new field has to be inserted at the same position in both methods.
        this.orderMoney = (BigDecimal) in.readSerializable();
        this.principalDetailId = in.readString();
        this.principalDetailImages = in.createTypedArrayList(PrincipalDetailImagesBean.CREATOR);
        this.principalId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.principalModel = in.readString();
        this.principalTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.principalTypeName = in.readString();
        this.projectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplierId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supplierName = in.readString();
    }

    /**
     * Parcel finds this static field by the name CREATOR; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PrincipalDetailsBean> CREATOR = new Parcelable.Creator<PrincipalDetailsBean>() {
        @Override
        public PrincipalDetailsBean createFromParcel(Parcel source) {
            return new PrincipalDetailsBean(source);
        }

        @Override
        public PrincipalDetailsBean[] newArray(int size) {
            return new PrincipalDetailsBean[size];
        }
    };
}
