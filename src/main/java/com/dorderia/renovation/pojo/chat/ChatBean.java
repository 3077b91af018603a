/*
 * Wraps one group IM message for a chat list, adding a send status, an upload or download progress
 * value, a flag for showing that progress and the list position the row sits at.
 */
package com.dorderia.renovation.pojo.chat;

import com.jalvotor.im.message.group.QXGroupMessage;

public class ChatBean {
    /**
     * Three send states; a new bean starts at SEND_STATUS_SUCCESS unless the message constructor
     * marks it as failed.
     */
    public static final int SEND_STATUS_SUCCESS = 0;
    public static final int SEND_STATUS_FAIL = -1;
    public static final int SEND_STATUS_PROCESS = 1;
    // 消息内容
    private QXGroupMessage message;
    // 发送状态 0 为成功 -1 为失败 默认为成功
    private int sendStatus = SEND_STATUS_SUCCESS;
    // 是否更新进度
    private boolean isShowProcess = false;
    // 文件上传或下载进度
    private int process;
    // 所在的位置 用于进度条更新
    private int position;

    /**
     * Needs a non-null message, since getStatus is called on it; any other status keeps the
     * default, so a message with status 2 gives sendStatus 0.
     */
    public ChatBean(QXGroupMessage message) {
        this.message = message;
        // 消息状态为 3 或 1 时标记为发送失败
        if (message.getStatus() == 3
                || message.getStatus() == 1){
            sendStatus = SEND_STATUS_FAIL;
        }
    }

    /**
     * Leaves message null and sendStatus at success until the setters fill them in.
     */
    public ChatBean() {
    }

    public QXGroupMessage getMessage() {
        return message;
    }

    public void setMessage(QXGroupMessage message) {
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isShowProcess() {
        return isShowProcess;
    }

    public void setShowProcess(boolean showProcess) {
        isShowProcess = showProcess;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
