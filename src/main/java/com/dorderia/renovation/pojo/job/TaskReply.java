/*
 * Carries one reply in a task's comment thread: its text, creation time, sender and addressee ids
 * and names, and links to the task and to the reply it answers. A reply can hold both the parent
 * id and the parent object, and the setters store each independently, so callers keep them in
 * step. Equality and hashing use taskReplyId alone, and toString prints only scalar fields.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;
import java.util.List;

public class TaskReply implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ChildrenReply> childrenReply;
	/**
	 * Primitive long, so an unset reply reports 0 rather than null.
	 */
	private long createTime;
	private Integer oneLevelTaskReplyId;
	/**
	 * Reference to the answered reply; toString leaves it out, so printing a reply never walks up
	 * the chain.
	 */
	private TaskReply parentTaskReply;
	private Integer parentTaskReplyId;
	private String replyContent;
	private User sendUser;
	private Integer sendUserId;
	private String sendUserName;
	private Task task;
	private Integer taskId;
	private Integer taskReplyId;
	private Integer toUserId;
	private String toUserName;

	/**
	 * Both childrenReply accessors are private, so code outside this class cannot read or replace
	 * the list through them.
	 */
	private List<ChildrenReply> getChildrenReply() {
		return childrenReply;
	}

	private void setChildrenReply(List<ChildrenReply> childrenReply) {
		this.childrenReply = childrenReply;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof TaskReply)) {
			return false;
		}
		TaskReply TaskReply = (TaskReply) o;
		if (taskReplyId == null) {
			if (TaskReply.taskReplyId != null) {
				return false;
			}
		} else if (!taskReplyId.equals(TaskReply.taskReplyId)) {
			return false;
		}
		return true;
	}

	public long getCreateTime() {
		return createTime;
	}

	public Integer getOneLevelTaskReplyId() {
		return oneLevelTaskReplyId;
	}

	public TaskReply getParentTaskReply() {
		return parentTaskReply;
	}

	public Integer getParentTaskReplyId() {
		return parentTaskReplyId;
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

	public Task getTask() {
		return task;
	}

	public Integer getTaskId() {
		return taskId;
	}

	public Integer getTaskReplyId() {
		return taskReplyId;
	}

	public Integer getToUserId() {
		return toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	@Override
	public int hashCode() {
		// Uses only taskReplyId to agree with equals; an id of 10 gives 31*1+10 = 41, and a null
		// id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((taskReplyId == null) ? 0 : taskReplyId.hashCode());
		return result;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setOneLevelTaskReplyId(Integer oneLevelTaskReplyId) {
		this.oneLevelTaskReplyId = oneLevelTaskReplyId;
	}

	public void setParentTaskReply(TaskReply parentTaskReply) {
		this.parentTaskReply = parentTaskReply;
	}

	public void setParentTaskReplyId(Integer parentTaskReplyId) {
		this.parentTaskReplyId = parentTaskReplyId;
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

	public void setTask(Task task) {
		this.task = task;
	}

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	public void setTaskReplyId(Integer taskReplyId) {
		this.taskReplyId = taskReplyId;
	}

	public void setToUserId(Integer toUserId) {
		this.toUserId = toUserId;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	@Override
	public String toString() {
		return "TaskReply [taskReplyId=" + taskReplyId + ", taskId=" + taskId
				+ ", parentTaskReplyId=" + parentTaskReplyId
				+ ", oneLevelTaskReplyId=" + oneLevelTaskReplyId
				+ ", replyContent=" + replyContent + ", createTime="
				+ createTime + ", sendUserId=" + sendUserId + ", toUserId="
				+ toUserId + ", toUserName=" + toUserName + ", sendUserName="
				+ sendUserName + "]";
	}
}
