/*
 * Holds a banner image as two URLs, originalUrl and url, each set separately with no link between
 * them.
 */
package com.dorderia.renovation.pojo.renovation;

/**
 * A home-page banner image.
 */
public class BannerImgBean {
    private String originalUrl;
    private String url;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
