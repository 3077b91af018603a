/*
 * Holds the url and content type given for an uploaded chat file, as a plain bean with no
 * serialization interface.
 */
package com.dorderia.renovation.pojo.message.bean;

/**
 * A file uploaded for a chat message.
 */
public class DocumentBean {
    private String url;
    private String contentType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
