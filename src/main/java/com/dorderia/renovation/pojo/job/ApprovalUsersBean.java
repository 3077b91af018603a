/*
 * Carries one person's part in an approval: the approval and user ids, the result text, the
 * pointing string, the approval time and the related User object.
 */
package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

public class ApprovalUsersBean implements Serializable {
    private int approvalId;

    private int userId;

    private String approvalResult;
    private String pointing;
    /**
     * Held as a primitive long, so it reads as 0 when the source never sets a time.
     */
    private long approvalTime;
    /**
     * Serializing this bean also serializes user, so User must be Serializable or writeObject
     * throws, unless the field is null.
     */
    private User user;


    public int getApprovalId() {
        return approvalId;
    }

    public String getApprovalResult() {
        return approvalResult;
    }

    public long getApprovalTime() {
        return approvalTime;
    }

    public String getPointing() {
        return pointing;
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setApprovalId(int approvalId) {
        this.approvalId = approvalId;
    }

    public void setApprovalResult(String approvalResult) {
        this.approvalResult = approvalResult;
    }

    public void setApprovalTime(long approvalTime) {
        this.approvalTime = approvalTime;
    }

    public void setPointing(String pointing) {
        this.pointing = pointing;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
