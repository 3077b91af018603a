/*
 * Plain holder for one area bucket: its label, a count, and a percentage kept as text.
 */
package com.dorderia.renovation.pojo.yingyong;

/**
 * Houses by floor area.
 */
public class AreaStatisticsBean {
    private String area;
    private int num;
    /**
     * Kept as text, not a number, so it is shown exactly as given.
     */
    private String percent;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
