/*
 * Groups the roles that belong to one department type: a type code, its display name and a list of
 * UserRoleDeptypeBean rows, all copyable through an Android Parcel. The outer writeToParcel writes
 * the two strings and then the list as a typed list, which calls each row's writeToParcel in turn.
 * The Parcel constructor reads them back in that order and rebuilds each row through
 * UserRoleDeptypeBean.CREATOR.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DepartmentTypeRoleList implements Parcelable {
    private String departmentType;
    private String departmentTypeName;
    /**
     * May be null. A null list written by writeTypedList comes back from createTypedArrayList as
     * null, not as an empty list.
     */
    private List<UserRoleDeptypeBean> userRoleDeptype;

    public DepartmentTypeRoleList() {
    }

    protected DepartmentTypeRoleList(Parcel in) {
        departmentType = in.readString();
        departmentTypeName = in.readString();
        // createTypedArrayList needs the element CREATOR because a typed list stores no class
        // names, only the element count and each element's fields.
        userRoleDeptype = in.createTypedArrayList(UserRoleDeptypeBean.CREATOR);
    }

    public static final Creator<DepartmentTypeRoleList> CREATOR = new Creator<DepartmentTypeRoleList>() {
        @Override
        public DepartmentTypeRoleList createFromParcel(Parcel in) {
            return new DepartmentTypeRoleList(in);
        }

        @Override
        public DepartmentTypeRoleList[] newArray(int size) {
            return new DepartmentTypeRoleList[size];
        }
    };

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getDepartmentTypeName() {
        return departmentTypeName;
    }

    public void setDepartmentTypeName(String departmentTypeName) {
        this.departmentTypeName = departmentTypeName;
    }

    public List<UserRoleDeptypeBean> getUserRoleDeptype() {
        return userRoleDeptype;
    }

    public void setUserRoleDeptype(List<UserRoleDeptypeBean> userRoleDeptype) {
        this.userRoleDeptype = userRoleDeptype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departmentType);
        dest.writeString(departmentTypeName);
        // Written after both strings, matching the constructor, which reads the list last.
        dest.writeTypedList(userRoleDeptype);
    }

    /**
     * One role entry tied to a department type, with a company id, a creation time, a deleted
     * flag, a role id, a name and a weight. Its departmentType is held separately from the
     * enclosing object's departmentType, and nothing here keeps the two equal.
     */
    public static class UserRoleDeptypeBean implements Parcelable {
        private int companyId;
        private long createTime;
        private boolean deleted;
        private String departmentType;
        private int roleId;
        private String roleName;
        private int weight;

        public UserRoleDeptypeBean() {
        }

        /**
         * Reads in writeToParcel's order. createTime is a long and must use readLong. The deleted
         * flag is a byte, where any non-zero value means true.
         */
        protected UserRoleDeptypeBean(Parcel in) {
            companyId = in.readInt();
            createTime = in.readLong();
            deleted = in.readByte() != 0;
            departmentType = in.readString();
            roleId = in.readInt();
            roleName = in.readString();
            weight = in.readInt();
        }

        public static final Creator<UserRoleDeptypeBean> CREATOR = new Creator<UserRoleDeptypeBean>() {
            @Override
            public UserRoleDeptypeBean createFromParcel(Parcel in) {
                return new UserRoleDeptypeBean(in);
            }

            @Override
            public UserRoleDeptypeBean[] newArray(int size) {
                return new UserRoleDeptypeBean[size];
            }
        };

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getDepartmentType() {
            return departmentType;
        }

        public void setDepartmentType(String departmentType) {
            this.departmentType = departmentType;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirror of the Parcel constructor: int, long, byte, string, int, string, int. A new
            // field has to be added at the same position in both methods.
            dest.writeInt(companyId);
            dest.writeLong(createTime);
            // A boolean is written as 1 or 0 so that the constructor's readByte() != 0 test
            // restores it.
            dest.writeByte((byte) (deleted ? 1 : 0));
            dest.writeString(departmentType);
            dest.writeInt(roleId);
            dest.writeString(roleName);
            dest.writeInt(weight);
        }
    }
}
