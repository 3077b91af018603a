/*
 * Holds one media item's content type string and its original, thumbnail and watermark URLs, and
 * parcels all four as strings. The Parcel constructor must read them in the order writeToParcel
 * writes them. CREATOR rebuilds instances on the receiving side.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image, video or audio of a problem.
 */
public class ProblemHandlingImageBean implements Parcelable {
    /**
     * The kind of media is given only by this string, and nothing here checks its value.
     */
    private String contentType;
    private String originalUrl;
    private String thumbnailUrl;
    private String watermarkUrl;

    public ProblemHandlingImageBean() {
    }

    /**
     * Reads four strings in write order. Because all are strings, a reordering fails silently by
     * moving values between fields, for example a watermark URL landing in thumbnailUrl.
     */
    protected ProblemHandlingImageBean(Parcel in) {
        contentType = in.readString();
        originalUrl = in.readString();
        thumbnailUrl = in.readString();
        watermarkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentType);
        dest.writeString(originalUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(watermarkUrl);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field, and Android finds it by the name CREATOR.
     */
    public static final Creator<ProblemHandlingImageBean> CREATOR = new Creator<ProblemHandlingImageBean>() {
        @Override
        public ProblemHandlingImageBean createFromParcel(Parcel in) {
            return new ProblemHandlingImageBean(in);
        }

        @Override
        public ProblemHandlingImageBean[] newArray(int size) {
            return new ProblemHandlingImageBean[size];
        }
    };

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }
}
