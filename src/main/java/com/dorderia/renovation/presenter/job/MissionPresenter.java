/*
 * Presenter whose constructor only attaches the given IBaseView; it adds no requests to what
 * BasePresenter provides.
 */
package com.dorderia.renovation.presenter.job;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.IBaseView;

/**
 * 任务列表
 */

public class MissionPresenter extends BasePresenter<IBaseView> {
    public MissionPresenter(IBaseView view) {
        super();
        attachView(view);
    }


}
