/*
 * A department with its members, used to pick a person for the statistics filter. Ids are
 * read-only and boxed, so they can be null. Names and the member list have setters and can be
 * replaced after the object is built.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import java.util.List;

/**
 * 部门及其人员, 用于统计的人员筛选
 */
public class DepartmentStaff {
    private Integer departmentId;
    private String departmentName;
    private List<Staff> departmentMembers;

    public Integer getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public List<Staff> getDepartmentMembers() {
        return departmentMembers;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentMembers(List<Staff> departmentMembers) {
        this.departmentMembers = departmentMembers;
    }

    /**
     * One member of a department. userId is an Integer, so code that unboxes it must allow for
     * null.
     */
    public static class Staff {
        private Integer userId;
        private String name;

        public Integer getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
