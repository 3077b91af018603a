/*
 * Gathers in one flat bean the fields of replies on several kinds of items: approval IDs, task
 * reply IDs with an optional parent TaskReply and Task, and journal reply IDs. Shared fields hold
 * the content, time, sender, addressee and child-reply list. The journal-related IDs are stored as
 * Integer but exposed as int, so their getters turn a missing value into 0 and their setters never
 * store null. It defines no equals, hashCode or toString, so it keeps Object's identity-based
 * versions.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;
import java.util.List;

public class ReplyList implements Serializable {

	/**
	 * serialVersionUID:用于序列化.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * approvalId and approvalReplyId are primitive ints, so they read 0 until set.
	 */
	private int approvalId;

	private int approvalReplyId;

	/**
	 * Holds whatever list is passed to setChildrenReply, and is null until then.
	 */
	private List<ChildrenReply> childrenReply;// 二级回复

	/**
	 * Primitive long, reading 0 when no time is set.
	 */
	private long createTime;// 回复时间

	/**
	 * 一级任务回复ID
	 */
	private Integer oneLevelTaskReplyId;

	private Integer oneLevelWebLogReplyId;

	/**
	 * 父任务回复
	 */
	private TaskReply parentTaskReply;

	/**
	 * Unlike the journal IDs, the task reply IDs keep Integer in both getter and setter, so they
	 * can come back null.
	 */
	private Integer parentTaskReplyId;

	private Integer parentWebLogReplyId;

	private String replyContent;// 回复内容

	private User sendUser;

	private Integer sendUserId;

	/**
	 * 发送用户名称
	 */
	private String sendUserName;

	private Task task;// 任务

	private Integer taskId;

	private Integer taskReplyId;

	/**
	 * 被回复用户ID
	 */
	private Integer toUserId;

	/**
	 * 被回复用户名称
	 */
	private String toUserName;

	private Integer webLogId;

	private Integer webLogReplyId;

	public int getApprovalId() {
		return approvalId;
	}

	public int getApprovalReplyId() {
		return approvalReplyId;
	}

	/**
	 * 二级回复集合
	 *
	 * @return
	 */
	public List<ChildrenReply> getChildrenReply() {
		return childrenReply;
	}

	public long getCreateTime() {
		return createTime;
	}

	public Integer getOneLevelTaskReplyId() {
		return oneLevelTaskReplyId;
	}

	public int getOneLevelWebLogReplyId() {
		// Maps null to 0, so callers cannot tell an unset one-level reply ID from a stored 0.
		return oneLevelWebLogReplyId == null ? 0 : oneLevelWebLogReplyId;
	}

	public TaskReply getParentTaskReply() {
		return parentTaskReply;
	}

	public Integer getParentTaskReplyId() {
		return parentTaskReplyId;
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

	/**
	 * 发送用户名称
	 */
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

	/**
	 * 被回复用户ID
	 */
	public Integer getToUserId() {
		return toUserId;
	}

	/**
	 * 被回复用户名称
	 */
	public String getToUserName() {
		return toUserName;
	}

	/**
	 * Same null-to-0 mapping as the one-level ID; e.g. a bean built without setWebLogId returns 0
	 * here.
	 */
	public int getWebLogId() {
		return webLogId == null ? 0 : webLogId;
	}

	public int getWebLogReplyId() {
		return webLogReplyId == null ? 0 : webLogReplyId;
	}

	public void setApprovalId(int approvalId) {
		this.approvalId = approvalId;
	}

	public void setApprovalReplyId(int approvalReplyId) {
		this.approvalReplyId = approvalReplyId;
	}

	public void setChildrenReply(List<ChildrenReply> childrenReply) {
		this.childrenReply = childrenReply;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setOneLevelTaskReplyId(Integer oneLevelTaskReplyId) {
		this.oneLevelTaskReplyId = oneLevelTaskReplyId;
	}

	/**
	 * Takes a primitive int that autoboxes into the Integer field, so this setter can never clear
	 * the field back to null.
	 */
	public void setOneLevelWebLogReplyId(int oneLevelWebLogReplyId) {
		this.oneLevelWebLogReplyId = oneLevelWebLogReplyId;
	}

	public void setParentTaskReply(TaskReply parentTaskReply) {
		this.parentTaskReply = parentTaskReply;
	}

	public void setParentTaskReplyId(Integer parentTaskReplyId) {
		this.parentTaskReplyId = parentTaskReplyId;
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

	public void setWebLogId(int webLogId) {
		this.webLogId = webLogId;
	}

	public void setWebLogReplyId(int webLogReplyId) {
		this.webLogReplyId = webLogReplyId;
	}

}
