/*
 * Holds two float share values, onbuildingOccupy and signOccupy, behind plain getters and setters.
 * ProblemRateBean carries one of these as its complaintOccupy.
 */
package com.dorderia.renovation.pojo.problemdeal;

public class ProblemComplaintRateBean {
    private float  	onbuildingOccupy;
    private float  	signOccupy;

    public float getOnbuildingOccupy() {
        return onbuildingOccupy;
    }

    public float getSignOccupy() {
        return signOccupy;
    }

    public void setOnbuildingOccupy(float onbuildingOccupy) {
        this.onbuildingOccupy = onbuildingOccupy;
    }

    public void setSignOccupy(float signOccupy) {
        this.signOccupy = signOccupy;
    }
}
