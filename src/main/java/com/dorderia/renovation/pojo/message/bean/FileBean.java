/*
 * Holds the url of a chat file to download, and is Serializable so it can go through Java
 * serialization.
 */
package com.dorderia.renovation.pojo.message.bean;

import java.io.Serializable;

/**
 * A chat file to download.
 */
public class FileBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
