/*
 * Pairs a project payload of any type T with its project id and an int liveNum; unlike the other
 * beans here it is neither Parcelable nor Serializable.
 */
package com.dorderia.renovation.pojo.renovation;

public class SiteLiveBean<T> {

    private T project;
    private int projectId;
    private int liveNum;

    public SiteLiveBean() {
    }

    public T getProject() {
        return project;
    }

    public void setProject(T project) {
        this.project = project;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }
}
