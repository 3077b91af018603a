/*
 * Presenter that only attaches the given IBaseView when built; every other member comes from
 * BasePresenter.
 */
package com.dorderia.renovation.presenter.job;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.IBaseView;

public class JobPresenter extends BasePresenter<IBaseView> {
    public JobPresenter(IBaseView view) {
        super();
        attachView(view);
    }
}
