/*
 * Implements IUserModel. login builds the login request through the shared AppClient API, runs the
 * network work on RxJava's IO scheduler and hands results to the caller's subscriber on the
 * Android main thread. saveLoginInfo passes the given bean, with the application context, to
 * AuthManager.
 */
package com.dorderia.renovation.pojo.login;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.retrofit.AppClient;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateJournalModel implements IUserModel
{
    @Override
    public Subscription login(String phoneNumber, String veriWriteCode, String smsToken, Subscriber subscriber)
    {
        // observeOn moves delivery to the main thread so the subscriber may touch views; without
        // it, callbacks would arrive on an IO thread. The returned Subscription lets the caller
        // unsubscribe.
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
