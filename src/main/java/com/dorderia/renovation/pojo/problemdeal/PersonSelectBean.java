/*
 * Describes one person who can be picked, by id, name and position, together with a select flag.
 * It implements Parcelable so it can be passed in a Parcel, and the Parcel constructor reads the
 * four fields in the order writeToParcel writes them.
 */
package com.dorderia.renovation.pojo.problemdeal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person who can be picked for a problem.
 */
public class PersonSelectBean implements Parcelable {
    /**
     * An Integer rather than an int, so it can be null; writeValue and readValue carry that null
     * through the Parcel.
     */
    private Integer userId;
    private String name;
    private String position;
    /**
     * Pick state that travels with the bean, so a copy rebuilt from a Parcel keeps the choice.
     */
    private boolean select;

    public PersonSelectBean() {
    }

    protected PersonSelectBean(Parcel in) {
        // readValue returns Object, hence the cast. An Integer 7 written by writeValue comes back
        // as 7, and a null stays null.
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        position = in.readString();
        // Nonzero means true; writeToParcel stores 1 or 0.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because there are no file descriptors to report.
        return 0;
    }

    public static final Creator<PersonSelectBean> CREATOR = new Creator<PersonSelectBean>() {
        @Override
        public PersonSelectBean createFromParcel(Parcel in) {
            return new PersonSelectBean(in);
        }

        @Override
        public PersonSelectBean[] newArray(int size) {
            return new PersonSelectBean[size];
        }
    };

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
