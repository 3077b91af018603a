package com.jalvotor.im.message.executive;

import android.os.Parcel;

/**
 * Older name of the executive message base; same fields and parcel layout as NewQXExecutiveMessage.
 */
public class QXExecutiveMessage extends NewQXExecutiveMessage {

    public static final Creator<QXExecutiveMessage> CREATOR = new Creator<QXExecutiveMessage>() {
        @Override
        public QXExecutiveMessage createFromParcel(Parcel in) {
            return new QXExecutiveMessage(in);
        }

        @Override
        public QXExecutiveMessage[] newArray(int size) {
            return new QXExecutiveMessage[size];
        }
    };

    public QXExecutiveMessage() {
    }

    protected QXExecutiveMessage(Parcel in) {
        super(in);
    }
}
