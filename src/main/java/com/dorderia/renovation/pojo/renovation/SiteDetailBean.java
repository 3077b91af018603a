/*
 * Holds one site inspection record (author, text, timestamp, place, coordinates and attached
 * images) and moves it between Android components as a Parcel. writeToParcel writes the fields in
 * one order, and the Parcel constructor reads them back in that same order. CREATOR is the entry
 * point Android uses to rebuild the record. The nested user and each image are written and read
 * through their own Parcelable code, so parceling one record carries its whole image list with it.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

import java.util.List;

/**
 * A site inspection record.
 */
public class SiteDetailBean implements Parcelable {
    private int liveId;
    private int userId;
    private UserBean user;
    private String content;
    private long createLiveTime;
    private String location;
    private double longitude;
    private double latitude;
    private List<SiteDetailImgBean> liveImageList;

    public SiteDetailBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * only one side shifts every later read and fills the record with wrong values.
     */
    protected SiteDetailBean(Parcel in) {
        liveId = in.readInt();
        userId = in.readInt();
        // Loads the nested user with UserBean's class loader. A null user written by
        // writeParcelable comes back as null.
        user = in.readParcelable(UserBean.class.getClassLoader());
        content = in.readString();
        createLiveTime = in.readLong();
        location = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        // Rebuilds the image list through SiteDetailImgBean.CREATOR. If writeTypedList was given a
        // null list, this yields null rather than an empty list.
        liveImageList = in.createTypedArrayList(SiteDetailImgBean.CREATOR);
    }

    /**
     * The flags are passed on to the nested user, so it is written under the same context as this
     * record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(liveId);
        dest.writeInt(userId);
        dest.writeParcelable(user, flags);
        dest.writeString(content);
        dest.writeLong(createLiveTime);
        dest.writeString(location);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeTypedList(liveImageList);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when unmarshalling, so it must stay named
     * CREATOR.
     */
    public static final Creator<SiteDetailBean> CREATOR = new Creator<SiteDetailBean>() {
        @Override
        public SiteDetailBean createFromParcel(Parcel in) {
            return new SiteDetailBean(in);
        }

        @Override
        public SiteDetailBean[] newArray(int size) {
            return new SiteDetailBean[size];
        }
    };

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateLiveTime() {
        return createLiveTime;
    }

    public void setCreateLiveTime(long createLiveTime) {
        this.createLiveTime = createLiveTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public List<SiteDetailImgBean> getLiveImageList() {
        return liveImageList;
    }

    public void setLiveImageList(List<SiteDetailImgBean> liveImageList) {
        this.liveImageList = liveImageList;
    }
}
