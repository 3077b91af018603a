/*
 * Holds one group voice message: its length, remote URL, local file path, file name and two flags
 * for unread and uploaded state, on top of the QXGroupMessage state. It offers a preview string
 * and a Parcel round trip in which the parent's fields come first and each boolean travels as an
 * int.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音消息
 */
public class QXGroupVoiceMessage extends QXGroupMessage implements Parcelable{

    /**
     * 语音时长
     */
    private int length;
    /**
     * 语音链接
     */
    private String url;
    /**
     * 本地文件路径
     */
    private String localUrl;
    /**
     * 是否未读
     */
    private boolean unread = true;
    /**
     * 是否上传
     */
    private boolean isUploaded;
    /**
     * 文件名称
     */
    private String fileName;

    /**
     * The inherited id is left to the parent here; unread starts true from its field initializer,
     * while isUploaded starts false.
     */
    public QXGroupVoiceMessage() {
    }

    public String getFileName() {
        return fileName;
    }

    public int getLength() {
        return length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toDisplayMessage(){
        // No sender name gives the bare tag; name "x" gives "x:[语音]".
        if(name == null){
            return "[语音]";
        }
        return name + ":[语音]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.length);
        dest.writeString(this.url);
        dest.writeString(this.localUrl);
        // Booleans are written as 1 or 0 because the reads compare the int with 1; any other int
        // would read back as false.
        dest.writeInt(this.unread ? 1 : 0);
        dest.writeInt(this.isUploaded ? 1 : 0);
        dest.writeString(this.fileName);
    }

    /**
     * Reads must match writeToParcel exactly: the length int, url, localUrl, the unread int, the
     * uploaded int, then fileName.
     */
    protected QXGroupVoiceMessage(Parcel in) {
        super(in);
        this.length = in.readInt();
        this.url = in.readString();
        this.localUrl = in.readString();
        // A message parcelled with unread false comes back false, because this read overrides the
        // field's initial true.
        this.unread = in.readInt() == 1;
        this.isUploaded = in.readInt() == 1;
        this.fileName = in.readString();
    }

    public static final Parcelable.Creator<QXGroupVoiceMessage> CREATOR = new Parcelable.Creator<QXGroupVoiceMessage>() {

        @Override
        public QXGroupVoiceMessage createFromParcel(Parcel source) {
            return new QXGroupVoiceMessage(source);
        }

        @Override
        public QXGroupVoiceMessage[] newArray(int size) {
            return new QXGroupVoiceMessage[size];
        }
    };
}
