/*
 * Holds construction-side figures for a period: sites under construction, orders received, total
 * direct cost, delayed and complained-about site counts, the two matching rates, and a list of
 * StatisticsInfo rows. The rates are stored as given; nothing here derives them from the counts,
 * so changing a count through its setter leaves the matching rate as it was.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 工程统计
 */
public class EngineeringStatistics {

    // 动工中的订单数
    private int onbuildingNum;

    // 接单数量
    private int receiveNum;

    // 工程项目总直接费用
    private BigDecimal engineeringDirectCost;

    // 延期工地数
    private int extensionSiteNum;

    // 投诉工地数
    private int complaintSiteNum;

    // 延期率
    private double extensionRate;

    // 投诉率
    private double complaintRate;
    /**
     * Starts as an empty list, so a new object's getter returns an empty list rather than null;
     * setEngineerStatisticses swaps in the given reference, null included.
     */
    private List<StatisticsInfo> engineerStatisticses = new ArrayList<>();

    public double getComplaintRate() {
        return complaintRate;
    }

    public int getComplaintSiteNum() {
        return complaintSiteNum;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object.
     */
    public List<StatisticsInfo> getEngineerStatisticses() {
        return engineerStatisticses;
    }

    public BigDecimal getEngineeringDirectCost() {
        return engineeringDirectCost;
    }

    public double getExtensionRate() {
        return extensionRate;
    }

    public int getExtensionSiteNum() {
        return extensionSiteNum;
    }

    public int getOnbuildingNum() {
        return onbuildingNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setComplaintRate(double complaintRate) {
        this.complaintRate = complaintRate;
    }

    public void setComplaintSiteNum(int complaintSiteNum) {
        this.complaintSiteNum = complaintSiteNum;
    }

    public void setEngineerStatisticses(List<StatisticsInfo> engineerStatisticses) {
        this.engineerStatisticses = engineerStatisticses;
    }

    public void setEngineeringDirectCost(BigDecimal engineeringDirectCost) {
        this.engineeringDirectCost = engineeringDirectCost;
    }

    public void setExtensionRate(double extensionRate) {
        this.extensionRate = extensionRate;
    }

    public void setExtensionSiteNum(int extensionSiteNum) {
        this.extensionSiteNum = extensionSiteNum;
    }

    public void setOnbuildingNum(int onbuildingNum) {
        this.onbuildingNum = onbuildingNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    @Override
    public String toString() {
        // The list part prints each StatisticsInfo through its own toString.
        return "EngineeringStatistics [onbuildingNum=" + onbuildingNum + ", receiveNum=" + receiveNum + ", engineeringDirectCost=" + engineeringDirectCost
                + ", extensionSiteNum=" + extensionSiteNum + ", complaintSiteNum=" + complaintSiteNum + ", extensionRate=" + extensionRate
                + ", complaintRate=" + complaintRate + ", engineerStatisticses=" + engineerStatisticses + "]";
    }

}
