/*
 * Describes one product: its category and sub-category, company, default image, price and spec,
 * name, spec type, spec list, two spec names and its supplier, on top of the selection state kept
 * by GoodsDetailsBean. Parceling is layered: writeToParcel first lets the parent write its six
 * fields and then appends this class's fields, while the Parcel constructor calls super(in) first
 * so the parent reads its part before this class reads the rest. CREATOR here builds a GoodsBean,
 * so an object unparceled through it keeps both layers.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品信息
 */
public class GoodsBean extends GoodsDetailsBean implements Parcelable {


    /**
     * 商品分类ID
     */
    private int cateId;
    /**
     * 商品分类名称
     */
    private String cateName;
    /**
     * 企业ID
     */
    private int companyId;
    /**
     * 商品图片
     */
    private String defaultImageUrl;
    /**
     * 商品固定特价
     */
    private double defaultPrice;
    /**
     * 默认商品配置ID
     */
    private int defaultSpecId;
    /**
     * 商品ID
     */
    private int goodsId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 商品配置类型
     */
    private String goodsSpecType;
    /**
     * 配置list信息
     */
    private List<SpecListBean> specList;
    private String specName1;
    private String specName2;

    /**
     * 子分类ID
     */
    private int subCateId;
    /**
     * 子分类名
     */
    private String subCateName;
    /**
     * 供应商信息
     */
    private SupplierBean supplier;


    /**
     * 供应商ID
     */
    private int supplierId;


    public GoodsBean() {
    }

    /**
     * super(in) must run before any read here, since the parent's fields lie at the front of the
     * parcel.
     */
    protected GoodsBean(Parcel in) {
        super(in);
        cateId = in.readInt();
        cateName = in.readString();
        companyId = in.readInt();
        defaultImageUrl = in.readString();
        defaultPrice = in.readDouble();
        defaultSpecId = in.readInt();
        goodsId = in.readInt();
        goodsName = in.readString();
        goodsSpecType = in.readString();
        // Spec entries are rebuilt with SpecListBean.CREATOR; a null list written by
        // writeTypedList stays null.
        specList = in.createTypedArrayList(SpecListBean.CREATOR);
        subCateId = in.readInt();
        subCateName = in.readString();
        // The supplier is read with SupplierBean's class loader and may come back null.
        supplier = in.readParcelable(SupplierBean.class.getClassLoader());
        // specName1 and specName2 are declared before subCateId but sit after supplier in the
        // parcel; this read order, not the field order, is what must match writeToParcel.
        specName1 = in.readString();
        specName2 = in.readString();
        supplierId = in.readInt();
    }

    /**
     * This CREATOR hides the parent's: code must use GoodsBean.CREATOR to get a GoodsBean back,
     * while GoodsDetailsBean.CREATOR would read only the parent's six fields and leave the rest of
     * the parcel unread.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public double getDefaultPrice() {
        return defaultPrice;
    }

    public int getDefaultSpecId() {
        return defaultSpecId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpecType() {
        return goodsSpecType;
    }

    public List<SpecListBean> getSpecList() {
        return specList;
    }

    public String getSpecName1() {
        return specName1;
    }

    public String getSpecName2() {
        return specName2;
    }

    public int getSubCateId() {
        return subCateId;
    }

    public String getSubCateName() {
        return subCateName;
    }

    public SupplierBean getSupplier() {
        return supplier;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public void setDefaultPrice(double defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setDefaultSpecId(int defaultSpecId) {
        this.defaultSpecId = defaultSpecId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsSpecType(String goodsSpecType) {
        this.goodsSpecType = goodsSpecType;
    }

    public void setSpecList(List<SpecListBean> specList) {
        this.specList = specList;
    }

    public void setSpecName1(String specName1) {
        this.specName1 = specName1;
    }

    public void setSpecName2(String specName2) {
        this.specName2 = specName2;
    }

    public void setSubCateId(int subCateId) {
        this.subCateId = subCateId;
    }

    public void setSubCateName(String subCateName) {
        this.subCateName = subCateName;
    }

    public void setSupplier(SupplierBean supplier) {
        this.supplier = supplier;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the parent part first mirrors super(in) in the constructor; moving this call
        // would shift every field below it.
        super.writeToParcel(dest, flags);
        dest.writeInt(cateId);
        dest.writeString(cateName);
        dest.writeInt(companyId);
        dest.writeString(defaultImageUrl);
        dest.writeDouble(defaultPrice);
        dest.writeInt(defaultSpecId);
        dest.writeInt(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsSpecType);
        // writeTypedList writes each SpecListBean without its class name, so the reader must know
        // the type, which is why it uses SpecListBean.CREATOR.
        dest.writeTypedList(specList);
        dest.writeInt(subCateId);
        dest.writeString(subCateName);
        dest.writeParcelable(supplier, flags);
        dest.writeString(specName1);
        dest.writeString(specName2);
        dest.writeInt(supplierId);
    }
}
