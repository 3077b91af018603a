/*
 * Presenter contract: start a login, and fetch the permission list for a given token.
 */
package com.dorderia.renovation.presenter.login;

public interface ILoginPresenter {
    void login();
    void getPermissionList(String token);
}
