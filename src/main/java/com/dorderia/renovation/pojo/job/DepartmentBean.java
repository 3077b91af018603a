/*
 * Describes one department as a LitePal record that is also Serializable. It holds the id and
 * name, a type, the manager as an id and a name, a member count, a parent id, a sub-department
 * flag, a list of User members, and the fields PY, firstSpell and selectType. parentId links
 * departments into a tree by id, and the members are User objects, which are LitePal records too.
 */
package com.dorderia.renovation.pojo.job;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.List;

/**
 * Department of the company, kept in the local contacts database.
 */
public class DepartmentBean extends DataSupport implements Serializable {
    /**
     * Fixed so that serialized departments stay readable after the fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int here, while User keeps departmentId as a String, so matching users to departments
     * needs a conversion such as parsing "12" to 12.
     */
    private int departmentId;
    private String departmentName;
    private String departmentType;
    /**
     * The manager is stored as a separate id and name rather than as a User, so the two must be
     * updated together.
     */
    private int departmentManagerId;
    private String departmentManagerName;
    /**
     * Not computed from departmentMembers: the list may be null while this field holds, say, 12.
     */
    private int departmentMemberNum;
    /**
     * Points to another department by its departmentId; as an int it reads 0 when no value is set.
     */
    private int parentId;
    /**
     * A stored flag that is not worked out from other departments' parentId.
     */
    private boolean childrenDepartment;
    /**
     * Null until set; serializing this department also serializes each User in the list.
     */
    private List<User> departmentMembers;
    private String PY;
    private String firstSpell;
    private int selectType;

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public int getDepartmentManagerId() {
        return departmentManagerId;
    }

    public void setDepartmentManagerId(int departmentManagerId) {
        this.departmentManagerId = departmentManagerId;
    }

    public String getDepartmentManagerName() {
        return departmentManagerName;
    }

    public void setDepartmentManagerName(String departmentManagerName) {
        this.departmentManagerName = departmentManagerName;
    }

    public int getDepartmentMemberNum() {
        return departmentMemberNum;
    }

    public void setDepartmentMemberNum(int departmentMemberNum) {
        this.departmentMemberNum = departmentMemberNum;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isChildrenDepartment() {
        return childrenDepartment;
    }

    public void setChildrenDepartment(boolean childrenDepartment) {
        this.childrenDepartment = childrenDepartment;
    }

    public List<User> getDepartmentMembers() {
        return departmentMembers;
    }

    public void setDepartmentMembers(List<User> departmentMembers) {
        this.departmentMembers = departmentMembers;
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

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
