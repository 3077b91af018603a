/*
 * Presenter that does nothing beyond attaching the supplied IBaseView at construction; the rest is
 * inherited from BasePresenter.
 */
package com.dorderia.renovation.presenter.job;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.IBaseView;

/**
 * 日志
 */

public class JournalPresenter extends BasePresenter<IBaseView> {
    public JournalPresenter(IBaseView view) {
        super();
        attachView(view);
    }
}
