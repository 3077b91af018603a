/*
 * Subtype of NewQXExecutiveMessage adding one int, taskId. It parcels the base's id, msgId,
 * pushMessage, pushTitle, sn and sendTime, and then taskId. Its own CREATOR rebuilds this subtype
 * from a parcel.
 */
package com.jalvotor.im.message.executive;

import android.os.Parcel;

/**
 * 执行通用
 */
public class NewExecutiveMessageTaskMessage extends NewQXExecutiveMessage{

    private int taskId ;

    public static final Creator<NewExecutiveMessageTaskMessage> CREATOR = new Creator<NewExecutiveMessageTaskMessage>() {
        @Override
        public NewExecutiveMessageTaskMessage createFromParcel(Parcel in) {
            return new NewExecutiveMessageTaskMessage(in);
        }

        @Override
        public NewExecutiveMessageTaskMessage[] newArray(int size) {
            return new NewExecutiveMessageTaskMessage[size];
        }
    };

    public NewExecutiveMessageTaskMessage() {
    }

    protected NewExecutiveMessageTaskMessage(Parcel in) {
        super(in);
        // Must come after super(in), matching writeToParcel, which appends taskId after the six
        // base fields.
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
