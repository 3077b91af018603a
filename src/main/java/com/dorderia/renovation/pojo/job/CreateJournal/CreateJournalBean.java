/*
 * Holds one work journal entry (a today summary, a tomorrow plan, its author, project, images,
 * copy-to users and replies) as a Serializable bean whose identity rests on webLogId alone. equals
 * and hashCode read only webLogId, so two beans with the same id match in hash-based collections
 * even when every other field differs. The Journal constructor fills some fields from an existing
 * Journal, and the setters fill the rest.
 */
package com.dorderia.renovation.pojo.job.CreateJournal;

import com.dorderia.renovation.pojo.job.Journal;
import com.dorderia.renovation.pojo.job.JournalReply;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.job.WebLogCopyToUser;
import com.dorderia.renovation.pojo.job.WebLogImage;
import com.dorderia.renovation.pojo.job.WorkProjectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateJournalBean implements Serializable {

	/**
	 * Fixed at 1, so Java serialization keeps reading older streams after compatible field
	 * changes, giving added fields their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/** 日志id */
	private Integer webLogId;

	/**
	 * projectId, project and projectName are stored apart, and no code here keeps them in
	 * agreement.
	 */
	private Integer projectId;
	
	/**公司的ID**/
	private Integer companyId;
	/** 今日总结 */
	private String todaySummary;

	/** 明日计划 */
	private String tomorrowPlan;

	/** 作者 */
	private User author;

	/** 作者用户id */
	private Integer authorId;

	/** 项目 */
	private WorkProjectBean project;
	
	private String projectName;

	/** 发布时间时间戳 */
	private long publishTime;

	/** 日志图片列表 */
	private List<WebLogImage> webLogImages = new ArrayList<WebLogImage>();

	/** 日志抄送人列表 */
	private List<WebLogCopyToUser> webLogCopyToUsers = new ArrayList<WebLogCopyToUser>();

	/** 回复条数 */
	private int replyNum;

	/** 日志回复列表 */
	private List<JournalReply> journalReplies = new ArrayList<JournalReply>();

	private Integer parentWebLogReplyId;

	/**
	 * Only webLogId counts. Two null ids are equal, a null and a non-null id are not, and
	 * otherwise Integer.equals decides. The instanceof test lets a subclass instance equal a
	 * CreateJournalBean with the same id.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof CreateJournalBean))
			return false;
		CreateJournalBean castOther = (CreateJournalBean) other;
		if (this.webLogId == null) {
			if (castOther.webLogId != null)
				return false;
		} else if (!this.webLogId.equals(castOther.webLogId))
			return false;
		return true;
	}

	public User getAuthor() {
		return author;
	}

	public Integer getAuthorId() {
		return authorId;
	}
	
	public Integer getCompanyId() {
		return companyId;
	}
	
	public Integer getParentWebLogReplyId() {
		return parentWebLogReplyId;
	}
	
	public WorkProjectBean getProject() {
		return project;
	}
	
	public Integer getProjectId() {
		return projectId;
	}
	
	public String getProjectName() {
		return projectName;
	}
	
	public long getPublishTime() {
		return publishTime;
	}
	
	/**
	 * replyNum is set on its own and is not derived from journalReplies, so the two can disagree.
	 */
	public int getReplyNum() {
		return replyNum;
	}
	
	public String getTodaySummary() {
		return todaySummary;
	}
	
	public String getTomorrowPlan() {
		return tomorrowPlan;
	}
	
	/**
	 * Returns the stored list itself, so a caller adding to it changes this bean. It starts empty,
	 * but reads null after setWebLogCopyToUsers(null).
	 */
	public List<WebLogCopyToUser> getWebLogCopyToUsers() {
		return webLogCopyToUsers;
	}
	
	public Integer getWebLogId() {
		return webLogId;
	}
	
	public List<WebLogImage> getWebLogImages() {
		return webLogImages;
	}
	
	/**
	 * Hashes only webLogId, matching equals so that equal beans share a hash. For example,
	 * webLogId 5 gives 31 * 1 + 5 = 36, and a null id gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.webLogId == null) ? 0 : this.webLogId.hashCode());
		return result;
	}
	
	public void setAuthor(User author) {
		this.author = author;
	}
	
	public void setAuthorId(Integer authorId) {
		this.authorId = authorId;
	}
	
	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}
	
	public void setParentWebLogReplyId(Integer parentWebLogReplyId) {
		this.parentWebLogReplyId = parentWebLogReplyId;
	}
	
	public void setProject(WorkProjectBean project) {
		this.project = project;
	}
	
	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}
	
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	
	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}
	
	public void setTodaySummary(String todaySummary) {
		this.todaySummary = todaySummary;
	}
	
	public void setTomorrowPlan(String tomorrowPlan) {
		this.tomorrowPlan = tomorrowPlan;
	}
	
	public void setWebLogCopyToUsers(List<WebLogCopyToUser> webLogCopyToUsers) {
		this.webLogCopyToUsers = webLogCopyToUsers;
	}
	
	public void setWebLogId(Integer webLogId) {
		this.webLogId = webLogId;
	}
	
	public void setWebLogImages(List<WebLogImage> webLogImages) {
		this.webLogImages = webLogImages;
	}
	
	public CreateJournalBean() {
	}

	/**
	 * Copies only some fields. companyId, project, projectName and publishTime stay
	 * null or 0, and the copy-to users and replies keep their empty lists.
	 */
	public CreateJournalBean(Journal journalBean) {
		// A null journalBean throws NullPointerException at this first call, before any field is
		// set.
		this.webLogId = journalBean.getWebLogId();
		this.authorId = journalBean.getAuthorId();
		this.author = journalBean.getAuthor();
		this.projectId = journalBean.getProjectId();
		this.todaySummary = journalBean.getTodaySummary();
		this.tomorrowPlan = journalBean.getTomorrowPlan();
		// The list returned by the Journal is assigned directly with no copy here, so a null
		// result replaces the default empty list with null.
		this.webLogImages = journalBean.getWebLogImages();
	}
	

	@Override
	public String toString() {
		// The text is labelled Journal and includes journalReplies, but leaves out author,
		// companyId, project, projectName, replyNum and parentWebLogReplyId.
		return "Journal [webLogId=" + webLogId + ", authorId=" + authorId + ", todaySummary=" + todaySummary
				+ ", tomorrowPlan=" + tomorrowPlan + ", projectId=" + projectId + ", publishTime=" + publishTime
				+ ", webLogImages=" + webLogImages + ", webLogCopyToUsers=" + webLogCopyToUsers + ", journalReplies="
				+ journalReplies + "]";
	}


}
