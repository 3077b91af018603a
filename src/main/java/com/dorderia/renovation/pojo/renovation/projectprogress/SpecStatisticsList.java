/*
 * Holds the quantity and refund figures for one goods spec, with a nested PrevGoodsLog, and
 * parcels them for passing between Android components. ProjectStatisticsInfoBean parcels lists of
 * it through this class's CREATOR. In the sample in the class comment, quantity 20 with
 * refundedNum 0 goes with canRefundNum 20, and canRefundTotalPrice matches totalPrice at 49201.8.
 * The class computes none of these itself; it only stores what it is given.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecStatisticsList implements Parcelable {
    /**
     * canRefundNum : 20
     * canRefundTotalPrice : 49201.8
     * goodsId : 4
     * prevGoodsLog : {"attr1":"户外用","attr10":"菜单图","attr2":"11","attr3":"双面高光","attr4":"220g","attr5":"黑色无","attr6":"60*33mm","attr7":"¥0.15","attr8":"无","attr9":"无","centerImg":"无","extra":12,"goodsLogId":6,"supplierId":1,"unit":"张"}
     * prevGoodsLogId : 6
     * quantity : 20
     * refundedNum : 0
     * refundedTotalPrice : 0
     * specId : 5
     * totalPrice : 49201.8
     */

    private int canRefundNum;
    /**
     * Money amounts are doubles, so a sum like 49201.8 is held as a binary floating-point value,
     * not an exact decimal.
     */
    private double canRefundTotalPrice;
    private int goodsId;
    /**
     * This nested object is parcelled with writeParcelable and readParcelable, so PrevGoodsLog
     * must itself be Parcelable; a null value survives the round trip as null.
     */
    private PrevGoodsLog prevGoodsLog;
    private int prevGoodsLogId;
    private int quantity;
    private int refundedNum;
    private double refundedTotalPrice;
    private int specId;
    private double totalPrice;

    public SpecStatisticsList() {
    }

    /**
     * Reads the ten fields in write order: int, double, int, the nested log, int, int, int,
     * double, int, double. A mismatch in any slot misreads every field after it.
     */
    protected SpecStatisticsList(Parcel in) {
        this.canRefundNum = in.readInt();
        this.canRefundTotalPrice = in.readDouble();
        this.goodsId = in.readInt();
        // The class loader passed here lets the parcel find PrevGoodsLog's CREATOR from the class
        // name written alongside the object.
        this.prevGoodsLog = in.readParcelable(PrevGoodsLog.class.getClassLoader());
        this.prevGoodsLogId = in.readInt();
        this.quantity = in.readInt();
        this.refundedNum = in.readInt();
        this.refundedTotalPrice = in.readDouble();
        this.specId = in.readInt();
        this.totalPrice = in.readDouble();
    }

    public int getCanRefundNum() {
        return canRefundNum;
    }

    public void setCanRefundNum(int canRefundNum) {
        this.canRefundNum = canRefundNum;
    }

    public double getCanRefundTotalPrice() {
        return canRefundTotalPrice;
    }

    public void setCanRefundTotalPrice(double canRefundTotalPrice) {
        this.canRefundTotalPrice = canRefundTotalPrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public PrevGoodsLog getPrevGoodsLog() {
        return prevGoodsLog;
    }

    public void setPrevGoodsLog(PrevGoodsLog prevGoodsLog) {
        this.prevGoodsLog = prevGoodsLog;
    }

    public int getPrevGoodsLogId() {
        return prevGoodsLogId;
    }

    public void setPrevGoodsLogId(int prevGoodsLogId) {
        this.prevGoodsLogId = prevGoodsLogId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRefundedNum() {
        return refundedNum;
    }

    public void setRefundedNum(int refundedNum) {
        this.refundedNum = refundedNum;
    }

    public double getRefundedTotalPrice() {
        return refundedTotalPrice;
    }

    public void setRefundedTotalPrice(double refundedTotalPrice) {
        this.refundedTotalPrice = refundedTotalPrice;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * This is the layout the constructor expects. The nested log goes between goodsId and
     * prevGoodsLogId and is written with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.canRefundNum);
        dest.writeDouble(this.canRefundTotalPrice);
        dest.writeInt(this.goodsId);
        dest.writeParcelable(this.prevGoodsLog, flags);
        dest.writeInt(this.prevGoodsLogId);
        dest.writeInt(this.quantity);
        dest.writeInt(this.refundedNum);
        dest.writeDouble(this.refundedTotalPrice);
        dest.writeInt(this.specId);
        dest.writeDouble(this.totalPrice);
    }

    /**
     * ProjectStatisticsInfoBean passes this CREATOR to createTypedArrayList to rebuild its rows.
     */
    public static final Creator<SpecStatisticsList> CREATOR = new Creator<SpecStatisticsList>() {
        @Override
        public SpecStatisticsList createFromParcel(Parcel in) {
            return new SpecStatisticsList(in);
        }

        @Override
        public SpecStatisticsList[] newArray(int size) {
            return new SpecStatisticsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
