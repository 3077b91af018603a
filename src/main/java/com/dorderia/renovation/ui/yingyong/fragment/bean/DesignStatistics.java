/*
 * Extends the market figures with design-side numbers: signed square meters, cost per square meter
 * and the count of received orders. Area and cost stay BigDecimal, so decimal values keep their
 * exact scale.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import java.math.BigDecimal;

/**
 * 设计
 */
public class DesignStatistics extends MarketStatistics {

    // 签单平米数
    private BigDecimal signSquareMeter;
    // 平米造价
    private BigDecimal squareMeterCost;
    // 接单数量
    private int orderReceivingNum;

    public int getOrderReceivingNum() {
        return orderReceivingNum;
    }

    public BigDecimal getSignSquareMeter() {
        return signSquareMeter;
    }

    public BigDecimal getSquareMeterCost() {
        return squareMeterCost;
    }

    public void setOrderReceivingNum(int orderReceivingNum) {
        this.orderReceivingNum = orderReceivingNum;
    }

    public void setSignSquareMeter(BigDecimal signSquareMeter) {
        this.signSquareMeter = signSquareMeter;
    }

    public void setSquareMeterCost(BigDecimal squareMeterCost) {
        this.squareMeterCost = squareMeterCost;
    }

    @Override
    public String toString() {
        // The inherited fields are read directly because MarketStatistics declares them protected;
        // the string starts with the two BigDecimal fields and then the base figures.
        return "DesignStatistics [signSquareMeter=" + signSquareMeter + ", squareMeterCost=" + squareMeterCost + ", customerImportNum=" + customerImportNum
                + ", depositNum=" + depositNum + ", signingNum=" + signingNum + ", signingAmount=" + signingAmount + ", depositConversionRate="
                + depositConversionRate + ", signingConversionRate=" + signingConversionRate + "]";
    }
}
