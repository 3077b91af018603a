/*
 * Lists one user who is copied on a casual record, linking the record id to a user id with an
 * optional loaded User. The two ids alone decide equality and hashing, so duplicate entries for
 * the same record and user collapse in a set.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

/**
 * 随手记录抄送名单
 * */
public class WebLogCopyToUser implements Serializable {
	private static final long serialVersionUID = 1L;

	// 随手记录ID
	private Integer webLogId;
	// 用户ID
	private Integer userId;
	// 用户信息
	private User user;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof WebLogCopyToUser)) {
			return false;
		}
		WebLogCopyToUser webLogCopyToUser = (WebLogCopyToUser) o;
		if (webLogId == null) {
			if (webLogCopyToUser.webLogId != null) {
				return false;
			}
		} else if (!webLogId.equals(webLogCopyToUser.webLogId)) {
			return false;
		}
		if (userId == null) {
			if (webLogCopyToUser.userId != null) {
				return false;
			}
		} else if (!userId.equals(webLogCopyToUser.userId)) {
			return false;
		}
		return true;
	}

	public User getUser() {
		return user;
	}

	public Integer getUserId() {
		return userId;
	}

	public Integer getWebLogId() {
		return webLogId;
	}

	@Override
	public int hashCode() {
		// Mirrors equals; webLogId 2 and userId 9 give 31*(31+2)+9 = 1032.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((webLogId == null) ? 0 : webLogId.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public void setWebLogId(Integer webLogId) {
		this.webLogId = webLogId;
	}

	@Override
	public String toString() {
		return "LogCopyToUser [webLogId=" + webLogId + ", userId=" + userId + "]";
	}

}
