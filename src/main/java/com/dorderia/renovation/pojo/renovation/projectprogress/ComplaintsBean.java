/*
 * Holds one complaint: its text, a list of SiteDetailImgBean images and a long time value, set and
 * read through plain accessors. Unlike the other beans beside it, it does not implement
 * Parcelable, so it cannot be written to a Parcel as it stands.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;

import java.util.List;

/**
 *  投诉和处理
 */
public class ComplaintsBean {
    private String complaintContext;//投诉内容
    private List<SiteDetailImgBean> complaintImageList;//投诉图片
    private long complaintTime;//投诉时间
    public String getComplaintContext() {
        return complaintContext;
    }

    public List<SiteDetailImgBean> getComplaintImageList() {
        return complaintImageList;
    }

    public long getComplaintTime() {
        return complaintTime;
    }

    public void setComplaintContext(String complaintContext) {
        this.complaintContext = complaintContext;
    }

    public void setComplaintImageList(List<SiteDetailImgBean> complaintImageList) {
        this.complaintImageList = complaintImageList;
    }

    public void setComplaintTime(long complaintTime) {
        this.complaintTime = complaintTime;
    }


}
