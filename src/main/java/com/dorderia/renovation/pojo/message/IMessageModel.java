package com.dorderia.renovation.pojo.message;

import rx.Subscriber;
import rx.Subscription;

/**
 * Pages through the message list for an IM account token.
 */
public interface IMessageModel {
	/**
	 * 获取数据
	 * 
	 * @param imToken：IM账号token
	 * @param pageIndex：页码
	 * @param pageSize：每页条数
	 * @param subscriber
	 */
	public Subscription getMessageList(String imToken, int pageIndex, int pageSize, Subscriber subscriber);
}
