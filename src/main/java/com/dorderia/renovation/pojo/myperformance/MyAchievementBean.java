/*
 * Holds one row of achievement figures and carries it between Android components as a Parcelable.
 * Most measures come as a pair: a numeric *_value and a *_rank string. Identity and ordering
 * fields sit alongside them. writeToParcel puts every field into the parcel in one fixed sequence,
 * and the Parcel constructor reads them back in that same sequence. CREATOR is the hook the
 * platform calls to rebuild single instances and arrays. Values are plain mutable state filled
 * through setters; nothing here checks, derives or combines them, so the bean reports exactly what
 * its producer stored.
 */
package com.dorderia.renovation.pojo.myperformance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The numeric half of each pair is int for some measures, such as meet_value, and double for
 * others, such as perCost_value. Each field's type must match the Parcel write and read calls used
 * for it.
 */
public class MyAchievementBean implements Parcelable {

    /**
     * writeToParcel and the Parcel constructor both walk the fields in this declaration order.
     * Nothing enforces that link; the two methods only need to agree with each other.
     */
    private String perCost_rank;
    private double occupy;
    private double signValue_value;
    private String deposit_rank;
    private String type;
    private String title;
    private int meet_value;
    private String sign_rank;
    private double perCost_value;
    private double meanArea_value;
    private String meet_rank;
    private int objectId;
    private String meanArea_rank;
    private int num_tmp;
    private String input_rank;
    private String all_rank;
    private int input_value;
    private String signValue_rank;
    private int deposit_value;
    private int sign_value;
    private String squareMeterCost_rank;
    private double designFee_value;
    private String designFee_rank;
    private String name;
    private double squareMeterCost_value;
    /**
     * all_rank_value is an int kept apart from the all_rank string. The two are written and read
     * as separate entries, so setting one never changes the other.
     */
    private int all_rank_value;
    private double plannedAmount; // 计划量
    private int titleWeight;

    public String getAll_rank() {
        return all_rank;
    }

    public void setAll_rank(String all_rank) {
        this.all_rank = all_rank;
    }

    public int getAll_rank_value() {
        return all_rank_value;
    }

    public void setAll_rank_value(int all_rank_value) {
        this.all_rank_value = all_rank_value;
    }

    public String getDeposit_rank() {
        return deposit_rank;
    }

    public void setDeposit_rank(String deposit_rank) {
        this.deposit_rank = deposit_rank;
    }

    public int getDeposit_value() {
        return deposit_value;
    }

    public void setDeposit_value(int deposit_value) {
        this.deposit_value = deposit_value;
    }

    public String getDesignFee_rank() {
        return designFee_rank;
    }

    public void setDesignFee_rank(String designFeeRank) {
        this.designFee_rank = designFeeRank;
    }

    public double getDesignFee_value() {
        return designFee_value;
    }

    public void setDesignFee_value(double designFeeValue) {
        this.designFee_value = designFeeValue;
    }

    public String getInput_rank() {
        return input_rank;
    }

    public void setInput_rank(String input_rank) {
        this.input_rank = input_rank;
    }

    public int getInput_value() {
        return input_value;
    }

    public void setInput_value(int input_value) {
        this.input_value = input_value;
    }

    public String getMeanArea_rank() {
        return meanArea_rank;
    }

    public void setMeanArea_rank(String meanArea_rank) {
        this.meanArea_rank = meanArea_rank;
    }

    public double getMeanArea_value() {
        return meanArea_value;
    }

    public void setMeanArea_value(double meanArea_value) {
        this.meanArea_value = meanArea_value;
    }

    public String getMeet_rank() {
        return meet_rank;
    }

    public void setMeet_rank(String meet_rank) {
        this.meet_rank = meet_rank;
    }

    public int getMeet_value() {
        return meet_value;
    }

