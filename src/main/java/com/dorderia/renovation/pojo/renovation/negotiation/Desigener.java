/*
 * Holds one designer's id, name, avatar, position and Department, and parcels them with the
 * department nested through its own Parcelable code. The Parcel constructor reads the five fields
 * in the order writeToParcel writes them. CREATOR rebuilds instances on the receiving side.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A designer in the designer list.
 */
public class Desigener implements Parcelable {
    /**
     * A primitive int, so an unset id reads as 0 rather than null, unlike Department's boxed id.
     */
    private int userId;
    private String name;
    private String avatar;
    private String position;
    private Department department;

    public Desigener() {
    }

    /**
     * The read order must match writeToParcel field for field. Adding a field on one side only
     * would shift every later read.
     */
    protected Desigener(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        avatar = in.readString();
        position = in.readString();
        // Uses Department's class loader to find its CREATOR, and returns null when a null
        // department was written.
        department = in.readParcelable(Department.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(position);
        // The flags are passed through to the nested Department.
        dest.writeParcelable(department, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this field, named CREATOR, for unmarshalling.
     */
    public static final Creator<Desigener> CREATOR = new Creator<Desigener>() {
        @Override
        public Desigener createFromParcel(Parcel in) {
            return new Desigener(in);
        }

        @Override
        public Desigener[] newArray(int size) {
            return new Desigener[size];
        }
    };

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }
}
