/*
 * Holds one profession's id and name and parcels them as two strings, which are read back in the
 * order writeToParcel writes them.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's profession.
 */
public class CustomerJobBean implements Parcelable {
    private String professionId;
    private String professionName;

    public CustomerJobBean() {
    }

    /**
     * Must stay in step with writeToParcel, id first and then name. Swapping them would raise no
     * error but would exchange the two values.
     */
    protected CustomerJobBean(Parcel in) {
        professionId = in.readString();
        professionName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(professionId);
        dest.writeString(professionName);
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals through this field, which must be public, static and named CREATOR.
     */
    public static final Creator<CustomerJobBean> CREATOR = new Creator<CustomerJobBean>() {
        @Override
        public CustomerJobBean createFromParcel(Parcel in) {
            return new CustomerJobBean(in);
        }

        @Override
        public CustomerJobBean[] newArray(int size) {
            return new CustomerJobBean[size];
        }
    };

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
}
