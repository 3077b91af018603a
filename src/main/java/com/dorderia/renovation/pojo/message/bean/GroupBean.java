/*
 * Serializable chat group value with conversions to and from the GroupEntity store record, ordered
 * newest first by createTime. ProjectBean writes the two type constants into groupType and matches
 * on them when mapping groups back to entity ids.
 */
package com.dorderia.renovation.pojo.message.bean;

import com.jalvotor.im.dao.entity.GroupEntity;

import java.io.Serializable;

/**
 * 组事件对象
 */
public class GroupBean implements Serializable, Comparable<GroupBean> {
    /**
     * 客户组类型
     */
    public static final String GROUP_TYPE_CUSTOMER = "CUSTOMER";
    /**
     * 业务组类型
     */
    public static final String GROUP_TYPE_WORK = "WORK";
    /**
     * 组id
     */
    private long groupId;
    /**
     * 组名
     */
    private String groupName;
    /**
     * 管理员Id
     */
    private int managerUserId;
    /**
     * 组类型
     */
    private String groupType;
    /**
     * Sort key: compareTo places larger values first.
     */
    private long createTime;
    /**
     * 项目id
     */
    private int projectId;

    /**
     * 未读消息数
     */
    private int unreadNum;

    public GroupBean() {
    }

    /**
     * Copies id, name, manager and createTime from the entity; groupType, projectId and unreadNum
     * keep their defaults (null, 0, 0).
     */
    public GroupBean(GroupEntity groupEntity) {
        this.groupId = groupEntity.getGroupId();
        this.groupName = groupEntity.getGroupName();
        this.managerUserId = groupEntity.getManagerUserId();
        this.createTime = groupEntity.getCreateTime();
    }

    /**
     * Orders by createTime descending: a group created at 200 sorts before one at 100, because 200
     * > 100 returns -1. A null argument returns 1.
     */
    @Override
    public int compareTo(GroupBean another) {
        if (another == null) {
            return 1;
        }
        // Equal create times return 0.
        if (this.createTime > another.createTime) {
            return -1;
        } else if (this.createTime < another.createTime) {
            return 1;
        }
        return 0;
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

    public String getGroupType() {
        return groupType;
    }

    public int getManagerUserId() {
        return managerUserId;
    }

    public int getProjectId() {
        return projectId;
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadNum() {
        return unreadNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setManagerUserId(int managerUserId) {
        this.managerUserId = managerUserId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * Builds a fresh entity from id, name, createTime and projectId with the delete flag cleared;
     * managerUserId, groupType and unreadNum are not written.
     */
    public GroupEntity toGroupEntity() {
        GroupEntity groupEntity = new GroupEntity();
        groupEntity.setGroupId(groupId);
        groupEntity.setGroupName(groupName);
        groupEntity.setCreateTime(createTime);
        groupEntity.setDeleteFlag(false);
        groupEntity.setProjectId(projectId);
        return groupEntity;
    }

    @Override
    public String toString() {
        // groupType appears in the text, so beans built from an entity show null there.
        return "GroupBean[groupId = " + groupId + ",groupType = " + groupType + ", groupName = " + groupName + "]";
    }
}
