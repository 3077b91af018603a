/*
 * A Parcelable pair of image addresses, one original and one watermarked, that can pass between
 * screens. Either address may be null, because Parcel.writeString and readString carry null.
 */
package com.dorderia.renovation.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a payment record.
 */
public class ImagesBean implements Parcelable {
    private String originalUrl;
    private String watermarkUrl;

    public ImagesBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: original first, then watermark. Swapping
     * either side would swap the two addresses.
     */
    protected ImagesBean(Parcel in) {
        originalUrl = in.readString();
        watermarkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUrl);
        dest.writeString(watermarkUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild ImagesBean objects and arrays from a Parcel.
     */
    public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
        @Override
        public ImagesBean createFromParcel(Parcel in) {
            return new ImagesBean(in);
        }

        @Override
        public ImagesBean[] newArray(int size) {
            return new ImagesBean[size];
        }
    };

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }
}
