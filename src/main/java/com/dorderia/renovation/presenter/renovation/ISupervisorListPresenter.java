/*
 * Contract for a presenter that requests the supervisor list.
 */
package com.dorderia.renovation.presenter.renovation;

public interface ISupervisorListPresenter {
    void requestList();
}
