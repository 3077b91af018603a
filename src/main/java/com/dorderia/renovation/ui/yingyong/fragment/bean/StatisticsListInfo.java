/*
 * Groups StatisticsInfo rows by area, house and customer source. Gson reads them from the JSON
 * keys AREA, HOUSE and CUSTOMERSOURCE named in the annotations; a key missing from the JSON leaves
 * its list null, since no field has a starting value.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 统计数据: 区域、房屋、客户来源
 */

public class StatisticsListInfo {
    @SerializedName("AREA")
    private List<StatisticsInfo> area;

    @SerializedName("HOUSE")
    private List<StatisticsInfo> house;

    @SerializedName("CUSTOMERSOURCE")
    private List<StatisticsInfo> customerSource;

    public List<StatisticsInfo> getArea() {
        return area;
    }

    public List<StatisticsInfo> getCustomerSource() {
        return customerSource;
    }

    public List<StatisticsInfo> getHouse() {
        return house;
    }

    public void setArea(List<StatisticsInfo> area) {
        this.area = area;
    }

    public void setCustomerSource(List<StatisticsInfo> customerSource) {
        this.customerSource = customerSource;
    }

    public void setHouse(List<StatisticsInfo> house) {
        this.house = house;
    }


}
