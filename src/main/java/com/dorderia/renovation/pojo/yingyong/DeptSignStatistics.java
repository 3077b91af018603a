/*
 * Plain holder for one row of attendance counts (late, early leave, missed sign-in and missed
 * sign-out), tagged with an id, a name, a department name and a result type string.
 */
package com.dorderia.renovation.pojo.yingyong;

/**
 * Attendance figures of a department or an employee.
 */
public class DeptSignStatistics {
    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int objectId;
    private String name;
    private String departmentName;
    private String resultType;
    /**
     * The counts are primitive ints that default to 0, so a row with no data set reads as zero
     * occurrences rather than as missing.
     */
    private int lateNum;
    private int earlyNum;
    private int noSignInNum;
    private int noSignOutNum;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public int getLateNum() {
        return lateNum;
    }

    public void setLateNum(int lateNum) {
        this.lateNum = lateNum;
    }

    public int getEarlyNum() {
        return earlyNum;
    }

    public void setEarlyNum(int earlyNum) {
        this.earlyNum = earlyNum;
    }

    public int getNoSignInNum() {
        return noSignInNum;
    }

    public void setNoSignInNum(int noSignInNum) {
        this.noSignInNum = noSignInNum;
    }

    public int getNoSignOutNum() {
        return noSignOutNum;
    }

    public void setNoSignOutNum(int noSignOutNum) {
        this.noSignOutNum = noSignOutNum;
    }
}
