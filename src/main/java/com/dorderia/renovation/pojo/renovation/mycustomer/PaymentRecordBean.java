/*
 * Holds one payment record (company, payment time, type, amount, note, project and attached
 * images) and moves it between Android components as a Parcel. writeToParcel writes the fields in
 * a fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in exactly
 * that sequence, so the two lists must change together. The public no-argument constructor and
 * setters let callers build an instance without a Parcel.
 */
package com.dorderia.renovation.pojo.renovation.mycustomer;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.common.ImagesBean;

import java.math.BigDecimal;
import java.util.List;

public class PaymentRecordBean implements Parcelable {

    private int companyId;
    private int paymentRecordId;
    private long paymentTime;
    private String paymentType;
    private BigDecimal paymentAmount;
    private String paymentNote;
    private long projectId;
    private List<ImagesBean> paymentRecordImages;

    public PaymentRecordBean() {
    }


    /**
     * Reads in the same order writeToParcel writes: companyId, paymentTime, paymentAmount,
     * paymentNote, paymentRecordId, images, paymentType, projectId. This is not the declaration
     * order, so a mismatch here would shift every later read and yield wrong values.
     */
    protected PaymentRecordBean(Parcel in) {
        companyId = in.readInt();
        paymentTime = in.readLong();
        // The amount travels through Java serialization, so a null amount written by writeToParcel
        // is restored as null rather than zero.
        paymentAmount = (BigDecimal) in.readSerializable();
        paymentNote = in.readString();
        paymentRecordId = in.readInt();
        // Rebuilds the image list with ImagesBean's CREATOR; a list written as null comes back
        // null, while an empty list comes back empty.
        paymentRecordImages = in.createTypedArrayList(ImagesBean.CREATOR);
        paymentType = in.readString();
        projectId = in.readLong();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<PaymentRecordBean> CREATOR = new Creator<PaymentRecordBean>() {
        @Override
        public PaymentRecordBean createFromParcel(Parcel in) {
            return new PaymentRecordBean(in);
        }

        @Override
        public PaymentRecordBean[] newArray(int size) {
            return new PaymentRecordBean[size];
        }
    };

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentNote() {
        return paymentNote;
    }

    public void setPaymentNote(String paymentNote) {
        this.paymentNote = paymentNote;
    }

    public int getPaymentRecordId() {
        return paymentRecordId;
    }

    public void setPaymentRecordId(int paymentRecordId) {
        this.paymentRecordId = paymentRecordId;
    }

    public List<ImagesBean> getPaymentRecordImages() {
        return paymentRecordImages;
    }

    public void setPaymentRecordImages(List<ImagesBean> paymentRecordImages) {
        this.paymentRecordImages = paymentRecordImages;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the wire format; any new field must be added at the same position
        // here and in the Parcel constructor.
        dest.writeInt(companyId);
        dest.writeLong(paymentTime);
        dest.writeSerializable(paymentAmount);
        dest.writeString(paymentNote);
        dest.writeInt(paymentRecordId);
        dest.writeTypedList(paymentRecordImages);
        dest.writeString(paymentType);
        dest.writeLong(projectId);
    }
}
