/*
 * Implements IUserModel by sending the login request through the shared AppClient API. The network
 * work runs on RxJava's IO scheduler and results reach the subscriber on the Android main thread.
 * saveLoginInfo passes the bean to AuthManager together with the application context.
 */
package com.dorderia.renovation.pojo.login;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.retrofit.AppClient;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserModel implements IUserModel
{
    @Override
    public Subscription login(String phoneNumber, String veriWriteCode, String smsToken, Subscriber subscriber)
    {
        // The returned Subscription lets the caller unsubscribe, after which results stop reaching
        // the subscriber.
        return AppClient.getInstance().getApiStores().login(phoneNumber, veriWriteCode, smsToken)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(subscriber);
    }

    @Override
    public void saveLoginInfo(UserBean userBean)
    {
        AuthManager.saveLoginInfo(MyApplication.getContext(), userBean);
    }
}
