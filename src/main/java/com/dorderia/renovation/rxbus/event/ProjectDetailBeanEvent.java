/*
 * Event wrapping one ProjectDetailsBean held by reference, so subscribers see the sender's object
 * and any later change to it.
 */
package com.dorderia.renovation.rxbus.event;

import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;

public class ProjectDetailBeanEvent {
    private ProjectDetailsBean projectDetailsBean;

    public ProjectDetailBeanEvent(ProjectDetailsBean projectDetailsBean) {
        this.projectDetailsBean = projectDetailsBean;
    }

    public ProjectDetailsBean getProjectDetailsBean() {
        return projectDetailsBean;
    }

    public void setProjectDetailsBean(ProjectDetailsBean projectDetailsBean) {
        this.projectDetailsBean = projectDetailsBean;
    }
}
