/*
 * Holds one group-chat location message: longitude, latitude and a location text added to the
 * QXGroupMessage state. It offers a preview string and a Parcel round trip in which the parent's
 * fields come first and the two doubles and the string follow.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群聊定位消息
 */
public class QXGroupLocationMessage extends QXGroupMessage implements Parcelable{

    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 位置信息
     */
    private String location;

    /**
     * Fresh instances carry this code in the inherited id; restored ones get their inherited state
     * from super(in) instead.
     */
    public QXGroupLocationMessage() {
        id = 2120;
    }


    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    @Override
    public String toDisplayMessage() {
        // A null name gives the bare tag; otherwise name "x" gives "x:[位置信息]".
        if(name == null){
            return "[位置信息]";
        }
        return name + ":[位置信息]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longitude is written before latitude and the Parcel constructor reads them in that same
        // order; swapping one side alone would exchange the two coordinates without any error.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.location);
    }

    protected QXGroupLocationMessage(Parcel in) {
        super(in);
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.location = in.readString();
    }

    public static final Parcelable.Creator<QXGroupLocationMessage> CREATOR = new Parcelable.Creator<QXGroupLocationMessage>() {

        @Override
        public QXGroupLocationMessage createFromParcel(Parcel source) {
            return new QXGroupLocationMessage(source);
        }

        @Override
        public QXGroupLocationMessage[] newArray(int size) {
            return new QXGroupLocationMessage[size];
        }
    };
}
