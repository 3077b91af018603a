/*
 * Describes one qualification entry: its id, a qualificationUserId, and URLs for the original,
 * thumbnail and watermarked image and for a video, along with a videoFile flag. The ids are stored
 * as primitive ints but exposed through Integer accessors, so boxing and unboxing happen at every
 * get and set.
 */
package com.dorderia.renovation.pojo.login.cinfo;

import java.io.Serializable;

public class Qualification implements Serializable
{

    // 从业资格
    private static final long serialVersionUID = 1L;

    protected String originalImageUrl;

    private int qualificationId;

    private int qualificationUserId;

    protected String thumbnailUrl;

    protected boolean videoFile;

    protected String videoUrl;

    protected String watermarkImageUrl;

    public String getOriginalImageUrl()
    {
        return originalImageUrl;
    }

    /**
     * Boxes the int, so this never returns null; an unset id comes back as 0.
     */
    public Integer getQualificationId()
    {
        return qualificationId;
    }

    public Integer getQualificationUserId()
    {
        return qualificationUserId;
    }

    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public boolean getVideoFile()
    {
        return videoFile;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public String getWatermarkImageUrl()
    {
        return watermarkImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl)
    {
        this.originalImageUrl = originalImageUrl;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException instead of clearing the
     * id. setQualificationUserId behaves the same way.
     */
    public void setQualificationId(Integer qualificationId)
    {
        this.qualificationId = qualificationId;
    }

    public void setQualificationUserId(Integer qualificationUserId)
    {
        this.qualificationUserId = qualificationUserId;
    }

    public void setThumbnailUrl(String thumbnailUrl)
    {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoFile(boolean videoFile)
    {
        this.videoFile = videoFile;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    public void setWatermarkImageUrl(String watermarkImageUrl)
    {
        this.watermarkImageUrl = watermarkImageUrl;
    }

}
