/*
 * Holds one group membership, the group id, the user's id and a name, as a Serializable bean.
 */
package com.dorderia.renovation.pojo.message.bean;

import java.io.Serializable;

/**
 * A member of a chat group.
 */
public class GroupUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private long groupId;
    /**
     * A long here, while other user beans use int or String ids, so those ids must be widened or
     * parsed to match.
     */
    private long userId;
    private String name;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
