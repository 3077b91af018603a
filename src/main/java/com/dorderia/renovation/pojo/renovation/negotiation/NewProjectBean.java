/*
 * Holds the fields entered for a new project as plain strings and carries them across Android
 * Parcels. The fields are the customer name and phone, the residential quarter, the province, city
 * and area regions as name/id pairs, the detailed address, building, unit and room, the layout and
 * sub-layout ids, the area, a remark and the source. writeToParcel writes all nineteen strings in
 * one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The two lists must therefore stay aligned field for field.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建项目bean
 */

public class NewProjectBean implements Parcelable {

    /**
     * Every field may be null. Parcel.writeString and readString carry a null through unchanged,
     * so an unset field comes back from a parcel as null.
     */
    private String customerName;
    private String contactPhoneNumber;
    private String residentialQuartersName;
    /**
     * Quarter and region values come as name/id pairs. Nothing in this class ties a name to its
     * id, so setting one side leaves the other as it was.
     */
    private String residentialQuartersId;
    private String provinceRegionName;
    private String provinceRegionId;
    private String cityRegionName;
    private String cityRegionId;
    private String areaRegionName;
    private String areaRegionId;
    private String detailedAddress;
    private String building;
    private String unit;
    private String room;
    private String layoutId;
    private String subLayoutId;
    /**
     * Kept as a String here, unlike the BigDecimal area in ProjectBean, so this class does no
     * numeric parsing or checking of it.
     */
    private String area;
    private String inputRemark;
    private String customerSource;


    /**
     * Leaves all nineteen fields null; callers fill them through the setters.
     */
    public NewProjectBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so swapping two reads, for example phone and name, would silently put the phone
     * number into customerName.
     */
    protected NewProjectBean(Parcel in) {
        customerName = in.readString();
        contactPhoneNumber = in.readString();
        residentialQuartersName = in.readString();
        residentialQuartersId = in.readString();
        provinceRegionName = in.readString();
        provinceRegionId = in.readString();
        cityRegionName = in.readString();
        cityRegionId = in.readString();
        areaRegionName = in.readString();
        areaRegionId = in.readString();
        detailedAddress = in.readString();
        building = in.readString();
        unit = in.readString();
        room = in.readString();
        layoutId = in.readString();
        subLayoutId = in.readString();
        area = in.readString();
        inputRemark = in.readString();
        customerSource = in.readString();
    }

    /**
     * Android requires a public static field named CREATOR on a Parcelable and uses it to rebuild
     * instances, for example from an Intent extra or a Bundle.
     */
    public static final Creator<NewProjectBean> CREATOR = new Creator<NewProjectBean>() {
        @Override
        public NewProjectBean createFromParcel(Parcel in) {
            return new NewProjectBean(in);
        }

        // Returns an array of nulls of the requested size, which Parcel's array reading fills
        // afterwards.
        @Override
        public NewProjectBean[] newArray(int size) {
            return new NewProjectBean[size];
        }
    };

    public String getArea() {
        return area;
    }

    public String getAreaRegionId() {
        return areaRegionId;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    public String getBuilding() {
        return building;
    }

    public String getCityRegionId() {
        return cityRegionId;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerSource() {
        return customerSource;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getInputRemark() {
        return inputRemark;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getProvinceRegionId() {
        return provinceRegionId;
    }

    public String getProvinceRegionName() {
        return provinceRegionName;
    }

    public String getResidentialQuartersId() {
        return residentialQuartersId;
    }

    public String getResidentialQuartersName() {
        return residentialQuartersName;
    }

    public String getRoom() {
        return room;
    }

    public String getSubLayoutId() {
        return subLayoutId;
    }

    public String getUnit() {
        return unit;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaRegionId(String areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCityRegionId(String cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setInputRemark(String inputRemark) {
        this.inputRemark = inputRemark;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setProvinceRegionId(String provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }

    public void setResidentialQuartersId(String residentialQuartersId) {
        this.residentialQuartersId = residentialQuartersId;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSubLayoutId(String subLayoutId) {
        this.subLayoutId = subLayoutId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings in declaration order. A new field has to be added at the same position
     * both here and in the Parcel constructor, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerName);
        dest.writeString(contactPhoneNumber);
        dest.writeString(residentialQuartersName);
        dest.writeString(residentialQuartersId);
        dest.writeString(provinceRegionName);
        dest.writeString(provinceRegionId);
        dest.writeString(cityRegionName);
        dest.writeString(cityRegionId);
        dest.writeString(areaRegionName);
        dest.writeString(areaRegionId);
        dest.writeString(detailedAddress);
        dest.writeString(building);
        dest.writeString(unit);
        dest.writeString(room);
        dest.writeString(layoutId);
        dest.writeString(subLayoutId);
        dest.writeString(area);
        dest.writeString(inputRemark);
        dest.writeString(customerSource);
    }
}
