/*
 * Keeps a user's product choice: int selections for the model and spec, the price, the model and
 * spec names and the chosen goods ID, and carries them through a Parcel. It is also the base of
 * GoodsBean, whose parcel starts with the six fields written here, so this class's write order is
 * part of GoodsBean's format too.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDetailsBean implements Parcelable {
    public GoodsDetailsBean() {
    }

    private int modelChosed;//商品类型选择
    private int specChosed;//商品概述选择
    private double price;//商品价格
    private String modelName;//商品类型
    private String specName;//商品概述
    private int chosedGoodsId;//选中的商品id

    /**
     * Protected so GoodsBean can call it through super(in); it reads exactly six values, and any
     * field added here must be added to writeToParcel at the same place, which also moves every
     * GoodsBean field after it.
     */
    protected GoodsDetailsBean(Parcel in) {
        modelChosed = in.readInt();
        specChosed = in.readInt();
        price = in.readDouble();
        modelName = in.readString();
        specName = in.readString();
        chosedGoodsId = in.readInt();
    }

    public static final Creator<GoodsDetailsBean> CREATOR = new Creator<GoodsDetailsBean>() {
        @Override
        public GoodsDetailsBean createFromParcel(Parcel in) {
            return new GoodsDetailsBean(in);
        }

        @Override
        public GoodsDetailsBean[] newArray(int size) {
            return new GoodsDetailsBean[size];
        }
    };

    public int getChosedGoodsId() {
        return chosedGoodsId;
    }

    public int getModelChosed() {
        return modelChosed;
    }

    public String getModelName() {
        return modelName;
    }

    public double getPrice() {
        return price;
    }

    public int getSpecChosed() {
        return specChosed;
    }

    public String getSpecName() {
        return specName;
    }

    public void setChosedGoodsId(int chosedGoodsId) {
        this.chosedGoodsId = chosedGoodsId;
    }

    public void setModelChosed(int modelChosed) {
        this.modelChosed = modelChosed;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSpecChosed(int specChosed) {
        this.specChosed = specChosed;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the two ints, the price as a double, then the two strings and the goods ID, the
        // same order the constructor reads.
        dest.writeInt(modelChosed);
        dest.writeInt(specChosed);
        dest.writeDouble(price);
        dest.writeString(modelName);
        dest.writeString(specName);
        dest.writeInt(chosedGoodsId);
    }
}
