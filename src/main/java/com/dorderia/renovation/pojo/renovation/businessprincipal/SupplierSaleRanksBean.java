/*
 * Describes one entry in a supplier sales ranking. For orders, per-unit cost and sales money it
 * keeps a value, a double Occupy figure and an int Rank, plus title, display and id fields. The
 * class is a Parcelable, and the Parcel constructor reads its nineteen fields in exactly the order
 * writeToParcel writes them, so any field that is added or moved must take the same position in
 * both. BusinessPrincipalStatisticsBean and SupplierPrincipalStatisticsBean hold lists of these
 * entries, rebuilt through CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.businessprincipal;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SupplierSaleRanksBean implements Parcelable {

    private int brandId;
    private String name;
    private long orderNum;
    private double orderOccupy;
    private int orderRank;
    /**
     * Carried as a plain double through readDouble and writeDouble, so it cannot be null and
     * defaults to 0.0, unlike the BigDecimal perCost in SupplierSaleBean.
     */
    private double perCost;//均价
    private double perCostOccupy;
    private int perCostRank;
    private int principalTypeId;
    private String resultType;
    /**
     * The only BigDecimal in this class. It can be null, whereas the double and int figures around
     * it default to zero.
     */
    private BigDecimal saleMoney;
    private double saleOccupy;
    private int saleRank;
    private boolean show;
    private int supplierId;
    private int titleWeight;
    /**
     * Boxed so it can hold null, unlike titleId and the other primitive ids.
     */
    private Long objectId;
    private String title;
    private long titleId;

    /**
     * Leaves every number at zero, show at false and every object field at null; nothing here
     * checks ranks or Occupy values.
     */
    public SupplierSaleRanksBean() {
    }

    /**
     * Reads nineteen values in write order. The double, long and int reads are fixed-width, so a
     * mismatch in any one of them shifts all later fields, for example reading titleWeight before
     * supplierId swaps the two.
     */
    protected SupplierSaleRanksBean(Parcel in) {
        brandId = in.readInt();
        name = in.readString();
        orderNum = in.readLong();
        orderOccupy = in.readDouble();
        orderRank = in.readInt();
        perCost = in.readDouble();
        perCostOccupy = in.readDouble();
        perCostRank = in.readInt();
        principalTypeId = in.readInt();
        resultType = in.readString();
        saleMoney = (BigDecimal) in.readSerializable();
        saleOccupy = in.readDouble();
        saleRank = in.readInt();
        show = in.readByte() != 0;
        supplierId = in.readInt();
        titleWeight = in.readInt();
        // readValue reads the type tag that writeValue stored and returns the boxed Long, or null
        // if null was written.
        objectId = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        titleId = in.readLong();
    }

    public static final Creator<SupplierSaleRanksBean> CREATOR = new Creator<SupplierSaleRanksBean>() {
        @Override
        public SupplierSaleRanksBean createFromParcel(Parcel in) {
            return new SupplierSaleRanksBean(in);
        }

        @Override
        public SupplierSaleRanksBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new SupplierSaleRanksBean[size];
        }
    };

    public int getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }

    public Long getObjectId() {
        return objectId;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public double getOrderOccupy() {
        return orderOccupy;
    }

    public int getOrderRank() {
        return orderRank;
    }

    public double getPerCost() {
        return perCost;
    }

    public double getPerCostOccupy() {
        return perCostOccupy;
    }

    public int getPerCostRank() {
        return perCostRank;
    }

    public int getPrincipalTypeId() {
        return principalTypeId;
    }

    public String getResultType() {
        return resultType;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public double getSaleOccupy() {
        return saleOccupy;
    }

    public int getSaleRank() {
        return saleRank;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getTitle() {
        return title;
    }

    public long getTitleId() {
        return titleId;
    }

    public int getTitleWeight() {
        return titleWeight;
    }

    public boolean isShow() {
        return show;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderOccupy(double orderOccupy) {
        this.orderOccupy = orderOccupy;
    }

    public void setOrderRank(int orderRank) {
        this.orderRank = orderRank;
    }

    public void setPerCost(double perCost) {
        this.perCost = perCost;
    }

    public void setPerCostOccupy(double perCostOccupy) {
        this.perCostOccupy = perCostOccupy;
    }

    public void setPerCostRank(int perCostRank) {
        this.perCostRank = perCostRank;
    }

    public void setPrincipalTypeId(int principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setSaleOccupy(double saleOccupy) {
        this.saleOccupy = saleOccupy;
    }

    public void setSaleRank(int saleRank) {
        this.saleRank = saleRank;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public void setTitleWeight(int titleWeight) {
        this.titleWeight = titleWeight;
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
        dest.writeDouble(orderOccupy);
        dest.writeInt(orderRank);
        dest.writeDouble(perCost);
        dest.writeDouble(perCostOccupy);
        dest.writeInt(perCostRank);
        dest.writeInt(principalTypeId);
        dest.writeString(resultType);
        dest.writeSerializable(saleMoney);
        dest.writeDouble(saleOccupy);
        dest.writeInt(saleRank);
        // Writes 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeInt(supplierId);
        dest.writeInt(titleWeight);
        // writeValue is used instead of writeLong because objectId may be null; it adds a type tag
        // before the number so the reader can tell null from zero.
        dest.writeValue(objectId);
        dest.writeString(title);
        dest.writeLong(titleId);
    }
}
