/*
 * Carries a short summary of one order line: brand name, cooperation flag, order amount, model and
 * type name. These have the same field names and types as the matching fields in
 * PrincipalDetailsBean. It is parcelled field by field in declaration order, and
 * PrincipalOrdersBean rebuilds lists of it through CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PrincipalOrderDetails implements Parcelable {
    private String brandName;
    private boolean cooperation;
    /**
     * BigDecimal keeps the exact decimal amount. writeSerializable carries it through the Parcel,
     * and a null amount comes back as null.
     */
    private BigDecimal orderMoney;
    private String principalModel;
    private String principalTypeName;

    public PrincipalOrderDetails() {
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isCooperation() {
        return cooperation;
    }

    public void setCooperation(boolean cooperation) {
        this.cooperation = cooperation;
    }

    public BigDecimal getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(BigDecimal orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getPrincipalModel() {
        return principalModel;
    }

    public void setPrincipalModel(String principalModel) {
        this.principalModel = principalModel;
    }

    public String getPrincipalTypeName() {
        return principalTypeName;
    }

    public void setPrincipalTypeName(String principalTypeName) {
        this.principalTypeName = principalTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandName);
        // One byte for the flag, 1 for true and 0 for false; the reader treats any non-zero byte
        // as true.
        dest.writeByte(this.cooperation ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.orderMoney);
        dest.writeString(this.principalModel);
        dest.writeString(this.principalTypeName);
    }

    /**
     * Reads must keep the write order: string, byte, serializable, string, string. Reading one
     * field out of turn would misalign every field after it.
     */
    protected PrincipalOrderDetails(Parcel in) {
        this.brandName = in.readString();
        this.cooperation = in.readByte() != 0;
        this.orderMoney = (BigDecimal) in.readSerializable();
        this.principalModel = in.readString();
        this.principalTypeName = in.readString();
    }

    /**
     * The unqualified name Creator resolves to Parcelable.Creator, because member types of an
     * implemented interface are inherited by the class.
     */
    public static final Creator<PrincipalOrderDetails> CREATOR = new Creator<PrincipalOrderDetails>() {
        @Override
        public PrincipalOrderDetails createFromParcel(Parcel source) {
            return new PrincipalOrderDetails(source);
        }

        @Override
        public PrincipalOrderDetails[] newArray(int size) {
            return new PrincipalOrderDetails[size];
        }
    };
}
