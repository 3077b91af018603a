/*
 * Plain holder that ties a user id and project id to a ProjectAllotBean and a check flag, which
 * starts as false.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

/**
 * A project manager who can be picked for a project.
 */
public class ProjectManagerBean {
    private int userId;
    private int projectId;
    /**
     * Selection state that stays false until setCheck is called. It is not tied to any other
     * field.
     */
    private boolean check;
    private ProjectAllotBean projectManager;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ProjectAllotBean getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(ProjectAllotBean projectManager) {
        this.projectManager = projectManager;
    }
}
