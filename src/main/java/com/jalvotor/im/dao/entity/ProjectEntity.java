/*
 * LitePal entity for one contract, linking a project id to a work group and a customer group along
 * with the last-message preview, an unread counter per group, a Y/N soft-delete flag and a
 * do-not-disturb flag. Static helpers read and update rows by projectId, by group id, by messageId
 * or by auto id. Group ids resolve through getProjectEntityByGroupId, which tries workGroupId
 * before customerGroupId. insert validates fields, then inserts only when the projectId is new;
 * for an existing row it can only move the status to ARCHIVE. updateLastMessage bumps unread
 * counters from the stored row, and updateUnreadMessageNumber overwrites a counter with a given
 * value when it differs.
 */
package com.jalvotor.im.dao.entity;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 合同数据库实体类
 */

public class ProjectEntity extends DataSupport {

    /**
     * 合同完成
     */
    public static final String PROJECT_STATUS_BE_COMPLETED = "ARCHIVE";

    /**
     * 自增id
     */
    private long id;
    /**
     * 合同id
     */
    private long projectId;
    /**
     * Must be non-null and non-empty, as checkFieldIsValid enforces before insert.
     */
    private String projectName;
    /**
     * 逻辑删除标记: Y 删除  N正常显示
     */
    private String deleted = "N";
    /**
     * 合同状态
     */
    private String projectStatus;
    /**
     * 合作合同的编号
     */
    private String customerNumber;
    /**
     * Not checked by checkFieldIsValid, unlike customerNumber.
     */
    private String contractNumber;
    /**
     * 公司Id
     */
    private int companyId;
    /**
     * 工作群组id
     */
    private long workGroupId;
    /**
     * 客户群组id
     */
    private long customerGroupId;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 最后一条消息的msgId
     */
    private String messageId;
    /**
     * 最后一条消息
     */
    private String lastMessage;
    /**
     * 最后消息时间
     */
    private long lastMessageTime;
    /**
     * 最后消息是谁发送的
     */
    private long lastMessageFromGroupId;
    /**
     * 最后消息发送状态
     */
    private int lastMessageStatus;
    /**
     * 与客户群组的未读消息数量
     */
    private int unreadCustomerNum;
    /**
     * 与工作群组的未读消息数量
     */
    private int unreadWorkNum;
    /**
     * 客户Id
     */
    private long userId;

    /**
     * 是否是消息免打扰
     */
    private boolean disturbFlag;
    /**
     * 客户姓名
     */
    private String customerName;

    /**
     * Throws RuntimeException at the first failed rule: projectId above 0, projectName and
     * customerNumber non-empty, and at least one group id above 0; e.g. workGroupId 0 with
     * customerGroupId 12 passes.
     */
    private void checkFieldIsValid() {
        if (projectId <= 0) {
            throw new RuntimeException("projectId must bigger than 0 ");
        }
        if (projectName == null || "".equals(projectName)) {
            throw new RuntimeException("projectName must not empty. ");
        }
        if (customerNumber == null || "".equals(customerNumber)) {
            throw new RuntimeException("customerNumber must not empty. ");
        }
        if (workGroupId <= 0 && customerGroupId <= 0) {
            throw new RuntimeException("workGroupId or customerGroupId must bigger than 0 ");
        }
    }

    /**
     * 根据合同id删除合同
     *
     * @param projectId 合同id
     */
    public static void delete(long projectId) {
        // Physically removes only the first row found for this projectId; does nothing when none
        // is found.
        ProjectEntity entity = getProjectEntity(projectId);
        if (entity != null) {
            entity.delete();
        }
    }

    /**
     * 删除所有的合同数据
     */
    public static void deleteAll() {
        // Removes every row, soft-deleted ones included.
        DataSupport.deleteAll(ProjectEntity.class);
    }

    /**
     * 查询合同列表.
     *
     * @param limit  每页数量
     * @param offset 偏移量
     * @return list<ProjectEntity>
     */
    public static List<ProjectEntity> findList(int limit, int offset) {
        // 查询
        return DataSupport.where("deleted = ? ", "N")
                .order("lastMessageTime desc").limit(limit).offset(offset)
                .find(ProjectEntity.class);
    }

    /**
     * 获得合同的数据库实体.
     *
     * @param projectId 合同的ID
     * @return ProjectEntity
     */
    private static ProjectEntity getProjectEntity(long projectId) {
        // projectId is bound as a string parameter; the first match or null is returned, and
        // soft-deleted rows are matched too.
        List<ProjectEntity> projectEntityList = DataSupport.where(
                "projectId = ?", "" + projectId).find(ProjectEntity.class);
        if (projectEntityList != null && projectEntityList.size() > 0) {
            return projectEntityList.get(0);
        }
        return null;
    }

