/*
 * Holds a designer's id, name and position and parcels them as an int and two strings, read back
 * in the order written. Unlike Desigener, it carries no avatar or department.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A designer shown on a customer.
 */
public class DesignerBean implements Parcelable {
    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int userId;
    private String name;
    private String position;

    public DesignerBean() {
    }

    /**
     * Reads id, name and position in write order. A field missing on one side shifts every later
     * read.
     */
    protected DesignerBean(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        position = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals through this public static field named CREATOR.
     */
    public static final Creator<DesignerBean> CREATOR = new Creator<DesignerBean>() {
        @Override
        public DesignerBean createFromParcel(Parcel in) {
            return new DesignerBean(in);
        }

        @Override
        public DesignerBean[] newArray(int size) {
            return new DesignerBean[size];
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
