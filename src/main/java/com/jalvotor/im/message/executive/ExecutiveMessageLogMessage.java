/*
 * Executive message subtype adding one int, webLogId, to the parent's state. Its CREATOR rebuilds
 * this subtype from a parcel. In the parcel the parent's data comes first and webLogId is appended
 * after it.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行通用
 */
public class ExecutiveMessageLogMessage extends QXExecutiveMessage implements Parcelable{

    private int webLogId ;

    public static final Creator<ExecutiveMessageLogMessage> CREATOR = new Creator<ExecutiveMessageLogMessage>() {
        @Override
        public ExecutiveMessageLogMessage createFromParcel(Parcel in) {
            return new ExecutiveMessageLogMessage(in);
        }

        @Override
        public ExecutiveMessageLogMessage[] newArray(int size) {
            return new ExecutiveMessageLogMessage[size];
        }
    };

    public ExecutiveMessageLogMessage() {
    }

    protected ExecutiveMessageLogMessage(Parcel in) {
        super(in);
        // Must follow super(in): writeToParcel writes webLogId after the parent's fields, and
        // reading it earlier would shift every later value.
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
