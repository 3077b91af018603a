/*
 * Describes one acceptance phase with its id, name, a company id and a sortOrder. Nothing here
 * sorts by sortOrder. The class is plain data read and written through getters and setters.
 */
package com.dorderia.renovation.pojo.renovation;

public class AcceptancePhaseBean {
    private int  	acceptancePhaseId;
    private String  	acceptancePhaseName;
    private int  	companyId;
    private int  	sortOrder;

    public int getAcceptancePhaseId() {
        return acceptancePhaseId;
    }

    public String getAcceptancePhaseName() {
        return acceptancePhaseName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setAcceptancePhaseId(int acceptancePhaseId) {
        this.acceptancePhaseId = acceptancePhaseId;
    }

    public void setAcceptancePhaseName(String acceptancePhaseName) {
        this.acceptancePhaseName = acceptancePhaseName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }


}
