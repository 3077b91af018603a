/*
 * Holds main-material figures as a count and an order money total kept as a double, both 0 until
 * set.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

/**
 * 主材统计
 */

public class MaterialStatistics {
    private int num;
    private double orderMoney;

    public int getNum() {
        return num;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }
}
