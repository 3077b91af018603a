/*
 * Group message subtype for withdrawing an earlier message, identified by clientMessageId and sn.
 * It renders a fixed withdrawal text and parcels exactly the parent's fields, adding none of its
 * own.
 */
package com.jalvotor.im.message.cancel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * 撤销消息
 */
public class QXCancelMessage extends QXGroupMessage implements Parcelable{

    /**
     * Chains to the no-argument constructor first, so the type id is set before the two
     * identifiers are stored.
     */
    public QXCancelMessage(String clientMessageId , String sn){
        this();
        this.clientMessageId = clientMessageId;
        this.sn = sn;
    }

    @Override
    public String toDisplayMessage() {
        // With name "user1" this yields "user1: 撤销了一条消息"; with a null name only the bare text is
        // returned.
        String senderName = name;
        if(senderName == null){
            return "撤销了一条消息";
        }
        return senderName + ": 撤销了一条消息";
    }

    public static final Creator<QXCancelMessage> CREATOR = new Creator<QXCancelMessage>() {
        @Override
        public QXCancelMessage createFromParcel(Parcel in) {
            return new QXCancelMessage(in);
        }

        @Override
        public QXCancelMessage[] newArray(int size) {
            return new QXCancelMessage[size];
        }
    };

    public QXCancelMessage() {
        // 消息类型
        id = 9990;
    }

    /**
     * Does not run the no-argument constructor, so id is not set to 9990 here; it is left to
     * super(in).
     */
    protected QXCancelMessage(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags) ;
    }
}
