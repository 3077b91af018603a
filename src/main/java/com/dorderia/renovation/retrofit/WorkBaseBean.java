/*
 * Base type for work items; WorkObjectParse reads its workObjectType string to choose the concrete
 * subclass when parsing JSON.
 */
package com.dorderia.renovation.retrofit;

import java.io.Serializable;

public class WorkBaseBean implements Serializable {

    private String workObjectType;

    public String getWorkObjectType() {
        return workObjectType;
    }

    public void setWorkObjectType(String workObjectType) {
        this.workObjectType = workObjectType;
    }
}
