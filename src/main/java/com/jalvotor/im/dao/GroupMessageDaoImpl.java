/*
 * Implements GroupMessageDao with LitePal static queries over GroupMessageEntity rows filtered by
 * groupId. Reads fetch rows newest-first by auto id, and the methods that build QXGroupMessage
 * lists reverse them so callers get oldest-first order. Each list method returns null instead of
 * an empty list when no row matches. Updates write ContentValues through updateAll keyed by sn or
 * messageId, and delete removes every row of one group.
 */
package com.jalvotor.im.dao;

import android.content.ContentValues;

import com.jalvotor.im.dao.entity.GroupMessageEntity;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * GroupMessageDao的实现类.
 */

public class GroupMessageDaoImpl implements GroupMessageDao {

    @Override
    public void save(GroupMessageEntity entity) {
        // LitePal save inserts the entity, or updates its row if the entity was already saved.
        entity.save();
    }

    @Override
    public List<GroupMessageEntity> findBy(long groupId, long primaryKey,
                                           String messageSn, int page, int pageSize) {
        // page is used as the row limit and pageSize as the offset, as the interface doc says;
        // e.g. page 20, pageSize 40 skips the 40 newest ids and returns the next 20, newest first.
        List<GroupMessageEntity> entityList = DataSupport.where("groupId = ?",
                "" + groupId).order("id desc").limit(page)
                .offset(pageSize).find(GroupMessageEntity.class);
        return entityList;
    }

    @Override
    public List<QXGroupMessage> findListBy(long groupId, long primaryKey, String messageSn,
                                           int page, int pageSize) {
        // 从表里查询数据
        List<GroupMessageEntity> entityList = findBy(groupId, primaryKey, messageSn,
                page, pageSize);
        // A query with no rows yields null rather than an empty list, so callers must null-check.
        if (entityList == null) {
            return null;
        }
        int size = entityList.size();
        if (size == 0) {
            return null;
        }
        // 将查询结果的List<GroupMessageEntity>倒序转换成List<QXGroupMessage>
        List<QXGroupMessage> messageList = new ArrayList<>();
        // Walking backwards turns the descending query into ascending order: rows 9, 8, 7 become
        // messages 7, 8, 9.
        for (int i = size - 1; i >= 0; i--) {
            GroupMessageEntity entity = entityList.get(i);
            QXGroupMessage message = entity.toQXGroupMessage();
            messageList.add(message);
        }
        // 将查询的List<QXGroupMessage>返回
        return messageList;
    }

    /**
     * @param groupId 小组id
     * @param keyWord 关键字
     * @return 模糊查询列表
     */
    public List<QXGroupTextMessage> findListByLike(long groupId, String keyWord) {
        // The keyword is wrapped in % on both sides so it matches anywhere in text; the result is
        // newest first and not paged.
        List<GroupMessageEntity> entityList = DataSupport.where("groupId = ? and text LIKE ?",
                "" + groupId, "%" + keyWord + "%")
                .order("id desc").find(GroupMessageEntity.class);
        if (entityList == null) {
            return null;
        }
        int size = entityList.size();
        if (size == 0) {
            return null;
        }
        // 将查询结果中的文本消息转换成List<QXGroupTextMessage>
        List<QXGroupTextMessage> messageList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GroupMessageEntity entity = entityList.get(i);
            QXGroupMessage message = entity.toQXGroupMessage();
            // Non-text messages are skipped, so this can return an empty list even though rows
            // matched, unlike the null returns above.
            if (!(message instanceof QXGroupTextMessage)) {
                continue;
            }
            QXGroupTextMessage textMessage = (QXGroupTextMessage) message;
            // Copies the row's auto id into the message, which the conversion alone does not do
            // here.
            textMessage.setPrimaryKey(entity.getId());
            messageList.add(textMessage);
        }
        // 将查询的List<QXGroupTextMessage>返回
        return messageList;
    }

    /**
     * 查询主键不小于指定值的消息.
     *
     * @param groupId        小组id
     * @param primaryKey     消息主键
     * @return messageList
     */
    public ArrayList<QXGroupMessage> findListByPrimaryKey(long groupId, int primaryKey) {
        // 从表里查询主键不小于primaryKey的数据
        List<GroupMessageEntity> entityList = DataSupport.where(
                "groupId = " + groupId + " and id >= " + primaryKey)
                .order("id desc").find(GroupMessageEntity.class);
        // As in findListBy, no match gives null.
        if (entityList == null) {
            return null;
        }
        int size = entityList.size();
        if (size == 0) {
            return null;
        }
        // 将查询结果的List<GroupMessageEntity>倒序转换成List<QXGroupMessage>
        ArrayList<QXGroupMessage> messageList = new ArrayList<>();
        // Reversed to ascending; e.g. primaryKey 7 with stored ids 7 to 10 returns messages 7, 8,
        // 9, 10.
        for (int i = size - 1; i >= 0; i--) {
            GroupMessageEntity entity = entityList.get(i);
            QXGroupMessage message = entity.toQXGroupMessage();
            messageList.add(message);
        }
        // 将查询的List<QXGroupMessage>返回
        return messageList;
    }

    @Override
    public void modifyCancelFlag(String messageSn, boolean cancelFlag) {
        ContentValues cv = new ContentValues();
        //修改撤销标志
        cv.put("cancelFlag", cancelFlag);
        // Along with the cancel flag, every row matched by sn also gets this fixed businessId.
        cv.put("businessId", 9990);
        DataSupport.updateAll(GroupMessageEntity.class, cv,
                "sn = ?", messageSn);
    }

    /**
     * 根据合同和本地自增id修改消息状态
     *
     * @param messageId 本地自增id
     * @param messageSn sn
     * @param status    status
     */
    @Override
    public void modifyStatus(String messageId, String messageSn, int status) {
        // Rows are matched by the messageId column, and both status and the given sn are written
        // to them.
        ContentValues cv = new ContentValues();
        //修改消息状态
        cv.put("status", status);
        cv.put("sn", messageSn);
        DataSupport.updateAll(GroupMessageEntity.class, cv,
                "messageId = ?", messageId);
    }

    /**
     * 删除小组的所有消息.
     *
     * @param projectId 小组id
     * @param groupName 小组名称
     */
    public void delete(long projectId, String groupName) {
        // Removes every row whose groupId equals projectId, addressing the table by name;
        // groupName plays no part in the match.
        DataSupport.deleteAll("GroupMessageEntity", "groupId = " + projectId);
    }
}
