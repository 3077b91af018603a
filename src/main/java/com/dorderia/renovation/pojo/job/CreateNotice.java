/*
 * Holds only the id given back when a notice is published and has no other state.
 */
package com.dorderia.renovation.pojo.job;

/**
 * Answer to publishing a notice.
 */
public class CreateNotice {
    private int noticeId;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }
}
