/*
 * Serializable project row for the chat list, built from a ProjectEntity or set field by field,
 * that can turn back into an entity. The entity constructor derives a group list of up to two
 * GroupBeans, work then customer, from the stored group ids. compareTo sets the list order:
 * work-type rows on top, archived projects at the bottom, then by unread timestamp, then by the
 * first group's createTime. toProjectEntity reads that group list back, so group types must be the
 * GroupBean constants for the ids to survive the round trip.
 */
package com.dorderia.renovation.pojo.message.bean;

import com.jalvotor.im.dao.entity.ProjectEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目对象
 */
public class ProjectBean implements Serializable, Comparable<ProjectBean> {


    /**
     * Fixed version id for Java serialization of this bean.
     */
    private static final long serialVersionUID = 8036556476616187064L;
    /**
     * 项目组类型
     */
    public static final String TYPE_PROJECT = "project";
    /**
     * 工作台类型
     */
    public static final String TYPE_WORK = "work";
    /**
     * 类型
     * "project"或“work”项目工作台或消息页显示项目余“work”工作台显示待处理直到完成
     */
    private String type = TYPE_PROJECT;
    /**
     * 项目id
     */
    private long projectId;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 客户编号
     */
    private String customerNumber = "FFDE123456";
    /**
     * 项目状态
     */
    private String projectStatus;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 免打扰
     */
    private boolean disturbFlag;
    /**
     * 最新一条消息
     */
    private String lastMessage;
    /**
     * 未读消息时间戳
     */
    private long unreadTime;
    /**
     * @超级管理员和客户
     */
    private boolean isAtMe;
    /**
     * 最后一条发消息时间戳
     */
    private long lastMessageTime;
    /**
     * 项目进行中标记
     */
    private boolean onbuilding;
    /**
     *发送消息状态
     */
    private int lastMessageStatus;
    /**
     * 最后一条消息所在组id
     */
    private long lastMessageGroupId;
    /**
     * 项目的组列表
     */
    private List<GroupBean> groupList;
    /**
     * 未读客户消息数
     */
    private int unreadCustomerNum;
    /**
     * 未读工作消息数
     */
    private int unreadWorkNum;

    /**
     * Leaves type as project and customerNumber at its field default; groupList stays null, which
     * compareTo and toProjectEntity both handle.
     */
    public ProjectBean() {
    }

    public ProjectBean(ProjectEntity projectEntity) {
        this.projectId = projectEntity.getProjectId();
        this.projectName = projectEntity.getProjectName();
        // customerNumber is overwritten by the entity's value, replacing the field default.
        this.customerNumber = projectEntity.getCustomerNumber();
        this.projectStatus = projectEntity.getProjectStatus();
        this.customerName = projectEntity.getCustomerName();
        this.disturbFlag = projectEntity.isDisturbFlag();
        this.lastMessage = projectEntity.getLastMessage();
        // unreadTime is taken from the entity's last message time; lastMessageTime itself is not
        // set here and stays 0.
        this.unreadTime = projectEntity.getLastMessageTime();
        this.lastMessageGroupId = projectEntity.getLastMessageFromGroupId();
        this.unreadCustomerNum = projectEntity.getUnreadCustomerNum();
        this.unreadWorkNum = projectEntity.getUnreadWorkNum();
        this.lastMessageStatus = projectEntity.getLastMessageStatus();
        // Group ids of 0 or less mean no group: with work id 7 and customer id 0, the list holds
        // only the work group.
        List<GroupBean> groups = new ArrayList<>();
        long workId = projectEntity.getWorkGroupId();
        if (workId > 0) {
            // New groups get no createTime, so it stays 0 and the last compareTo step ties between
            // two beans built this way.
            GroupBean groupBean = new GroupBean();
            groupBean.setGroupId(workId);
            groupBean.setGroupType(GroupBean.GROUP_TYPE_WORK);
            groupBean.setUnreadNum(projectEntity.getUnreadWorkNum());
            groupBean.setGroupName(projectEntity.getProjectName());
            groups.add(groupBean);
        }
        long customerId = projectEntity.getCustomerGroupId();
        if (customerId > 0) {
            GroupBean groupBean = new GroupBean();
            groupBean.setGroupId(customerId);
            groupBean.setGroupName(projectEntity.getProjectName());
            groupBean.setGroupType(GroupBean.GROUP_TYPE_CUSTOMER);
            groupBean.setUnreadNum(projectEntity.getUnreadCustomerNum());
            groups.add(groupBean);
        }
        // The list is never null after this constructor, though it may be empty.
        this.groupList = groups;
    }

