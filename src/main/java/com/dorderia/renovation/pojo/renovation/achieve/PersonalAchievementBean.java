/*
 * Plain holder with no Parcel support that groups a department type code and its display name with
 * one PersonalAchieveBean kept in the field map.
 */
package com.dorderia.renovation.pojo.renovation.achieve;

/**
 * Achievements of a person by department type.
 */
public class PersonalAchievementBean {
    private String departmentType;
    private String departmentTypeName;
    /**
     * Despite its name, this is a single PersonalAchieveBean object, not a Map.
     */
    private PersonalAchieveBean map;

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getDepartmentTypeName() {
        return departmentTypeName;
    }

    public void setDepartmentTypeName(String departmentTypeName) {
        this.departmentTypeName = departmentTypeName;
    }

    public PersonalAchieveBean getMap() {
        return map;
    }

    public void setMap(PersonalAchieveBean map) {
        this.map = map;
    }
}
