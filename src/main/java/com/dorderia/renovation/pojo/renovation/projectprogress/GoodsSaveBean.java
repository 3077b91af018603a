/*
 * Holds one chosen goods entry so it can be stored through LitePal, which it reaches by extending
 * DataSupport, and passed between Android components as a Parcelable. The entry carries an image,
 * name, kind, supplier, price, model and spec values with their titles, a count, ids and a type.
 * Setters fill an empty bean, and writeToParcel flattens its thirteen fields in a fixed order.
 * CREATOR then rebuilds a copy through the protected Parcel constructor, which reads them back in
 * that same order. A Parcel carries no field names, so the two sequences must stay aligned field
 * for field.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal map the instance fields to table columns, so adding or
 * renaming a field here also changes what LitePal maps.
 */
public class GoodsSaveBean extends DataSupport implements Parcelable {

    private String imageUrl;
    private String goodsName;
    private String goodsKinds;
    private String goodsSupplier;
    /**
     * The price is a double while the count in goodsNum is kept as a String, so any arithmetic on
     * the count first needs the String parsed; this class does none.
     */
    private double goodsPrice;
    private String modelName;
    private String specName;
    private int chosedGoodsId;
    private String goodsNum;
    private int projectId;
    private String type;
    private String modelNameTitle;
    private String specNameTitle;

    public GoodsSaveBean() {
    }

    /**
     * Mirrors writeToParcel step by step: ten strings, one double and two ints in the same
     * sequence. Moving one read, for example reading projectId before goodsNum, would hand each
     * later field bytes meant for another one.
     */
    protected GoodsSaveBean(Parcel in) {
        imageUrl = in.readString();
        goodsName = in.readString();
        goodsKinds = in.readString();
        goodsSupplier = in.readString();
        goodsPrice = in.readDouble();
        modelName = in.readString();
        specName = in.readString();
        chosedGoodsId = in.readInt();
        goodsNum = in.readString();
        projectId = in.readInt();
        type = in.readString();
        modelNameTitle = in.readString();
        specNameTitle = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it or making it non-static stops beans from being rebuilt. newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<GoodsSaveBean> CREATOR = new Creator<GoodsSaveBean>() {
        @Override
        public GoodsSaveBean createFromParcel(Parcel in) {
            return new GoodsSaveBean(in);
        }

        @Override
        public GoodsSaveBean[] newArray(int size) {
            return new GoodsSaveBean[size];
        }
    };

    public int getChosedGoodsId() {
        return chosedGoodsId;
    }

    public String getGoodsKinds() {
        return goodsKinds;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsSupplier() {
        return goodsSupplier;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNameTitle() {
        return modelNameTitle;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getSpecNameTitle() {
        return specNameTitle;
    }

    public String getType() {
        return type;
    }

    public void setChosedGoodsId(int chosedGoodsId) {
        this.chosedGoodsId = chosedGoodsId;
    }

    public void setGoodsKinds(String goodsKinds) {
        this.goodsKinds = goodsKinds;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSupplier(String goodsSupplier) {
        this.goodsSupplier = goodsSupplier;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNameTitle(String modelNameTitle) {
        this.modelNameTitle = modelNameTitle;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecNameTitle(String specNameTitle) {
        this.specNameTitle = specNameTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field is a file descriptor needing special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields in declaration order. A field added to the class must be appended
     * here and at the matching spot in the Parcel constructor, or its value is lost when the bean
     * crosses a Parcel; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(goodsName);
        dest.writeString(goodsKinds);
        dest.writeString(goodsSupplier);
        dest.writeDouble(goodsPrice);
        dest.writeString(modelName);
        dest.writeString(specName);
        dest.writeInt(chosedGoodsId);
        dest.writeString(goodsNum);
        dest.writeInt(projectId);
        dest.writeString(type);
        dest.writeString(modelNameTitle);
        dest.writeString(specNameTitle);
    }
}
