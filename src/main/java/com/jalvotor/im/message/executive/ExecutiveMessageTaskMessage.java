/*
 * Executive message subtype adding one int, taskId, to the parent's state. Its CREATOR rebuilds
 * this subtype from a parcel. The parent's fields are written and read first, with taskId appended
 * after them.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行通用
 */
public class ExecutiveMessageTaskMessage extends QXExecutiveMessage implements Parcelable{

    private int taskId ;

    public static final Creator<ExecutiveMessageTaskMessage> CREATOR = new Creator<ExecutiveMessageTaskMessage>() {
        @Override
        public ExecutiveMessageTaskMessage createFromParcel(Parcel in) {
            return new ExecutiveMessageTaskMessage(in);
        }

        @Override
        public ExecutiveMessageTaskMessage[] newArray(int size) {
            return new ExecutiveMessageTaskMessage[size];
        }
    };

    public ExecutiveMessageTaskMessage() {
    }

    protected ExecutiveMessageTaskMessage(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel appends taskId after the parent's data;
        // reading it earlier would misalign every value.
        taskId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags) ;
        dest.writeInt(taskId);
    }
}
