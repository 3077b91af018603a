/*
 * Carries one line of an assist order, a spec ID with a quantity kept as text, between Android
 * components through a Parcel: writeToParcel writes specId then quantity, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品的描述
 */
public class AssistOrderInfoListBean implements Parcelable {
    private String quantity;//数量
    /**
     * 配置ID
     */
    private int specId;

    public AssistOrderInfoListBean() {
    }

    /**
     * Reads in the order writeToParcel writes, the int before the string; swapping either side
     * would make each read take the other field's bytes.
     */
    protected AssistOrderInfoListBean(Parcel in) {
        specId = in.readInt();
        quantity = in.readString();
    }

    public static final Creator<AssistOrderInfoListBean> CREATOR = new Creator<AssistOrderInfoListBean>() {
        @Override
        public AssistOrderInfoListBean createFromParcel(Parcel in) {
            return new AssistOrderInfoListBean(in);
        }

        @Override
        public AssistOrderInfoListBean[] newArray(int size) {
            return new AssistOrderInfoListBean[size];
        }
    };

    public String getQuantity() {
        return quantity;
    }

    public int getSpecId() {
        return specId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(specId);
        dest.writeString(quantity);
    }
}
