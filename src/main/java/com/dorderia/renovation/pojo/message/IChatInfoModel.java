package com.dorderia.renovation.pojo.message;

import rx.Subscriber;
import rx.Subscription;

/**
 * Fetches group details and returns a subscription the caller can cancel.
 */
public interface IChatInfoModel {
	/**
	 * 获取数据
	 * 
	 * @param groupId
	 * @param subscriber
	 */
	public Subscription getData(long groupId, Subscriber subscriber);
}
