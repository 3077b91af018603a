/*
 * Describes one tile in an image grid: a path, whether it is cached, comes from the network or is
 * a video, an optional id and name, and whether its delete icon shows.
 */
package com.dorderia.renovation.pojo.job;

public class GridImgBean {
    private String path;
    private boolean isCache = false;
    private boolean isFromNet = false;
    private boolean isVideo = false;
    private String imageId;
    private String name;
    /**
     * Defaults to true, so every new tile shows its delete icon until setShowDelePic(false) is
     * called.
     */
    private boolean isShowDelePic = true;

    public GridImgBean(String path, boolean isCache) {
        this.path = path;
        this.isCache = isCache;
    }

    /**
     * With a third argument the overload is picked by type: new GridImgBean(p, true, "a") sets the
     * name, while new GridImgBean(p, true, true) marks a video; a null third argument picks this
     * name version, since null cannot be a boolean.
     */
    public GridImgBean(String path, boolean isCache,String name) {
        this.path = path;
        this.name = name;
        this.isCache = isCache;
    }

    public GridImgBean(String path, boolean isCache, boolean isVideo) {
        this.path = path;
        this.isCache = isCache;
        this.isVideo = isVideo;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getIsFromNet() {
        return isFromNet;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isShowDelePic() {
        return isShowDelePic;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setIsFromNet(boolean isFromNet) {
        this.isFromNet = isFromNet;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShowDelePic(boolean showDelePic) {
        isShowDelePic = showDelePic;
    }
}
