package com.dorderia.renovation.pojo.problemdeal;

/**
 * A user id sent when a problem is filed.
 */
public class AddProblemUserIdBean {
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
