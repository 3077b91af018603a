/*
 * Holds one designer entry and carries it across Android Parcels. The entry has three order
 * counts, a nested Desigener object and a userId. writeToParcel writes the three ints, then the
 * nested Parcelable, then userId, and the Parcel constructor reads them back in that same order.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 项目设计师
 */

public class ProjectDesignerList implements Parcelable {

    private int currentMonthOrderNum;
    private int remainingOrderNum;
    private int sameOrderNum;
    /**
     * userId is kept as its own field beside user, and nothing in this class ties it to any value
     * inside user.
     */
    private Desigener user;
    private int userId;

    /**
     * Leaves the counts and userId at 0 and user null.
     */
    public ProjectDesignerList() {
    }

    protected ProjectDesignerList(Parcel in) {
        currentMonthOrderNum = in.readInt();
        remainingOrderNum = in.readInt();
        sameOrderNum = in.readInt();
        // Reads the nested Desigener with that class's loader and returns null if null was
        // written. userId is read only after it, so the nested object's own read must consume
        // exactly what its write produced.
        user = in.readParcelable(Desigener.class.getClassLoader());
        userId = in.readInt();
    }

    public int getCurrentMonthOrderNum() {
        return currentMonthOrderNum;
    }

    public int getRemainingOrderNum() {
        return remainingOrderNum;
    }

    public int getSameOrderNum() {
        return sameOrderNum;
    }

    public Desigener getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setCurrentMonthOrderNum(int currentMonthOrderNum) {
        this.currentMonthOrderNum = currentMonthOrderNum;
    }

    public void setRemainingOrderNum(int remainingOrderNum) {
        this.remainingOrderNum = remainingOrderNum;
    }

    public void setSameOrderNum(int sameOrderNum) {
        this.sameOrderNum = sameOrderNum;
    }

    public void setUser(Desigener user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public static final Creator<ProjectDesignerList> CREATOR = new Creator<ProjectDesignerList>() {
        @Override
        public ProjectDesignerList createFromParcel(Parcel in) {
            return new ProjectDesignerList(in);
        }

        @Override
        public ProjectDesignerList[] newArray(int size) {
            return new ProjectDesignerList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentMonthOrderNum);
        dest.writeInt(remainingOrderNum);
        dest.writeInt(sameOrderNum);
        // flags are forwarded so the nested Desigener is written under the same conditions as this
        // entry.
        dest.writeParcelable(user, flags);
        dest.writeInt(userId);
    }
}
