/*
 * Pairs a user with an integer count and passes the pair between Android components as a
 * Parcelable, writing the int first and the nested UserBean second.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

public class ProjectAllotBean implements Parcelable {
    /**
     * 项目数量
     */
    private int onBuildingNum;
    /**
     * 设计师
     */
    private UserBean user;

    public ProjectAllotBean() {
    }

    protected ProjectAllotBean(Parcel in) {
        this.onBuildingNum = in.readInt();
        // UserBean's class loader lets readParcelable find and rebuild the nested object; a user
        // written as null reads back as null.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    public int getOnBuildingNum() {
        return onBuildingNum;
    }

    public void setOnBuildingNum(int onBuildingNum) {
        this.onBuildingNum = onBuildingNum;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The read side expects this exact order: the int, then the parcelable user written with the
     * same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.onBuildingNum);
        dest.writeParcelable(this.user, flags);
    }

    public static final Creator<ProjectAllotBean> CREATOR = new Creator<ProjectAllotBean>() {
        @Override
        public ProjectAllotBean createFromParcel(Parcel in) {
            return new ProjectAllotBean(in);
        }

        @Override
        public ProjectAllotBean[] newArray(int size) {
            return new ProjectAllotBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
