/*
 * Carries one announcement as a Serializable bean built on WorkBaseBean: its id, title, body,
 * publish time and attached images. Announcement uses this class as the element type of its
 * ResponseListData.
 */
package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.retrofit.WorkBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A company announcement.
 */
public class AnnocementDetail extends WorkBaseBean implements Serializable {
    /**
     * Fixed so that copies serialized before a field change can still be read; a computed id would
     * change and reading would fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int announcementId;
    private String title;
    private String content;
    /**
     * Stored as a long; narrowing it to int would overflow for values past 2147483647.
     */
    private long publishTime;
    /**
     * Null until set, because no default list is created. When the list is set, each
     * AnnouncementImage in it must be Serializable, or writing this bean throws
     * NotSerializableException.
     */
    private List<AnnouncementImage> announcementImages;

    public int getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(int announcementId) {
        this.announcementId = announcementId;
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

    public List<AnnouncementImage> getAnnouncementImages() {
        return announcementImages;
    }

    public void setAnnouncementImages(List<AnnouncementImage> announcementImages) {
        this.announcementImages = announcementImages;
    }
}
