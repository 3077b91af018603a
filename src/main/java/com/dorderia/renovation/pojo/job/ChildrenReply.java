/*
 * Represents one reply in a threaded discussion on a task, an approval or a weekly log, with ids
 * linking it to its parent reply, its top-level reply and the item replied to, plus sender,
 * recipient, time and text. Replies nest: childrenReply holds further ChildrenReply objects, so a
 * whole thread forms a tree that is serialized recursively. The ids are primitive ints, so any id
 * the source never sets reads as 0 rather than null.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <br>Description: 子回复实体类 
 */
public class ChildrenReply implements Serializable {

	/**
	 * Java compares this value when deserializing; keeping it at 1 lets stored replies load after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 大任务关联回复Id
	 */
	private int taskReplyId;
	
	/**
	 * 审批关联回复Id
	 */
	private int approvalReplyId;
	
	/**
	 * 周志关联回复Id
	 */
	private int webLogReplyId;
	
	/**
	 * 大任务根级回复Id
	 */
	private int parentTaskReplyId;
	
	/**
	 * 周志根级回复Id
	 */
	private int parentWebLogReplyId;
	
	/**
	 * 大任务回复的最上级回复Id
	 */
	private int oneLevelTaskReplyId;
	
	/**
	 * 周志回复的最上级回复Id
	 */
	private int oneLevelWebLogReplyId;
	
	/**
	 * 被回复人的id
	 */
	private int toUserId;
	
	/**
	 * 发送人的id
	 */
	private int sendUserId;
	
	/**
	 * 被回复人的名字
	 */
	private String toUserName;
	
	/**
	 * 发送人的名字
	 */
	private String sendUserName;
	
	/**
	 * 回复时间
	 */
	private long createTime;
	
	/**
	 * 回复内容
	 */
	private String replyContent;
	
	/**
	 * 任务Id（日志回复任务时用）
	 */
	private int taskId;
	
	/**
	 * 审批Id（日志回复审批时用）
	 */
	private int approvalId;

	private int webLogId;


	/**
	 * Child replies of this reply; the field is null until set, so code walking the tree must
	 * check before iterating. Each child can hold its own list, so depth is unbounded and a
	 * recursive walk goes as deep as the thread does.
	 */
	private List<ChildrenReply> childrenReply;


	/**
	 * Static accessor exposing the serialization version constant, which is 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getApprovalId() {
		return approvalId;
	}

	public int getApprovalReplyId() {
		return approvalReplyId;
	}

	public List<ChildrenReply> getChildrenReply() {
		return childrenReply;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getOneLevelTaskReplyId() {
		return oneLevelTaskReplyId;
	}

	public int getOneLevelWebLogReplyId() {
		return oneLevelWebLogReplyId;
	}

	public int getParentTaskReplyId() {
		return parentTaskReplyId;
	}

	public int getParentWebLogReplyId() {
		return parentWebLogReplyId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public int getSendUserId() {
		return sendUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public int getTaskId() {
		return taskId;
	}

	public int getTaskReplyId() {
		return taskReplyId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public int getWebLogId() {
		return webLogId;
	}

	public int getWebLogReplyId() {
		return webLogReplyId;
	}

	public void setApprovalId(int approvalId) {
		this.approvalId = approvalId;
	}

	public void setApprovalReplyId(int approvalReplyId) {
		this.approvalReplyId = approvalReplyId;
	}

	/**
	 * Stores the list reference as given, so later changes the caller makes to that list appear
	 * among this reply's children.
	 */
	public void setChildrenReply(List<ChildrenReply> childrenReply) {
		this.childrenReply = childrenReply;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setOneLevelTaskReplyId(int oneLevelTaskReplyId) {
		this.oneLevelTaskReplyId = oneLevelTaskReplyId;
	}

	public void setOneLevelWebLogReplyId(int oneLevelWebLogReplyId) {
		this.oneLevelWebLogReplyId = oneLevelWebLogReplyId;
	}

	public void setParentTaskReplyId(int parentTaskReplyId) {
		this.parentTaskReplyId = parentTaskReplyId;
	}

	public void setParentWebLogReplyId(int parentWebLogReplyId) {
		this.parentWebLogReplyId = parentWebLogReplyId;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setTaskReplyId(int taskReplyId) {
		this.taskReplyId = taskReplyId;
	}

	public void setToUserId(int toUserId) {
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
