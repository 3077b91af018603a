package com.dorderia.renovation.ui.login;

import com.dorderia.renovation.view.IBaseView;

/**
 * The login form as LoginPresenter sees it: the typed account and password, and the result text.
 */
public interface ILoginView extends IBaseView {

    String getUsername();

    String getPassword();

    void showResult(String result);
}
