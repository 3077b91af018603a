/*
 * Carries one pick from the department or person picker as an RxBus event posted on submit: its
 * id, its type string and its display name. It is a plain mutable holder whose only constructor
 * sets all three fields.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

public class DepartmentPersonSelectEvent {
    //选择的id
    private int selectId = -1;
    private String resultType;
    private String selectName;

    public DepartmentPersonSelectEvent(int selectId, String resultType, String selectName) {
        this.selectId = selectId;
        this.resultType = resultType;
        this.selectName = selectName;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
