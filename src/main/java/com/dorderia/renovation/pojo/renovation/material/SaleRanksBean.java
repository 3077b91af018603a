/*
 * One row of a sales ranking: what is ranked (name, objectId, title, titleId, titleWeight), its
 * completed count and rank, its sales money and rank, its share and yield rate, and a result-type
 * string. Every number except titleWeight is boxed or BigDecimal and may be null. The parcel code
 * keeps that by sending Integer and Long through writeValue, BigDecimal through writeSerializable
 * and Strings through writeString. The constructor reads all twelve fields in the order
 * writeToParcel writes them, which is the order they are declared, so a new field must go in at
 * the same position on both sides.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SaleRanksBean implements Parcelable{
    public static final Creator<SaleRanksBean> CREATOR = new Creator<SaleRanksBean>() {
        @Override
        public SaleRanksBean createFromParcel(Parcel source) {
            return new SaleRanksBean(source);
        }

        @Override
        public SaleRanksBean[] newArray(int size) {
            return new SaleRanksBean[size];
        }
    };

    private Integer completeNum;
    private Integer completeRank;
    private String name;
    private Long objectId;
    private BigDecimal occupy;
    private String resultType;
    private BigDecimal saleMoney;
    private Integer saleRank;
    private String title;
    private Long titleId;
    private BigDecimal yieldRate;
    /**
     * The only primitive numeric field, so it defaults to 0 and can never be null, unlike the
     * other numbers.
     */
    private int titleWeight;

    public SaleRanksBean() {
    }

    public Integer getCompleteNum() {
        return completeNum;
    }

    public Integer getCompleteRank() {
        return completeRank;
    }

    public String getName() {
        return name;
    }

    public Long getObjectId() {
        return objectId;
    }

    public BigDecimal getOccupy() {
        return occupy;
    }

    public String getResultType() {
        return resultType;
    }

    public BigDecimal getSaleMoney() {
        return saleMoney;
    }

    public Integer getSaleRank() {
        return saleRank;
    }

    public String getTitle() {
        return title;
    }

    public Long getTitleId() {
        return titleId;
    }

    public int getTitleWeight() {
        return titleWeight;
    }

    public BigDecimal getYieldRate() {
        return yieldRate;
    }

    public void setCompleteNum(Integer completeNum) {
        this.completeNum = completeNum;
    }

    public void setCompleteRank(Integer completeRank) {
        this.completeRank = completeRank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setOccupy(BigDecimal occupy) {
        this.occupy = occupy;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSaleMoney(BigDecimal saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setSaleRank(Integer saleRank) {
        this.saleRank = saleRank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(Long titleId) {
        this.titleId = titleId;
    }

    public void setTitleWeight(int titleWeight) {
        this.titleWeight = titleWeight;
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
        // writeValue puts a type tag before each value, so null and non-null Integers both survive
        // the round trip; for example, a null completeRank reads back as null, not 0.
        dest.writeValue(this.completeNum);
        dest.writeValue(this.completeRank);
        dest.writeString(this.name);
        dest.writeValue(this.objectId);
        dest.writeSerializable(this.occupy);
        dest.writeString(this.resultType);
        dest.writeSerializable(this.saleMoney);
        dest.writeValue(this.saleRank);
        dest.writeString(this.title);
        dest.writeValue(this.titleId);
        dest.writeSerializable(this.yieldRate);
        // writeInt writes no type tag and is matched by the readInt at the end of the constructor;
        // making titleWeight a boxed type would mean switching both sides to writeValue/readValue.
        dest.writeInt(this.titleWeight);
    }

    protected SaleRanksBean(Parcel in) {
        this.completeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.completeRank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        // The cast holds only while writeToParcel passes a Long for objectId, because readValue
        // returns whatever type was recorded.
        this.objectId = (Long) in.readValue(Long.class.getClassLoader());
        this.occupy = (BigDecimal) in.readSerializable();
        this.resultType = in.readString();
        this.saleMoney = (BigDecimal) in.readSerializable();
        this.saleRank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.titleId = (Long) in.readValue(Long.class.getClassLoader());
        this.yieldRate = (BigDecimal) in.readSerializable();
        this.titleWeight = in.readInt();
    }
}
