/*
 * Carries one follow-up log entry of a problem: its text, a name, three ids and two long
 * timestamps. It can be passed between Android components as a Parcel. A Parcel holds no field
 * names, so writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order and with the same types. CREATOR is the hook Android calls to rebuild instances.
 */
package com.dorderia.renovation.pojo.problemdeal;

import android.os.Parcel;
import android.os.Parcelable;

public class ProblemFollowBean implements Parcelable {
    private long	createTime;
    /**跟单内容*/
    private String  	logContent;
    private String  	name;
    private int  	problemHandlingLogId;
    private int  	problemId;
    private long  	updateTime;
    private int  	userId;

    /**
     * Empty constructor for code that fills the fields through setters.
     */
    public ProblemFollowBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: long, two strings, two ints, long, int. A
     * new field has to be added at the same position on both sides, or every later read shifts.
     */
    protected ProblemFollowBean(Parcel in) {
        createTime = in.readLong();
        logContent = in.readString();
        name = in.readString();
        problemHandlingLogId = in.readInt();
        problemId = in.readInt();
        updateTime = in.readLong();
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeString(logContent);
        dest.writeString(name);
        dest.writeInt(problemHandlingLogId);
        dest.writeInt(problemId);
        dest.writeLong(updateTime);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    /**
     * Android finds this static field by name to unmarshal the class. newArray only allocates
     * empty slots.
     */
    public static final Creator<ProblemFollowBean> CREATOR = new Creator<ProblemFollowBean>() {
        @Override
        public ProblemFollowBean createFromParcel(Parcel in) {
            return new ProblemFollowBean(in);
        }

        @Override
        public ProblemFollowBean[] newArray(int size) {
            return new ProblemFollowBean[size];
        }
    };

    public long getCreateTime() {
        return createTime;
    }

    public String getLogContent() {
        return logContent;
    }

    public String getName() {
        return name;
    }

    public int getProblemHandlingLogId() {
        return problemHandlingLogId;
    }

    public int getProblemId() {
        return problemId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProblemHandlingLogId(int problemHandlingLogId) {
        this.problemHandlingLogId = problemHandlingLogId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
