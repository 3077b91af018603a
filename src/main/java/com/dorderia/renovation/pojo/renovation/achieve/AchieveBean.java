/*
 * Parcels one achievement entry as three strings (type, achieve value and rank), which are read
 * back in the order they were written.
 */
package com.dorderia.renovation.pojo.renovation.achieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One achievement figure of a person.
 */
public class AchieveBean implements Parcelable {
    /**
     * All three are kept as strings, so any number formatting of the figure or rank is left to
     * whoever sets them.
     */
    private String type;
    private String achieve;
    private String rank;

    public AchieveBean() {
    }

    /**
     * Must read type, achieve and rank in the same order writeToParcel writes them. All three are
     * strings, so a mismatch swaps values without any error.
     */
    protected AchieveBean(Parcel in) {
        type = in.readString();
        achieve = in.readString();
        rank = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(achieve);
        dest.writeString(rank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field for unmarshalling, and Android finds it by the name CREATOR.
     */
    public static final Creator<AchieveBean> CREATOR = new Creator<AchieveBean>() {
        @Override
        public AchieveBean createFromParcel(Parcel in) {
            return new AchieveBean(in);
        }

        @Override
        public AchieveBean[] newArray(int size) {
            return new AchieveBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAchieve() {
        return achieve;
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
