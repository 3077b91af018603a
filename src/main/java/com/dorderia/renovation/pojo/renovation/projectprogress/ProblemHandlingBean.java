/*
 * Holds one problem raised on a renovation project: who entered it, whether and when it was
 * handled, the project and customer details, and the people, images and audio attached to it. The
 * object moves between Android components as a Parcelable. writeToParcel flattens every field in
 * one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. Getters and setters hand out and replace field values directly, so any list a caller
 * gets back is the one stored here, and changes to it show in this object.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A plain mutable holder with no validation; any field may be null or zero until a setter or the
 * parcel constructor fills it.
 */
public class ProblemHandlingBean implements Parcelable {
    /**
     * 区域
     */
    private String area;
    /**
     * 签单门店id
     */
    private String companyId;
    /**
     * 客户手机
     */
    private String contactPhoneNumber;
    /**
     * 处理内容
     */
    private String content;
    /**
     * 客户名字
     */
    private String customerName;
    /**
     * 是否处理
     */
    private boolean dealed;
    /**
     * 处理时间
     */
    private long dealedTime;
    /**
     * 提出问题人名字
     */
    private String entryName;
    /**
     * 提出问题人职位
     */
    private String entryPosition;
    /**
     * 提出问题人id
     */
    private int entryUserId;
    /**
     * 户型
     */
    private String layoutName;
    /**
     * 子户型
     */
    private String subLayoutName;
    /**
     * 问题id
     */
    private int problemId;
    /**
     * 问题来源
     */
    private String problemSource;
    /**
     * 问题类型
     */
    private String problemType;
    /**
     * 项目id
     */
    private int projectId;
    /**
     * 项目名字
     */
    private String projectName;
    /**
     * 已接单时间
     */
    private long receptionTime;
    /**
     * 排期天数
     */
    private int receptionDay;
    /**
     * 风格
     */
    private String styleName;
    /**
     * 签单时间
     */
    private long signingTime;
    /**
     * 合同号
     */
    private String contractNumber;
    /**
     * 处理结果
     */
    private String dealedResult;

    /**
     * It is parcelled as a single byte right after dealedResult and before labelVisible.
     */
    private boolean btnOperate;
    /**
     * 是否标签可见
     */

    private boolean labelVisible;
    /**
     * 项目是否归档
     */
    private boolean archiveStatus;
    /**
     * 是否签单
     */
    private boolean hasSigned;
    /**
     * 通知人
     */
    private List<InvolvingPeopleBean> involvingPeoples;
    /**
     * 问题来源人信息列表
     */
    private List<InvolvingPeopleBean> problemSources;
    /**
     * 问题图片
     */
    private List<ProblemHandlingImageBean> problemImages;
    /**
     * 问题音频
     */
    private List<ProblemHandlingImageBean> problemAudios;

    /**
     * Leaves every field at its Java default (null references, false flags, zero numbers), so
     * callers must set what they need before use.
     */
    public ProblemHandlingBean() {
    }

