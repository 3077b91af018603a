/*
 * Contract for a presenter that loads chat group data on request.
 */
package com.dorderia.renovation.presenter.message;

public interface IChatInfoPresenter {
    void getData();
}
