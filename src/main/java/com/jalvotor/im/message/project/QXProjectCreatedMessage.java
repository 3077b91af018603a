/*
 * A plain holder for a project-created notice: project, group and message ids, the project SN, a
 * created flag and a send time, with a setter for each and a debug string.
 */
package com.jalvotor.im.message.project;

import com.jalvotor.im.message.QXBase;

public class QXProjectCreatedMessage extends QXBase {
    private long projectId;  //项目ID
    private long groupId;  //对应的讨论组的Id
    private String sn;  //项目SN号
    private boolean isCreated; // 是否为创建项目
    private int msgId;
    private long sendTime;

    public long getGroupId() {
        return groupId;
    }

    public int getMsgId() {
        return msgId;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSn() {
        return sn;
    }

    public boolean isCreated() {
        return isCreated;
    }

    /**
     * Takes the boolean under the name created and assigns the field isCreated, so the pair reads
     * as isCreated() and setCreated().
     */
    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Prints projectId, groupId, sn and isCreated only; msgId and sendTime are not included.
        return "QXProjectCreatedMessage{" +
                "projectId=" + projectId +
                ", groupId=" + groupId +
                ", sn='" + sn + '\'' +
                ", isCreated=" + isCreated +
                '}';
    }
}
