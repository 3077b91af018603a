/*
 * Holds one assist order: its ID and serial string, company and project, creation time, remark
 * with images, total price, manager user and a list of supplier order strings. It travels between
 * Android components as a Parcel: writeToParcel writes the ten fields in a fixed order and the
 * Parcel constructor, via CREATOR, reads them back in exactly that order. Getters and setters give
 * plain access with no checks, so any object field may be null and any number zero.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  我的配套信息
 */
public class AuxiliaryOrderInfoBean implements Parcelable {
    private int assistOrderId;
    private String assistOrderSn;
    private int companyId;
    private long orderCreateTime;
    private String orderRemark;
    private List<OrderRemarkImageList> orderRemarkImageList;
    private double orderTotalPrice;
    private int projectId;
    private int projectManagerUserId;
    private List<String> supplierOrderList;

    public AuxiliaryOrderInfoBean() {
    }

    protected AuxiliaryOrderInfoBean(Parcel in) {
        assistOrderId = in.readInt();
        assistOrderSn = in.readString();
        companyId = in.readInt();
        orderCreateTime = in.readLong();
        orderRemark = in.readString();
        // Rebuilds the remark images through OrderRemarkImageList.CREATOR; a list written as null
        // by writeTypedList comes back null here, not empty.
        orderRemarkImageList = in.createTypedArrayList(OrderRemarkImageList.CREATOR);
        orderTotalPrice = in.readDouble();
        projectId = in.readInt();
        projectManagerUserId = in.readInt();
        // Reads the plain string list written by writeStringList; as with the typed list above, a
        // null list survives the round trip as null.
        supplierOrderList = in.createStringArrayList();
    }

    public static final Creator<AuxiliaryOrderInfoBean> CREATOR = new Creator<AuxiliaryOrderInfoBean>() {
        @Override
        public AuxiliaryOrderInfoBean createFromParcel(Parcel in) {
            return new AuxiliaryOrderInfoBean(in);
        }

        @Override
        public AuxiliaryOrderInfoBean[] newArray(int size) {
            return new AuxiliaryOrderInfoBean[size];
        }
    };

    public int getAssistOrderId() {
        return assistOrderId;
    }

    public String getAssistOrderSn() {
        return assistOrderSn;
    }

    public int getCompanyId() {
        return companyId;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public List<OrderRemarkImageList> getOrderRemarkImageList() {
        return orderRemarkImageList;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getProjectManagerUserId() {
        return projectManagerUserId;
    }

    public List<String> getSupplierOrderList() {
        return supplierOrderList;
    }

    public void setAssistOrderId(int assistOrderId) {
        this.assistOrderId = assistOrderId;
    }

    public void setAssistOrderSn(String assistOrderSn) {
        this.assistOrderSn = assistOrderSn;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setOrderRemarkImageList(List<OrderRemarkImageList> orderRemarkImageList) {
        this.orderRemarkImageList = orderRemarkImageList;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectManagerUserId(int projectManagerUserId) {
        this.projectManagerUserId = projectManagerUserId;
    }

    public void setSupplierOrderList(List<String> supplierOrderList) {
        this.supplierOrderList = supplierOrderList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(assistOrderId);
        dest.writeString(assistOrderSn);
        dest.writeInt(companyId);
        dest.writeLong(orderCreateTime);
        dest.writeString(orderRemark);
        dest.writeTypedList(orderRemarkImageList);
        // Written as a double, so the total keeps binary floating-point precision rather than
        // exact decimal amounts.
        dest.writeDouble(orderTotalPrice);
        dest.writeInt(projectId);
        dest.writeInt(projectManagerUserId);
        dest.writeStringList(supplierOrderList);
    }
}
