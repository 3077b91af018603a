package com.dorderia.renovation.pojo.job;

import java.io.Serializable;

/**
 * A user an approval is copied to.
 */
public class ApprovalCopyToUsersBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
