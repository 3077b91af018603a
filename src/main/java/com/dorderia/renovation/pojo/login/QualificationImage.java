package com.dorderia.renovation.pojo.login;

import java.io.Serializable;

/**
 * Serializable holder for one qualification image or video. The id fields are primitives exposed
 * through Integer accessors.
 */
public class QualificationImage implements Serializable
{

    /**
     * Kept fixed so serialized instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    protected int businessLicenseId;
    protected int companyId;
    protected String originalImageUrl;
    protected String thumbnailUrl;
    protected String videoUrl;
    protected String watermarkImageUrl;
    protected boolean videoFile;

    public QualificationImage()
    {
        super();
    }

    /**
     * Boxes the primitive, so this never returns null; an unset id reads as 0.
     */
    public Integer getBusinessLicenseId()
    {
        return businessLicenseId;
    }

    public Integer getCompanyId()
    {
        return companyId;
    }

    /**
     * @return the originalImageUrl
     */
    public String getOriginalImageUrl()
    {
        return originalImageUrl;
    }

    /**
     * @return the thumbnailUrl
     */
    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    /**
     * @return the videoUrl
     */
    public String getVideoUrl()
    {
        return videoUrl;
    }

    /**
     * @return the watermarkImageUrl
     */
    public String getWatermarkImageUrl()
    {
        return watermarkImageUrl;
    }

    /**
     * @return the videoFile
     */
    public boolean isVideoFile()
    {
        return videoFile;
    }

    /**
     * The argument is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setBusinessLicenseId(Integer value)
    {
        this.businessLicenseId = value;
    }

    /**
     * Same unboxing as setBusinessLicenseId: null throws NullPointerException.
     */
    public void setCompanyId(Integer value)
    {
        this.companyId = value;
    }

    /**
     * @param originalImageUrl
     *            the originalImageUrl to set
     */
    public void setOriginalImageUrl(String originalImageUrl)
    {
        this.originalImageUrl = originalImageUrl;
    }

    /**
     * @param thumbnailUrl
     *            the thumbnailUrl to set
     */
    public void setThumbnailUrl(String thumbnailUrl)
    {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * @param videoFile
     *            the videoFile to set
     */
    public void setVideoFile(boolean videoFile)
    {
        this.videoFile = videoFile;
    }

    /**
     * @param videoUrl
     *            the videoUrl to set
     */
    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    /**
     * @param watermarkImageUrl
     *            the watermarkImageUrl to set
     */
    public void setWatermarkImageUrl(String watermarkImageUrl)
    {
        this.watermarkImageUrl = watermarkImageUrl;
    }
}
