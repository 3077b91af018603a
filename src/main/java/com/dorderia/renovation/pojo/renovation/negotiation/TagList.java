/*
 * Holds one tag attached to a project: its creation time, project and tag ids, tag type, a
 * completion flag, tagNeedTodoUserId and a nested CompleteProjectDataBean. The class is Parcelable
 * so a tag can pass between Android components. writeToParcel and the Parcel constructor handle
 * the same seven fields in the same order, and any change must keep the two matched.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.renovation.CompleteProjectDataBean;

public class TagList implements Parcelable {
    /**
     * createTime : 1503902977000
     * projectId : 255
     * tagId : 68
     * tagType : PUBLIC
     */

    private long createTime;
    /**
     * A nested Parcelable written with writeParcelable, which records its class name, so null can
     * also be written and read back. The CompleteProjectDataBean class loader lets readParcelable
     * resolve that class.
     */
    private CompleteProjectDataBean data;
    /**
     * The primitive ints default to 0, so an id that was never set cannot be told apart from an id
     * of 0.
     */
    private int projectId;
    private int tagId;
    private String tagType;
    /**
     * Sent as a single byte, 1 for true and 0 for false. On reading, any nonzero byte counts as
     * true.
     */
    private boolean complete;
    private int tagNeedTodoUserId;

    protected TagList(Parcel in) {
        createTime = in.readLong();
        data = in.readParcelable(CompleteProjectDataBean.class.getClassLoader());
        projectId = in.readInt();
        tagId = in.readInt();
        tagType = in.readString();
        complete = in.readByte() != 0;
        tagNeedTodoUserId = in.readInt();
    }

    public TagList() {
    }

    public static final Creator<TagList> CREATOR = new Creator<TagList>() {
        @Override
        public TagList createFromParcel(Parcel in) {
            return new TagList(in);
        }

        @Override
        public TagList[] newArray(int size) {
            return new TagList[size];
        }
    };

    public long getCreateTime() {
        return createTime;
    }

    public CompleteProjectDataBean getData() {
        return data;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getTagId() {
        return tagId;
    }

    public int getTagNeedTodoUserId() {
        return tagNeedTodoUserId;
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

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagNeedTodoUserId(int tagNeedTodoUserId) {
        this.tagNeedTodoUserId = tagNeedTodoUserId;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        // flags is passed through to the nested bean.
        dest.writeParcelable(data, flags);
        dest.writeInt(projectId);
        dest.writeInt(tagId);
        dest.writeString(tagType);
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeInt(tagNeedTodoUserId);
    }
}
