/*
 * Declares the login contract: start a login request that reports to a subscriber and returns its
 * Subscription, and store a user bean.
 */
package com.dorderia.renovation.pojo.login;

import rx.Subscriber;
import rx.Subscription;

public interface IUserModel
{
    //参数根据实际情况而定
    Subscription login(String phoneNumber, String veriWriteCode, String smsToken, Subscriber subscriber);

    void saveLoginInfo(UserBean userBean);
}
