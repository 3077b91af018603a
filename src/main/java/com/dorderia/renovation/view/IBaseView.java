package com.dorderia.renovation.view;

/**
 * What every MVP view shows while its presenter loads: progress, an error, or an empty result.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showEmpty(String msg);
}
