/*
 * Describes one problem type's count and share. num and occupy are boxed and stay null until set,
 * so unboxing them without a check can throw.
 */
package com.dorderia.renovation.pojo.problemdeal;

public class ProblemTypeRateBean {
    private Integer num;
    private Double occupy;
    private String problemType;

    public Integer getNum() {
        return num;
    }

    public Double getOccupy() {
        return occupy;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setOccupy(Double occupy) {
        this.occupy = occupy;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }
}
