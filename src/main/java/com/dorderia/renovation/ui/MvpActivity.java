package com.dorderia.renovation.ui;

import android.os.Bundle;

import com.dorderia.renovation.presenter.BasePresenter;

/**
 * A screen driven by a presenter: the presenter is made before the subclass's onCreate body runs
 * and is detached when the screen is destroyed.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
