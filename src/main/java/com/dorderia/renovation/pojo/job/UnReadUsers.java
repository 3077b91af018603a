/*
 * Describes one user by id, name, position and a nested department. It is a plain bean with no
 * Serializable or Parcelable support, so it cannot go through either mechanism as it is.
 */
package com.dorderia.renovation.pojo.job;

/**
 * A user who has not read a notice yet.
 */
public class UnReadUsers {
    /**
     * An int id, while User in this package keeps userId as a String.
     */
    private int userId;
    private String name;
    private String position;
    /**
     * The DepartmentBean of this job package, which is a LitePal class, not the login package's
     * DepartmentBean.
     */
    private DepartmentBean department;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentBean department) {
        this.department = department;
    }
}
