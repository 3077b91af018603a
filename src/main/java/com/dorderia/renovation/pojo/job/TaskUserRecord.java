/*
 * Records a user's status on a task together with the time and a name. Equality and hashing use
 * taskId, taskStatus and userId, leaving name and recordTime out.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class TaskUserRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Primitive long, defaulting to 0 when never set.
	 */
	private long recordTime;
	private Integer taskId;
	private String taskStatus;
	private Integer userId;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof TaskUserRecord)) {
			return false;
		}
		TaskUserRecord taskUserRecord = (TaskUserRecord) o;
		if (taskId == null) {
			if (taskUserRecord.taskId != null) {
				return false;
			}
		} else if (!taskId.equals(taskUserRecord.taskId)) {
			return false;
		}
		if (taskStatus == null) {
			if (taskUserRecord.taskStatus != null) {
				return false;
			}
		} else if (!taskStatus.equals(taskUserRecord.taskStatus)) {
			return false;
		}
		if (userId == null) {
			if (taskUserRecord.userId != null) {
				return false;
			}
		} else if (!userId.equals(taskUserRecord.userId)) {
			return false;
		}
		return true;
	}

	public String getName() {
		return name;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public Integer getTaskId() {
		return taskId;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public Integer getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Folds the three compared fields in the order taskId, taskStatus, userId; a null field
		// adds 0 at its step, so all nulls give 31*31*31 = 29791.
		int result = 1;
		result = prime * result + ((taskId == null) ? 0 : taskId.hashCode());
		result = prime * result
				+ ((taskStatus == null) ? 0 : taskStatus.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Leaves out name.
		return "TaskUserRecord [taskId=" + taskId + ", userId=" + userId
				+ ", taskStatus=" + taskStatus + ", recordTime=" + recordTime
				+ "]";
	}

}
