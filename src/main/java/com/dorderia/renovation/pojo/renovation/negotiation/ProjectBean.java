/*
 * Carries the detail of an existing project and moves it across Android Parcels. It holds ids,
 * card fields, address and region pairs, layout and style names, entry data, the entering user, a
 * remark, a deposit and a source. Unlike the all-string new-project bean, it mixes ints, a long,
 * two BigDecimal amounts and a nested UserBean, each moved with its own Parcel call. writeToParcel
 * and the Parcel constructor walk the same thirty-one fields in one shared order. A Parcel keeps
 * no field names, so any difference in order or type shifts every read after it.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

import java.math.BigDecimal;

/**
 * 项目详情
 */

public class ProjectBean implements Parcelable {
    //项目id
    private int projectId;
    //项目客户编号
    private String customerNumber;
    //卡片联系人号码
    private String contactPhoneNumber;
    //卡片客户名称
    private String customerName;
    //卡片小区名称
    private String residentialQuartersName;
    //卡片楼栋
    private String building;
    //卡片单元
    private String unit;
    //卡片房间
    private String room;
    //卡片户型名
    private String layoutName;
    //卡片面积
    private BigDecimal area;
    //风格名称
    private String styleName;
    //录入时间
    private long entryTime;
    //卡片项目状态名
    private String projectStatus;
    //录入人id
    private int inputPersonnelId;
    //录入人部门名字
    private String inputPersonnelDepartmentName;
    //录入人职位名称
    private String inputPersonnelPosition;

    //录入人名字
    private String inputPersonnelName;
    //子户型名
    private String subLayoutName;
   //创建项目录入人
    private UserBean inputPersonnelUser;
    //楼盘信息详细地址
    private String detailedAddress;
    //楼盘信息省id
    private String provinceRegionId;
    //楼盘信息省名字
    private String provinceRegionName;
    //楼盘信息市id
    private String cityRegionId;
    //楼盘信息市名字
    private String cityRegionName;
    //楼盘信息区id
    private String areaRegionId;
    //楼盘信息区名字
    private String areaRegionName;
    //信息备注
    private String inputRemark;
    //订金
    private BigDecimal deposit;
    //客户来源名
    private String customerSource;
    //户型id
    private String layoutId;
    //子户型id
    private String subLayoutId;

    /**
     * Leaves object fields null and projectId, entryTime and inputPersonnelId at 0. Inside this
     * class a projectId of 0 cannot be told apart from an unset one.
     */
    public ProjectBean() {
    }

    /**
     * Reads the fields back in writeToParcel's order. Calls such as readInt do not check what was
     * written, so if the two orders diverge the bean may fill with shifted data instead of
     * failing.
     */
    protected ProjectBean(Parcel in) {
        projectId = in.readInt();
        customerNumber = in.readString();
        contactPhoneNumber = in.readString();
        customerName = in.readString();
        residentialQuartersName = in.readString();
        building = in.readString();
        unit = in.readString();
        room = in.readString();
        layoutName = in.readString();
        // readSerializable rebuilds the BigDecimal through Java deserialization, keeping its
        // scale, so an area of 89.50 comes back as 89.50, not 89.5. A null written by
        // writeSerializable reads back as null.
        area = (BigDecimal) in.readSerializable();
        styleName = in.readString();
        // entryTime was written as a long, so it needs readLong. Reading it with readInt would
        // consume too few bytes and misalign every field after it.
        entryTime = in.readLong();
        projectStatus = in.readString();
        inputPersonnelId = in.readInt();
        inputPersonnelDepartmentName = in.readString();
        inputPersonnelPosition = in.readString();
        inputPersonnelName = in.readString();
        subLayoutName = in.readString();
        // Passes UserBean's class loader so the nested object's class can be resolved while
        // unparceling. A null user reads back as null.
        inputPersonnelUser = in.readParcelable(UserBean.class.getClassLoader());
        detailedAddress = in.readString();
        provinceRegionId = in.readString();
        provinceRegionName = in.readString();
        cityRegionId = in.readString();
        cityRegionName = in.readString();
        areaRegionId = in.readString();
        areaRegionName = in.readString();
        inputRemark = in.readString();
        // Like area, the deposit crosses as a serialized BigDecimal rather than a double, so its
        // exact decimal value survives; for example, 5000.00 stays 5000.00.
        deposit = (BigDecimal) in.readSerializable();
        customerSource = in.readString();
        layoutId = in.readString();
        subLayoutId = in.readString();
    }

