/*
 * Carries one notice as a Serializable bean on WorkBaseBean. It holds the id, title, body, publish
 * time, the author as a nested User, a copy range string, an unread count, a read flag and
 * attached images. NoticeList uses this class as the element type of its ResponseListData.
 */
package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.retrofit.WorkBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A notice to staff.
 */
public class Notice extends WorkBaseBean implements Serializable {
    /**
     * A fixed id keeps earlier serialized notices readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    private int noticeId;
    private String title;
    private String content;
    private long publishTime;
    /**
     * A nested User, which extends DataSupport; serializing the notice also serializes this User.
     */
    private User user;
    private String copyToRange;
    /**
     * unreadNum and readed are separate stored values, and neither is derived from the other, so a
     * notice can have readed true while unreadNum is, say, 3.
     */
    private int unreadNum;
    private boolean readed;
    /**
     * Uses the same NoticeImage type as ApprovalBean's images, and is null until set.
     */
    private List<NoticeImage> noticeImages;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCopyToRange() {
        return copyToRange;
    }

    public void setCopyToRange(String copyToRange) {
        this.copyToRange = copyToRange;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public List<NoticeImage> getNoticeImages() {
        return noticeImages;
    }

    public void setNoticeImages(List<NoticeImage> noticeImages) {
        this.noticeImages = noticeImages;
    }
}
