/*
 * Holds the base sales-funnel figures: customers entered, deposits, signings, signed amount, and
 * the deposit and signing conversion rates. DesignStatistics extends it, and the fields are
 * protected so the subclass's toString reads them directly. Counts default to 0, signingAmount to
 * null and the rates to 0.0 until set.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import java.math.BigDecimal;

/**
 * 基础统计, 设计统计继承此类
 */
public class MarketStatistics {

    // 客户录入数量
    protected int customerImportNum;

    // 缴定数
    protected int depositNum;

    // 签单数
    protected int signingNum;

    // 签单金额
    protected BigDecimal signingAmount;

    // 订金转化率
    protected double depositConversionRate;

    // 签单转化率
    protected double signingConversionRate;

    public int getCustomerImportNum() {
        return customerImportNum;
    }

    /**
     * Conversion rates are kept as the double they were given; nothing here computes them from
     * depositNum, signingNum or customerImportNum.
     */
    public double getDepositConversionRate() {
        return depositConversionRate;
    }

    public int getDepositNum() {
        return depositNum;
    }

    /**
     * Returns null when no amount was set, unlike the int counts, which read 0.
     */
    public BigDecimal getSigningAmount() {
        return signingAmount;
    }

    public double getSigningConversionRate() {
        return signingConversionRate;
    }

    public int getSigningNum() {
        return signingNum;
    }

    public void setCustomerImportNum(int customerImportNum) {
        this.customerImportNum = customerImportNum;
    }

    public void setDepositConversionRate(double depositConversionRate) {
        this.depositConversionRate = depositConversionRate;
    }

    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public void setSigningAmount(BigDecimal signingAmount) {
        this.signingAmount = signingAmount;
    }

    public void setSigningConversionRate(double signingConversionRate) {
        this.signingConversionRate = signingConversionRate;
    }

    public void setSigningNum(int signingNum) {
        this.signingNum = signingNum;
    }

    @Override
    public String toString() {
        return "MarketStatistics [customerImportNum=" + customerImportNum + ", depositNum=" + depositNum + ", signingNum=" + signingNum + ", signingAmount="
                + signingAmount + ", depositConversionRate=" + depositConversionRate + ", signingConversionRate=" + signingConversionRate + "]";
    }

}
