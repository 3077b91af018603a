/*
 * Describes a role by a nullable id, a name, a type, a sort order and a weight, and implements
 * Parcelable. writeToParcel and the Parcel constructor use the same five-step order: value,
 * String, String, int, int.
 */
package com.dorderia.renovation.pojo.problemdeal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post (role) in the statistics filters.
 */
public class RoleBean implements Parcelable {
    /**
     * An Integer so that a missing id stays null. writeValue writes a type tag before the number,
     * which is why readValue is used to read it back.
     */
    private Integer roleId;
    private String roleName;
    private String roleType;
    /**
     * Both are plain ints that default to 0, and this class does no sorting or weighting with them
     * itself.
     */
    private int sortOrder;
    private int weight;

    public RoleBean() {
    }

    /**
     * The order here must match writeToParcel field for field. Reading weight before sortOrder
     * would swap them: sortOrder 3 and weight 10 would come back as 10 and 3.
     */
    protected RoleBean(Parcel in) {
        roleId = (Integer) in.readValue(Integer.class.getClassLoader());
        roleName = in.readString();
        roleType = in.readString();
        sortOrder = in.readInt();
        weight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(roleId);
        dest.writeString(roleName);
        dest.writeString(roleType);
        dest.writeInt(sortOrder);
        dest.writeInt(weight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this public static CREATOR by name; newArray leaves every slot null.
     */
    public static final Creator<RoleBean> CREATOR = new Creator<RoleBean>() {
        @Override
        public RoleBean createFromParcel(Parcel in) {
            return new RoleBean(in);
        }

        @Override
        public RoleBean[] newArray(int size) {
            return new RoleBean[size];
        }
    };

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
