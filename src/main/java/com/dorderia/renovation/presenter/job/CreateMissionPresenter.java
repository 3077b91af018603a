/*
 * Presenter with no requests of its own. Construction just attaches the supplied IBaseView, and
 * all further behaviour is inherited from BasePresenter.
 */
package com.dorderia.renovation.presenter.job;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.IBaseView;

/**
 * 创建/编辑 任务
 */

public class CreateMissionPresenter extends BasePresenter<IBaseView> {
    public CreateMissionPresenter(IBaseView view) {
        super();
        attachView(view);
    }

}
