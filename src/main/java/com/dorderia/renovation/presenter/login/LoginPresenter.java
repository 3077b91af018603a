/*
 * Logs a user in through UserModel with the username and password read from the view. On a
 * non-null result it shows a message, starts a permission request with the returned token, and
 * saves the login info. A loading indicator is shown before the login call and hidden in the
 * callback's onFinish. Both the login and permission subscriptions are handed to addSubscription.
 */
package com.dorderia.renovation.presenter.login;

import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.login.UserModel;
import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.login.ILoginView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginPresenter{
    /**
     * Created in the constructor; both the login call and the saving of login info go through this
     * one instance.
     */
    private UserModel userModel;

    public LoginPresenter(ILoginView view) {
        super();
        attachView(view);
        userModel = new UserModel();
    }

    /**
     * Uses the AppClient singleton's stores rather than the inherited apiStores. The failure and
     * finish callbacks are empty, so the view hears nothing from this request.
     */
    @Override
    public void getPermissionList(String token) {
        Subscription subscription = AppClient.getInstance().getApiStores()
                .getPermissionList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<String>>() {
                    public void handlePermissionList(List<String> permissionList) {
                        if (permissionList != null && permissionList.size() > 0) {
                            for (int i = 0; i < permissionList.size(); i++) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<String> model) {
                        handlePermissionList(model);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void login() {
        mvpView.showLoading();//view层加载中
        //直接登录
        Subscription subscription = userModel.login(mvpView.getUsername(), mvpView.getPassword(), "",
                new ApiCallback<UserBean>() {
                // A null userBean skips the result message, the permission request and the save.
                // The permission request is only started here, so saveLoginInfo runs before its
                // response arrives.
                public void handleLogin(UserBean userBean) {
                    if (userBean != null) {
                        mvpView.showResult(userBean.getUsername() + "登录成功" + "token:" + userBean.getToken());
                        // The token is passed straight from the login result, so the permission
                        // request doesn't depend on the saved login info being written first.
                        getPermissionList(userBean.getToken());
                        //保存登陆信息
                        userModel.saveLoginInfo(userBean);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    mvpView.showError(message);
                }//view层执行错误加载

                @Override
                public void onFinish() {
                    mvpView.hideLoading();
                }//view层隐藏加载中

                @Override
                public void onSuccess(UserBean model) {  //请求成功
                    handleLogin(model);
                }
            });
        addSubscription(subscription);
    }


}
