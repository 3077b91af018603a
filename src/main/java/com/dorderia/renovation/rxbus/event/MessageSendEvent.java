/*
 * Event reporting the state of a message send through a status string, together with the message
 * text and the id of the project it belongs to.
 */
package com.dorderia.renovation.rxbus.event;

/**
 * Function : 消息发送事件
 */
public class MessageSendEvent {
    /**
     * 发送成功
     */
    public static final String SEND_MESSAGE_SUCCESS = "i_send_message_success";
    /**
     * 正在发送
     */
    public static final String SEND_MESSAGE_PROCESS = "i_send_message_process";
    /**
     * 发送失败
     */
    public static final String SEND_MESSAGE_FAIL = "i_send_message_fail";

    private String sendStatus;

    private String message;

    /**
     * The constructor does not set groupId, so it stays 0 until setGroupId is called and
     * subscribers cannot rely on it.
     */
    private long groupId;

    private long projectId;

    /**
     * sendStatus is a plain String, so nothing limits it to the three SEND_MESSAGE constants.
     */
    public MessageSendEvent(String sendStatus, long projectId,String message) {
        this.sendStatus = sendStatus;
        this.projectId = projectId;
        this.message = message;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getMessage() {
        return message;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }
}
