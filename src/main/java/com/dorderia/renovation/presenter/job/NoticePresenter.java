/*
 * Presenter that attaches the supplied IBaseView at construction and otherwise relies entirely on
 * BasePresenter for its behaviour.
 */
package com.dorderia.renovation.presenter.job;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.IBaseView;

/**
 * 公告
 */

public class NoticePresenter extends BasePresenter<IBaseView> {
    public NoticePresenter(IBaseView view) {
        super();
        attachView(view);
    }
}
