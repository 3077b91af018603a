/*
 * Groups four lists of tag beans, named acceptance, after, before and plan, and carries them
 * across Android Parcels. Three of the lists hold CompleteProjectTagBean, while beforeTagList
 * holds TagList. Each read in the Parcel constructor therefore passes the matching CREATOR, in the
 * same order writeToParcel writes the lists.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;

import java.util.List;

/**
 * 验收，项目前，项目完成，计划
 */

public class ProjectProgressListBean implements Parcelable {

    /**
     * Any list may be null. writeTypedList marks a null list and createTypedArrayList returns null
     * for it, while an empty list comes back as an empty ArrayList.
     */
    private List<CompleteProjectTagBean> acceptanceTagList;
    private List<CompleteProjectTagBean> afterTagList;
    private List<TagList> beforeTagList;
    private List<CompleteProjectTagBean> planTagList;

    public ProjectProgressListBean() {
    }

    /**
     * Each createTypedArrayList call rebuilds its elements with the given CREATOR, so the creator
     * order must match the element types of writeToParcel's list order.
     */
    protected ProjectProgressListBean(Parcel in) {
        acceptanceTagList = in.createTypedArrayList(CompleteProjectTagBean.CREATOR);
        afterTagList = in.createTypedArrayList(CompleteProjectTagBean.CREATOR);
        // Only this list uses TagList.CREATOR. Using the CompleteProjectTagBean creator here would
        // parse TagList data with the wrong reader and shift the planTagList read after it.
        beforeTagList = in.createTypedArrayList(TagList.CREATOR);
        planTagList = in.createTypedArrayList(CompleteProjectTagBean.CREATOR);
    }

    public static final Creator<ProjectProgressListBean> CREATOR = new Creator<ProjectProgressListBean>() {
        @Override
        public ProjectProgressListBean createFromParcel(Parcel in) {
            return new ProjectProgressListBean(in);
        }

        @Override
        public ProjectProgressListBean[] newArray(int size) {
            return new ProjectProgressListBean[size];
        }
    };

    /**
     * The getters return the stored lists themselves, so adding or removing items through them
     * changes this bean.
     */
    public List<CompleteProjectTagBean> getAcceptanceTagList() {
        return acceptanceTagList;
    }

    public List<CompleteProjectTagBean> getAfterTagList() {
        return afterTagList;
    }

    public List<TagList> getBeforeTagList() {
        return beforeTagList;
    }

    public List<CompleteProjectTagBean> getPlanTagList() {
        return planTagList;
    }

    /**
     * The setters keep the caller's list reference as given, without copying it.
     */
    public void setAcceptanceTagList(List<CompleteProjectTagBean> acceptanceTagList) {
        this.acceptanceTagList = acceptanceTagList;
    }

    public void setAfterTagList(List<CompleteProjectTagBean> afterTagList) {
        this.afterTagList = afterTagList;
    }

    public void setBeforeTagList(List<TagList> beforeTagList) {
        this.beforeTagList = beforeTagList;
    }

    public void setPlanTagList(List<CompleteProjectTagBean> planTagList) {
        this.planTagList = planTagList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(acceptanceTagList);
        dest.writeTypedList(afterTagList);
        dest.writeTypedList(beforeTagList);
        dest.writeTypedList(planTagList);
    }
}
