/*
 * Holds one user's profile: identity, login token, company and department, permissions, roles,
 * qualifications, hobbies and birthday. Extending LitePal's DataSupport gives instances save and
 * query methods against the local database, and Serializable lets them be passed whole between
 * components. A few fields carry list-display state rather than profile data: two name-spelling
 * fields, a letter item and a selection flag. Getters hand back stored values and list references
 * as they are, and getGender alone substitutes a default for null.
 */
package com.dorderia.renovation.pojo.login.cinfo;

import com.dorderia.renovation.pojo.login.DepartmentBean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CUser extends DataSupport implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Protected fields are reachable from subclasses and this package; the private ones, such as
     * token, only through their accessors.
     */
    protected String avatar;
    private String token;
    /**
     * Boxed, so null means no id. Compare with equals rather than ==, because Integer values above
     * 127 are not cached and two 128 values can be distinct objects.
     */
    protected Integer companyId;
    /**
     * A String here, while DepartmentBean keeps departmentId as an int. Matching the two needs a
     * conversion such as Integer.parseInt, which throws on null or non-numeric text.
     */
    protected String departmentId;
    protected String position;
    protected String qualification;
    protected String userId;
    protected String username;
    /**
     * Null until set. The getter returns this same list, so changes a caller makes to it change
     * this user.
     */
    protected List<Qualification> qualificationList;
    protected String name;
    protected List<String> permissionsList;
    /**
     * Company equality looks only at companyId, so two companies with the same id compare equal
     * even when their names differ.
     */
    protected Company company;
    protected DepartmentBean department;
    /**
     * departmentName and departmentType sit beside the nested department object; nothing here
     * keeps them matching its values.
     */
    private String departmentName;
    protected String gender;
    protected String departmentType;
    protected Integer parentId;
    private List<String> roleList;
    private List<HobbyDetailBean> definedHobby;
    private List<HobbyDetailBean> systemHobby;
    /**
     * Primitive ints default to 0, so an unset birthday cannot be told apart from a stored 0.
     */
    private int birthMonth;
    private int birthDay;
    private String ageRange;
    private String userType;
    private boolean founder;
    /**
     * These booleans read false until set.
     */
    private boolean disable;
    private boolean mute;
    // 姓名简拼
    private String firstSpell;
    private String PY;
    //字母项
    private int item;
    //选择状态
    private int selectType = 0;  // 0 未选择状态   1 被选择状态

    public String getAgeRange()
    {
        return ageRange;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public int getBirthDay()
    {
        return birthDay;
    }

    public int getBirthMonth()
    {
        return birthMonth;
    }

    public Company getCompany()
    {
        return company;
    }

    public Integer getCompanyId()
    {
        return companyId;
    }

    public List<HobbyDetailBean> getDefinedHobby()
    {
        return definedHobby;
    }

    public DepartmentBean getDepartment()
    {
        return department;
    }

    public String getDepartmentId()
    {
        return departmentId;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public String getDepartmentType()
    {
        return departmentType;
    }

    public String getFirstSpell()
    {
        return firstSpell;
    }

    /**
     * Never returns null. An unset gender reads as "UNKNOWN" while the field itself stays null, so
     * code that reads the field directly still sees null.
     */
    public String getGender()
    {
        if (gender == null) {
            return "UNKNOWN";
        }
        return gender;
    }

    public int getItem()
    {
        return item;
    }

    public String getName()
    {
        return name;
    }

    public String getPY()
    {
        return PY;
    }

    public Integer getParentId()
    {
        return parentId;
    }

    public List<String> getPermissionsList()
    {
        return permissionsList;
    }

    public String getPosition()
    {
        return position;
    }

    public String getQualification()
    {
        return qualification;
    }

    public List<Qualification> getQualificationList()
    {
        return qualificationList;
    }

    public List<String> getRoleList()
    {
        return roleList;
    }

    public int getSelectType()
    {
        return selectType;
    }

    public List<HobbyDetailBean> getSystemHobby()
    {
        return systemHobby;
    }

    public String getToken()
    {
        return token;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserType()
    {
        return userType;
    }

    public String getUsername()
    {
        return username;
    }

    public boolean isDisable()
    {
        return disable;
    }

    public boolean isFounder()
    {
        return founder;
    }

    public boolean isMute()
    {
        return mute;
    }

    public void setAgeRange(String ageRange)
    {
        this.ageRange = ageRange;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setBirthDay(int birthDay)
    {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth)
    {
        this.birthMonth = birthMonth;
    }

    public void setCompany(Company company)
    {
        this.company = company;
    }

    public void setCompanyId(Integer companyId)
    {
        this.companyId = companyId;
    }

    public void setDefinedHobby(List<HobbyDetailBean> definedHobby)
    {
        this.definedHobby = definedHobby;
    }

    public void setDepartment(DepartmentBean department)
    {
        this.department = department;
    }

    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    public void setDepartmentType(String departmentType)
    {
        this.departmentType = departmentType;
    }

    public void setDisable(boolean disable)
    {
        this.disable = disable;
    }

    public void setFirstSpell(String firstSpell)
    {
        this.firstSpell = firstSpell;
    }

    public void setFounder(boolean founder)
    {
        this.founder = founder;
    }

    /**
     * Passing null makes getGender report "UNKNOWN" again.
     */
    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setItem(int item)
    {
        this.item = item;
    }

    public void setMute(boolean mute)
    {
        this.mute = mute;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPY(String PY)
    {
        this.PY = PY;
    }

    public void setParentId(Integer parentId)
    {
        this.parentId = parentId;
    }

    public void setPermissionsList(List<String> permissionsList)
    {
        this.permissionsList = permissionsList;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    public void setQualification(String qualification)
    {
        this.qualification = qualification;
    }

    public void setQualificationList(List<Qualification> qualificationList)
    {
        this.qualificationList = qualificationList;
    }

    public void setRoleList(List<String> roleList)
    {
        this.roleList = roleList;
    }

    /**
     * Stores any int without a range check; values beyond the two in the field's note are kept as
     * given.
     */
    public void setSelectType(int selectType)
    {
        this.selectType = selectType;
    }

    public void setSystemHobby(List<HobbyDetailBean> systemHobby)
    {
        this.systemHobby = systemHobby;
    }

    /**
     * The field is not transient, so Java serialization of this user carries the token along with
     * the profile.
     */
    public void setToken(String token)
    {
        this.token = token;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    @Override
    public String toString()
    {
        // Covers only some fields: token, gender, birthday, roles, hobbies and departmentName are
        // left out, and the label reads "User" rather than the class name.
        return "User [avatar=" + avatar + ", name=" + name + ", companyId=" + companyId
                + ", departmentId=" + departmentId + ", position=" + position
                + ", qualification=" + qualification + ", permissionsList="
                + permissionsList + ", company=" + company
                + ", departmentBean=" + department + ", userId=" + userId
                + ", username=" + username + "]";
    }

}
