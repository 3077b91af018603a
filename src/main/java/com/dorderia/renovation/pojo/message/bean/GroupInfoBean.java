/*
 * Holds a chat group's id and its member list. Each GroupUserBean also carries a groupId, and
 * nothing here keeps those equal to this one.
 */
package com.dorderia.renovation.pojo.message.bean;

import java.util.List;

/**
 * A chat group with its members.
 */
public class GroupInfoBean {
    private long groupId;
    private List<GroupUserBean> groupUsers;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<GroupUserBean> getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(List<GroupUserBean> groupUsers) {
        this.groupUsers = groupUsers;
    }
}
