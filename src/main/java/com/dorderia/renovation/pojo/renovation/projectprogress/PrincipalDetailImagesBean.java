/*
 * Holds the original and thumbnail URLs of one image and parcels them as two strings, read back in
 * the order written.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a principal (material) detail.
 */
public class PrincipalDetailImagesBean implements Parcelable {
    private String originalUrl;
    private String thumbnailUrl;

    public PrincipalDetailImagesBean() {
    }

    /**
     * Reads originalUrl and then thumbnailUrl. Both are strings, so swapping the order would raise
     * no error but would exchange the two URLs.
     */
    protected PrincipalDetailImagesBean(Parcel in) {
        originalUrl = in.readString();
        thumbnailUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUrl);
        dest.writeString(thumbnailUrl);
    }

    /**
     * Returns 0 because no file descriptor is held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals through this public static field named CREATOR.
     */
    public static final Creator<PrincipalDetailImagesBean> CREATOR = new Creator<PrincipalDetailImagesBean>() {
        @Override
        public PrincipalDetailImagesBean createFromParcel(Parcel in) {
            return new PrincipalDetailImagesBean(in);
        }

        @Override
        public PrincipalDetailImagesBean[] newArray(int size) {
            return new PrincipalDetailImagesBean[size];
        }
    };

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
}
