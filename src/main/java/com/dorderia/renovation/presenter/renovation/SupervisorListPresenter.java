/*
 * Presenter for the supervisor list; it binds the given view through attachView when it is
 * constructed.
 */
package com.dorderia.renovation.presenter.renovation;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.renovation.ISupervisorListView;

public class SupervisorListPresenter extends BasePresenter<ISupervisorListView>
        implements ISupervisorListPresenter {

    public SupervisorListPresenter(ISupervisorListView view) {
        attachView(view);
    }

    @Override
    public void requestList() {

    }

}
