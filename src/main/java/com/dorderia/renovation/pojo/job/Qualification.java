/*
 * Holds one qualification image by id with a thumbnail URL and an original URL. It is Serializable
 * because User, which is itself Serializable, keeps a list of these.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

/**
 * A qualification photo of a user.
 */
public class Qualification implements Serializable {
    /**
     * Fixed so that users serialized earlier stay readable.
     */
    private static final long serialVersionUID = 1L;

    private int qualificationId;
    /**
     * Neither URL is derived from the other, so each must be set on its own.
     */
    private String thumbnailUrl;
    private String originalUrl;

    public int getQualificationId() {
        return qualificationId;
    }

    public void setQualificationId(int qualificationId) {
        this.qualificationId = qualificationId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
