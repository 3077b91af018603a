/*
 * Holds one row of a complaint ranking: the complained-about person's name, id and role type, plus
 * their complaint count, share and rank. All numeric fields are boxed, so any of them may be null
 * when a value is absent. Callers must check for null before unboxing.
 */
package com.dorderia.renovation.pojo.problemdeal;

public class ProblemStatisticsRankBean {
    private Integer complaintNum;
    private String name;
    /** 被投诉的参与人id */
    private Integer  	objectId;
    private Double  	occupy;
    private Integer rank;
    /** 被投诉的参与人角色类型 */
    private String resultType;

    public Integer getComplaintNum() {
        return complaintNum;
    }

    public String getName() {
        return name;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public Double getOccupy() {
        return occupy;
    }

    public Integer getRank() {
        return rank;
    }

    public String getResultType() {
        return resultType;
    }

    public void setComplaintNum(Integer complaintNum) {
        this.complaintNum = complaintNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public void setOccupy(Double occupy) {
        this.occupy = occupy;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
