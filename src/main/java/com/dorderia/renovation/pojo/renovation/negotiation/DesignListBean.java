/*
 * Describes one phase of a design scheme: the phase id and name, the scheme and scheme-phase ids,
 * a creation time, a remark and the phase's images. writeToParcel and the Parcel constructor share
 * one field sequence, in which the remark comes before the image list even though it is declared
 * after it. Each image is a DesignSchemePhaseImageList, so writing this bean also writes all its
 * images inline.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DesignListBean implements Parcelable {

    private long createTime;
    private int designPhaseId;
    private String designPhaseName;
    private int designSchemeId;
    private int designSchemePhaseId;
    private List<DesignSchemePhaseImageList> designSchemePhaseImageList;
    private String designPhaseRemark;

    /**
     * The read order (createTime, designPhaseId, designPhaseName, designSchemeId,
     * designSchemePhaseId, designPhaseRemark, then images) must match writeToParcel exactly, not
     * the field declaration order.
     */
    protected DesignListBean(Parcel in) {
        createTime = in.readLong();
        designPhaseId = in.readInt();
        designPhaseName = in.readString();
        designSchemeId = in.readInt();
        designSchemePhaseId = in.readInt();
        designPhaseRemark = in.readString();
        // Hands each element to DesignSchemePhaseImageList.CREATOR; a list written as null stays
        // null.
        designSchemePhaseImageList = in.createTypedArrayList(DesignSchemePhaseImageList.CREATOR);
    }

    /**
     * The platform uses this to rebuild instances and arrays of this bean from a Parcel.
     */
    public static final Parcelable.Creator<DesignListBean> CREATOR = new Parcelable.Creator<DesignListBean>() {
        @Override
        public DesignListBean createFromParcel(Parcel in) {
            return new DesignListBean(in);
        }

        @Override
        public DesignListBean[] newArray(int size) {
            return new DesignListBean[size];
        }
    };

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDesignPhaseId() {
        return designPhaseId;
    }

    public void setDesignPhaseId(int designPhaseId) {
        this.designPhaseId = designPhaseId;
    }

    public String getDesignPhaseName() {
        return designPhaseName;
    }

    public void setDesignPhaseName(String designPhaseName) {
        this.designPhaseName = designPhaseName;
    }

    public int getDesignSchemeId() {
        return designSchemeId;
    }

    public void setDesignSchemeId(int designSchemeId) {
        this.designSchemeId = designSchemeId;
    }

    public int getDesignSchemePhaseId() {
        return designSchemePhaseId;
    }

    public void setDesignSchemePhaseId(int designSchemePhaseId) {
        this.designSchemePhaseId = designSchemePhaseId;
    }

    public List<DesignSchemePhaseImageList> getDesignSchemePhaseImageList() {
        return designSchemePhaseImageList;
    }

    public void setDesignSchemePhaseImageList(List<DesignSchemePhaseImageList> designSchemePhaseImageList) {
        this.designSchemePhaseImageList = designSchemePhaseImageList;
    }

    public String getDesignPhaseRemark() {
        return designPhaseRemark;
    }

    public void setDesignPhaseRemark(String designPhaseRemark) {
        this.designPhaseRemark = designPhaseRemark;
    }

    public DesignListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the remark before the image list, matching the constructor; a new field has to be
        // inserted at the same point in both methods.
        dest.writeLong(createTime);
        dest.writeInt(designPhaseId);
        dest.writeString(designPhaseName);
        dest.writeInt(designSchemeId);
        dest.writeInt(designSchemePhaseId);
        dest.writeString(designPhaseRemark);
        dest.writeTypedList(designSchemePhaseImageList);
    }
}