    /**
     * Rebuilds the object from a parcel produced by writeToParcel. Reads are positional, not
     * keyed, so each read must match the type and place of its write: strings, then a byte for
     * dealed, then a long for dealedTime, and so on down to the four lists. Adding, removing or
     * reordering a field on only one side shifts every later read. For example, dropping the
     * readLong for dealedTime would make entryName read the bytes meant for that long.
     */
    protected ProblemHandlingBean(Parcel in) {
        this.area = in.readString();
        this.companyId = in.readString();
        this.contactPhoneNumber = in.readString();
        this.content = in.readString();
        this.customerName = in.readString();
        // Booleans travel as bytes: any nonzero byte reads as true, and writeToParcel only ever
        // writes 1 or 0.
        this.dealed = in.readByte() != 0;
        this.dealedTime = in.readLong();
        this.entryName = in.readString();
        this.entryPosition = in.readString();
        this.entryUserId = in.readInt();
        this.layoutName = in.readString();
        this.subLayoutName = in.readString();
        this.problemId = in.readInt();
        this.problemSource = in.readString();
        this.problemType = in.readString();
        this.projectId = in.readInt();
        this.projectName = in.readString();
        this.receptionTime = in.readLong();
        this.receptionDay = in.readInt();
        this.styleName = in.readString();
        this.signingTime = in.readLong();
        this.contractNumber = in.readString();
        this.dealedResult = in.readString();
        this.btnOperate = in.readByte() != 0;
        this.labelVisible = in.readByte() != 0;
        this.archiveStatus = in.readByte() != 0;
        this.hasSigned = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // as null, and an empty list comes back empty.
        this.involvingPeoples = in.createTypedArrayList(InvolvingPeopleBean.CREATOR);
        this.problemSources = in.createTypedArrayList(InvolvingPeopleBean.CREATOR);
        this.problemImages = in.createTypedArrayList(ProblemHandlingImageBean.CREATOR);
        this.problemAudios = in.createTypedArrayList(ProblemHandlingImageBean.CREATOR);
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Only the flag is stored; nothing in this class ties it to dealedTime or dealedResult, so
     * callers keep those consistent themselves.
     */
    public boolean isDealed() {
        return dealed;
    }

    public void setDealed(boolean dealed) {
        this.dealed = dealed;
    }

    public long getDealedTime() {
        return dealedTime;
    }

    public void setDealedTime(long dealedTime) {
        this.dealedTime = dealedTime;
    }


    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryPosition() {
        return entryPosition;
    }

    public void setEntryPosition(String entryPosition) {
        this.entryPosition = entryPosition;
    }

    public int getEntryUserId() {
        return entryUserId;
    }

    public void setEntryUserId(int entryUserId) {
        this.entryUserId = entryUserId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getSubLayoutName() {
        return subLayoutName;
    }

    public void setSubLayoutName(String subLayoutName) {
        this.subLayoutName = subLayoutName;
    }

    public int getProblemId() {
        return problemId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public String getProblemSource() {
        return problemSource;
    }

    public void setProblemSource(String problemSource) {
        this.problemSource = problemSource;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getReceptionTime() {
        return receptionTime;
    }

    public void setReceptionTime(long receptionTime) {
        this.receptionTime = receptionTime;
    }

    public int getReceptionDay() {
        return receptionDay;
    }

    public void setReceptionDay(int receptionDay) {
        this.receptionDay = receptionDay;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public long getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(long signingTime) {
        this.signingTime = signingTime;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes what writeToParcel will
     * send.
     */
    public List<InvolvingPeopleBean> getInvolvingPeoples() {
        return involvingPeoples;
    }

    public void setInvolvingPeoples(List<InvolvingPeopleBean> involvingPeoples) {
        this.involvingPeoples = involvingPeoples;
    }

    public List<InvolvingPeopleBean> getProblemSources() {
        return problemSources;
    }

    public void setProblemSources(List<InvolvingPeopleBean> problemSources) {
        this.problemSources = problemSources;
    }

    /**
     * Images and audio share the ProblemHandlingImageBean element type, so both lists are
     * parcelled through the same CREATOR.
     */
    public List<ProblemHandlingImageBean> getProblemImages() {
        return problemImages;
    }

    public void setProblemImages(List<ProblemHandlingImageBean> problemImages) {
        this.problemImages = problemImages;
    }

    public List<ProblemHandlingImageBean> getProblemAudios() {
        return problemAudios;
    }

    public void setProblemAudios(List<ProblemHandlingImageBean> problemAudios) {
        this.problemAudios = problemAudios;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public String getDealedResult() {
        return dealedResult;
    }

    public void setDealedResult(String dealedResult) {
        this.dealedResult = dealedResult;
    }

    public boolean isBtnOperate() {
        return btnOperate;
    }

    public void setBtnOperate(boolean btnOperate) {
        this.btnOperate = btnOperate;
    }

    public boolean isArchiveStatus() {
        return archiveStatus;
    }

    public void setArchiveStatus(boolean archiveStatus) {
        this.archiveStatus = archiveStatus;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    /**
     * Android calls createFromParcel to rebuild one instance from a parcel, and newArray to
     * allocate a typed array when unparcelling arrays of this type; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<ProblemHandlingBean> CREATOR = new Creator<ProblemHandlingBean>() {
        @Override
        public ProblemHandlingBean createFromParcel(Parcel in) {
            return new ProblemHandlingBean(in);
        }

        @Override
        public ProblemHandlingBean[] newArray(int size) {
            return new ProblemHandlingBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor that needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the same order the Parcel constructor reads them. This order is the
     * parcel format, so any change here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.companyId);
        dest.writeString(this.contactPhoneNumber);
        dest.writeString(this.content);
        dest.writeString(this.customerName);
        // true is written as 1 and false as 0, one byte each, matching the readByte() != 0 check
        // on the read side.
        dest.writeByte(this.dealed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.dealedTime);
        dest.writeString(this.entryName);
        dest.writeString(this.entryPosition);
        dest.writeInt(this.entryUserId);
        dest.writeString(this.layoutName);
        dest.writeString(this.subLayoutName);
        dest.writeInt(this.problemId);
        dest.writeString(this.problemSource);
        dest.writeString(this.problemType);
        dest.writeInt(this.projectId);
        dest.writeString(this.projectName);
        // The three time fields travel as longs and receptionDay as an int; swapping a readLong
        // and a readInt on the other side would shift the rest of the stream.
        dest.writeLong(this.receptionTime);
        dest.writeInt(this.receptionDay);
        dest.writeString(this.styleName);
        dest.writeLong(this.signingTime);
        dest.writeString(this.contractNumber);
        dest.writeString(this.dealedResult);
        dest.writeByte(this.btnOperate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.labelVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.archiveStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSigned ? (byte) 1 : (byte) 0);
        // Lists go last, each written as its size followed by its elements, or as a null marker
        // when the list is null, so a null list stays null after the round trip.
        dest.writeTypedList(this.involvingPeoples);
        dest.writeTypedList(this.problemSources);
        dest.writeTypedList(this.problemImages);
        dest.writeTypedList(this.problemAudios);
    }
}
