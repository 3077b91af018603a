/*
 * Executive message subtype adding one int, noticeId, to the parent's state. Its CREATOR rebuilds
 * this subtype from a parcel. The parcel holds the parent's data first, with noticeId appended at
 * the end.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行通用
 */
public class ExecutiveMessageNoticeMessage extends QXExecutiveMessage implements Parcelable{

    private int noticeId ;

    public static final Creator<ExecutiveMessageNoticeMessage> CREATOR = new Creator<ExecutiveMessageNoticeMessage>() {
        @Override
        public ExecutiveMessageNoticeMessage createFromParcel(Parcel in) {
            return new ExecutiveMessageNoticeMessage(in);
        }

        @Override
        public ExecutiveMessageNoticeMessage[] newArray(int size) {
            return new ExecutiveMessageNoticeMessage[size];
        }
    };

    public ExecutiveMessageNoticeMessage() {
    }

    protected ExecutiveMessageNoticeMessage(Parcel in) {
        super(in);
        noticeId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags) ;
        // Written last to match the parcel constructor, which reads noticeId only after super(in)
        // has consumed the parent's fields.
        dest.writeInt(noticeId);
    }
}
