/*
 * Describes a user who can be given a project permission: an int id, a login name, a name, a
 * position, an avatar, the login package's DepartmentBean, and the fields PY and firstSpell. It is
 * a plain bean with no Serializable or Parcelable support, unlike UserBean, which shares several
 * of these fields.
 */
package com.dorderia.renovation.pojo.renovation;

import com.dorderia.renovation.pojo.login.DepartmentBean;

/**
 * A user who can be given a permission on a project.
 */
public class PermissionUserBean {
    /**
     * An int id like UserBean's, whereas User in the job package keeps its userId as a String.
     */
    private int userId;
    private String username;
    private String name;
    private String position;
    private String avatar;
    /**
     * Imported from the login package, so it is the same DepartmentBean type that UserBean nests,
     * not the job package's LitePal class.
     */
    private DepartmentBean department;
    private String PY;
    private String firstSpell;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentBean department) {
        this.department = department;
    }

    public String getPY() {
        return PY;
    }

    public void setPY(String PY) {
        this.PY = PY;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }
}