    /**
     * 通过群组id获取合同
     *
     * @param groupId 群组id
     * @return ProjectEntity
     */
    public static ProjectEntity getProjectEntityByGroupId(long groupId) {
        // A work group match wins; customerGroupId is searched only when no row has this
        // workGroupId, so one group id resolves to at most one project.
        List<ProjectEntity> entityList = DataSupport.where("workGroupId = ?", "" + groupId)
                .find(ProjectEntity.class);
        if (entityList != null && entityList.size() > 0) {
            return entityList.get(0);
        }
        entityList = DataSupport.where("customerGroupId = ?", "" + groupId)
                .find(ProjectEntity.class);
        if (entityList != null && entityList.size() > 0) {
            return entityList.get(0);
        }
        return null;
    }

    /**
     * 根据合同Id修改合同状态
     */
    public static void modifyProjectStatus(long projectId, String projectStatus) {
        // Updates every row with this projectId, without checking that one exists; no match
        // changes nothing.
        ContentValues values = new ContentValues();
        values.put("projectStatus", projectStatus);
        DataSupport.updateAll(ProjectEntity.class, values, "projectId = ?", "" + projectId);
    }

    /**
     * 根据合同id删除合同.逻辑删除
     *
     * @param projectId 合同id
     */
    public static void softDelete(long projectId) {
        // Sets deleted to Y on the found row by its auto id, so findList stops listing it while
        // getProjectEntity and insert still see it.
        ProjectEntity entity = getProjectEntity(projectId);
        if (entity != null) {
            ContentValues values = new ContentValues();
            values.put("deleted", "Y");
            update(ProjectEntity.class, values, entity.id);
        }
    }

    /**
     * 根据自增id,逻辑删除置为N
     *
     * @param projectId 自增id
     */
    public static void updateDeletedIsN(long projectId) {
        // The argument is the auto id, not the project id, and goes straight to update by id.
        ContentValues values = new ContentValues();
        values.put("deleted", "N");
        update(ProjectEntity.class, values, projectId);
    }

    /**
     * 更新合同的免打扰标志
     *
     * @param groupId     群组id
     * @param disturbFlag disturbFlag
     */
    public static void updateDisturbFlag(long groupId, boolean disturbFlag) {
        // The row is resolved through getProjectEntityByGroupId, so the work group match takes
        // precedence.
        ProjectEntity entity = getProjectEntityByGroupId(groupId);
        if (entity != null) {
            ContentValues values = new ContentValues();
            values.put("disturbFlag", disturbFlag);
            update(ProjectEntity.class, values, entity.getId());
        }
    }

    /**
     * 需要更新的信息：消息单号，最新消息，最新消息时间。 根据群组id更新合同的最新消息和最新消息时间.
     *
     * @param messageSn      messageSn
     * @param lastMessage    lastMessage
     * @param groupId        groupId
     * @param lastMessageTime lastMessageTime
     * @param unreadMessage  unreadMessage
     */
    public static void updateLastMessage(String messageSn, String lastMessage,
                                         long groupId, long lastMessageTime, boolean unreadMessage) {
        // Counters below are computed from the values read in this lookup and written back as
        // absolute numbers.
        ProjectEntity entity = getProjectEntityByGroupId(groupId);
        if (entity != null) {
            ContentValues values = new ContentValues();
            values.put("messageId", messageSn);
            values.put("lastMessage", lastMessage);
            values.put("lastMessageTime", lastMessageTime);
            // When unreadMessage is false, only the preview fields are written and no counter
            // changes.
            if (unreadMessage) {
                // Any group id that matched through customerGroupId lands in the else branch; e.g.
                // workGroupId 5, customerGroupId 6, groupId 6 with unreadCustomerNum 2 writes 3
                // and resets lastMessageStatus to 0.
                if (groupId == entity.workGroupId) {
                    values.put("unreadWorkNum", entity.unreadWorkNum + 1);
                } else {
                    values.put("lastMessageStatus", 0);
                    values.put("unreadCustomerNum", entity.unreadCustomerNum + 1);
                }
            }
            // Written by auto id, so only the row found above changes.
            update(ProjectEntity.class, values, entity.getId());
        }
    }

    /**
     * 根据消息id修改是否发送成功
     *
     * @param messageId         messageId
     * @param lastMessageStatus lastMessageStatus
     */
    public static void updateLastMessageStatus(String messageId, int lastMessageStatus) {
        ContentValues values = new ContentValues();
        values.put("lastMessageStatus", lastMessageStatus);
        // Updates every row whose messageId equals the given id, which is the value
        // updateLastMessage stores there.
        updateAll(ProjectEntity.class, values, "messageId = ?", messageId);
    }

