/*
 * Holds one residential location record: province, city and area region ids and names, the
 * residential-quarters id and name, a detailed address, a company id, and create and update times.
 * The class is Parcelable so a record can pass between Android components. Ids and times are boxed
 * Integer and Long, so an unset field stays null instead of becoming 0, and parcelling keeps that
 * null. The Parcel constructor reads the twelve fields in the same order writeToParcel writes
 * them, and the two must change together.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

public class VillageDetailsBean implements Parcelable {

    /**
     * areaRegionId : 561
     * areaRegionName : 新都区
     * cityRegionId : 216
     * cityRegionName : 成都市
     * companyId : 1
     * createTime : 1512627153000
     * provinceRegionId : 1
     * provinceRegionName : 四川省
     * residentialQuartersId : 1
     * updateTime : 1512627153000
     */

    private Integer areaRegionId;
    private String areaRegionName;
    private Integer cityRegionId;
    private String cityRegionName;
    private Integer companyId;
    /**
     * Both times are held as Long with no unit conversion or formatting here. Getters return
     * exactly what was set or read.
     */
    private Long createTime;
    private String detailedAddress;
    private Integer provinceRegionId;
    private String provinceRegionName;
    private Integer residentialQuartersId;
    private String residentialQuartersName;
    private Long updateTime;


    /**
     * Returns the boxed value. Unboxing it into an int throws NullPointerException when it was
     * never set.
     */
    public Integer getAreaRegionId() {
        return areaRegionId;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    public Integer getCityRegionId() {
        return cityRegionId;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public Integer getProvinceRegionId() {
        return provinceRegionId;
    }

    public String getProvinceRegionName() {
        return provinceRegionName;
    }

    public Integer getResidentialQuartersId() {
        return residentialQuartersId;
    }

    public String getResidentialQuartersName() {
        return residentialQuartersName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Null is accepted, and it is parcelled as a tagged null rather than as 0.
     */
    public void setAreaRegionId(Integer areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    public void setCityRegionId(Integer cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setProvinceRegionId(Integer provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }

    public void setResidentialQuartersId(Integer residentialQuartersId) {
        this.residentialQuartersId = residentialQuartersId;
    }

    public void setResidentialQuartersName(String residentialQuartersName) {
        this.residentialQuartersName = residentialQuartersName;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field null.
     */
    public VillageDetailsBean() {
    }

    /**
     * Each boxed field is read with readValue and cast to its declared type, and each string with
     * readString. If the order here ever drifts from writeToParcel, later reads return another
     * field's data, or a cast fails with ClassCastException.
     */
    protected VillageDetailsBean(Parcel in) {
        areaRegionId = (Integer) in.readValue(Integer.class.getClassLoader());
        areaRegionName = in.readString();
        cityRegionId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityRegionName = in.readString();
        companyId = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        detailedAddress = in.readString();
        provinceRegionId = (Integer) in.readValue(Integer.class.getClassLoader());
        provinceRegionName = in.readString();
        residentialQuartersId = (Integer) in.readValue(Integer.class.getClassLoader());
        residentialQuartersName = in.readString();
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * The framework looks up this public static field by name to rebuild records from a Parcel and
     * to make arrays of them.
     */
    public static final Creator<VillageDetailsBean> CREATOR = new Creator<VillageDetailsBean>() {
        @Override
        public VillageDetailsBean createFromParcel(Parcel in) {
            return new VillageDetailsBean(in);
        }

        @Override
        public VillageDetailsBean[] newArray(int size) {
            return new VillageDetailsBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor's order field for field. The flags argument is unused because
     * nothing nested is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each boxed number with a type tag, so a null costs only the tag and
        // a Long stays a Long. For example, an Integer id of 42 is written as the Integer tag
        // followed by 42 and read back as Integer 42.
        dest.writeValue(areaRegionId);
        dest.writeString(areaRegionName);
        dest.writeValue(cityRegionId);
        dest.writeString(cityRegionName);
        dest.writeValue(companyId);
        dest.writeValue(createTime);
        dest.writeString(detailedAddress);
        dest.writeValue(provinceRegionId);
        dest.writeString(provinceRegionName);
        dest.writeValue(residentialQuartersId);
        dest.writeString(residentialQuartersName);
        dest.writeValue(updateTime);
    }
}
