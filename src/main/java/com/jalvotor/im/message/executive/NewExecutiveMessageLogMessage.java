/*
 * Subtype of NewQXExecutiveMessage adding one int, webLogId. Its parcel layout is the base's six
 * fields, in the order id, msgId, pushMessage, pushTitle, sn, sendTime, followed by webLogId. Its
 * own CREATOR rebuilds this subtype from a parcel.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;

/**
 * 执行通用
 */
public class NewExecutiveMessageLogMessage extends NewQXExecutiveMessage{

    private int webLogId ;

    public static final Creator<NewExecutiveMessageLogMessage> CREATOR = new Creator<NewExecutiveMessageLogMessage>() {
        @Override
        public NewExecutiveMessageLogMessage createFromParcel(Parcel in) {
            return new NewExecutiveMessageLogMessage(in);
        }

        @Override
        public NewExecutiveMessageLogMessage[] newArray(int size) {
            return new NewExecutiveMessageLogMessage[size];
        }
    };

    public NewExecutiveMessageLogMessage() {
    }

    protected NewExecutiveMessageLogMessage(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the six base fields, mirroring writeToParcel's
        // order.
        webLogId = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getWebLogId() {
        return webLogId;
    }

    public void setWebLogId(int webLogId) {
        this.webLogId = webLogId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags) ;
        dest.writeInt(webLogId);
    }
}
