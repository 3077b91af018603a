/*
 * Groups two problem statistics that come together: a list of per-type shares and one
 * complaint-share object. Either one stays null until it is set.
 */
package com.dorderia.renovation.pojo.problemdeal;

import java.util.List;

public class ProblemRateBean {
    private List<ProblemTypeRateBean> typeOccupys;
    private ProblemComplaintRateBean complaintOccupy;

    public ProblemComplaintRateBean getComplaintOccupy() {
        return complaintOccupy;
    }

    public List<ProblemTypeRateBean> getTypeOccupys() {
        return typeOccupys;
    }

    public void setComplaintOccupy(ProblemComplaintRateBean complaintOccupy) {
        this.complaintOccupy = complaintOccupy;
    }

    public void setTypeOccupys(List<ProblemTypeRateBean> typeOccupys) {
        this.typeOccupys = typeOccupys;
    }
}
