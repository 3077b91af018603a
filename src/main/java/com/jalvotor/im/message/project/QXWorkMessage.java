/*
 * A work notice whose kind is found by comparing the inherited id with fixed codes. It carries a
 * push text and a separate msgId that the predicates do not look at.
 */
package com.jalvotor.im.message.project;

import com.jalvotor.im.message.QXBase;

/**
 * 通过id判断消息类型
 */
public class QXWorkMessage extends QXBase {

    private int msgId;

    private String pushMessage;

    public int getMsgId() {
        return msgId;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    /**
     * 公司公告
     */
    public boolean isCompanyNotice() {
        return 3021 == id;
    }

    /**
     * 问题处理
     */
    public boolean isProblemDeal() {
        return 4401 == id;
    }

    /**
     * 推销活动
     */
    public boolean isSaleActive() {
        return 5001 == id;
    }

    /**
     * Like the predicates above, it is true only for its one code, so for a given id at most one
     * of the four holds.
     */
    public boolean isShiLiLongFa() {
        return 5002 == id;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }
}