    /**
     * Returns the stored BigDecimal itself. Because BigDecimal is immutable, a caller cannot
     * change the bean's area through it.
     */
    public BigDecimal getArea() {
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

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerSource() {
        return customerSource;
    }

    /**
     * May be null when no deposit was set or a null one was parceled.
     */
    public BigDecimal getDeposit() {
        return deposit;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    /**
     * Returns 0 when never set, since the field is a primitive long.
     */
    public long getEntryTime() {
        return entryTime;
    }

    public String getInputPersonnelDepartmentName() {
        return inputPersonnelDepartmentName;
    }

    public int getInputPersonnelId() {
        return inputPersonnelId;
    }

    public String getInputPersonnelName() {
        return inputPersonnelName;
    }

    public String getInputPersonnelPosition() {
        return inputPersonnelPosition;
    }

    /**
     * Returns the stored UserBean itself, not a copy, so a caller's changes to it show through
     * this bean. It is held apart from the flat inputPersonnel id, name, position and department
     * fields, and nothing here keeps the two in agreement.
     */
    public UserBean getInputPersonnelUser() {
        return inputPersonnelUser;
    }

    public String getInputRemark() {
        return inputRemark;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public String getProvinceRegionId() {
        return provinceRegionId;
    }

    public String getProvinceRegionName() {
        return provinceRegionName;
    }

    public String getResidentialQuartersName() {
        return residentialQuartersName;
    }

    public String getRoom() {
        return room;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getSubLayoutId() {
        return subLayoutId;
    }

    public String getSubLayoutName() {
        return subLayoutName;
    }

    public String getUnit() {
        return unit;
    }

    public void setArea(BigDecimal area) {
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

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public void setInputPersonnelDepartmentName(String inputPersonnelDepartmentName) {
        this.inputPersonnelDepartmentName = inputPersonnelDepartmentName;
    }

    public void setInputPersonnelId(int inputPersonnelId) {
        this.inputPersonnelId = inputPersonnelId;
    }

    public void setInputPersonnelName(String inputPersonnelName) {
        this.inputPersonnelName = inputPersonnelName;
    }

    public void setInputPersonnelPosition(String inputPersonnelPosition) {
        this.inputPersonnelPosition = inputPersonnelPosition;
    }

    public void setInputPersonnelUser(UserBean inputPersonnelUser) {
        this.inputPersonnelUser = inputPersonnelUser;
    }

    public void setInputRemark(String inputRemark) {
        this.inputRemark = inputRemark;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setProvinceRegionId(String provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setSubLayoutId(String subLayoutId) {
        this.subLayoutId = subLayoutId;
    }

    public void setSubLayoutName(String subLayoutName) {
        this.subLayoutName = subLayoutName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Android finds this static CREATOR by name to rebuild ProjectBean instances, and it is also
     * used for arrays of them.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel in) {
            return new ProjectBean(in);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    /**
     * Returns 0 because no field, the nested UserBean aside, is a file descriptor in this class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Forwards flags to the nested UserBean so it is written under the same conditions as this
     * bean.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(projectId);
        dest.writeString(customerNumber);
        dest.writeString(contactPhoneNumber);
        dest.writeString(customerName);
        dest.writeString(residentialQuartersName);
        dest.writeString(building);
        dest.writeString(unit);
        dest.writeString(room);
        dest.writeString(layoutName);
        // writeSerializable uses Java serialization, which keeps both the unscaled value and the
        // scale, and it also accepts null.
        dest.writeSerializable(area);
        dest.writeString(styleName);
        dest.writeLong(entryTime);
        dest.writeString(projectStatus);
        dest.writeInt(inputPersonnelId);
        dest.writeString(inputPersonnelDepartmentName);
        dest.writeString(inputPersonnelPosition);
        dest.writeString(inputPersonnelName);
        dest.writeString(subLayoutName);
        // writeParcelable records the UserBean's class name before its contents, which is why the
        // matching read needs a class loader.
        dest.writeParcelable(inputPersonnelUser, flags);
        dest.writeString(detailedAddress);
        dest.writeString(provinceRegionId);
        dest.writeString(provinceRegionName);
        dest.writeString(cityRegionId);
        dest.writeString(cityRegionName);
        dest.writeString(areaRegionId);
        dest.writeString(areaRegionName);
        dest.writeString(inputRemark);
        dest.writeSerializable(deposit);
        dest.writeString(customerSource);
        dest.writeString(layoutId);
        // A field appended after this write needs its read appended after subLayoutId in the
        // constructor, keeping both sequences the same length.
        dest.writeString(subLayoutId);
    }
}
