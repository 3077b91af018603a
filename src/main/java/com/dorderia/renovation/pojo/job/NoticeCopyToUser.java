/*
 * Links one notice to one user, with a read flag, a read time and an optional loaded User.
 * Equality and hashing use noticeId, userId and the read flag, but not readTime or user.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class NoticeCopyToUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer noticeId;

	private Integer userId;

	/**
	 * Starts false, and readTime is a primitive long, so it stays 0 until set.
	 */
	private boolean readed = false;
	private long readTime;
	private User user;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof NoticeCopyToUser)) {
			return false;
		}
		NoticeCopyToUser other = (NoticeCopyToUser) obj;
		if (noticeId == null) {
			if (other.noticeId != null) {
				return false;
			}
		} else if (!noticeId.equals(other.noticeId)) {
			return false;
		}
		// Because the read flag takes part in equality, the same notice-user pair compares unequal
		// before and after setReaded changes it.
		if (readed != other.readed) {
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

	public Integer getNoticeId() {
		return noticeId;
	}

	public long getReadTime() {
		return readTime;
	}

	public boolean getReaded() {
		return readed;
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
		result = prime * result + ((noticeId == null) ? 0 : noticeId.hashCode());
		// Uses 1231 for true and 1237 for false, the same values as Boolean.hashCode; e.g.
		// noticeId 3, unread, userId 5 gives ((31+3)*31+1237)*31+5 = 71026.
		result = prime * result + (readed ? 1231 : 1237);
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "NoticeCopyToUser [noticeId=" + noticeId + ", userId=" + userId + ", readed=" + readed + ", readTime="
				+ readTime + ", user=" + user + "]";
	}

}
