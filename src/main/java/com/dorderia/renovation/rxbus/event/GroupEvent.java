/*
 * Event carrying a group id and a silence flag for that group; EVENT_MESSAGE_SILENCE is declared
 * alongside but is not stored in the event, since the class has no name field.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * 群聊天-消息免打扰接口
 */

public class GroupEvent {
    /**
     * 消息免打扰
     */
    public static final String EVENT_MESSAGE_SILENCE = "message_silence";

    private long groupId;
    private boolean silence;


    public GroupEvent(long groupId, boolean silence) {
        this.groupId = groupId;
        this.silence = silence;
    }

    public long getGroupId() {
        return groupId;
    }

    public boolean isSilence() {
        return silence;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }
}
