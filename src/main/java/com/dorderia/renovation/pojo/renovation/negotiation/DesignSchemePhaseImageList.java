/*
 * Describes one media item of a design scheme phase: its ids, the original, thumbnail and
 * watermarked URLs, and whether it is a video. DesignListBean keeps a list of these and writes
 * them inline through writeTypedList, which calls writeToParcel here and rebuilds each element
 * through CREATOR. Fields go into the Parcel in declaration order, with the boolean carried as one
 * byte.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

public class DesignSchemePhaseImageList implements Parcelable{

    private int designSchemePhaseId;
    private int designSchemePhaseImageId;
    private String originalImageUrl;
    private String thumbnailUrl;
    private boolean videoFile;
    private String watermarkImageUrl;

    protected DesignSchemePhaseImageList(Parcel in) {
        designSchemePhaseId = in.readInt();
        designSchemePhaseImageId = in.readInt();
        originalImageUrl = in.readString();
        thumbnailUrl = in.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0, so true
        // round-trips as true.
        videoFile = in.readByte() != 0;
        watermarkImageUrl = in.readString();
    }

    public static final Creator<DesignSchemePhaseImageList> CREATOR = new Creator<DesignSchemePhaseImageList>() {
        @Override
        public DesignSchemePhaseImageList createFromParcel(Parcel in) {
            return new DesignSchemePhaseImageList(in);
        }

        @Override
        public DesignSchemePhaseImageList[] newArray(int size) {
            return new DesignSchemePhaseImageList[size];
        }
    };

    public int getDesignSchemePhaseId() {
        return designSchemePhaseId;
    }

    public void setDesignSchemePhaseId(int designSchemePhaseId) {
        this.designSchemePhaseId = designSchemePhaseId;
    }

    public int getDesignSchemePhaseImageId() {
        return designSchemePhaseImageId;
    }

    public void setDesignSchemePhaseImageId(int designSchemePhaseImageId) {
        this.designSchemePhaseImageId = designSchemePhaseImageId;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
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

    public DesignSchemePhaseImageList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(designSchemePhaseId);
        dest.writeInt(designSchemePhaseImageId);
        dest.writeString(originalImageUrl);
        dest.writeString(thumbnailUrl);
        // Stores the flag as the byte 1 for true and 0 for false, the form that the constructor's
        // nonzero test expects.
        dest.writeByte((byte) (videoFile ? 1 : 0));
        dest.writeString(watermarkImageUrl);
    }
}
