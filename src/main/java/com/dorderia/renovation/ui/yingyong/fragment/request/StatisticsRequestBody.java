/*
 * Holds every condition a statistics query needs, from the token and the department or employee
 * down to the material display options. Setters let a page change single conditions between
 * requests. writeToParcel and the Parcel constructor handle the same thirteen fields in the same
 * order. clone gives a copy whose conditions can change without touching the page's own copy.
 */
package com.dorderia.renovation.ui.yingyong.fragment.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 统计页的查询条件: 时间段、部门/人员、趋势图类型、材料显示方式。
 * 各统计页持有一份, 打开明细页时克隆后随 Intent 传递。
 */
public class StatisticsRequestBody implements Parcelable, Cloneable {
    /**
     * The token travels with the filters and is written into the parcel like every other field.
     */
    private String token;
    /**
     * The ids and the year are boxed so null can mean "not set". writeValue and readValue keep
     * that null across a parcel, which writeInt and readInt could not.
     */
    private Integer departmentId;
    private Integer employeeId;
    private Integer year;
    private String startTime;
    private String endTime;
    private String tendencyChartType;
    private String tendencyChartTypeName;
    private String departmentType;
    private String selectedPersonName;
    /**
     * A primitive, so it defaults to false and parcels as a single byte: 1 for true, 0 for false.
     */
    private boolean showProgres;
    private String materialShowType;
    private Integer materialPrincipalTypeId;

    public StatisticsRequestBody() {
    }

    protected StatisticsRequestBody(Parcel in) {
        token = in.readString();
        // The class loader lets readValue rebuild the boxed Integer; a null that was written comes
        // back as null.
        departmentId = (Integer) in.readValue(Integer.class.getClassLoader());
        employeeId = (Integer) in.readValue(Integer.class.getClassLoader());
        year = (Integer) in.readValue(Integer.class.getClassLoader());
        startTime = in.readString();
        endTime = in.readString();
        tendencyChartType = in.readString();
        tendencyChartTypeName = in.readString();
        departmentType = in.readString();
        selectedPersonName = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        showProgres = in.readByte() != 0;
        materialShowType = in.readString();
        materialPrincipalTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format and must match the constructor above field for
        // field, from token through materialPrincipalTypeId.
        dest.writeString(token);
        dest.writeValue(departmentId);
        dest.writeValue(employeeId);
        dest.writeValue(year);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(tendencyChartType);
        dest.writeString(tendencyChartTypeName);
        dest.writeString(departmentType);
        dest.writeString(selectedPersonName);
        dest.writeByte((byte) (showProgres ? 1 : 0));
        dest.writeString(materialShowType);
        dest.writeValue(materialPrincipalTypeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticsRequestBody> CREATOR = new Creator<StatisticsRequestBody>() {
        @Override
        public StatisticsRequestBody createFromParcel(Parcel in) {
            return new StatisticsRequestBody(in);
        }

        @Override
        public StatisticsRequestBody[] newArray(int size) {
            return new StatisticsRequestBody[size];
        }
    };

    /**
     * super.clone copies fields shallowly. Every field is a String, a boxed Integer or a boolean,
     * all of which are immutable, so setters on the copy never change the original. Callers must
     * still handle the declared CloneNotSupportedException.
     */
    @Override
    public StatisticsRequestBody clone() throws CloneNotSupportedException {
        return (StatisticsRequestBody) super.clone();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTendencyChartType() {
        return tendencyChartType;
    }

    public void setTendencyChartType(String tendencyChartType) {
        this.tendencyChartType = tendencyChartType;
    }

    public String getTendencyChartTypeName() {
        return tendencyChartTypeName;
    }

    public void setTendencyChartTypeName(String tendencyChartTypeName) {
        this.tendencyChartTypeName = tendencyChartTypeName;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getSelectedPersonName() {
        return selectedPersonName;
    }

    public void setSelectedPersonName(String selectedPersonName) {
        this.selectedPersonName = selectedPersonName;
    }

    public boolean isShowProgres() {
        return showProgres;
    }

    public void setShowProgres(boolean showProgres) {
        this.showProgres = showProgres;
    }

    public String getMaterialShowType() {
        return materialShowType;
    }

    public void setMaterialShowType(String materialShowType) {
        this.materialShowType = materialShowType;
    }

    public Integer getMaterialPrincipalTypeId() {
        return materialPrincipalTypeId;
    }

    public void setMaterialPrincipalTypeId(Integer materialPrincipalTypeId) {
        this.materialPrincipalTypeId = materialPrincipalTypeId;
    }
}
