/*
 * Groups an order total, a yield value and a list of PrincipalOrderDetails, and parcels them so
 * they can be passed between Android components. The parcel order is total, then list, then yield,
 * which differs from the field declaration order. The Parcel constructor reads in that same order.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class PrincipalOrdersBean implements Parcelable {
    private BigDecimal orderCountMoney;
    /**
     * Like orderCountMoney, this is a BigDecimal sent through Java serialization inside the
     * Parcel, so its exact scale is kept.
     */
    private BigDecimal yield;
    private List<PrincipalOrderDetails> orderDetails;

    public PrincipalOrdersBean() {
    }

    public BigDecimal getOrderCountMoney() {
        return orderCountMoney;
    }

    public void setOrderCountMoney(BigDecimal orderCountMoney) {
        this.orderCountMoney = orderCountMoney;
    }

    public BigDecimal getYield() {
        return yield;
    }

    public void setYield(BigDecimal yield) {
        this.yield = yield;
    }

    public List<PrincipalOrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<PrincipalOrderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.orderCountMoney);
        // A null list is written as a -1 count and read back as null, not as an empty list.
        dest.writeTypedList(this.orderDetails);
        dest.writeSerializable(this.yield);
    }

    protected PrincipalOrdersBean(Parcel in) {
        this.orderCountMoney = (BigDecimal) in.readSerializable();
        this.orderDetails = in.createTypedArrayList(PrincipalOrderDetails.CREATOR);
        this.yield = (BigDecimal) in.readSerializable();
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable; it delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<PrincipalOrdersBean> CREATOR = new Creator<PrincipalOrdersBean>() {
        @Override
        public PrincipalOrdersBean createFromParcel(Parcel source) {
            return new PrincipalOrdersBean(source);
        }

        @Override
        public PrincipalOrdersBean[] newArray(int size) {
            return new PrincipalOrdersBean[size];
        }
    };
}