    /**
     * @param projectId    projectId
     * @param isCustomer   isCustomer 是否是客户
     * @param unreadNumber unreadNumber 传过来的值 如果跟现在的值一致的话说明数据库里面的数据正确
     * @return 数据正确或更新成功返回true
     */
    public static boolean updateUnreadMessageNumber(long projectId, boolean isCustomer,
                                                    int unreadNumber) {
        // An unknown projectId returns false without writing.
        ProjectEntity entity = getProjectEntity(projectId);
        if (entity == null) {
            return false;
        }
        // A matching stored count returns true without a write; e.g. isCustomer true, unreadNumber
        // 0 and stored 3 falls through and writes 0 to unreadCustomerNum.
        if (isCustomer) {
            if (unreadNumber == entity.getUnreadCustomerNum()) {
                return true;
            }
        } else {
            if (unreadNumber == entity.getUnreadWorkNum()) {
                //说明数据正确不需要修改数据库直接返回true
                return true;
            }
        }
        //数据不对，更新数据库
        ContentValues values = new ContentValues();
        if (isCustomer) {
            values.put("unreadCustomerNum", unreadNumber);
        } else {
            values.put("unreadWorkNum", unreadNumber);
        }
        // update returns the number of affected rows, so true means at least one row changed.
        int updateNumber = update(ProjectEntity.class, values, entity.id);
        if (updateNumber > 0) {
            return true;
        }
        return false;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCustomerGroupId() {
        return customerGroupId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getDeleted() {
        return deleted;
    }

    /**
     * 获取自增id
     */
    public long getId() {
        return this.id;
    }

    /**
     * 获取最后一条消息
     */
    public String getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageFromGroupId() {
        return lastMessageFromGroupId;
    }

    public int getLastMessageStatus() {
        return lastMessageStatus;
    }

    /**
     * 获取最后一条消息的时间
     */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public String getMessageId() {
        return messageId;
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

    /**
     * @return 与客户群组的未读消息数量
     */
    public int getUnreadCustomerNum() {
        return unreadCustomerNum;
    }

    /**
     * @return 与工作群组的未读消息数量
     */
    public int getUnreadWorkNum() {
        return unreadWorkNum;
    }

    public long getUserId() {
        return userId;
    }

    public long getWorkGroupId() {
        return workGroupId;
    }

    /**
     * 如果没有就插入;已存在且新状态为完成时更新合同状态.
     *
     * @return 是否插入成功.
     */
    public boolean insert() {
        //首先验证这些字段是不是都存在
        checkFieldIsValid();
        // Runs only after checkFieldIsValid, so invalid fields throw before any database access;
        // the lookup is by projectId, not by auto id.
        ProjectEntity entity = getProjectEntity(projectId);
        if (entity == null) {
            return save();
        } else {
            // projectStatus must be non-null when a row already exists, since equals is called on
            // it; only a change to ARCHIVE is written, and other fields of the stored row stay as
            // they were.
            if (projectStatus.equals(ProjectEntity.PROJECT_STATUS_BE_COMPLETED) &&
                    !PROJECT_STATUS_BE_COMPLETED.equals(entity.getProjectStatus())) {
                ContentValues values = new ContentValues();
                values.put("projectStatus",
                        ProjectEntity.PROJECT_STATUS_BE_COMPLETED);
                // Written by the stored row's auto id, not by this instance's id.
                update(ProjectEntity.class, values, entity.id);
            }
        }
        // Returned for any existing row, even when its status was just updated, so false only
        // means nothing was inserted.
        return false;
    }

    /**
     * @return 是否为消息免打扰
     */
    public boolean isDisturbFlag() {
        return disturbFlag;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomerGroupId(long customerGroupId) {
        this.customerGroupId = customerGroupId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDisturbFlag(boolean disturbFlag) {
        this.disturbFlag = disturbFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageFromGroupId(long lastMessageFromGroupId) {
        this.lastMessageFromGroupId = lastMessageFromGroupId;
    }

    public void setLastMessageStatus(int lastMessageStatus) {
        this.lastMessageStatus = lastMessageStatus;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public void setUnreadCustomerNum(int unreadCustomerNum) {
        this.unreadCustomerNum = unreadCustomerNum;
    }

    public void setUnreadWorkNum(int unreadWorkNum) {
        this.unreadWorkNum = unreadWorkNum;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWorkGroupId(long workGroupId) {
        this.workGroupId = workGroupId;
    }
}
