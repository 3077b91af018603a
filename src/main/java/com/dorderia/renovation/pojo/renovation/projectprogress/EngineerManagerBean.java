/*
 * Counts a project manager's workload, total projects, projects under construction and those in
 * progress, alongside the manager's UserBean and user ID, and carries it through a Parcel.
 * writeToParcel writes the five fields and the Parcel constructor, reached through CREATOR, reads
 * them in the same order, with the user object nested in the middle.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.login.UserBean;

/**
 *  工程负责人统计
 */
public class EngineerManagerBean  implements Parcelable {

    /**
     * 负责人项目数量
     */
    private int projectManagerNum;
    /**
     * 负责人在建项目数量
     */
    private int nowProjectNum;
    /**
     * 负责人信息
     */
    private UserBean user;
    /**
     * 负责人id
     */
    private int userId;
    /**
     * 负责人正在进行中的项目数量
     */
    private int onBuildingNum;

    public EngineerManagerBean() {
    }

    protected EngineerManagerBean(Parcel in) {
        projectManagerNum = in.readInt();
        nowProjectNum = in.readInt();
        // The nested UserBean is read with its own class loader; it sits between two ints, so its
        // write and its read must stay at this position on both sides.
        user = in.readParcelable(UserBean.class.getClassLoader());
        userId = in.readInt();
        onBuildingNum = in.readInt();
    }

    public static final Creator<EngineerManagerBean> CREATOR = new Creator<EngineerManagerBean>() {
        @Override
        public EngineerManagerBean createFromParcel(Parcel in) {
            return new EngineerManagerBean(in);
        }

        @Override
        public EngineerManagerBean[] newArray(int size) {
            return new EngineerManagerBean[size];
        }
    };

    public int getNowProjectNum() {
        return nowProjectNum;
    }

    public int getOnBuildingNum() {
        return onBuildingNum;
    }

    public int getProjectManagerNum() {
        return projectManagerNum;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setNowProjectNum(int nowProjectNum) {
        this.nowProjectNum = nowProjectNum;
    }

    public void setOnBuildingNum(int onBuildingNum) {
        this.onBuildingNum = onBuildingNum;
    }

    public void setProjectManagerNum(int projectManagerNum) {
        this.projectManagerNum = projectManagerNum;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(projectManagerNum);
        dest.writeInt(nowProjectNum);
        // A null user is allowed here and reads back as null, so callers of getUser must handle
        // that case.
        dest.writeParcelable(user,flags);
        dest.writeInt(userId);
        dest.writeInt(onBuildingNum);
    }
}
