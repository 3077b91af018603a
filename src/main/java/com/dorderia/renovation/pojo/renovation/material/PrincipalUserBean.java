/*
 * Plain holder for one user match: user id, name, and the user's department id and name, with no
 * logic of its own.
 */
package com.dorderia.renovation.pojo.renovation.material;

/**
 * A user found by the principal statistics search.
 */
public class PrincipalUserBean {
    /**
     * The ids are boxed Long, so a missing id stays null instead of becoming 0. Unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long userId;
    private String name;
    private Long departmentId;
    private String departmentName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
