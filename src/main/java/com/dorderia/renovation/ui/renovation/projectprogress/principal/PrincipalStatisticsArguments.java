/*
 * Carries the filter state of the principal and business statistics pages between components as a
 * Parcelable. Most settings come in principal and business pairs, so each page reads its own copy.
 * Nullable boxed fields travel through writeValue and readValue, so a null survives the round
 * trip. Primitive flags travel as single bytes. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.os.Parcel;
import android.os.Parcelable;

public class PrincipalStatisticsArguments implements Parcelable {

    /**
     * Used by Intent.getParcelableExtra and Bundle lookups to rebuild instances through the
     * protected Parcel constructor.
     */
    public static final Creator<PrincipalStatisticsArguments> CREATOR
            = new Creator<PrincipalStatisticsArguments>() {
        public PrincipalStatisticsArguments createFromParcel(
                Parcel source) {
            return new PrincipalStatisticsArguments(source);
        }

        public PrincipalStatisticsArguments[] newArray(int size) {
            return new PrincipalStatisticsArguments[size];
        }
    };
    /**
     * The boxed Long, Boolean and Integer fields default to null, meaning not set. The primitive
     * flags always hold a value.
     */
    private Long principalLoginUserDepartmentId;
    private Long businessLoginUserDepartmentId;
    private String principalDepartmentName;
    private String businessDepartmentName;
    private String principalStartTime;
    private String businessStartTime;
    private String principalEndTime;
    private String businessEndTime;
    private String businessNextItemType;
    private Boolean businessCooperation;
    private Long businessBrandId;
    private Long businessPrincipalTypeId;
    /**
     * Read by PrincipalStatisticsActivity: when true, the pager opens on the business page and the
     * search area is hidden.
     */
    private boolean businessSaleFragment = false;//跳到业务sale页面
    private String businessOrganizational;
    /**
     * These flags default to true, while businessSaleFragment defaults to false, so a freshly
     * built instance has a fixed, known state.
     */
    private boolean businessBrand = true;
    private boolean principalZhuZhiJiaGou = true;
    private boolean businessZhuZhiJiaGou = true;
    private Integer principalRoleId;
    private Integer businessRoleId;
    private boolean principalSale = true;
    private boolean businessSale = true;

    /**
     * 无参构造
     */
    public PrincipalStatisticsArguments() {
    }

    /**
     * 从 Parcel 恢复
     */
    protected PrincipalStatisticsArguments(Parcel in) {
        // readValue with the boxed type's class loader returns null when null was written. An
        // ordinary Long comes back as a Long.
        principalLoginUserDepartmentId = (Long) in.readValue(Long.class.getClassLoader());
        businessLoginUserDepartmentId = (Long) in.readValue(Long.class.getClassLoader());
        principalDepartmentName = in.readString();
        businessDepartmentName = in.readString();
        principalStartTime = in.readString();
        businessStartTime = in.readString();
        principalEndTime = in.readString();
        businessEndTime = in.readString();
        businessNextItemType = in.readString();
        businessCooperation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        businessBrandId = (Long) in.readValue(Long.class.getClassLoader());
        businessPrincipalTypeId = (Long) in.readValue(Long.class.getClassLoader());
        // Any non-zero byte counts as true. writeToParcel only writes 0x01 or 0x00, so true is
        // written as 0x01 and read back as true.
        businessSaleFragment = in.readByte() != 0;
        businessOrganizational = in.readString();
        businessBrand = in.readByte() != 0;
        principalZhuZhiJiaGou = in.readByte() != 0;
        businessZhuZhiJiaGou = in.readByte() != 0;
        principalRoleId = (Integer) in.readValue(Integer.class.getClassLoader());
        businessRoleId = (Integer) in.readValue(Integer.class.getClassLoader());
        principalSale = in.readByte() != 0;
        businessSale = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the constructor's read order. A new field must go at the same
        // position in both methods, or every later field is read from the wrong slot.
        dest.writeValue(principalLoginUserDepartmentId);
        dest.writeValue(businessLoginUserDepartmentId);
        dest.writeString(principalDepartmentName);
        dest.writeString(businessDepartmentName);
        dest.writeString(principalStartTime);
        dest.writeString(businessStartTime);
        dest.writeString(principalEndTime);
        dest.writeString(businessEndTime);
        dest.writeString(businessNextItemType);
        dest.writeValue(businessCooperation);
        dest.writeValue(businessBrandId);
        dest.writeValue(businessPrincipalTypeId);
        // Parcel has no boolean writer here, so each primitive flag takes one byte.
        dest.writeByte((byte) (businessSaleFragment ? 0x01 : 0x00));
        dest.writeString(businessOrganizational);
        dest.writeByte((byte) (businessBrand ? 0x01 : 0x00));
        dest.writeByte((byte) (principalZhuZhiJiaGou ? 0x01 : 0x00));
        dest.writeByte((byte) (businessZhuZhiJiaGou ? 0x01 : 0x00));
        dest.writeValue(principalRoleId);
        dest.writeValue(businessRoleId);
        dest.writeByte((byte) (principalSale ? 0x01 : 0x00));
        dest.writeByte((byte) (businessSale ? 0x01 : 0x00));
    }

    public Long getBusinessBrandId() {
        return businessBrandId;
    }

    public void setBusinessBrandId(Long businessBrandId) {
        this.businessBrandId = businessBrandId;
    }
    /**
     * May return null, because the field is boxed and has no default.
     */
    public Boolean getBusinessCooperation() {
        return businessCooperation;
    }

    public void setBusinessCooperation(Boolean businessCooperation) {
        this.businessCooperation = businessCooperation;
    }

    public String getBusinessDepartmentName() {
        return businessDepartmentName;
    }

    public void setBusinessDepartmentName(String businessDepartmentName) {
        this.businessDepartmentName = businessDepartmentName;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public Long getBusinessLoginUserDepartmentId() {
        return businessLoginUserDepartmentId;
    }

    public void setBusinessLoginUserDepartmentId(Long businessLoginUserDepartmentId) {
        this.businessLoginUserDepartmentId = businessLoginUserDepartmentId;
    }

    public String getBusinessNextItemType() {
        return businessNextItemType;
    }

    public void setBusinessNextItemType(String businessNextItemType) {
        this.businessNextItemType = businessNextItemType;
    }

    public String getBusinessOrganizational() {
        return businessOrganizational;
    }

    public void setBusinessOrganizational(String businessOrganizational) {
        this.businessOrganizational = businessOrganizational;
    }

    public Long getBusinessPrincipalTypeId() {
        return businessPrincipalTypeId;
    }

    public void setBusinessPrincipalTypeId(Long businessPrincipalTypeId) {
        this.businessPrincipalTypeId = businessPrincipalTypeId;
    }

    public Integer getBusinessRoleId() {
        return businessRoleId;
    }

    public void setBusinessRoleId(Integer businessRoleId) {
        this.businessRoleId = businessRoleId;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public boolean isBusinessBrand() {
        return businessBrand;
    }

    public void setBusinessBrand(boolean businessBrand) {
        this.businessBrand = businessBrand;
    }

    /**
     * The only flag the shown activity reads; it picks the starting page.
     */
    public boolean isBusinessSaleFragment() {
        return businessSaleFragment;
    }

    public void setBusinessSaleFragment(boolean businessSaleFragment) {
        this.businessSaleFragment = businessSaleFragment;
    }

    public boolean isBusinessSale() {
        return businessSale;
    }

    public void setBusinessSale(boolean businessSale) {
        this.businessSale = businessSale;
    }

    public boolean isBusinessZhuZhiJiaGou() {
        return businessZhuZhiJiaGou;
    }

    public void setBusinessZhuZhiJiaGou(boolean businessZhuZhiJiaGou) {
        this.businessZhuZhiJiaGou = businessZhuZhiJiaGou;
    }

    public String getPrincipalDepartmentName() {
        return principalDepartmentName;
    }

    public void setPrincipalDepartmentName(String principalDepartmentName) {
        this.principalDepartmentName = principalDepartmentName;
    }

    public String getPrincipalEndTime() {
        return principalEndTime;
    }

    public void setPrincipalEndTime(String principalEndTime) {
        this.principalEndTime = principalEndTime;
    }

    public Long getPrincipalLoginUserDepartmentId() {
        return principalLoginUserDepartmentId;
    }

    public void setPrincipalLoginUserDepartmentId(Long principalLoginUserDepartmentId) {
        this.principalLoginUserDepartmentId = principalLoginUserDepartmentId;
    }

    public Integer getPrincipalRoleId() {
        return principalRoleId;
    }

    public void setPrincipalRoleId(Integer principalRoleId) {
        this.principalRoleId = principalRoleId;
    }

    public boolean isPrincipalSale() {
        return principalSale;
    }

    public void setPrincipalSale(boolean principalSale) {
        this.principalSale = principalSale;
    }

    public String getPrincipalStartTime() {
        return principalStartTime;
    }

    public void setPrincipalStartTime(String principalStartTime) {
        this.principalStartTime = principalStartTime;
    }

    public boolean isPrincipalZhuZhiJiaGou() {
        return principalZhuZhiJiaGou;
    }

    public void setPrincipalZhuZhiJiaGou(boolean principalZhuZhiJiaGou) {
        this.principalZhuZhiJiaGou = principalZhuZhiJiaGou;
    }
}
