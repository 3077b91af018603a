/*
 * Subtype of NewQXExecutiveMessage adding one int, taskId. Parceling writes the base's id, msgId,
 * pushMessage, pushTitle, sn and sendTime, then taskId. Its own CREATOR rebuilds this subtype so
 * the extra int is read back.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行通用
 */
public class NewExecutiveMessageTaskReplyMessage extends NewQXExecutiveMessage implements Parcelable{

    private int taskId ;

    public static final Creator<NewExecutiveMessageTaskReplyMessage> CREATOR = new Creator<NewExecutiveMessageTaskReplyMessage>() {
        @Override
        public NewExecutiveMessageTaskReplyMessage createFromParcel(Parcel in) {
            return new NewExecutiveMessageTaskReplyMessage(in);
        }

        @Override
        public NewExecutiveMessageTaskReplyMessage[] newArray(int size) {
            return new NewExecutiveMessageTaskReplyMessage[size];
        }
    };

    public NewExecutiveMessageTaskReplyMessage() {
    }

    protected NewExecutiveMessageTaskReplyMessage(Parcel in) {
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
        // Written after the base fields; the parcel constructor reads taskId only after super(in),
        // so both orders must stay aligned.
        dest.writeInt(taskId);
    }
}
