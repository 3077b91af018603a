/*
 * Holds a login name and password, stored through LitePal's DataSupport base and passed between
 * Android components as a Parcelable through CREATOR and writeToParcel.
 */
package com.dorderia.renovation.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class LoginUserBean  extends DataSupport implements Parcelable {
    private String UserName;
    private String Password;

    /**
     * Android calls createFromParcel to rebuild a bean from a Parcel and newArray to size arrays
     * of them.
     */
    public static final Creator<LoginUserBean> CREATOR = new Creator<LoginUserBean>() {
        @Override
        public LoginUserBean createFromParcel(Parcel in) {
            return new LoginUserBean(in);
        }

        @Override
        public LoginUserBean[] newArray(int size) {
            return new LoginUserBean[size];
        }
    };

    public LoginUserBean(){

    }

    /**
     * Reads the two strings in the exact order writeToParcel writes them, name then password;
     * changing one order without the other swaps the two fields.
     */
    protected LoginUserBean(Parcel in) {
        UserName = in.readString();
        Password = in.readString();
    }

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserName);
        dest.writeString(Password);
    }
}
