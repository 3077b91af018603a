/*
 * Carries one attachment's id, type and set of image URLs, and parcels them as six strings. The
 * Parcel constructor reads them in the order writeToParcel writes them. SiteDetailBean rebuilds
 * its image list through this class's CREATOR.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image attached to a site record, contract or order.
 */
public class SiteDetailImgBean implements Parcelable {
    /**
     * Every field is a String, so any of them may be null and still survive the round trip, since
     * writeString and readString carry null.
     */
    private String attachmentId;
    private String attachmentType;
    private String originalUrl;
    private String thumbnailUrl;
    private String originalImageUrl;
    private String watermarkImageUrl;

    public SiteDetailImgBean() {
    }

    /**
     * The read order must match writeToParcel string for string. Because all six are strings, a
     * swapped pair raises no error but silently exchanges values, for example putting the
     * thumbnail URL into originalUrl.
     */
    protected SiteDetailImgBean(Parcel in) {
        attachmentId = in.readString();
        attachmentType = in.readString();
        originalUrl = in.readString();
        thumbnailUrl = in.readString();
        originalImageUrl = in.readString();
        watermarkImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentId);
        dest.writeString(attachmentType);
        dest.writeString(originalUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(originalImageUrl);
        dest.writeString(watermarkImageUrl);
    }

    /**
     * Returns 0 because no file descriptor is held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by createTypedArrayList in SiteDetailBean, and by Android when this bean is parceled on
     * its own. The name CREATOR is required.
     */
    public static final Creator<SiteDetailImgBean> CREATOR = new Creator<SiteDetailImgBean>() {
        @Override
        public SiteDetailImgBean createFromParcel(Parcel in) {
            return new SiteDetailImgBean(in);
        }

        @Override
        public SiteDetailImgBean[] newArray(int size) {
            return new SiteDetailImgBean[size];
        }
    };

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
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

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public String getWatermarkImageUrl() {
        return watermarkImageUrl;
    }

    public void setWatermarkImageUrl(String watermarkImageUrl) {
        this.watermarkImageUrl = watermarkImageUrl;
    }
}
