package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields to the parent class; its own CREATOR rebuilds this type from a parcel.
 */
public class NewExecutiveApproveMessage extends NewQXExecutiveMessage implements Parcelable{

    public static final Creator<NewExecutiveApproveMessage> CREATOR = new Creator<NewExecutiveApproveMessage>() {
        @Override
        public NewExecutiveApproveMessage createFromParcel(Parcel in) {
            return new NewExecutiveApproveMessage(in);
        }

        @Override
        public NewExecutiveApproveMessage[] newArray(int size) {
            return new NewExecutiveApproveMessage[size];
        }
    };

    public NewExecutiveApproveMessage() {
    }

    protected NewExecutiveApproveMessage(Parcel in) {
        super(in);
    }
}
