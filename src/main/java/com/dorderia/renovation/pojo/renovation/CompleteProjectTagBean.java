/*
 * Pairs tag metadata (a creation time, type and phase strings, a completion flag and an int user
 * id) with a nested CompleteProjectDataBean, and makes the pair Parcelable. writeToParcel writes
 * the nested data through writeParcelable, and the Parcel constructor reads everything back in the
 * same non-declaration order. CREATOR is the entry point Android uses to rebuild it.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package com.dorderia.renovation.pojo.renovation
 */

public class CompleteProjectTagBean implements Parcelable {

    private long createTime;
    private String tagType;
    private CompleteProjectDataBean data;
    private boolean complete;
    private String tagPhaseType;
    private int tagNeedTodoUserId;

    public CompleteProjectTagBean() {
    }

    protected CompleteProjectTagBean(Parcel in) {
        createTime = in.readLong();
        tagType = in.readString();
        // Parcel has no boolean primitive here, so the flag travels as a byte. Any nonzero byte
        // reads as true, and writeToParcel only ever writes 1 or 0.
        complete = in.readByte() != 0;
        tagPhaseType = in.readString();
        // The nested bean is read fifth, after tagPhaseType, matching its write slot. Its class
        // loader is needed to resolve the class name stored by writeParcelable. A null data
        // round-trips as null.
        data = in.readParcelable(CompleteProjectDataBean.class.getClassLoader());
        tagNeedTodoUserId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no file-descriptor contents.
        return 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    public CompleteProjectDataBean getData() {
        return data;
    }

    public int getTagNeedTodoUserId() {
        return tagNeedTodoUserId;
    }

    public String getTagPhaseType() {
        return tagPhaseType;
    }

    public String getTagType() {
        return tagType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(CompleteProjectDataBean data) {
        this.data = data;
    }

    public void setTagNeedTodoUserId(int tagNeedTodoUserId) {
        this.tagNeedTodoUserId = tagNeedTodoUserId;
    }

    public void setTagPhaseType(String tagPhaseType) {
        this.tagPhaseType = tagPhaseType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeString(this.tagType);
        // true is encoded as 1 and false as 0, the inverse of the read in the constructor.
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeString(this.tagPhaseType);
        // data is written after tagPhaseType although it is declared earlier. The flags are
        // forwarded to the nested bean's own writeToParcel.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.tagNeedTodoUserId);
    }

    public static final Creator<CompleteProjectTagBean> CREATOR = new Creator<CompleteProjectTagBean>() {
        @Override
        public CompleteProjectTagBean createFromParcel(Parcel source) {
            return new CompleteProjectTagBean(source);
        }

        @Override
        public CompleteProjectTagBean[] newArray(int size) {
            // Returns an all-null array of the requested size for Parcel's array reads.
            return new CompleteProjectTagBean[size];
        }
    };
}
