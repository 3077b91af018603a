/*
 * Holds a user's token, ids, profile strings, company, department, founder flag and permission
 * names, and implements Parcelable so it can be passed between Android components. writeToParcel
 * and the Parcel constructor must handle all thirteen fields in the same order with matching
 * types. The nested company and department are written and read as Parcelables of their own.
 */
package com.dorderia.renovation.pojo.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Signed-in user as the login and staff lists return it.
 */
public class UserBean implements Parcelable {
    private String token;
    private int userId;
    private String username;
    private String name;
    private String avatar;
    private String gender;
    private String position;
    /**
     * companyId and departmentId are stored next to the nested company and department, and nothing
     * here keeps them equal to the nested ids.
     */
    private int companyId;
    private CompanyBean company;
    private int departmentId;
    /**
     * With no import naming another class, this is the login package's DepartmentBean, not the job
     * package's LitePal class.
     */
    private DepartmentBean department;
    private boolean founder;
    private List<String> permissionsList;

    public UserBean() {
    }

    /**
     * Every read must match its writer call in position and type. One missing or extra read shifts
     * every later field to the wrong data.
     */
    protected UserBean(Parcel in) {
        token = in.readString();
        userId = in.readInt();
        username = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        position = in.readString();
        companyId = in.readInt();
        // The CompanyBean class loader lets the framework find CompanyBean's CREATOR. A null
        // written by writeParcelable comes back as null.
        company = in.readParcelable(CompanyBean.class.getClassLoader());
        departmentId = in.readInt();
        department = in.readParcelable(DepartmentBean.class.getClassLoader());
        // Any nonzero byte reads as true. writeToParcel stores 1 for true and 0 for false, so true
        // round-trips as 1 != 0.
        founder = in.readByte() != 0;
        // Builds a new ArrayList from the strings; a list written as null by writeStringList comes
        // back as null.
        permissionsList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeInt(userId);
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(position);
        dest.writeInt(companyId);
        // Passes flags on so the nested Parcelables are written under the same flags as this bean.
        dest.writeParcelable(company, flags);
        dest.writeInt(departmentId);
        dest.writeParcelable(department, flags);
        dest.writeByte((byte) (founder ? 1 : 0));
        dest.writeStringList(permissionsList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    /**
     * The framework rebuilds UserBean from a Parcel through this public static CREATOR; renaming
     * it stops Bundles and Intent extras holding this bean from being read.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentBean department) {
        this.department = department;
    }

    public boolean isFounder() {
        return founder;
    }

    public void setFounder(boolean founder) {
        this.founder = founder;
    }

    public List<String> getPermissionsList() {
        return permissionsList;
    }

    public void setPermissionsList(List<String> permissionsList) {
        this.permissionsList = permissionsList;
    }
}
