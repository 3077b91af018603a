/*
 * Holds four float rates, named first, interim, management and taxes, each with a built-in
 * default, and carries them across Android Parcels. writeToParcel and the Parcel constructor
 * handle the four floats in one fixed order.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  付款比例
 */

public class PaymentRate implements Parcelable {

    /**
     * A new instance starts at 60, 35, 10 and 3.5. Nothing here checks that the rates stay in any
     * range or add up to any total.
     */
    private float firstCostRate = 60;
    private float interimCostRate = 35;
    private float managementCostRate = 10;
    private float taxesCostRate = 3.5f;


    public PaymentRate() {
    }

    /**
     * Overwrites the defaults with the four parceled floats, read in writeToParcel's order.
     * writeFloat keeps the exact bits, so 3.5 comes back as exactly 3.5.
     */
    protected PaymentRate(Parcel in) {
        firstCostRate = in.readFloat();
        interimCostRate = in.readFloat();
        managementCostRate = in.readFloat();
        taxesCostRate = in.readFloat();
    }

    public static final Creator<PaymentRate> CREATOR = new Creator<PaymentRate>() {
        @Override
        public PaymentRate createFromParcel(Parcel in) {
            return new PaymentRate(in);
        }

        @Override
        public PaymentRate[] newArray(int size) {
            return new PaymentRate[size];
        }
    };

    public float getFirstCostRate() {
        return firstCostRate;
    }

    public float getInterimCostRate() {
        return interimCostRate;
    }

    public float getManagementCostRate() {
        return managementCostRate;
    }

    public float getTaxesCostRate() {
        return taxesCostRate;
    }

    public void setFirstCostRate(float firstCostRate) {
        this.firstCostRate = firstCostRate;
    }

    public void setInterimCostRate(float interimCostRate) {
        this.interimCostRate = interimCostRate;
    }

    public void setManagementCostRate(float managementCostRate) {
        this.managementCostRate = managementCostRate;
    }

    public void setTaxesCostRate(float taxesCostRate) {
        this.taxesCostRate = taxesCostRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(firstCostRate);
        dest.writeFloat(interimCostRate);
        dest.writeFloat(managementCostRate);
        dest.writeFloat(taxesCostRate);
    }
}
