/*
 * Carries one salary query feedback record across Android components in a Parcel. The record holds
 * the submitter's company, department, name and position, a description, a processed flag, a
 * publish time and a list of attached image records. writeToParcel flattens the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. The nested images are handled by SalaryQuestionImages.CREATOR. The parcel order
 * differs from the field declaration order, so an added field has to be inserted at the same
 * position in both methods.
 */
package com.dorderia.renovation.pojo.yingyong;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//工资疑问反馈
public class SalaryQuestionBean implements Parcelable {

    private int companyId;
    private int departmentId;
    private String departmentName;
    private String description;
    private String name;
    private String position;
    private boolean processed;
    private long publishTime;
    private int salaryId;
    private int salaryQuestionId;
    private int userId;
    private List<SalaryQuestionImages> salaryQuestionImages;

    /**
     * The no-arg constructor leaves the ints at 0, processed false, and the strings and the image
     * list null until setters fill them.
     */
    public SalaryQuestionBean() {
    }

    /**
     * Fields are read by position because a Parcel stores no names. Shifting one read, for example
     * reading userId before the image list, would misalign the values that follow.
     */
    protected SalaryQuestionBean(Parcel in) {
        companyId = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        description = in.readString();
        name = in.readString();
        position = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte is
        // read back as true.
        processed = in.readByte() != 0;
        publishTime = in.readLong();
        salaryId = in.readInt();
        salaryQuestionId = in.readInt();
        // Rebuilds the list with SalaryQuestionImages.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        salaryQuestionImages = in.createTypedArrayList(SalaryQuestionImages.CREATOR);
        userId = in.readInt();
    }

    public static final Creator<SalaryQuestionBean> CREATOR = new Creator<SalaryQuestionBean>() {
        @Override
        public SalaryQuestionBean createFromParcel(Parcel in) {
            return new SalaryQuestionBean(in);
        }

        @Override
        public SalaryQuestionBean[] newArray(int size) {
            return new SalaryQuestionBean[size];
        }
    };

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean getProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(int salaryId) {
        this.salaryId = salaryId;
    }

    public int getSalaryQuestionId() {
        return salaryQuestionId;
    }

    public void setSalaryQuestionId(int salaryQuestionId) {
        this.salaryQuestionId = salaryQuestionId;
    }

    public List<SalaryQuestionImages> getSalaryQuestionImages() {
        return salaryQuestionImages;
    }

    public void setSalaryQuestionImages(List<SalaryQuestionImages> salaryQuestionImages) {
        this.salaryQuestionImages = salaryQuestionImages;
    }

    public int getUserId() {
        return userId;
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
        dest.writeInt(companyId);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeByte((byte) (processed ? 1 : 0));
        dest.writeLong(publishTime);
        dest.writeInt(salaryId);
        dest.writeInt(salaryQuestionId);
        // The list is written as a count followed by each image's own writeToParcel output. It
        // sits between salaryQuestionId and userId to match the read side.
        dest.writeTypedList(salaryQuestionImages);
        dest.writeInt(userId);
    }
}
