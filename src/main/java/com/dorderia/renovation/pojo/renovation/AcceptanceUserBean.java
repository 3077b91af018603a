/*
 * Holds one acceptance user record (ids, an operation time, status and refusal-reason strings, a
 * nested UserBean and name, position and department strings) and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed sequence. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. A Parcel
 * carries no field names, so the two sequences must stay in step. The getters and setters only
 * read and replace fields, with no checks, so any string or the user may be null and any number
 * may be 0.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

/**
 * Package com.dorderia.renovation.pojo.renovation
 */

public class AcceptanceUserBean implements Parcelable {

    private int acceptanceId;
    private int acceptanceUserId;
    /**
     * Parcelled with writeLong/readLong. If either side used the int variant, every later value
     * would be read from the wrong position.
     */
    private long operationTime;
    private String acceptStatus;
    private String acceptanceRefusalReasons;
    /**
     * May be null. writeParcelable records a null marker and readParcelable then returns null, so
     * callers of getUser must allow for it.
     */
    private UserBean user;
    private int userId;
    private String projectUserType;
    private String name;
    private String position;
    private String departmentName;

    /**
     * Leaves ints and the long at 0 and references at null, for code that fills the object through
     * setters.
     */
    public AcceptanceUserBean() {
    }

    /**
     * Rebuilds an instance from a Parcel, reading values in the order writeToParcel wrote them.
     * For example, the fifth value written is acceptanceRefusalReasons as a string, so the fifth
     * read here must be readString.
     */
    protected AcceptanceUserBean(Parcel in) {
        acceptanceId = in.readInt();
        acceptanceUserId = in.readInt();
        operationTime = in.readLong();
        acceptStatus = in.readString();
        acceptanceRefusalReasons = in.readString();
        // writeParcelable stores the nested object's class name, so a class loader able to resolve
        // UserBean is passed to load it back.
        user = in.readParcelable(UserBean.class.getClassLoader());
        userId = in.readInt();
        projectUserType = in.readString();
        name = in.readString();
        position = in.readString();
        departmentName = in.readString();
    }


    public String getAcceptStatus() {
        return acceptStatus;
    }

    public int getAcceptanceId() {
        return acceptanceId;
    }

    public String getAcceptanceRefusalReasons() {
        return acceptanceRefusalReasons;
    }

    public int getAcceptanceUserId() {
        return acceptanceUserId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getName() {
        return name;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public String getPosition() {
        return position;
    }

    public String getProjectUserType() {
        return projectUserType;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public void setAcceptanceId(int acceptanceId) {
        this.acceptanceId = acceptanceId;
    }

    public void setAcceptanceRefusalReasons(String acceptanceRefusalReasons) {
        this.acceptanceRefusalReasons = acceptanceRefusalReasons;
    }

    public void setAcceptanceUserId(int acceptanceUserId) {
        this.acceptanceUserId = acceptanceUserId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProjectUserType(String projectUserType) {
        this.projectUserType = projectUserType;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    /**
     * Returns 0, declaring that the flattened form holds no file descriptors needing special
     * handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format and mirrors the Parcel constructor one call for one
        // call. A new field must go in at the same position in both methods.
        dest.writeInt(this.acceptanceId);
        dest.writeInt(this.acceptanceUserId);
        dest.writeLong(this.operationTime);
        dest.writeString(this.acceptStatus);
        dest.writeString(this.acceptanceRefusalReasons);
        // The incoming flags are passed on so the nested UserBean is written under the same write
        // flags as this object.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.userId);
        dest.writeString(this.projectUserType);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.departmentName);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the type, so it
     * must keep that name and modifiers.
     */
    public static final Creator<AcceptanceUserBean> CREATOR = new Creator<AcceptanceUserBean>() {
        @Override
        public AcceptanceUserBean createFromParcel(Parcel source) {
            return new AcceptanceUserBean(source);
        }

        @Override
        public AcceptanceUserBean[] newArray(int size) {
            // Gives Parcel an array of the requested size, every entry null, when it reads arrays
            // of this type.
            return new AcceptanceUserBean[size];
        }
    };
}
