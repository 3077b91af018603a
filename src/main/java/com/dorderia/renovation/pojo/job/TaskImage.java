/*
 * Holds one image or video attached to a task: the original, watermarked and thumbnail URLs plus a
 * video flag, keyed by the task and image ids. Only the two ids decide equality and hashing, so
 * instances can serve as set or map keys while the URL fields change.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class TaskImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String originalImageUrl;
	private Integer taskId;
	private Integer taskImageId;
	private String thumbnailUrl;
	private String watermarkImageUrl;
	/**
	 * Boxed, so it may be null when the media kind was never set; callers reading it as a boolean
	 * must check first.
	 */
	private Boolean videoFile;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		if (!(o instanceof TaskImage)) {
			return false;
		}
		TaskImage taskImage = (TaskImage) o;
		if (taskId == null) {
			if (taskImage.taskId != null) {
				return false;
			}
		} else if (!taskId.equals(taskImage.taskId)) {
			return false;
		}
		if (taskImageId == null) {
			if (taskImage.taskImageId != null) {
				return false;
			}
		} else if (!taskImageId.equals(taskImage.taskImageId)) {
			return false;
		}
		return true;
	}

	public String getOriginalImageUrl() {
		return originalImageUrl;
	}

	public Integer getTaskId() {
		return taskId;
	}

	public Integer getTaskImageId() {
		return taskImageId;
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
		// Mixes the same two ids as equals, so equal images hash alike; for taskId 5 and
		// taskImageId 7 the result is 31*(31+5)+7 = 1123.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((taskId == null) ? 0 : taskId.hashCode());
		result = prime * result
				+ ((taskImageId == null) ? 0 : taskImageId.hashCode());
		return result;
	}

	public void setOriginalImageUrl(String originalImageUrl) {
		this.originalImageUrl = originalImageUrl;
	}

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	public void setTaskImageId(Integer taskImageId) {
		this.taskImageId = taskImageId;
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
		return "TaskImage [taskImageId=" + taskImageId + ", taskId=" + taskId
				+ ", originalImageUrl=" + originalImageUrl
				+ ", watermarkImageUrl=" + watermarkImageUrl + ", thumbnailUrl="
				+ thumbnailUrl + "]";
	}
}
