/*
 * Holds one allowance line of a monthly salary detail, a named amount, and is parceled as an
 * element of SalarymanagementBean's allowanceList through CREATOR. The Parcel constructor reads
 * the amount and then the name, the same order writeToParcel writes them.
 */
package com.dorderia.renovation.pojo.yingyong;

import android.os.Parcel;
import android.os.Parcelable;

//月度工资管理详情：补贴项
public class AllowanceList implements Parcelable {

    private Double money;
    private String salaryEachName;

    public AllowanceList() {
    }

    protected AllowanceList(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag before the value, so a null
        // money comes back as null rather than 0.0.
        money = (Double) in.readValue(Double.class.getClassLoader());
        salaryEachName = in.readString();
    }

    public static final Creator<AllowanceList> CREATOR = new Creator<AllowanceList>() {
        @Override
        public AllowanceList createFromParcel(Parcel in) {
            return new AllowanceList(in);
        }

        @Override
        public AllowanceList[] newArray(int size) {
            return new AllowanceList[size];
        }
    };

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getSalaryEachName() {
        return salaryEachName;
    }

    public void setSalaryEachName(String salaryEachName) {
        this.salaryEachName = salaryEachName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(money);
        dest.writeString(salaryEachName);
    }
}
