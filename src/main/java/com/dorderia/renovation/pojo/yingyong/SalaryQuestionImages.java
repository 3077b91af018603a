/*
 * Describes one attachment of a salary query: its parent query id, its own id, original, thumbnail
 * and watermark image URLs, and a flag for video files. It is parceled on its own and as an
 * element of SalaryQuestionBean's image list. In the list case, writeTypedList calls writeToParcel
 * once per element and CREATOR rebuilds each one.
 */
package com.dorderia.renovation.pojo.yingyong;

import android.os.Parcel;
import android.os.Parcelable;

public class SalaryQuestionImages implements Parcelable {

    private String originalImageUrl;
    private int salaryQuestionId;
    private int salaryQuestionImageId;
    private String thumbnailUrl;
    private boolean videoFile;
    private String watermarkImageUrl;

    public SalaryQuestionImages() {
    }

    /**
     * Reads in the exact order writeToParcel writes: string, int, int, string, byte, string. The
     * two ints cannot be told apart in the parcel, so swapping them would silently exchange the
     * two ids.
     */
    protected SalaryQuestionImages(Parcel in) {
        originalImageUrl = in.readString();
        salaryQuestionId = in.readInt();
        salaryQuestionImageId = in.readInt();
        thumbnailUrl = in.readString();
        // Decodes the flag from the single byte written as 1 or 0.
        videoFile = in.readByte() != 0;
        watermarkImageUrl = in.readString();
    }

    /**
     * Lets Parcel.createTypedArrayList in SalaryQuestionBean restore each list element. newArray
     * supplies a sized array when arrays of this type are restored.
     */
    public static final Creator<SalaryQuestionImages> CREATOR = new Creator<SalaryQuestionImages>() {
        @Override
        public SalaryQuestionImages createFromParcel(Parcel in) {
            return new SalaryQuestionImages(in);
        }

        @Override
        public SalaryQuestionImages[] newArray(int size) {
            return new SalaryQuestionImages[size];
        }
    };

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public int getSalaryQuestionId() {
        return salaryQuestionId;
    }

    public void setSalaryQuestionId(int salaryQuestionId) {
        this.salaryQuestionId = salaryQuestionId;
    }

    public int getSalaryQuestionImageId() {
        return salaryQuestionImageId;
    }

    public void setSalaryQuestionImageId(int salaryQuestionImageId) {
        this.salaryQuestionImageId = salaryQuestionImageId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(boolean videoFile) {
        this.videoFile = videoFile;
    }

    public String getWatermarkImageUrl() {
        return watermarkImageUrl;
    }

    public void setWatermarkImageUrl(String watermarkImageUrl) {
        this.watermarkImageUrl = watermarkImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalImageUrl);
        dest.writeInt(salaryQuestionId);
        dest.writeInt(salaryQuestionImageId);
        dest.writeString(thumbnailUrl);
        dest.writeByte((byte) (videoFile ? 1 : 0));
        dest.writeString(watermarkImageUrl);
    }
}
