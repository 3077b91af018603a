/*
 * Carries a group member notice as a single string on top of the QXGroupMessage state. It shows
 * that string verbatim as its preview and passes it through a Parcel after the parent's fields.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群聊成员信息消息
 */
public class QXGroupMemberMessage extends QXGroupMessage implements Parcelable{

    private String data;

    /**
     * This constructor does not assign the inherited id, so it keeps whatever QXGroupMessage sets.
     */
    public QXGroupMemberMessage() {

    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toDisplayMessage() {
        // The sender name is not used here, and a null data gives a null preview.
        return this.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.data);
    }

    protected QXGroupMemberMessage(Parcel in) {
        super(in);
        this.data = in.readString();
    }

    public static final Parcelable.Creator<QXGroupMemberMessage> CREATOR = new Parcelable.Creator<QXGroupMemberMessage>() {

        @Override
        public QXGroupMemberMessage createFromParcel(Parcel source) {
            return new QXGroupMemberMessage(source);
        }

        @Override
        public QXGroupMemberMessage[] newArray(int size) {
            return new QXGroupMemberMessage[size];
        }
    };

    @Override
    public String toString() {
        return "QXGroupMemberMessage{" +
                "data='" + data + '\'' +
                '}';
    }
}
