/*
 * Holds one log entry: its id, the author and author id, today's summary, tomorrow's plan, a
 * linked project, the publish time, a reply count and lists of images, copied users and replies.
 * Equality and hashing depend only on webLogId, so entries with the same id are treated as the
 * same journal whatever their contents. It extends WorkBaseBean and is Serializable, so User and
 * the element types of any non-empty list must also be Serializable for writeObject to succeed.
 */
package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.retrofit.WorkBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Journal extends WorkBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
     * 周志Id
     */
    private Integer webLogId;
    /**
     * 发表人Id
     */
    private Integer authorId;
    /**
     * 发表人
     */
    private User author;
    /**
     * 今日总结
     */
    private String todaySummary;
    /**
     * 明日计划
     */
    private String tomorrowPlan;
    /**
     * 关联项目Id
     */
    private Integer projectId;
    /**
     * 关联项目
     */
    private String projectName;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 周志回复
     */
    private int replyNum;
    /**
     * 周志相关图片
     */
    private List<WebLogImage> webLogImages = new ArrayList<WebLogImage>();
    /**
     * 周志抄送人
     */
    private List<WebLogCopyToUser> webLogCopyToUsers = new ArrayList<WebLogCopyToUser>();
    /**
     * 周志相关回复
     */
    private List<JournalReply> journalReplies = new ArrayList<JournalReply>();
    
    /**
     * Two journals with null ids are equal; fields inherited from WorkBaseBean play no part, and
     * instanceof lets a subclass instance equal a Journal with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Journal)) {
            return false;
        }
        Journal other = (Journal) obj;
        if (this.webLogId == null) {
            if (other.webLogId != null) {
                return false;
            }
        } else {
            if (!this.webLogId.equals(other.webLogId)) {
                return false;
            }
        }
        return true;
    }
    public User getAuthor() {
		return author;
	}
	public Integer getAuthorId() {
		return authorId;
	}
	/**
	 * The lists start as empty ArrayLists, so these getters return a non-null list unless a setter
	 * was given null; the same list object is returned, so a caller's changes alter this journal.
	 */
	public List<JournalReply> getJournalReplies() {
		return journalReplies;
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
	public int getReplyNum() {
		return replyNum;
	}
	public String getTodaySummary() {
		return todaySummary;
	}
	public String getTomorrowPlan() {
		return tomorrowPlan;
	}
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
	 * Id 5 gives 31 * 1 + 5 = 36 and a null id gives 31, consistent with equals.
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
	/**
	 * Keeps the caller's reference rather than a copy and accepts null, which then replaces the
	 * empty default list.
	 */
	public void setJournalReplies(List<JournalReply> journalReplies) {
		this.journalReplies = journalReplies;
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
	
    /**
     * The lists' own toString calls toString on each image, copied user and reply, so a long reply
     * list makes a long string; author, projectName and replyNum are not printed.
     */
    @Override
    public String toString() {
	return "Journal [webLogId=" + webLogId + ", authorId=" + authorId + ", todaySummary=" + todaySummary
		+ ", tomorrowPlan=" + tomorrowPlan + ", projectId=" + projectId + ", publishTime="
		+ publishTime + ", webLogImages=" + webLogImages + ", webLogCopyToUsers=" + webLogCopyToUsers
		+ ", journalReplies=" + journalReplies + "]";
    }


}
