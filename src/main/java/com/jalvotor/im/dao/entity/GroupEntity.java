/*
 * LitePal entity holding one group row with its last message, unread counters per side and a
 * delete flag. findGroupEntityList pages rows sorted by unreadTime, newest first. saveOrUpdate
 * looks up an existing row by groupId and inserts this one only when none exists; an existing row
 * is left unchanged and false is returned.
 */
package com.jalvotor.im.dao.entity;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 保存合同群组信息的数据库实体类.
 * 已弃用.
 */
@Deprecated
public class GroupEntity extends DataSupport {

    /**
     * 群组id
     */
    private long groupId;
    /**
     * 群主id
     */
    private int managerUserId;
    /**
     * 群组合同id
     */
    private int projectId;
    /**
     * 群组创建时间
     */
    private long createTime;
    /**
     * 群组名称
     */
    private String groupName;
    /**
     * 群组最后一条消息
     */
    private String lastMessage;
    /**
     * 最后一条消息的时间
     */
    private long unreadTime;
    /**
     * 未读消息数量
     */
    private int unreadNum;
    /**
     * (甲方认为这是“合同组”)的未读消息数量
     */
    private int unreadColleagueMessageNum;
    /**
     * (乙方认为这是“客户组”)的未读消息数量
     */
    private int unreadCustomerMessageNum;
    /**
     * 逻辑删除标志
     */
    private boolean deleteFlag;

    /**
     * 获取合同群组信息列表
     *
     * @param limit  limit
     * @param offset offset
     * @return List<GroupEntity>
     */
    public static List<GroupEntity> findGroupEntityList(int limit, int offset) {
        // Sorted by unreadTime descending, then limit rows after skipping offset; e.g. limit 10,
        // offset 10 gives the second ten.
        return DataSupport.order("unreadTime desc").limit(limit).offset(offset)
                .find(GroupEntity.class);
    }

    /**
     * Returns the first row with this groupId, or null when none exists or the query gives null.
     */
    private GroupEntity getGroupEntity(long groupId) {
        List<GroupEntity> groupEntityList = DataSupport.where(
                "groupId = ?", "" + groupId).find(GroupEntity.class);
        if (groupEntityList != null && groupEntityList.size() > 0) {
            return groupEntityList.get(0);
        }
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getManagerUserId() {
        return managerUserId;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getUnreadColleagueMessageNum() {
        return unreadColleagueMessageNum;
    }

    public int getUnreadCustomerMessageNum() {
        return unreadCustomerMessageNum;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public long getUnreadTime() {
        return unreadTime;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    /**
     * 如果没有就插入.
     *
     * @return 是否插入了.
     */
    public boolean saveOrUpdate() {
        // The lookup uses this instance's groupId, so it must be set before the call.
        GroupEntity entity = getGroupEntity(groupId);
        if (entity == null) {
            return save();
        }
        // A row already exists, so nothing is written and false is returned even though no insert
        // happened.
        return false;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setManagerUserId(int managerUserId) {
        this.managerUserId = managerUserId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setUnreadColleagueMessageNum(int unreadColleagueMessageNum) {
        this.unreadColleagueMessageNum = unreadColleagueMessageNum;
    }

    public void setUnreadCustomerMessageNum(int unreadCustomerMessageNum) {
        this.unreadCustomerMessageNum = unreadCustomerMessageNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUnreadTime(long unreadTime) {
        this.unreadTime = unreadTime;
    }
}
