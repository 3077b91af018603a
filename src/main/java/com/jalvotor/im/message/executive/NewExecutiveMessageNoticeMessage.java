/*
 * Subtype of NewQXExecutiveMessage adding one int, noticeId. Its parcel layout is the base's id,
 * msgId, pushMessage, pushTitle, sn and sendTime, followed by noticeId. Its own CREATOR rebuilds
 * this subtype, so the extra int is restored.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行通用
 */
public class NewExecutiveMessageNoticeMessage extends NewQXExecutiveMessage implements Parcelable{

    private int noticeId ;

    public static final Creator<NewExecutiveMessageNoticeMessage> CREATOR = new Creator<NewExecutiveMessageNoticeMessage>() {
        @Override
        public NewExecutiveMessageNoticeMessage createFromParcel(Parcel in) {
            return new NewExecutiveMessageNoticeMessage(in);
        }

        @Override
        public NewExecutiveMessageNoticeMessage[] newArray(int size) {
            return new NewExecutiveMessageNoticeMessage[size];
        }
    };

    public NewExecutiveMessageNoticeMessage() {
    }

    protected NewExecutiveMessageNoticeMessage(Parcel in) {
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
        // Appended after the base fields so the parcel constructor, which reads noticeId after
        // super(in), sees the same layout.
        dest.writeInt(noticeId);
    }
}
