/*
 * Carries one customer-source entry, made up of an int count, a double share and a type name, and
 * copies it through an Android Parcel. writeToParcel and the Parcel constructor handle the three
 * fields in the same int, double, string order.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerSourceBean implements Parcelable {
    private int num;
    private double occupy;
    private String typeName;

    public CustomerSourceBean() {
    }

    /**
     * Must read num, occupy and typeName in the order writeToParcel writes them. typeName comes
     * back null if null was written.
     */
    protected CustomerSourceBean(Parcel in) {
        num = in.readInt();
        occupy = in.readDouble();
        typeName = in.readString();
    }

    public static final Creator<CustomerSourceBean> CREATOR = new Creator<CustomerSourceBean>() {
        @Override
        public CustomerSourceBean createFromParcel(Parcel in) {
            return new CustomerSourceBean(in);
        }

        @Override
        public CustomerSourceBean[] newArray(int size) {
            return new CustomerSourceBean[size];
        }
    };

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getOccupy() {
        return occupy;
    }

    public void setOccupy(double occupy) {
        this.occupy = occupy;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeDouble(occupy);
        dest.writeString(typeName);
    }
}
