/*
 * Wraps the three image URLs received in a web request and copies them into another ImageObject
 * subtype. Equality and hashing come from the URLs only.
 */
package com.dorderia.renovation.pojo.job;

/**
 * web请求图片
 * */
public class WebRequestImage extends ImageObject {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ImageObject)) {
			return false;
		}
		ImageObject image = (ImageObject) o;
		if (originalImageUrl == null) {
			if (image.originalImageUrl != null) {
				return false;
			}
		} else if (!originalImageUrl.equals(image.originalImageUrl)) {
			return false;
		}
		if (thumbnailUrl == null) {
			if (image.thumbnailUrl != null) {
				return false;
			}
		} else if (!thumbnailUrl.equals(image.thumbnailUrl)) {
			return false;
		}
		if (watermarkImageUrl == null) {
			if (image.watermarkImageUrl != null) {
				return false;
			}
		} else if (!watermarkImageUrl.equals(image.watermarkImageUrl)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((originalImageUrl == null) ? 0 : originalImageUrl.hashCode());
		result = prime * result + ((thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode());
		result = prime * result + ((watermarkImageUrl == null) ? 0 : watermarkImageUrl.hashCode());
		return result;
	}

	/**
	 * 将自身转换为对应ImageObject对象，失败时返回null
	 */
	public <T extends ImageObject> T toObject(Class<T> classOfT) {
		// A null class yields null before any reflection is attempted.
		if (null == classOfT) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor; any failure here or in the setters is
			// caught below and turned into a null return.
			ImageObject image = classOfT.newInstance();
			image.setOriginalImageUrl(originalImageUrl);
			image.setThumbnailUrl(thumbnailUrl);
			image.setWatermarkImageUrl(watermarkImageUrl);
			return (T) image;
		} catch (Exception e) {
			return null;
		}
	}
}
