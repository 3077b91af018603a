/*
 * Event carrying a list that, despite the field name, holds User objects rather than department
 * beans, so subscribers must read its entries as users.
 */
package com.dorderia.renovation.rxbus.event;

import com.dorderia.renovation.pojo.job.User;

import java.util.List;

public class DepartmentSelectEvent {

    private List<User> departmentList;

    public DepartmentSelectEvent(List<User> departmentList) {
        this.departmentList = departmentList;
    }

    public List<User> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<User> departmentList) {
        this.departmentList = departmentList;
    }
}
