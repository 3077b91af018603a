/*
 * Holds one deduction line of a monthly salary detail, a named amount, and is parceled as an
 * element of SalarymanagementBean's withholdList. It uses the same two-field layout as
 * AllowanceList, amount first and then name, read back in that order.
 */
package com.dorderia.renovation.pojo.yingyong;

import android.os.Parcel;
import android.os.Parcelable;

//月度工资管理详情：扣除项
public class WithholdList implements Parcelable {

    private Double money;
    private String salaryEachName;

    public WithholdList() {
    }

    protected WithholdList(Parcel in) {
        // Reading through readValue keeps a null amount as null, while an amount of 150.0 written
        // with writeValue reads back as the boxed 150.0.
        money = (Double) in.readValue(Double.class.getClassLoader());
        salaryEachName = in.readString();
    }

    public static final Creator<WithholdList> CREATOR = new Creator<WithholdList>() {
        @Override
        public WithholdList createFromParcel(Parcel in) {
            return new WithholdList(in);
        }

        @Override
        public WithholdList[] newArray(int size) {
            return new WithholdList[size];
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
