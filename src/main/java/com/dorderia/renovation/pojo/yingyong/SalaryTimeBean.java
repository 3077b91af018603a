/*
 * Plain holder that pairs a salary record id with its pay time, kept as a long.
 */
package com.dorderia.renovation.pojo.yingyong;

/**
 * A salary record's pay date.
 */
public class SalaryTimeBean {
    private int salaryId;
    /**
     * A long whose unit is up to the caller. An unset value reads as 0.
     */
    private long payTime;

    public int getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(int salaryId) {
        this.salaryId = salaryId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
