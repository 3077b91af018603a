/*
 * Holds one search hit: objectId and name identify it, and resultType, a String, tells whether it
 * is a user or a department. This class does not check any of the values.
 */
package com.dorderia.renovation.pojo.problemdeal;

/**
 * A department or a user in a search result.
 */
public class UserAndDepartmentBean {
    private int objectId;
    private String name;
    private String resultType;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
