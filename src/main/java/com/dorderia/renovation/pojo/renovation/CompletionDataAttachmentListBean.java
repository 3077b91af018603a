/*
 * Holds one completion record for a project, with its attachment list, id, info text and creation
 * time, and moves it between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must handle the five fields in one shared order, since a Parcel carries no field
 * names. CREATOR is what the platform calls to rebuild the object on the reading side.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompletionDataAttachmentListBean implements Parcelable {

    /**
     * May be null; writeTypedList then records a null marker and createTypedArrayList gives null
     * back, so a null list survives the round trip.
     */
    private List<CompletionDataAttachmentBean> completionDataAttachmentList;
    private int completionDataId;
    private String completionInfo;
    private int projectId;
    /**
     * Kept as a long and copied with writeLong/readLong, so the full 64-bit value is preserved;
     * this class does not fix its unit.
     */
    private long createCompletionDataTime;

    /**
     * Each attachment is rebuilt through CompletionDataAttachmentBean.CREATOR, so that class's own
     * read order must match its writeToParcel as well.
     */
    protected CompletionDataAttachmentListBean(Parcel in) {
        completionDataAttachmentList = in.createTypedArrayList(CompletionDataAttachmentBean.CREATOR);
        completionDataId = in.readInt();
        completionInfo = in.readString();
        projectId = in.readInt();
        createCompletionDataTime = in.readLong();
    }

    public static final Creator<CompletionDataAttachmentListBean> CREATOR = new Creator<CompletionDataAttachmentListBean>() {
        @Override
        public CompletionDataAttachmentListBean createFromParcel(Parcel in) {
            return new CompletionDataAttachmentListBean(in);
        }

        @Override
        public CompletionDataAttachmentListBean[] newArray(int size) {
            return new CompletionDataAttachmentListBean[size];
        }
    };

    /**
     * Leaves the list and text null and the numbers zero until the setters are called.
     */
    public CompletionDataAttachmentListBean() {

    }

    public List<CompletionDataAttachmentBean> getCompletionDataAttachmentList() {
        return completionDataAttachmentList;
    }

    public void setCompletionDataAttachmentList(List<CompletionDataAttachmentBean> completionDataAttachmentList) {
        this.completionDataAttachmentList = completionDataAttachmentList;
    }

    public int getCompletionDataId() {
        return completionDataId;
    }

    public void setCompletionDataId(int completionDataId) {
        this.completionDataId = completionDataId;
    }

    public String getCompletionInfo() {
        return completionInfo;
    }

    public void setCompletionInfo(String completionInfo) {
        this.completionInfo = completionInfo;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getCreateCompletionDataTime() {
        return createCompletionDataTime;
    }

    public void setCreateCompletionDataTime(long createCompletionDataTime) {
        this.createCompletionDataTime = createCompletionDataTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(completionDataAttachmentList);
        dest.writeInt(completionDataId);
        dest.writeString(completionInfo);
        dest.writeInt(projectId);
        dest.writeLong(createCompletionDataTime);
    }
}
