/*
 * Describes one media file attached to a notice: its own ID, the owning notice's ID, three URLs
 * for the original, watermarked and thumbnail forms, and a flag for video files. Only
 * noticeImageId decides equality and the hash code, so two records with the same ID but different
 * URLs compare equal.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class NoticeImage implements Serializable {

    /**
     * serialVersionUID:用于序列化.
     */
    private static final long serialVersionUID = 1L;

    private Integer noticeImageId;

    private Integer noticeId;

    private String originalImageUrl;// 原图URL

    private String watermarkImageUrl;// 水印图URL

    private String thumbnailUrl;// 缩略图URL

    /**
     * Boxed Boolean, so it can be null as well as true or false; a caller unboxing getVideoFile
     * into a boolean gets a NullPointerException when it is unset.
     */
    private Boolean videoFile;// 是否是视频文件

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NoticeImage)) {
            return false;
        }
        NoticeImage other = (NoticeImage) obj;
        // Two images whose IDs are both null count as equal, so unsaved images collapse into one
        // entry in a hash-based set.
        if (noticeImageId == null) {
            if (other.noticeImageId != null) {
                return false;
            }
        } else if (!noticeImageId.equals(other.noticeImageId)) {
            return false;
        }
        return true;
    }

    public Integer getNoticeId() {
        return noticeId;
    }

    public Integer getNoticeImageId() {
        return noticeImageId;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Boolean getVideoFile() {
        return videoFile;
    }

    public String getWatermarkImageUrl() {
        return watermarkImageUrl;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // ID 12 gives 31 + 12 = 43; a null ID gives 31.
        result = prime * result + ((noticeImageId == null) ? 0 : noticeImageId.hashCode());
        return result;
    }

    public void setNoticeId(Integer noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeImageId(Integer noticeImageId) {
        this.noticeImageId = noticeImageId;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoFile(Boolean videoFile) {
        this.videoFile = videoFile;
    }

    public void setWatermarkImageUrl(String watermarkImageUrl) {
        this.watermarkImageUrl = watermarkImageUrl;
    }

    @Override
    public String toString() {
        // Leaves out videoFile, so two images differing only in that flag print the same.
        return "NoticeImage [noticeImageId=" + noticeImageId + ", noticeId=" + noticeId + ", originalImageUrl="
                + originalImageUrl + ", watermarkImageUrl=" + watermarkImageUrl + ", thumbnailUrl=" + thumbnailUrl
                + "]";
    }

}
