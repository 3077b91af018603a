/*
 * Holds an order time as a long, a list of attached site images and a free-text remark, and
 * parcels them in that order: time, images, remark. The image list goes through writeTypedList, so
 * each SiteDetailImgBean must write itself in a way its own CREATOR can read; the constructor uses
 * that CREATOR to rebuild the list.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;

import java.util.List;

public class PrincipalOrderInfoBean implements Parcelable {
    public static final Creator<PrincipalOrderInfoBean> CREATOR = new Creator<PrincipalOrderInfoBean>() {
        @Override
        public PrincipalOrderInfoBean createFromParcel(Parcel source) {
            return new PrincipalOrderInfoBean(source);
        }

        @Override
        public PrincipalOrderInfoBean[] newArray(int size) {
            return new PrincipalOrderInfoBean[size];
        }
    };
    /**
     * A primitive long, so an unset time is 0; no date conversion happens in this class.
     */
    private long orderTime;
    private List<SiteDetailImgBean> principalImages;
    private String remark;

    public PrincipalOrderInfoBean() {
    }

    public long getOrderTime() {
        return orderTime;
    }

    public List<SiteDetailImgBean> getPrincipalImages() {
        return principalImages;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrincipalImages(List<SiteDetailImgBean> principalImages) {
        this.principalImages = principalImages;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderTime);
        dest.writeTypedList(this.principalImages);
        dest.writeString(this.remark);
    }

    protected PrincipalOrderInfoBean(Parcel in) {
        this.orderTime = in.readLong();
        // Comes back as a new ArrayList, or as null when null was written.
        this.principalImages = in.createTypedArrayList(SiteDetailImgBean.CREATOR);
        this.remark = in.readString();
    }
}
