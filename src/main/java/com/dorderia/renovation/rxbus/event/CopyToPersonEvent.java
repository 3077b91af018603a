/*
 * Event carrying chosen users, chosen departments and a choosestr string, all set in the
 * constructor and stored by reference, so later changes to the lists are visible to subscribers.
 */
package com.dorderia.renovation.rxbus.event;

import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;

import java.util.List;

public class CopyToPersonEvent {
    private List<User> copyUserList;
    private List<DepartmentBean> departmentList;
    private String choosestr;

    /**
     * No argument is checked, so any of the three may be null and subscribers must allow for that.
     */
    public CopyToPersonEvent(List<User> copyUserList, List<DepartmentBean> departmentList, String choosestr) {
        this.copyUserList = copyUserList;
        this.departmentList = departmentList;
        this.choosestr = choosestr;
    }

    public String getChoosestr() {
        return choosestr;
    }

    public List<User> getCopyUserList() {
        return copyUserList;
    }

    public List<DepartmentBean> getDepartmentList() {
        return departmentList;
    }

    public void setChoosestr(String choosestr) {
        this.choosestr = choosestr;
    }

    public void setCopyUserList(List<User> copyUserList) {
        this.copyUserList = copyUserList;
    }

    public void setDepartmentList(List<DepartmentBean> departmentList) {
        this.departmentList = departmentList;
    }
}
