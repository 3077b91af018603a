/*
 * Holds one entry with a name, rank, type, title, numeric values and a show flag, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * eleven fields in the same order, and CREATOR rebuilds instances from a parcel. The class only
 * stores and transports these values; it computes nothing from them.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAchievementSecondLevel implements Parcelable {

    private float occupy;
    private int level;
    private float tmp;
    private float num;
    /**
     * show starts true for an instance made by the no-argument constructor. An instance rebuilt
     * from a parcel takes the written byte instead, so false survives the round trip.
     */
    private boolean show = true;
    private String name;
    private String rank;

    private String type;
    private String title;
    private int titleWeight;
    private int objectId;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getTitleWeight() {
        return titleWeight;
    }

    public void setTitleWeight(int titleWeight) {
        this.titleWeight = titleWeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public float getOccupy() {
        return occupy;
    }

    public void setOccupy(float occupy) {
        this.occupy = occupy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getTmp() {
        return tmp;
    }

    public void setTmp(float tmp) {
        this.tmp = tmp;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean show goes out as one byte, 1 for true and 0 for false, between num and name. The
     * rest follow in a fixed order that the Parcel constructor must mirror; a float read where an
     * int was written would garble every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.occupy);
        dest.writeInt(this.level);
        dest.writeFloat(this.tmp);
        dest.writeFloat(this.num);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.rank);
        dest.writeString(this.type);
        dest.writeString(this.title);
        // titleWeight and objectId come last in both methods. Adding new fields at the end of both
        // keeps the earlier pairs aligned.
        dest.writeInt(this.titleWeight);
        dest.writeInt(this.objectId);
    }

    public MyAchievementSecondLevel() {
    }

    protected MyAchievementSecondLevel(Parcel in) {
        this.occupy = in.readFloat();
        this.level = in.readInt();
        this.tmp = in.readFloat();
        this.num = in.readFloat();
        // Any nonzero byte reads back as true, so only the 0 written for false restores show as
        // false.
        this.show = in.readByte() != 0;
        this.name = in.readString();
        this.rank = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.titleWeight = in.readInt();
        this.objectId = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray hands back an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<MyAchievementSecondLevel> CREATOR = new Parcelable.Creator<MyAchievementSecondLevel>() {
        @Override
        public MyAchievementSecondLevel createFromParcel(Parcel source) {
            return new MyAchievementSecondLevel(source);
        }

        @Override
        public MyAchievementSecondLevel[] newArray(int size) {
            return new MyAchievementSecondLevel[size];
        }
    };
}
