/*
 * Loads one page of messages for an IM token through the shared API client, fetching on the io
 * scheduler and delivering to the subscriber on the main thread.
 */
package com.dorderia.renovation.pojo.message;

import com.dorderia.renovation.retrofit.AppClient;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageModel implements IMessageModel {

	@Override
	public Subscription getMessageList(String imToken, int pageIndex,int pageSize, Subscriber subscriber) {
		return AppClient.getInstance().getApiStores()
				.getMessageList(imToken, pageIndex, pageSize, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

}
