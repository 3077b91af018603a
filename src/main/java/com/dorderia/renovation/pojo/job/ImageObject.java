/*
 * Abstract base for media items with original, watermarked, thumbnail and video URLs plus a video
 * flag; the fields are protected so subclasses fill them directly. Equality is left to each
 * subclass, which must supply both equals and hashCode.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public abstract class ImageObject implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * url
	 */
	protected String originalImageUrl;

	/**
	 * watermarkImageUrl
	 */
	protected String watermarkImageUrl;

	/**
	 * thumbnailUrl
	 */
	protected String thumbnailUrl;
	
	/**
	 * videoUrl
	 */
	protected String videoUrl;
	
	/**
	 * videoFile（是否视频文件）
	 */
	protected boolean videoFile;
	
	/**
	 * Redeclared abstract so every concrete subclass defines its own equality; hashCode below is
	 * forced the same way so the two can be kept consistent.
	 */
	@Override
	public abstract boolean equals(Object obj);

	public String getOriginalImageUrl() {
		return originalImageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getWatermarkImageUrl() {
		return watermarkImageUrl;
	}

	@Override
	public abstract int hashCode();

	public boolean isVideoFile() {
		return videoFile;
	}

	public void setOriginalImageUrl(String originalImageUrl) {
		this.originalImageUrl = originalImageUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setVideoFile(boolean videoFile) {
		this.videoFile = videoFile;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setWatermarkImageUrl(String watermarkImageUrl) {
		this.watermarkImageUrl = watermarkImageUrl;
	}

}
