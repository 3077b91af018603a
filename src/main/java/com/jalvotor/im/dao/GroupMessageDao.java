package com.jalvotor.im.dao;

import com.jalvotor.im.dao.entity.GroupMessageEntity;
import com.jalvotor.im.message.group.QXGroupMessage;

import java.util.List;

/**
 * 甲乙方之间(小组)消息的数据库操作接口.
 */

public interface GroupMessageDao {

    /**
     * 保存一个消息(小组)
     *
     * @param entity 消息(小组)数据库实体类
     */
    void save(GroupMessageEntity entity);

    /**
     * 根据合同信息查询消息
     *
     * @param groupId    小组id
     * @param primaryKey 本地表主键
     * @param messageSn  消息唯一标识
     * @param page       查询条数(limit)
     * @param pageSize   偏移量(offset)
     * @return 消息列表 (按照主键id降序排列)
     */
    List<GroupMessageEntity> findBy(long groupId, long primaryKey, String messageSn, int page, int pageSize);

    /**
     * 根据合同信息查询消息
     *
     * @param groupId    小组id
     * @param primaryKey 本地表主键
     * @param messageSn  消息唯一标识
     * @param page       查询条数(limit)
     * @param pageSize   偏移量(offset)
     * @return List<QXGroupMessage> (按照主键id升序排列)
     */
    List<QXGroupMessage> findListBy(long groupId, long primaryKey, String messageSn, int page, int pageSize);

    /**
     * 根据消息sn,修改撤销标志.
     *
     * @param messageSn  消息sn
     * @param cancelFlag cancelFlag
     */
    void modifyCancelFlag(String messageSn, boolean cancelFlag);

    /**
     * 根据合同和本地自增id修改消息状态
     * @param messageId 本地自增id
     * @param messageSn sn
     * @param status status
     */
    void modifyStatus(String messageId, String messageSn, int status);
}
