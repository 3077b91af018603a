/*
 * One statistics item: a type name, its count and its share. occupy is a plain double with no
 * range checked here.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

/**
 * 统计项: 类型名、数量、占比
 */
public class StatisticsInfo {
    private int num;
    private double occupy;
    private String typeName;

    public int getNum() {
        return num;
    }

    public double getOccupy() {
        return occupy;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOccupy(double occupy) {
        this.occupy = occupy;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
