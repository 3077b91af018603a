package com.jalvotor.im.dao.entity;

import android.content.ContentValues;

import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.jalvotor.im.utils.QXBusinessID;

import org.litepal.crud.DataSupport;

/**
 * 小组消息数据库实体类. The message itself is kept as its JSON (content) under its business id;
 * text messages also keep their text for searching.
 */
public class GroupMessageEntity extends DataSupport {

    /**
     * 自增id
     */
    private int id;
    /**
     * 小组id
     */
    private long groupId;
    /**
     * 客户端消息id (clientMessageId)
     */
    private String messageId;
    /**
     * 服务器流水号
     */
    private String sn;
    /**
     * 发送状态: 1 发送中, 2 成功, 3 失败
     */
    private int status;
    /**
     * 撤销标志
     */
    private boolean cancelFlag;
    /**
     * 消息类型 (QXBusinessID)
     */
    private int businessId;
    /**
     * 文本消息的内容
     */
    private String text;
    /**
     * 消息JSON
     */
    private String content;

    public GroupMessageEntity() {
    }

    /**
     * A message with no server sn yet is the user's own, still being sent.
     */
    public GroupMessageEntity(QXGroupMessage message) {
        this.groupId = message.getGroupId();
        this.messageId = message.getClientMessageId();
        this.sn = message.getSn();
        this.status = message.getStatus() != 0 ? message.getStatus()
                : (message.getSn() == null || "".equals(message.getSn()) ? 1 : 2);
        this.businessId = message.getId();
        if (message instanceof QXGroupTextMessage) {
            this.text = ((QXGroupTextMessage) message).getData();
        }
        this.content = message.toTransactString();
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * The sn column holds the server's sn once the receipt came (the stored JSON predates it).
     */
    public QXGroupMessage toQXGroupMessage() {
        QXGroupMessage message = QXBusinessID.parseQXGroupMessage(businessId, content);
        if (message != null) {
            message.setSn(sn);
            message.setStatus(status);
            message.setPrimaryKey(id);
        }
        return message;
    }

    /**
     * Stores the voice message again after its file was downloaded or it was played (localUrl,
     * unread).
     */
    public static void updateLocalPath(QXGroupVoiceMessage message) {
        ContentValues values = new ContentValues();
        values.put("content", message.toTransactString());
        DataSupport.updateAll(GroupMessageEntity.class, values, "messageId = ?", message.getClientMessageId());
    }
}
