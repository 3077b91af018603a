/*
 * A group chat message that carries a file: its name, type, size, remote url and local path, on
 * top of the fields every group message shares. The default constructor stamps type id 2150.
 * toDisplayMessage builds the list label from the sender name when there is one. The message
 * crosses Android components as a Parcel: the parent's fields go first, then this class's five
 * fields in one fixed order, which the Parcel constructor reads back the same way.
 */
package com.jalvotor.im.message.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群聊文件
 */
public class QXGroupDocumentMessage extends QXGroupMessage implements Parcelable {

    private String fileName;
    private String fileType;
    private int size;
    private String url;
    /**
     * 本地文件路径
     */
    private String localPath;

    /**
     * Group document messages carry type id 2150.
     */
    public QXGroupDocumentMessage() {
        id = 2150;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toDisplayMessage() {
        // With no sender name the bare file label is returned; a name "A" gives "A:[文件]".
        if (name == null) {
            return "[文件]";
        }
        return name + ":[文件]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first because the Parcel constructor calls super(in)
        // before it reads the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.fileName);
        dest.writeString(this.fileType);
        dest.writeInt(this.size);
        dest.writeString(this.url);
        dest.writeString(this.localPath);
    }

    /**
     * Reads the five fields in exactly the order writeToParcel wrote them. Swapping any two on one
     * side only would shift every later value. id comes from the parcel through super(in), not
     * from the 2150 of the no-argument constructor.
     */
    protected QXGroupDocumentMessage(Parcel in) {
        super(in);
        this.fileName = in.readString();
        this.fileType = in.readString();
        this.size = in.readInt();
        this.url = in.readString();
        this.localPath = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances. createFromParcel goes through the
     * protected Parcel constructor, and newArray only allocates an empty array of the given
     * length.
     */
    public static final Creator<QXGroupDocumentMessage> CREATOR = new Creator<QXGroupDocumentMessage>() {

        @Override
        public QXGroupDocumentMessage createFromParcel(Parcel source) {
            return new QXGroupDocumentMessage(source);
        }

        @Override
        public QXGroupDocumentMessage[] newArray(int size) {
            return new QXGroupDocumentMessage[size];
        }
    };
}
