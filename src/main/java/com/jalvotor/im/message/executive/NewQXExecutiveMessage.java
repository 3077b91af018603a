/*
 * Base executive message holding a type id, message id, push notification text and title, serial
 * number, send time and recipient ids, with plain getters and setters. It parcels six of those
 * fields in a fixed order: id, msgId, pushMessage, pushTitle, sn, sendTime. Subclasses such as
 * NewExecutiveMessageTaskMessage append their own int after these. toUserIds is not parceled, so
 * an instance rebuilt from a parcel has null toUserIds.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 执行通消息
 */
public class NewQXExecutiveMessage implements Parcelable{

    /**
     * Rebuilds only the base fields. Subclasses declare their own CREATOR so that unparceling
     * yields the subclass with its extra field.
     */
    public static final Creator<NewQXExecutiveMessage> CREATOR = new Creator<NewQXExecutiveMessage>() {
        @Override
        public NewQXExecutiveMessage createFromParcel(Parcel in) {
            return new NewQXExecutiveMessage(in);
        }

        @Override
        public NewQXExecutiveMessage[] newArray(int size) {
            return new NewQXExecutiveMessage[size];
        }
    };

    protected int id ;                  // 消息类型
    protected long msgId ;              // 消息ID
    protected String pushMessage ;      // 推送通知栏消息
    protected String pushTitle ;        // 推送Title
    protected String sn ;               // 流水号
    protected long sendTime ;           // 消息发送时间
    protected List<Integer> toUserIds ; // 接收用户ID

    public NewQXExecutiveMessage() {
    }

    /**
     * The reading order must match writeToParcel field for field. Swapping pushMessage and
     * pushTitle on only one side would silently exchange them after a round trip.
     */
    protected NewQXExecutiveMessage(Parcel in) {
        id = in.readInt();
        msgId = in.readLong() ;
        pushMessage = in.readString() ;
        pushTitle = in.readString() ;
        sn = in.readString();
        sendTime = in.readLong() ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Returns the stored list itself. setToUserIds keeps the caller's reference without copying
     * it, so changes made through either side are shared.
     */
    public List<Integer> getToUserIds() {
        return toUserIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setToUserIds(List<Integer> toUserIds) {
        this.toUserIds = toUserIds;
    }

    @Override
    public String toString() {
        // Includes toUserIds as well, although that field is not carried through a parcel.
        return "NewQXExecutiveMessage{" +
                "id=" + id +
                ", msgId=" + msgId +
                ", pushMessage='" + pushMessage + '\'' +
                ", pushTitle='" + pushTitle + '\'' +
                ", sn='" + sn + '\'' +
                ", sendTime=" + sendTime +
                ", toUserIds=" + toUserIds +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(msgId);
        dest.writeString(pushMessage);
        dest.writeString(pushTitle);
        dest.writeString(sn);
        dest.writeLong(sendTime);
    }
}
