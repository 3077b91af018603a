/*
 * Holds one employee's monthly salary record: company and department, name and position, year,
 * month and day, a pay amount and pay time, a valid flag, and lists of allowance and withholding
 * items. The object moves between Android components as a Parcel. writeToParcel writes the lists
 * through each item's writeToParcel, and the Parcel constructor restores them with
 * AllowanceList.CREATOR and WithholdList.CREATOR. Reads and writes follow one fixed sequence that
 * puts withholdList before year, so both methods must change together.
 */
package com.dorderia.renovation.pojo.yingyong;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//月度工资管理
public class SalarymanagementBean implements Parcelable {

    private List<AllowanceList> allowanceList;
    private int companyId;
    private int day;
    private int departmentId;
    private String departmentName;
    private int month;
    private String name;
    private Double pay;
    private long payTime;
    private String position;
    private int salaryId;
    private int userId;
    private boolean valid;
    private int year;
    private List<WithholdList> withholdList;

    /**
     * Leaves pay and both lists null and the numeric fields at 0 until setters run.
     */
    public SalarymanagementBean() {
    }

    /**
     * Each read consumes the next slot written by writeToParcel, so year must be read last, after
     * withholdList.
     */
    protected SalarymanagementBean(Parcel in) {
        // Yields null when the writer had a null list, since writeTypedList marks that case with a
        // length of -1.
        allowanceList = in.createTypedArrayList(AllowanceList.CREATOR);
        companyId = in.readInt();
        day = in.readInt();
        departmentId = in.readInt();
        departmentName = in.readString();
        month = in.readInt();
        name = in.readString();
        // The boxed Double goes through readValue so that a missing pay stays null, which
        // readDouble has no way to express.
        pay = (Double) in.readValue(Double.class.getClassLoader());
        payTime = in.readLong();
        position = in.readString();
        salaryId = in.readInt();
        userId = in.readInt();
        // valid is stored as byte 1 or 0 and is read as true for any nonzero byte.
        valid = in.readByte() != 0;
        withholdList = in.createTypedArrayList(WithholdList.CREATOR);
        year = in.readInt();
    }

    public static final Creator<SalarymanagementBean> CREATOR = new Creator<SalarymanagementBean>() {
        @Override
        public SalarymanagementBean createFromParcel(Parcel in) {
            return new SalarymanagementBean(in);
        }

        @Override
        public SalarymanagementBean[] newArray(int size) {
            return new SalarymanagementBean[size];
        }
    };

    public List<AllowanceList> getAllowanceList() {
        return allowanceList;
    }

    public void setAllowanceList(List<AllowanceList> allowanceList) {
        this.allowanceList = allowanceList;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPay() {
        return pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(int salaryId) {
        this.salaryId = salaryId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<WithholdList> getWithholdList() {
        return withholdList;
    }

    public void setWithholdList(List<WithholdList> withholdList) {
        this.withholdList = withholdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(allowanceList);
        dest.writeInt(companyId);
        dest.writeInt(day);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(month);
        dest.writeString(name);
        // writeValue prefixes the Double with a type tag, which lets readValue tell null apart
        // from a number such as 0.0.
        dest.writeValue(pay);
        dest.writeLong(payTime);
        dest.writeString(position);
        dest.writeInt(salaryId);
        dest.writeInt(userId);
        dest.writeByte((byte) (valid ? 1 : 0));
        // The withholding items come before year here, matching the reader. Moving either line
        // alone would make year consume list data.
        dest.writeTypedList(withholdList);
        dest.writeInt(year);
    }

}
