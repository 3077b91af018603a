/*
 * Abstract base holding what every group chat message shares: sender name and id, the client-side
 * message id and sn, the group, send time, msgId, delivery status and local row key, plus the id
 * field inherited from QXBase. Concrete types supply toDisplayMessage and extend the Parcel
 * format. writeToParcel writes thirteen values here, and the protected Parcel constructor reads
 * them back in the same order and with the same types. Subclasses call super on both sides and
 * only then append their own fields, so the shared prefix always comes first.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotor.im.message.QXBase;

/**
 * 群聊消息: the fields every group message shares. status: 1 sending, 2 sent, 3 failed;
 * primaryKey is the local row id.
 */
public abstract class QXGroupMessage extends QXBase implements Parcelable {

    /**
     * name, clientMessageId and sn are protected, so subclasses can read them directly; the
     * document message uses name in toDisplayMessage.
     */
    protected String name;
    protected String clientMessageId;
    protected String sn;
    private long userId;
    private long groupId;
    private String groupName;
    private String avatar;
    private long sendTime;
    private String groupType;
    private long msgId;
    private int status;
    private int primaryKey;

    /**
     * Leaves every field declared here at null or zero; subclass constructors set their own type
     * id.
     */
    public QXGroupMessage() {
    }

    /**
     * Text shown for the message in lists and notifications.
     */
    public abstract String toDisplayMessage();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Subclasses write their own fields after these; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id belongs to QXBase but is written first here, so the subclass's type id travels with
        // every parcelled message.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.clientMessageId);
        dest.writeString(this.sn);
        dest.writeLong(this.userId);
        dest.writeLong(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.avatar);
        dest.writeLong(this.sendTime);
        dest.writeString(this.groupType);
        dest.writeLong(this.msgId);
        dest.writeInt(this.status);
        dest.writeInt(this.primaryKey);
    }

    /**
     * Used only through subclass Parcel constructors. Because no no-argument constructor runs on
     * this path, id is taken from the parcel.
     */
    protected QXGroupMessage(Parcel in) {
        // Each read must match the type and position of its write. Reading userId with readInt
        // instead of readLong, for example, would misalign all nine values after it.
        this.id = in.readInt();
        this.name = in.readString();
        this.clientMessageId = in.readString();
        this.sn = in.readString();
        this.userId = in.readLong();
        this.groupId = in.readLong();
        this.groupName = in.readString();
        this.avatar = in.readString();
        this.sendTime = in.readLong();
        this.groupType = in.readString();
        this.msgId = in.readLong();
        this.status = in.readInt();
        this.primaryKey = in.readInt();
    }
}
