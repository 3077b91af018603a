/*
 * Holds one media entry tied to an assist order and moves it between Android components as a
 * Parcelable. The entry carries its own id, original, thumbnail and watermark image URLs, and a
 * flag marking it as a video file. The Parcel constructor reads the six fields in exactly the
 * order writeToParcel writes them, with the flag carried as a single byte.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRemarkImageList implements Parcelable {

    private int assistOrderId;
    private int orderRemarkImageId;
    private String originalImageUrl;
    private String thumbnailUrl;
    private boolean videoFile;
    private String watermarkImageUrl;

    public OrderRemarkImageList() {
    }

    /**
     * Reading order must match writeToParcel: two ints, two URL strings, the flag byte, then the
     * watermark URL. A URL written as null reads back as null, so any of the three URLs can be
     * null after a round trip.
     */
    protected OrderRemarkImageList(Parcel in) {
        assistOrderId = in.readInt();
        orderRemarkImageId = in.readInt();
        originalImageUrl = in.readString();
        thumbnailUrl = in.readString();
        videoFile = in.readByte() != 0;
        watermarkImageUrl = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild entries; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<OrderRemarkImageList> CREATOR = new Creator<OrderRemarkImageList>() {
        @Override
        public OrderRemarkImageList createFromParcel(Parcel in) {
            return new OrderRemarkImageList(in);
        }

        @Override
        public OrderRemarkImageList[] newArray(int size) {
            return new OrderRemarkImageList[size];
        }
    };

    public int getAssistOrderId() {
        return assistOrderId;
    }

    public int getOrderRemarkImageId() {
        return orderRemarkImageId;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean getVideoFile() {
        return videoFile;
    }

    public String getWatermarkImageUrl() {
        return watermarkImageUrl;
    }

    public void setAssistOrderId(int assistOrderId) {
        this.assistOrderId = assistOrderId;
    }

    public void setOrderRemarkImageId(int orderRemarkImageId) {
        this.orderRemarkImageId = orderRemarkImageId;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoFile(boolean videoFile) {
        this.videoFile = videoFile;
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
        dest.writeInt(assistOrderId);
        dest.writeInt(orderRemarkImageId);
        dest.writeString(originalImageUrl);
        dest.writeString(thumbnailUrl);
        // The flag is written as 1 or 0 in one byte, and the constructor reads any non-zero byte
        // as true.
        dest.writeByte((byte) (videoFile ? 1 : 0));
        dest.writeString(watermarkImageUrl);
    }
}
