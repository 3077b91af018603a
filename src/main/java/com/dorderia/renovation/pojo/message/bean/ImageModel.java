/*
 * Holds the full url and the thumbnail url given for an uploaded chat image, as a plain bean.
 */
package com.dorderia.renovation.pojo.message.bean;

/**
 * An image uploaded for a chat message.
 */
public class ImageModel {
    private String url;
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
