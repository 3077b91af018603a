/*
 * Represents one hobby entry with a user id, type, name, hobby id and sort order. It can cross
 * Android components as a Parcel or go through Java serialization. writeToParcel and the Parcel
 * constructor share one five-field order, and CREATOR connects Android's unparcelling to that
 * constructor.
 */
package com.dorderia.renovation.pojo.login.cinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HobbyDetailBean implements Parcelable, Serializable
{

    private static final long serialVersionUID = 1L;

    // 用户兴趣爱好类
    private int userId;

    private String hobbyType;

    private String hobbyName;

    private int hobbyId;

    private int sortOrder;

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<HobbyDetailBean> CREATOR = new Creator<HobbyDetailBean>()
    {
        @Override
        public HobbyDetailBean createFromParcel(Parcel source)
        {
            return new HobbyDetailBean(source);
        }

        @Override
        public HobbyDetailBean[] newArray(int size)
        {
            return new HobbyDetailBean[size];
        }
    };

    public HobbyDetailBean()
    {
    }

    /**
     * Reads in the exact order writeToParcel writes. A Parcel carries no field names, so swapping
     * the userId and hobbyId reads would silently swap their values.
     */
    protected HobbyDetailBean(Parcel in)
    {
        this.userId = in.readInt();
        this.hobbyType = in.readString();
        this.hobbyName = in.readString();
        this.hobbyId = in.readInt();
        this.sortOrder = in.readInt();
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.userId);
        // writeString accepts null and readString returns it as null, so a missing type or name
        // survives the round trip.
        dest.writeString(this.hobbyType);
        dest.writeString(this.hobbyName);
        dest.writeInt(this.hobbyId);
        dest.writeInt(this.sortOrder);
    }

    public int getHobbyId()
    {
        return hobbyId;
    }

    public String getHobbyName()
    {
        return hobbyName;
    }

    public String getHobbyType()
    {
        return hobbyType;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setHobbyId(int hobbyId)
    {
        this.hobbyId = hobbyId;
    }

    public void setHobbyName(String hobbyName)
    {
        this.hobbyName = hobbyName;
    }

    public void setHobbyType(String hobbyType)
    {
        this.hobbyType = hobbyType;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

}
