/*
 * Summary figures for one named task: completed and target counts, order count, sales money, share
 * and yield rate. Every numeric field is boxed or BigDecimal, so each may be null, and the parcel
 * code keeps that: counts go through writeValue/readValue, which tag the type and accept null, and
 * the BigDecimal values go through Java serialization. Fields are written as completeNum, name,
 * occupy, saleMoney, targetNum, yieldRate, orderNum, and the constructor must read them back in
 * exactly that order.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PrincipalTaskBean implements Parcelable{
    public static final Creator<PrincipalTaskBean> CREATOR = new Creator<PrincipalTaskBean>() {
        @Override
        public PrincipalTaskBean createFromParcel(Parcel source) {
            return new PrincipalTaskBean(source);
        }

        @Override
        public PrincipalTaskBean[] newArray(int size) {
            return new PrincipalTaskBean[size];
        }
    };

    /**
     * Boxed rather than int, so a missing count stays null instead of reading as 0; unboxing a
     * null value throws NullPointerException, so callers must check for null first.
     */
    private Integer completeNum;
    private String name;
    private BigDecimal occupy;
    private BigDecimal saleMoney;
    private Integer targetNum;
    private BigDecimal yieldRate;
    private Long orderNum;

    public PrincipalTaskBean() {
    }

    public Integer getCompleteNum() {
        return completeNum;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getOccupy() {
        return occupy;
    }

    public Long getOrderNum() {
        return orderNum;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public Integer getTargetNum() {
        return targetNum;
    }

    public BigDecimal getYieldRate() {
        return yieldRate;
    }

    public void setCompleteNum(Integer completeNum) {
        this.completeNum = completeNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupy(BigDecimal occupy) {
        this.occupy = occupy;
    }

    public void setOrderNum(Long orderNum) {
        this.orderNum = orderNum;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setTargetNum(Integer targetNum) {
        this.targetNum = targetNum;
    }

    public void setYieldRate(BigDecimal yieldRate) {
        this.yieldRate = yieldRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.completeNum);
        dest.writeString(this.name);
        dest.writeSerializable(this.occupy);
        dest.writeSerializable(this.saleMoney);
        dest.writeValue(this.targetNum);
        dest.writeSerializable(this.yieldRate);
        dest.writeValue(this.orderNum);
    }

    protected PrincipalTaskBean(Parcel in) {
        // readValue returns Object; the cast holds only while writeToParcel keeps passing an
        // Integer, or null, for this field.
        this.completeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.occupy = (BigDecimal) in.readSerializable();
        this.saleMoney = (BigDecimal) in.readSerializable();
        this.targetNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.yieldRate = (BigDecimal) in.readSerializable() ;
        this.orderNum = (Long) in.readValue(Long.class.getClassLoader());
    }
}
