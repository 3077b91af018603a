/*
 * Holds a project notification: target user, SN, project id and status, send time, a text message
 * and an acceptance id, plus a separate msgId. Three predicates sort it by comparing the inherited
 * id with fixed codes. It moves through Android Parcels by writing the inherited id itself and
 * then its own fields, and the Parcel constructor reads them back in the same order.
 */
package com.jalvotor.im.message.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotor.im.message.QXBase;

public class QXProjectMessage extends QXBase implements Parcelable {

    private int msgId;
    private int toUserId;
    private String sn;
    private long projectId;
    private String projectStatus;
    private long sendTime;
    private String message;
    private int acceptanceId;

    /**
     * These codes are compared only with the inherited id, never with msgId.
     */
    private static final int PROCESS_PROJECT_MSG = 4101;// 处理项目消息
    private static final int CUSTOMER_TALK_MSG = 4001;// 客户对话消息
    private static final int RECEIVED_NODE_MSG = 4201;// 接受确认节点

    public QXProjectMessage() {
    }

    public int getAcceptanceId() {
        return acceptanceId;
    }

    public String getMessage() {
        return message;
    }

    public int getMsgId() {
        return msgId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSn() {
        return sn;
    }

    public int getToUserId() {
        return toUserId;
    }

    /**
     * True only when the inherited id equals CUSTOMER_TALK_MSG; since the three codes differ, at
     * most one of the three predicates is true.
     */
    public boolean isCustomerTalkMessage() {
        return CUSTOMER_TALK_MSG == id;
    }

    public boolean isNodeAcceptMessage() {
        return RECEIVED_NODE_MSG == id;
    }

    public boolean isProcessProjectMessage() {
        return PROCESS_PROJECT_MSG == id;
    }

    public void setAcceptanceId(int acceptanceId) {
        this.acceptanceId = acceptanceId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    @Override
    public String toString() {
        return "QXProjectMessage{" +
                "msgId=" + msgId +
                ", toUserId=" + toUserId +
                ", sn='" + sn + '\'' +
                ", projectId=" + projectId +
                ", projectStatus='" + projectStatus + '\'' +
                ", sendTime=" + sendTime +
                ", message='" + message + '\'' +
                ", acceptanceId=" + acceptanceId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No super call is made here; the inherited id is written as the first int so the Parcel
        // constructor can restore it and the predicates still work after a round trip.
        dest.writeInt(this.id);
        dest.writeInt(this.msgId);
        dest.writeInt(this.toUserId);
        dest.writeString(this.sn);
        dest.writeLong(this.projectId);
        dest.writeLong(this.sendTime);
        dest.writeString(this.message);
        dest.writeInt(this.acceptanceId);
        // projectStatus is written last, after acceptanceId, although its field is declared
        // earlier; the reads follow this write order, not the declaration order.
        dest.writeString(this.projectStatus);
    }

    /**
     * Reads the inherited id first and every other field in write order; any mismatch in order or
     * type would shift all later values.
     */
    protected QXProjectMessage(Parcel in) {
        this.id = in.readInt();
        this.msgId = in.readInt();
        this.toUserId = in.readInt();
        this.sn = in.readString();
        this.projectId = in.readLong();
        this.sendTime = in.readLong();
        this.message = in.readString();
        this.acceptanceId = in.readInt();
        this.projectStatus = in.readString();
    }

    public static final Parcelable.Creator<QXProjectMessage> CREATOR = new Parcelable.Creator<QXProjectMessage>() {

        @Override
        public QXProjectMessage createFromParcel(Parcel source) {
            return new QXProjectMessage(source);
        }

        @Override
        public QXProjectMessage[] newArray(int size) {
            return new QXProjectMessage[size];
        }
    };
}