    public void setMeet_value(int meet_value) {
        this.meet_value = meet_value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum_tmp() {
        return num_tmp;
    }

    public void setNum_tmp(int num_tmp) {
        this.num_tmp = num_tmp;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public double getOccupy() {
        return occupy;
    }

    public void setOccupy(double occupy) {
        this.occupy = occupy;
    }

    public String getPerCost_rank() {
        return perCost_rank;
    }

    public void setPerCost_rank(String perCost_rank) {
        this.perCost_rank = perCost_rank;
    }

    public double getPerCost_value() {
        return perCost_value;
    }

    public void setPerCost_value(double perCost_value) {
        this.perCost_value = perCost_value;
    }

    public String getSignValue_rank() {
        return signValue_rank;
    }

    public void setSignValue_rank(String signValue_rank) {
        this.signValue_rank = signValue_rank;
    }

    public double getSignValue_value() {
        return signValue_value;
    }

    public void setSignValue_value(double signValue_value) {
        this.signValue_value = signValue_value;
    }

    public String getSign_rank() {
        return sign_rank;
    }

    public void setSign_rank(String sign_rank) {
        this.sign_rank = sign_rank;
    }

    public int getSign_value() {
        return sign_value;
    }

    public void setSign_value(int sign_value) {
        this.sign_value = sign_value;
    }

    public String getSquareMeterCost_rank() {
        return squareMeterCost_rank;
    }

    public void setSquareMeterCost_rank(String squareMeterCost_rank) {
        this.squareMeterCost_rank = squareMeterCost_rank;
    }

    public double getSquareMeterCost_value() {
        return squareMeterCost_value;
    }

    public void setSquareMeterCost_value(double squareMeterCost_value) {
        this.squareMeterCost_value = squareMeterCost_value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTitleWeight() {
        return titleWeight;
    }

    public void setTitleWeight(int titleWeight) {
        this.titleWeight = titleWeight;
    }

    public double getPlannedAmount() {
        return plannedAmount;
    }

    public void setPlannedAmount(double plannedAmount) {
        this.plannedAmount = plannedAmount;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel carries no special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 28 fields as primitives and strings. Parcel keeps no field names, so the Parcel
     * constructor must read them in exactly this sequence. Inserting, removing or moving one write
     * without the matching read shifts every later value; for example, a readInt could land on
     * bytes that writeDouble produced. flags is ignored, and null strings are written as null and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.perCost_rank);
        dest.writeDouble(this.occupy);
        dest.writeDouble(this.signValue_value);
        dest.writeString(this.deposit_rank);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.meet_value);
        dest.writeString(this.sign_rank);
        dest.writeDouble(this.perCost_value);
        dest.writeDouble(this.meanArea_value);
        dest.writeString(this.meet_rank);
        dest.writeInt(this.objectId);
        dest.writeString(this.meanArea_rank);
        dest.writeInt(this.num_tmp);
        dest.writeString(this.input_rank);
        dest.writeString(this.all_rank);
        dest.writeInt(this.input_value);
        dest.writeString(this.signValue_rank);
        dest.writeInt(this.deposit_value);
        dest.writeInt(this.sign_value);
        dest.writeString(this.squareMeterCost_rank);
        dest.writeDouble(this.designFee_value);
        dest.writeString(this.designFee_rank);
        dest.writeString(this.name);
        dest.writeDouble(this.squareMeterCost_value);
        dest.writeInt(this.all_rank_value);
        // plannedAmount and titleWeight come last on both sides. Appending any new field at the
        // end of both sequences keeps every earlier write and read pair aligned.
        dest.writeDouble(this.plannedAmount);
        dest.writeInt(this.titleWeight);
    }

    /**
     * Leaves every String null and every number 0 until setters fill them in.
     */
    public MyAchievementBean() {
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
     * The types must match call for call: readString for strings, readDouble for doubles, readInt
     * for ints. Within this class, only CREATOR calls it.
     */
    protected MyAchievementBean(Parcel in) {
        this.perCost_rank = in.readString();
        this.occupy = in.readDouble();
        this.signValue_value = in.readDouble();
        this.deposit_rank = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.meet_value = in.readInt();
        this.sign_rank = in.readString();
        this.perCost_value = in.readDouble();
        this.meanArea_value = in.readDouble();
        this.meet_rank = in.readString();
        this.objectId = in.readInt();
        this.meanArea_rank = in.readString();
        this.num_tmp = in.readInt();
        this.input_rank = in.readString();
        this.all_rank = in.readString();
        this.input_value = in.readInt();
        this.signValue_rank = in.readString();
        this.deposit_value = in.readInt();
        this.sign_value = in.readInt();
        this.squareMeterCost_rank = in.readString();
        this.designFee_value = in.readDouble();
        this.designFee_rank = in.readString();
        this.name = in.readString();
        this.squareMeterCost_value = in.readDouble();
        this.all_rank_value = in.readInt();
        this.plannedAmount = in.readDouble();
        this.titleWeight = in.readInt();
    }

    /**
     * The platform looks up a static field with exactly this name to unparcel the type.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots all start null.
     */
    public static final Parcelable.Creator<MyAchievementBean> CREATOR = new Parcelable.Creator<MyAchievementBean>() {
        @Override
        public MyAchievementBean createFromParcel(Parcel source) {
            return new MyAchievementBean(source);
        }

        @Override
        public MyAchievementBean[] newArray(int size) {
            return new MyAchievementBean[size];
        }
    };
}
