/*
 * Pairs a name with a complaint count; num is an int, so it reads 0 when no value is set.
 */
package com.dorderia.renovation.pojo.problemdeal;

/**
 * Total number of complaints of a department.
 */
public class ComplaintTotalNumBean {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
