/*
 * Public-field holder for one point of a chart series: counts, money figures and a start/end time
 * window, plus string constants that name which comparison a series uses.
 */
package com.dorderia.renovation.pojo.renovation.material;

public class LineChartBean {
    public int completeNum;
    public long endTime;
    public double perCost;
    public double saleMoney;
    public int sortOrder;
    public long startTime;

    @Override
    public String toString() {
        return "DataPoint{" +
                "completeNum=" + completeNum +
                ", endTime=" + endTime +
                ", saleMoney=" + saleMoney +
                ", sortOrder=" + sortOrder +
                ", startTime=" + startTime +
                '}';
    }

    /**
     * The string values differ from the constant names: MOM holds "CHAIN" and YOY holds
     * "YEARONYEARBASIS", so compare against the values, not the names.
     */
    public static class Type {
        /**
         * 参照
         */
        public static final String NOW = "NOW";
        /**
         * 环比
         */
        public static final String MOM = "CHAIN";
        /**
         * 同比
         */
        public static final String YOY = "YEARONYEARBASIS";
    }
}
