/*
 * Links one user to one task by id, with an optional loaded User object. The pair of taskId and
 * userId decides equality and hashing, so a set of these holds each assignment once.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class TaskUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer taskId;
	private User user;
	private Integer userId;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof TaskUser)) {
			return false;
		}
		TaskUser taskUser = (TaskUser) o;
		if (taskId == null) {
			if (taskUser.taskId != null) {
				return false;
			}
		} else if (!taskId.equals(taskUser.taskId)) {
			return false;
		}
		if (userId == null) {
			if (taskUser.userId != null) {
				return false;
			}
		} else if (!userId.equals(taskUser.userId)) {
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
		// For taskId 3 and userId 4 this gives 31*(31+3)+4 = 1058, matching equals on the same two
		// ids.
		final int prime = 31;
		int result = 1;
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
		return "TaskUser [userId=" + userId + ", taskId=" + taskId + "]";
	}

}
