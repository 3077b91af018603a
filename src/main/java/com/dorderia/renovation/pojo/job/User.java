/*
 * Describes one colleague as a LitePal record that is also Serializable. It holds ids and names,
 * avatar, gender and position, a qualification both as a String and as a list of Qualification
 * entries, a user type, the department as an id, a name and a nested DepartmentBean, a nested
 * company, and the fields PY, firstSpell, item and selectType. ApprovalBean, Notice,
 * DepartmentBean and ApprovalCopyToUsersBean all nest this type, so changing its fields changes
 * how all of them serialize.
 */
package com.dorderia.renovation.pojo.job;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.List;

/**
 * A colleague, kept in the local contacts database.
 */
public class User extends DataSupport implements Serializable {
    /**
     * Fixed so that every bean nesting a User stays readable after User's fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, while UserBean, PermissionUserBean and UnReadUsers use int ids, so an id
     * of 42 from those must be matched as "42" here.
     */
    private String userId;
    private String username;
    private String name;
    private String avatar;
    private String gender;
    private String position;
    /**
     * qualification and qualificationList are set separately, and nothing here keeps the single
     * String in step with the list.
     */
    private String qualification;
    private List<Qualification> qualificationList;
    private String userType;
    /**
     * The department appears three ways: departmentId as a String, departmentName, and department,
     * whose own departmentId is an int. None is copied from another, so an update must touch each
     * one.
     */
    private String departmentId;
    private String departmentName;
    private DepartmentBean department;
    /**
     * When set, the Company object must be Serializable for this User to serialize.
     */
    private Company company;
    private String PY;
    private String firstSpell;
    private int item;
    private int selectType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public List<Qualification> getQualificationList() {
        return qualificationList;
    }

    public void setQualificationList(List<Qualification> qualificationList) {
        this.qualificationList = qualificationList;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentBean department) {
        this.department = department;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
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

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
