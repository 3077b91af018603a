/*
 * Carries a list of DepartmentBean entries together with four int counts (all, designer, manager,
 * marketer), read and written through plain getters and setters.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;
import java.util.List;

public class NewDepartmentBean implements Serializable {

    /**
     * serialVersionUID:用于序列化.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The int counts read 0 when never set, while departments stays null until setDepartments is
     * called.
     */
    private int all;

    private List<DepartmentBean> departments;

    private int designer;

    private int manager;

    private int marketer;

    /**
     * Static accessor that returns the serialization constant 1L and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getAll() {
        return all;
    }

    public List<DepartmentBean> getDepartments() {
        return this.departments;
    }

    public int getDesigner() {
        return designer;
    }

    public int getManager() {
        return manager;
    }

    public int getMarketer() {
        return marketer;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setDepartments(List<DepartmentBean> departments) {
        this.departments = departments;
    }

    public void setDesigner(int designer) {
        this.designer = designer;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public void setMarketer(int marketer) {
        this.marketer = marketer;
    }

}
