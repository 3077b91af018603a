package com.dorderia.renovation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorderia.renovation.presenter.BasePresenter;

/**
 * A page driven by a presenter, made before the page's views so that init can use it.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    protected abstract P createPresenter();

    /**
     * Made in onCreate, before any onCreateView: several pages attach their view to it there
     * before calling super.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    /**
     * A page shown again after its view was destroyed gets a fresh presenter, unless the page has
     * already attached itself to the one it has.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mvpPresenter == null || mvpPresenter.isNullMvpView()) {
            mvpPresenter = createPresenter();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
