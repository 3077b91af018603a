/*
 * Carries one entry in an acceptance log: its type and remark, creation time, and the place as
 * text and as latitude/longitude. It also holds the user as both a nested object and an id, a
 * name, and a list of images. The Parcel constructor reads the ten fields in the same order
 * writeToParcel writes them. The Parcel constructor of AcceptInvitationBean uses CREATOR to
 * rebuild lists of these entries.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

import java.math.BigDecimal;
import java.util.List;

public class AcceptanceDetailBean implements Parcelable {

    private String  	acceptanceLogRemark;
    private String  	acceptanceLogType;
    /** 创建验收节点时间 */
    private long  	createAcceptanceLogTime;
    private String  	location;

    private UserBean user;
    private int userId;

    private List<SiteDetailImgBean> acceptanceLogImageList;
    /**
     * Coordinates are BigDecimal, which has no Parcel primitive, so they go through Java
     * serialization and are cast back on read.
     */
    private BigDecimal latitude;
    private BigDecimal longitude;

    private String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acceptanceLogRemark);
        dest.writeString(this.acceptanceLogType);
        dest.writeLong(this.createAcceptanceLogTime);
        dest.writeString(this.location);
        // The nested user goes in as a Parcelable, and reading it back needs UserBean's class
        // loader.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.userId);
        // Images must be SiteDetailImgBean Parcelables, which the reader rebuilds with that
        // class's CREATOR. A null list reads back as null.
        dest.writeTypedList(this.acceptanceLogImageList);
        // writeSerializable accepts null, so missing coordinates come back from the round trip as
        // null.
        dest.writeSerializable(this.latitude);
        dest.writeSerializable(this.longitude);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty constructor for code that fills the fields through setters.
     */
    public AcceptanceDetailBean() {

    }

    /**
     * Must mirror writeToParcel step by step. A field inserted on only one side shifts every later
     * read.
     */
    protected AcceptanceDetailBean(Parcel in) {
        this.acceptanceLogRemark = in.readString();
        this.acceptanceLogType = in.readString();
        this.createAcceptanceLogTime = in.readLong();
        this.location = in.readString();
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.userId = in.readInt();
        this.acceptanceLogImageList = in.createTypedArrayList(SiteDetailImgBean.CREATOR);
        // The casts succeed because the writer puts only BigDecimal values or null into these two
        // slots.
        this.latitude = (BigDecimal) in.readSerializable();
        this.longitude = (BigDecimal) in.readSerializable();
        this.name = in.readString();
    }

    /**
     * Used by the Parcel constructor of AcceptInvitationBean to rebuild its acceptance log list.
     */
    public static final Creator<AcceptanceDetailBean> CREATOR = new Creator<AcceptanceDetailBean>() {
        @Override
        public AcceptanceDetailBean createFromParcel(Parcel source) {
            return new AcceptanceDetailBean(source);
        }

        @Override
        public AcceptanceDetailBean[] newArray(int size) {
            return new AcceptanceDetailBean[size];
        }
    };

    public List<SiteDetailImgBean> getAcceptanceLogImageList() {
        return acceptanceLogImageList;
    }

    public String getAcceptanceLogRemark() {
        return acceptanceLogRemark;
    }

    public String getAcceptanceLogType() {
        return acceptanceLogType;
    }

    public long getCreateAcceptanceLogTime() {
        return createAcceptanceLogTime;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setAcceptanceLogImageList(List<SiteDetailImgBean> acceptanceLogImageList) {
        this.acceptanceLogImageList = acceptanceLogImageList;
    }

    public void setAcceptanceLogRemark(String acceptanceLogRemark) {
        this.acceptanceLogRemark = acceptanceLogRemark;
    }

    public void setAcceptanceLogType(String acceptanceLogType) {
        this.acceptanceLogType = acceptanceLogType;
    }

    public void setCreateAcceptanceLogTime(long createAcceptanceLogTime) {
        this.createAcceptanceLogTime = createAcceptanceLogTime;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
