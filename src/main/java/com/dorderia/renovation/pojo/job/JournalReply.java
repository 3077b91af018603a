/*
 * Holds one reply on a journal entry: its own ID, the entry's ID, the IDs of the reply it answers
 * and of the first-level reply at the head of its thread, the content, a time value, and the
 * sender and addressee as IDs with names. For the sender it can also carry a loaded User object.
 * Alongside the flat IDs it can carry the linked parent reply and Journal objects, so callers may
 * fill either or both. Identity rests on webLogReplyId alone, which equals and hashCode both read.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;
import java.util.List;

public class JournalReply implements Serializable {

    /**
     * serialVersionUID:用于序列化.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sole key for equality and hashing; while it is null, every other reply whose ID is also null
     * counts as equal to this one.
     */
    private Integer webLogReplyId;// 随记回复ID

    private Integer webLogId;// 随记ID

    private Integer parentWebLogReplyId;// 父随记回复ID

    private Integer oneLevelWebLogReplyId;// 一级随记回复ID

    private String replyContent;// 回复内容

    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    private long createTime;// 回复时间

    private Integer sendUserId;// 发送用户ID

    private String sendUserName;// 发送用户名

    private Integer toUserId;// 被回复用户ID

    private String toUserName;// 被回复用户名称

    private User sendUser;// 发送用户

    private JournalReply parentJournalReply;// 父随记回复

    private Journal webLog;// 随记

    /**
     * Reachable only through the private accessors below, so code outside this class cannot read
     * or set it directly.
     */
    private List<ChildrenReply> childrenReply;// 二级随记回复

    /**
     * 二级回复集合
     * 
     * @return
     */
    private List<ChildrenReply> getChildrenReply() {
        return childrenReply;
    }

    /**
     * 二级回复集合
     * 
     * @param childrenReply
     */
    private void setChildrenReply(List<ChildrenReply> childrenReply) {
        this.childrenReply = childrenReply;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof JournalReply)) {
            return false;
        }
        JournalReply other = (JournalReply) obj;
        // Null-safe comparison: two null IDs match, a null and a non-null ID do not, and otherwise
        // Integer.equals compares the values.
        if (webLogReplyId == null) {
            if (other.webLogReplyId != null) {
                return false;
            }
        } else if (!webLogReplyId.equals(other.webLogReplyId)) {
            return false;
        }
        return true;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Integer getOneLevelWebLogReplyId() {
        return oneLevelWebLogReplyId;
    }

    public JournalReply getParentJournalReply() {
        return parentJournalReply;
    }

    public Integer getParentWebLogReplyId() {
        return parentWebLogReplyId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public User getSendUser() {
        return sendUser;
    }

    public Integer getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public Integer getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public Journal getWebLog() {
        return webLog;
    }

    public Integer getWebLogId() {
        return webLogId;
    }

    public Integer getWebLogReplyId() {
        return webLogReplyId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With the constant seed 1 this is 31 plus the ID's hash, e.g. ID 7 gives 38 and a null ID
        // gives 31; it agrees with equals because both read only webLogReplyId.
        result = prime * result + ((webLogReplyId == null) ? 0 : webLogReplyId.hashCode());
        return result;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOneLevelWebLogReplyId(Integer oneLevelWebLogReplyId) {
        this.oneLevelWebLogReplyId = oneLevelWebLogReplyId;
    }

    public void setParentJournalReply(JournalReply parentJournalReply) {
        this.parentJournalReply = parentJournalReply;
    }

    public void setParentWebLogReplyId(Integer parentWebLogReplyId) {
        this.parentWebLogReplyId = parentWebLogReplyId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setSendUser(User sendUser) {
        this.sendUser = sendUser;
    }

    public void setSendUserId(Integer sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setWebLog(Journal webLog) {
        this.webLog = webLog;
    }

    public void setWebLogId(Integer webLogId) {
        this.webLogId = webLogId;
    }

    public void setWebLogReplyId(Integer webLogReplyId) {
        this.webLogReplyId = webLogReplyId;
    }

    @Override
    public String toString() {
        // Lists only the scalar fields and leaves out the User, parent reply, Journal and child
        // list, so printing a reply does not print the objects it links to.
        return "JournalReply [webLogReplyId=" + webLogReplyId + ", webLogId=" + webLogId + ", parentWebLogReplyId="
                + parentWebLogReplyId + ", oneLevelWebLogReplyId=" + oneLevelWebLogReplyId + ", replyContent="
                + replyContent + ", createTime=" + createTime + ", sendUserId=" + sendUserId + ", sendUserName="
                + sendUserName + ", toUserId=" + toUserId + ", toUserName=" + toUserName + "]";
    }

}
