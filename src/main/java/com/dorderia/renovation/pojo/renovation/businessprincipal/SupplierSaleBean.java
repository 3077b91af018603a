/*
 * Carries one supplier's sales figures (ids, a name, an order count and two BigDecimal amounts) as
 * a Parcelable. BusinessPrincipalStatisticsBean and SupplierPrincipalStatisticsBean nest it
 * through writeParcelable and readParcelable. writeToParcel and the Parcel constructor walk the
 * seven fields in the same fixed order, mixing int, String, long and serialized BigDecimal slots,
 * so the two must be edited together.
 */
package com.dorderia.renovation.pojo.renovation.businessprincipal;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SupplierSaleBean implements Parcelable {


    private int brandId;
    private String name;
    private long orderNum;
    /**
     * Kept as a BigDecimal here, whereas SupplierSaleRanksBean holds its perCost as a double, so
     * values moved between the two types need a conversion.
     */
    private BigDecimal perCost;//均价
    private int principalTypeId;
    private BigDecimal saleMoney;
    private int supplierId;

    public SupplierSaleBean() {
    }

    /**
     * Each read must match the width that was written. orderNum was written with writeLong, so
     * reading it with readInt would leave half of it behind and misplace perCost and every field
     * after it.
     */
    protected SupplierSaleBean(Parcel in) {
        brandId = in.readInt();
        name = in.readString();
        orderNum = in.readLong();
        perCost = (BigDecimal) in.readSerializable();
        principalTypeId = in.readInt();
        saleMoney = (BigDecimal) in.readSerializable();
        supplierId = in.readInt();
    }

    public static final Creator<SupplierSaleBean> CREATOR = new Creator<SupplierSaleBean>() {
        @Override
        public SupplierSaleBean createFromParcel(Parcel in) {
            return new SupplierSaleBean(in);
        }

        @Override
        public SupplierSaleBean[] newArray(int size) {
            return new SupplierSaleBean[size];
        }
    };

    public int getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public BigDecimal getPerCost() {
        return perCost;
    }

    public int getPrincipalTypeId() {
        return principalTypeId;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setPerCost(BigDecimal perCost) {
        this.perCost = perCost;
    }

    public void setPrincipalTypeId(int principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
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
        dest.writeInt(brandId);
        dest.writeString(name);
        dest.writeLong(orderNum);
        // writeSerializable accepts null, so an unset perCost or saleMoney round-trips as null
        // rather than zero.
        dest.writeSerializable(perCost);
        dest.writeInt(principalTypeId);
        dest.writeSerializable(saleMoney);
        dest.writeInt(supplierId);
    }
}
