/*
 * Fetches a chat group's details: the stored auth token and the group id go to the group-info API
 * through the shared client.
 */
package com.dorderia.renovation.pojo.message;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.retrofit.AppClient;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatInfoModel implements IChatInfoModel {

	@Override
	public Subscription getData(long groupId, Subscriber subscriber) {
		String token = AuthManager.getToken(MyApplication.getContext());
		// The request runs on the io scheduler, and results reach the subscriber on the main
		// thread.
		return AppClient.getInstance().getApiStores()
		.getNewGroupInfo(token,groupId)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(subscriber);
	}

}
