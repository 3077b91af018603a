/*
 * Records one goods line from an earlier order. It holds catalogue ids for goods, spec, category
 * and sub-category, and company, supplier and order ids. It also holds project and manager user
 * ids, a name, an image, spec texts, quantities and prices, refunded and still-refundable amounts,
 * and an order creation time. It only stores and carries these values; nothing in it computes a
 * total or a refund figure. The Parcel constructor and writeToParcel walk all 26 fields in
 * declaration order, so CREATOR rebuilds a copy with the same field values.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class PrevGoodsLog implements Parcelable {


    /**
     * The declaration order below is also the Parcel order, so both Parcel methods can be checked
     * against this list.
     */
    private int assistOrderId;
    private int canRefundNum;
    private double canRefundTotalPrice;
    private int cateId;
    private int companyId;
    private String defaultImageUrl;
    private int goodsId;
    private int goodsLogId;
    private String goodsName;
    private String goodsSpecType;
    private int projectId;
    private int projectManagerUserId;
    private int quantity;
    /**
     * refundedNum and canRefundNum are independent fields, not derived from quantity. A bean with
     * quantity 5 and refundedNum 2 gets no automatic canRefundNum of 3.
     */
    private int refundedNum;
    private double refundedTotalPrice;
    private int specId;
    private int subCateId;
    private int supplierId;
    private int supplierOrderId;
    /**
     * totalPrice, unitPrice and quantity are set separately. A bean with quantity 3 and unitPrice
     * 10.0 therefore holds whatever totalPrice it was given, not a computed 30.0.
     */
    private double totalPrice;
    private double unitPrice;
    /**
     * The spec and specName pairs are plain strings that may be null; a null value survives a
     * Parcel round trip as null.
     */
    private String spec1;
    private String spec2;
    private String specName1;
    private String specName2;
    /**
     * orderCreateTime is read and written last. A new field placed after it must be added at the
     * end of both the constructor and writeToParcel.
     */
    private long orderCreateTime;

    public PrevGoodsLog() {
    }

    /**
     * Reads int, double, String and long values strictly in the write order. A Parcel has no field
     * names, so reading a double with readInt would take 4 of its 8 bytes and misplace every field
     * after it.
     */
    protected PrevGoodsLog(Parcel in) {
        assistOrderId = in.readInt();
        canRefundNum = in.readInt();
        canRefundTotalPrice = in.readDouble();
        cateId = in.readInt();
        companyId = in.readInt();
        defaultImageUrl = in.readString();
        goodsId = in.readInt();
        goodsLogId = in.readInt();
        goodsName = in.readString();
        goodsSpecType = in.readString();
        projectId = in.readInt();
        projectManagerUserId = in.readInt();
        quantity = in.readInt();
        refundedNum = in.readInt();
        refundedTotalPrice = in.readDouble();
        specId = in.readInt();
        subCateId = in.readInt();
        supplierId = in.readInt();
        supplierOrderId = in.readInt();
        totalPrice = in.readDouble();
        unitPrice = in.readDouble();
        spec1 = in.readString();
        spec2 = in.readString();
        specName1 = in.readString();
        specName2 = in.readString();
        orderCreateTime = in.readLong();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild logs, one at a time or as typed
     * lists; newArray returns an array of nulls.
     */
    public static final Creator<PrevGoodsLog> CREATOR = new Creator<PrevGoodsLog>() {
        @Override
        public PrevGoodsLog createFromParcel(Parcel in) {
            return new PrevGoodsLog(in);
        }

        @Override
        public PrevGoodsLog[] newArray(int size) {
            return new PrevGoodsLog[size];
        }
    };

    public int getAssistOrderId() {
        return assistOrderId;
    }

    public int getCanRefundNum() {
        return canRefundNum;
    }

    public double getCanRefundTotalPrice() {
        return canRefundTotalPrice;
    }

    public int getCateId() {
        return cateId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsLogId() {
        return goodsLogId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpecType() {
        return goodsSpecType;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getProjectManagerUserId() {
        return projectManagerUserId;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRefundedNum() {
        return refundedNum;
    }

    public double getRefundedTotalPrice() {
        return refundedTotalPrice;
    }

    public String getSpec1() {
        return spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public int getSpecId() {
        return specId;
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

    public int getSupplierId() {
        return supplierId;
    }

    public int getSupplierOrderId() {
        return supplierOrderId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setAssistOrderId(int assistOrderId) {
        this.assistOrderId = assistOrderId;
    }

    /**
     * Setters store values as given without range checks, so a negative count or price passes
     * unchanged into the Parcel.
     */
    public void setCanRefundNum(int canRefundNum) {
        this.canRefundNum = canRefundNum;
    }

    public void setCanRefundTotalPrice(double canRefundTotalPrice) {
        this.canRefundTotalPrice = canRefundTotalPrice;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsLogId(int goodsLogId) {
        this.goodsLogId = goodsLogId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsSpecType(String goodsSpecType) {
        this.goodsSpecType = goodsSpecType;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectManagerUserId(int projectManagerUserId) {
        this.projectManagerUserId = projectManagerUserId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefundedNum(int refundedNum) {
        this.refundedNum = refundedNum;
    }

    public void setRefundedTotalPrice(double refundedTotalPrice) {
        this.refundedTotalPrice = refundedTotalPrice;
    }

    public void setSpec1(String spec1) {
        this.spec1 = spec1;
    }

    public void setSpec2(String spec2) {
        this.spec2 = spec2;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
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

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierOrderId(int supplierOrderId) {
        this.supplierOrderId = supplierOrderId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields in declaration order, matching the constructor read for read; flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(assistOrderId);
        dest.writeInt(canRefundNum);
        dest.writeDouble(canRefundTotalPrice);
        dest.writeInt(cateId);
        dest.writeInt(companyId);
        dest.writeString(defaultImageUrl);
        dest.writeInt(goodsId);
        dest.writeInt(goodsLogId);
        dest.writeString(goodsName);
        dest.writeString(goodsSpecType);
        dest.writeInt(projectId);
        dest.writeInt(projectManagerUserId);
        dest.writeInt(quantity);
        dest.writeInt(refundedNum);
        dest.writeDouble(refundedTotalPrice);
        dest.writeInt(specId);
        dest.writeInt(subCateId);
        dest.writeInt(supplierId);
        dest.writeInt(supplierOrderId);
        dest.writeDouble(totalPrice);
        dest.writeDouble(unitPrice);
        dest.writeString(spec1);
        dest.writeString(spec2);
        dest.writeString(specName1);
        dest.writeString(specName2);
        dest.writeLong(orderCreateTime);
    }
}
