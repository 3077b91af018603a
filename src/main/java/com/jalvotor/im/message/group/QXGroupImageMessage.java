/*
 * Holds one group-chat image message (remote source and thumbnail URLs, width, height and a local
 * path) on top of the state kept by QXGroupMessage. It builds a chat-list preview string. It moves
 * through Android Parcels by a matched writeToParcel and Parcel constructor, with CREATOR as the
 * hook the platform uses to rebuild it.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群聊图片
 */
public class QXGroupImageMessage extends QXGroupMessage implements Parcelable{

    /**
     * 图片源链接
     */
    private String sourceUrl;
    /**
     * 图片缩略图链接
     */
    private String thumbnailUrl;
    /**
     * 图片的宽
     */
    private int width;
    /**
     * 图片的高
     */
    private int height;
    /**
     * 本地图片路径
     */
    private String localPath;

    /**
     * Only fresh instances get this code in the inherited id; the Parcel constructor skips this
     * body and relies on super(in) for inherited state.
     */
    public QXGroupImageMessage() {
        id = 2130;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * With no sender name the preview is the bare tag; otherwise name "x" yields "x:[图片]".
     */
    public String toDisplayMessage(){
        if(name == null){
            return "[图片]";
        }
        return name + ":[图片]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then the five fields below; the Parcel constructor reads in
        // exactly this order, so both lists must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.localPath);
    }

    protected QXGroupImageMessage(Parcel in) {
        super(in);
        this.sourceUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.localPath = in.readString();
    }

    /**
     * Android finds this public static field by name when it rebuilds the message from a Parcel.
     */
    public static final Creator<QXGroupImageMessage> CREATOR = new Creator<QXGroupImageMessage>() {

        @Override
        public QXGroupImageMessage createFromParcel(Parcel source) {
            return new QXGroupImageMessage(source);
        }

        @Override
        public QXGroupImageMessage[] newArray(int size) {
            return new QXGroupImageMessage[size];
        }
    };
}
