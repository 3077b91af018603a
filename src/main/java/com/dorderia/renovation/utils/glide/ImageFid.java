/*
 * The model passed to Glide: an fid, plus a url that starts unset and is filled in by
 * ImageFidFetcher once it is looked up.
 */
package com.dorderia.renovation.utils.glide;

public class ImageFid {

    private String fid;
    private String url;

    public ImageFid(String fid) {
        this.fid = fid;

    }



    /**
     * Equality and hash use only fid, so two models with the same fid but different urls count as
     * the same key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageFid imageFid = (ImageFid) o;

        return fid.equals(imageFid.fid);

    }

    @Override
    public int hashCode() {
        return fid.hashCode();
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
