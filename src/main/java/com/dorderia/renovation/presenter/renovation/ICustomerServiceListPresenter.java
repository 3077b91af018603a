/*
 * Contract for a presenter that requests the customer service list.
 */
package com.dorderia.renovation.presenter.renovation;

public interface ICustomerServiceListPresenter {
    void requestList();

}
