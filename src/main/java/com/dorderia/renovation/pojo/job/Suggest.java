/*
 * Holds one piece of user feedback: its ID, the submitting user's ID, platform and feedback type
 * strings, the text, and a time value. It defines no equals or hashCode.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class Suggest implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer opinionId; // 意见编号

    private Integer opinionUserId; // 反馈用户

    private String platformType; // 平台类型

    private String opinionType; // 意见反馈类型

    private String opinionContent; // 反馈意见内容

    /**
     * Stored as a primitive long but exposed as Long: the getter boxes it, so it never returns
     * null and reads 0 when unset.
     */
    private long opinionTime; // 反馈时间

    public String getOpinionContent() {
        return opinionContent;
    }

    public Integer getOpinionId() {
        return opinionId;
    }

    public Long getOpinionTime() {
        return opinionTime;
    }

    public String getOpinionType() {
        return opinionType;
    }

    public Integer getOpinionUserId() {
        return opinionUserId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setOpinionContent(String opinionContent) {
        this.opinionContent = opinionContent;
    }

    public void setOpinionId(Integer id) {
        this.opinionId = id;
    }

    /**
     * Unboxes its Long argument, so passing null throws a NullPointerException instead of clearing
     * the time.
     */
    public void setOpinionTime(Long opinionTime) {
        this.opinionTime = opinionTime;
    }

    public void setOpinionType(String opinionType) {
        this.opinionType = opinionType;
    }

    public void setOpinionUserId(Integer opinionUserId) {
        this.opinionUserId = opinionUserId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
