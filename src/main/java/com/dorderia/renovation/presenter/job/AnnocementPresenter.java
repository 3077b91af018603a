/*
 * Presenter whose only behaviour is attaching the given IBaseView on construction; all else comes
 * from BasePresenter.
 */
package com.dorderia.renovation.presenter.job;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.view.IBaseView;

/**
 * 公告
 */

public class AnnocementPresenter extends BasePresenter<IBaseView> {
	public AnnocementPresenter(IBaseView view) {
		super();
		attachView(view);
	}
}
