/*
 * Describes one image or video uploaded to a casual record: original, watermarked and thumbnail
 * URLs plus a video flag. Identity is the pair of record id and image id, so the URL fields can
 * change without affecting equality or hash placement.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

/**
 * 随手记录上传的图片信息
 * */
public class WebLogImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String originalImageUrl;
	private String thumbnailUrl;
	/**
	 * Boxed and nullable; null means the kind was never set, so unboxing it directly can throw.
	 */
	private Boolean videoFile;
	private String watermarkImageUrl;
	// 随手记录ID
	private Integer webLogId;
	// 随手记录图片ID
	private Integer webLogImageId;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof WebLogImage)) {
			return false;
		}
		WebLogImage webLogImage = (WebLogImage) o;
		if (webLogId == null) {
			if (webLogImage.webLogId != null) {
				return false;
			}
		} else if (!webLogId.equals(webLogImage.webLogId)) {
			return false;
		}
		if (webLogImageId == null) {
			if (webLogImage.webLogImageId != null) {
				return false;
			}
		} else if (!webLogImageId.equals(webLogImage.webLogImageId)) {
			return false;
		}
		return true;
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

	public Integer getWebLogId() {
		return webLogId;
	}

	public Integer getWebLogImageId() {
		return webLogImageId;
	}

	@Override
	public int hashCode() {
		// Uses the same two ids as equals; webLogId 1 with webLogImageId 2 gives 31*(31+1)+2 =
		// 994.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((webLogId == null) ? 0 : webLogId.hashCode());
		result = prime * result + ((webLogImageId == null) ? 0 : webLogImageId.hashCode());
		return result;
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

	public void setWebLogId(Integer webLogId) {
		this.webLogId = webLogId;
	}

	public void setWebLogImageId(Integer webLogImageId) {
		this.webLogImageId = webLogImageId;
	}

	@Override
	public String toString() {
		return "WebLogImage [webLogImageId=" + webLogImageId + ", webLogId=" + webLogId + ", originalImageUrl="
				+ originalImageUrl + ", watermarkImageUrl=" + watermarkImageUrl + ", thumbnailUrl=" + thumbnailUrl
				+ "]";
	}
}
