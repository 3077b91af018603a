package com.dorderia.renovation.pojo.renovation.projectprogress;

/**
 * A video file found on the device.
 */
public class VideoInfo {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
