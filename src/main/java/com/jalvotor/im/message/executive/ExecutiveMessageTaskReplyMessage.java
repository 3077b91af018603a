/*
 * Executive message subtype that adds one int, taskId, to the parent's state. Its own CREATOR
 * rebuilds this subtype from a parcel. Parceling keeps the parent's data first and appends taskId.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行通用
 */
public class ExecutiveMessageTaskReplyMessage extends QXExecutiveMessage implements Parcelable{

    private int taskId ;

    public static final Creator<ExecutiveMessageTaskReplyMessage> CREATOR = new Creator<ExecutiveMessageTaskReplyMessage>() {
        @Override
        public ExecutiveMessageTaskReplyMessage createFromParcel(Parcel in) {
            return new ExecutiveMessageTaskReplyMessage(in);
        }

        @Override
        public ExecutiveMessageTaskReplyMessage[] newArray(int size) {
            return new ExecutiveMessageTaskReplyMessage[size];
        }
    };

    public ExecutiveMessageTaskReplyMessage() {
    }

    protected ExecutiveMessageTaskReplyMessage(Parcel in) {
        super(in);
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
        // Kept after super.writeToParcel so the layout matches the parcel constructor, which reads
        // the parent's fields and only then taskId.
        dest.writeInt(taskId);
    }
}
