/*
 * Describes one attachment of completion data: two int ids, a video flag, URLs for a video and for
 * original, thumbnail and watermark images, and a content type string. It is Parcelable so
 * instances can move between Android components. The Parcel constructor and writeToParcel use the
 * same order, which here also matches the field declarations. CREATOR rebuilds instances through
 * that constructor. Accessors only store and return values.
 */
package com.dorderia.renovation.pojo.renovation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package com.dorderia.renovation.pojo.renovation
 */

public class CompletionDataAttachmentBean implements Parcelable {

    private int completionDataAttachmentId;
    private int completionDataId;
    private boolean videoFile;
    private String videoUrl;
    private String originalImageUrl;
    private String thumbnailUrl;
    private String watermarkImageUrl;
    private String contentType;

    public CompletionDataAttachmentBean() {
    }

    /**
     * Rebuilds from a Parcel in declaration order. Each read must stay the same type as its write;
     * swapping readString and readInt anywhere would misread every later field.
     */
    protected CompletionDataAttachmentBean(Parcel in) {
        completionDataAttachmentId = in.readInt();
        completionDataId = in.readInt();
        // The flag arrives as a byte; any nonzero value becomes true.
        videoFile = in.readByte() != 0;
        videoUrl = in.readString();
        originalImageUrl = in.readString();
        thumbnailUrl = in.readString();
        watermarkImageUrl = in.readString();
        contentType = in.readString();
    }

    /**
     * Declared ahead of the accessors, which changes nothing: Android finds it by the name
     * CREATOR, not by position.
     */
    public static final Creator<CompletionDataAttachmentBean> CREATOR = new Creator<CompletionDataAttachmentBean>() {
        @Override
        public CompletionDataAttachmentBean createFromParcel(Parcel in) {
            return new CompletionDataAttachmentBean(in);
        }

        @Override
        public CompletionDataAttachmentBean[] newArray(int size) {
            return new CompletionDataAttachmentBean[size];
        }
    };

    /**
     * The getters return stored values as they are, with null for strings never set and 0 or false
     * for primitives.
     */
    public int getCompletionDataAttachmentId() {
        return completionDataAttachmentId;
    }

    public int getCompletionDataId() {
        return completionDataId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWatermarkImageUrl() {
        return watermarkImageUrl;
    }

    public boolean isVideoFile() {
        return videoFile;
    }

    /**
     * The setters assign without checks; for example, nothing ties videoFile to whether videoUrl
     * is set.
     */
    public void setCompletionDataAttachmentId(int completionDataAttachmentId) {
        this.completionDataAttachmentId = completionDataAttachmentId;
    }

    public void setCompletionDataId(int completionDataId) {
        this.completionDataId = completionDataId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatermarkImageUrl(String watermarkImageUrl) {
        this.watermarkImageUrl = watermarkImageUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints, a byte and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ids go first as ints, the same slots the constructor reads with readInt.
        dest.writeInt(completionDataAttachmentId);
        dest.writeInt(completionDataId);
        // The boolean is encoded as 1 or 0 in a single byte, read back as true for any nonzero
        // value.
        dest.writeByte((byte) (videoFile ? 1 : 0));
        dest.writeString(videoUrl);
        dest.writeString(originalImageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(watermarkImageUrl);
        // contentType is the last value written, matching the final readString in the constructor.
        dest.writeString(contentType);
    }
}
