/*
 * Describes one image or video attached to an announcement: its own id, the announcement id, URLs
 * for the original, watermarked and thumbnail versions, and a video flag. Identity rests only on
 * announcementImageId, which equals and hashCode both use, so the class behaves consistently as a
 * hash set element or map key.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class AnnouncementImage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * announcementImageId
	 */
	private Integer announcementImageId;

	/**
	 * announcementId
	 */
	private Integer announcementId;

	/**
	 * url
	 */
	private String originalImageUrl;

	/**
	 * watermarkImageUrl
	 */
	private String watermarkImageUrl;

	/**
	 * thumbnailUrl
	 */
	private String thumbnailUrl;
	
	/**
	 * videoFile（是否视频文件）
	 */
	private Boolean videoFile;

	
	/**
	 * Two images are equal when their announcementImageId values match, including both being null;
	 * URLs and announcementId are ignored, so a set keeps only one of two entries that share an
	 * id.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this==obj){
			return true;
		}
		if(obj==null){
			return false;
		}
		if(!(obj instanceof AnnouncementImage)){
			return false;
		}
		AnnouncementImage other=(AnnouncementImage)obj;
		if(this.announcementImageId==null){
			if(other.announcementImageId!=null){
				return false;
			}
		}else{
			if(!this.announcementImageId.equals(other.announcementImageId)){
				return false;
			}
		}
		return true;
	}

	public Integer getAnnouncementId() {
		return announcementId;
	}

	public Integer getAnnouncementImageId() {
		return announcementImageId;
	}

	public String getOriginalImageUrl() {
		return originalImageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * Returns the wrapper type, so the result may be null; unboxing it to boolean without a check
	 * throws NullPointerException.
	 */
	public Boolean getVideoFile() {
		return videoFile;
	}

	public String getWatermarkImageUrl() {
		return watermarkImageUrl;
	}

	/**
	 * Yields 31 plus the id's hash, so id 7 gives 31 * 1 + 7 = 38 and a null id gives 31, in step
	 * with equals treating two null ids as equal.
	 */
	@Override
	public int hashCode() {
		final int prime=31;
		int result=1;
		result=prime*result+((this.announcementImageId==null)?0:this.announcementImageId.hashCode());
		return result;
	}

	public void setAnnouncementId(Integer announcementId) {
		this.announcementId = announcementId;
	}

	public void setAnnouncementImageId(Integer announcementImageId) {
		this.announcementImageId = announcementImageId;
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

	/**
	 * videoFile is not printed.
	 */
	@Override
	public String toString() {
		return "AnnouncementImage [announcementImageId=" + announcementImageId + ", announcementId=" + announcementId
				+ ", originalImageUrl=" + originalImageUrl + ", watermarkImageUrl=" + watermarkImageUrl
				+ ", thumbnailUrl=" + thumbnailUrl + "]";
	}

	
	
}
