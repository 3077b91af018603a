/*
 * Pairs one task ID with one user ID, with an optional loaded User. The two IDs alone decide
 * equality and the hash code, so the User object plays no part.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class TaskCopyToUser implements Serializable {

    /**
     * serialVersionUID:用于序列化.
     */
    private static final long serialVersionUID = 1L;

    private Integer taskId;// 任务ID

    private Integer userId;// 用户ID

    private User user;// 用户

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TaskCopyToUser)) {
            return false;
        }
        TaskCopyToUser other = (TaskCopyToUser) obj;
        // Each ID is compared null-safely in turn; both must match, and the first mismatch returns
        // false.
        if (taskId == null) {
            if (other.taskId != null) {
                return false;
            }
        } else if (!taskId.equals(other.taskId)) {
            return false;
        }
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        return true;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public User getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines both IDs in order, e.g. taskId 2 and userId 9 give (31+2)*31+9 = 1032, while
        // swapping them gives (31+9)*31+2 = 1242, so the order matters.
        result = prime * result + ((taskId == null) ? 0 : taskId.hashCode());
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        return result;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only the two IDs, not the User object.
        return "TaskCopyToUser [taskId=" + taskId + ", userId=" + userId + "]";
    }

}
