package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields to the parent class; its own CREATOR rebuilds this type from a parcel.
 */
public class ExecutiveApproveMessage extends QXExecutiveMessage implements Parcelable{

    public static final Creator<ExecutiveApproveMessage> CREATOR = new Creator<ExecutiveApproveMessage>() {
        @Override
        public ExecutiveApproveMessage createFromParcel(Parcel in) {
            return new ExecutiveApproveMessage(in);
        }

        @Override
        public ExecutiveApproveMessage[] newArray(int size) {
            return new ExecutiveApproveMessage[size];
        }
    };

    public ExecutiveApproveMessage() {
    }

    protected ExecutiveApproveMessage(Parcel in) {
        super(in);
    }
}
