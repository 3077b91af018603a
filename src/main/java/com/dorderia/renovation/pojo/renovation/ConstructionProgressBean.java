/*
 * Carries one construction-schedule entry, made of its id, the acceptance phase it belongs to, a
 * list of images, a creation time and a remark, and lets it cross Android component boundaries as
 * a Parcel. writeToParcel and the Parcel constructor walk the six fields in one shared order.
 * CREATOR wraps that constructor so the platform can rebuild single objects and size arrays of
 * them.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConstructionProgressBean implements Parcelable {

    private int constructionScheduleId;
    private int acceptancePhaseId;
    private String acceptancePhaseName;
    /**
     * Elements are SiteDetailImgBean Parcelables; the list is written with writeTypedList, so each
     * element's own writeToParcel decides its bytes, and a null list comes back as null.
     */
    private List<SiteDetailImgBean> constructionScheduleImageList;
    private long createConstructionScheduleTime;
    private String constructionScheduleRemark;

    /**
     * The images sit fourth in the stream, between the phase name and the creation time; moving
     * this read without moving the matching write misreads the long and the remark that follow.
     */
    protected ConstructionProgressBean(Parcel in) {
        constructionScheduleId = in.readInt();
        acceptancePhaseId = in.readInt();
        acceptancePhaseName = in.readString();
        constructionScheduleImageList = in.createTypedArrayList(SiteDetailImgBean.CREATOR);
        createConstructionScheduleTime = in.readLong();
        constructionScheduleRemark = in.readString();
    }

    public static final Creator<ConstructionProgressBean> CREATOR = new Creator<ConstructionProgressBean>() {
        @Override
        public ConstructionProgressBean createFromParcel(Parcel in) {
            return new ConstructionProgressBean(in);
        }

        @Override
        public ConstructionProgressBean[] newArray(int size) {
            return new ConstructionProgressBean[size];
        }
    };

    /**
     * Gives an empty entry with zero ids and null text and list, for code that fills it through
     * setters.
     */
    public ConstructionProgressBean() {
    }

    public int getConstructionScheduleId() {
        return constructionScheduleId;
    }

    public void setConstructionScheduleId(int constructionScheduleId) {
        this.constructionScheduleId = constructionScheduleId;
    }

    public int getAcceptancePhaseId() {
        return acceptancePhaseId;
    }

    public void setAcceptancePhaseId(int acceptancePhaseId) {
        this.acceptancePhaseId = acceptancePhaseId;
    }

    public String getAcceptancePhaseName() {
        return acceptancePhaseName;
    }

    public void setAcceptancePhaseName(String acceptancePhaseName) {
        this.acceptancePhaseName = acceptancePhaseName;
    }

    public List<SiteDetailImgBean> getConstructionScheduleImageList() {
        return constructionScheduleImageList;
    }

    public void setConstructionScheduleImageList(List<SiteDetailImgBean> constructionScheduleImageList) {
        this.constructionScheduleImageList = constructionScheduleImageList;
    }

    public long getCreateConstructionScheduleTime() {
        return createConstructionScheduleTime;
    }

    public void setCreateConstructionScheduleTime(long createConstructionScheduleTime) {
        this.createConstructionScheduleTime = createConstructionScheduleTime;
    }

    public String getConstructionScheduleRemark() {
        return constructionScheduleRemark;
    }

    public void setConstructionScheduleRemark(String constructionScheduleRemark) {
        this.constructionScheduleRemark = constructionScheduleRemark;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(constructionScheduleId);
        dest.writeInt(acceptancePhaseId);
        dest.writeString(acceptancePhaseName);
        dest.writeTypedList(constructionScheduleImageList);
        dest.writeLong(createConstructionScheduleTime);
        dest.writeString(constructionScheduleRemark);
    }
}