    /**
     * Returns negative when this bean should come first. The steps run in a fixed order and the
     * first one that tells the two apart decides; later steps are skipped.
     */
    @Override
    public int compareTo(ProjectBean another) {
        if (another == null) {
            return 1;
        }
        // 工作台项目Item置顶
        if (TYPE_WORK.equals(this.type)) {
            // If both items are work items, they compare as equal.
            return TYPE_WORK.equals(another.getType()) ? 0 : -1;
        }
        // Only this side is non-work here, so a work-type other sorts first.
        if (TYPE_WORK.equals(another.getType())) {
            return 1;
        }
        // 归档的项目排在后面
        if ("ARCHIVE".equals(this.projectStatus) && !"ARCHIVE".equals(another.getProjectStatus())) {
            // Status is compared against the literal ARCHIVE; a null status counts as not
            // archived.
            return 1;
        }
        // When both are archived, or neither is, neither check fires and the unread timestamps
        // decide.
        if ("ARCHIVE".equals(another.getProjectStatus()) && !"ARCHIVE".equals(this.projectStatus)) {
            return -1;
        }
        // Both have an unreadTime: the larger one sorts first, and equal times compare as equal.
        if (this.unreadTime > 0 && another.unreadTime > 0) {
            return Long.compare(another.unreadTime, this.unreadTime);
        } else if (this.unreadTime > 0 && another.unreadTime <= 0) {
            return -1;
        } else if (another.unreadTime > 0 && this.unreadTime <= 0) {
            return 1;
        }

        List<GroupBean> anotherGroups = another.getGroupList();
        // When another has no groups, this bean sorts first, unless it has none either.
        if (anotherGroups == null || anotherGroups.isEmpty()) {
            return this.getGroupList() == null || this.getGroupList().isEmpty() ? 0 : -1;
        }
        // Reached only when another has groups, so an empty or null list here sorts this bean
        // after it.
        if (this.getGroupList() == null || this.getGroupList().isEmpty()) {
            return 1;
        }
        // The first groups are compared: the one created earlier sorts first, and ties compare as
        // equal. With createTime 100 here and 50 there, this bean sorts after.
        return Long.compare(this.getGroupList().get(0).getCreateTime(), anotherGroups.get(0)
                .getCreateTime());
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageGroupId() {
        return lastMessageGroupId;
    }

    public int getLastMessageStatus() {
        return lastMessageStatus;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public String getType() {
        return type;
    }

    public int getUnreadCustomerNum() {
        return unreadCustomerNum;
    }

    public long getUnreadTime() {
        return unreadTime;
    }

    public int getUnreadWorkNum() {
        return unreadWorkNum;
    }

    public boolean isAtMe() {
        return isAtMe;
    }

    public boolean isDisturbFlag() {
        return disturbFlag;
    }

    public boolean isOnbuilding() {
        return onbuilding;
    }

    public void setAtMe(boolean isAtMe) {
        this.isAtMe = isAtMe;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDisturbFlag(boolean disturbFlag) {
        this.disturbFlag = disturbFlag;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageGroupId(long lastMessageGroupId) {
        this.lastMessageGroupId = lastMessageGroupId;
    }

    public void setLastMessageStatus(int lastMessageStatus) {
        this.lastMessageStatus = lastMessageStatus;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setOnbuilding(boolean onbuilding) {
        this.onbuilding = onbuilding;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadCustomerNum(int unreadCustomerNum) {
        this.unreadCustomerNum = unreadCustomerNum;
    }

    public void setUnreadTime(long unreadTime) {
        this.unreadTime = unreadTime;
    }

    public void setUnreadWorkNum(int unreadWorkNum) {
        this.unreadWorkNum = unreadWorkNum;
    }

    /**
     * Writes status, id, customer name and number, and project name; unread counts, flags and last
     * message text are not copied.
     */
    public ProjectEntity toProjectEntity() {
        ProjectEntity projectEntity = new ProjectEntity();
        projectEntity.setProjectStatus(projectStatus);
        projectEntity.setProjectId(projectId);
        projectEntity.setCustomerName(customerName);
        projectEntity.setProjectName(projectName);
        projectEntity.setCustomerNumber(customerNumber);
        if (groupList != null && groupList.size() > 0) {
            // The first group's createTime becomes the entity's last message time, which is 0 for
            // groups built by the entity constructor.
            projectEntity.setLastMessageTime(groupList.get(0).getCreateTime());
            // Groups are matched by type: a CUSTOMER group sets the customer group id, a WORK
            // group the work group id, and any other type is skipped; a later group of the same
            // type overwrites an earlier one.
            for (GroupBean group : groupList) {
                if (GroupBean.GROUP_TYPE_CUSTOMER.equals(group.getGroupType())) {
                    projectEntity.setCustomerGroupId(group.getGroupId());
                } else if (GroupBean.GROUP_TYPE_WORK.equals(group.getGroupType())) {
                    projectEntity.setWorkGroupId(group.getGroupId());
                }
            }
        }
        return projectEntity;
    }

    @Override
    public String toString() {
        // unreadNum is the sum of the work and customer counts, e.g. 3 + 2 shows 5.
        return "[projectId = " + projectId + ", groupList =" + groupList
                + ",unreadNum = " + (unreadWorkNum + unreadCustomerNum) + "]";
    }
}
