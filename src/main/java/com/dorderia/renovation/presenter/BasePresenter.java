/*
 * Base for presenters: attachView stores the view and fetches the API interface, addSubscription
 * gathers request subscriptions, and detachView clears the view and then cancels them all.
 */
package com.dorderia.renovation.presenter;

import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.retrofit.AppClient;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> {

	public V mvpView;
	protected ApiStores apiStores;

	private CompositeSubscription subscriptions;

	public void addSubscription(Subscription subscription){
		if (subscriptions == null){
			subscriptions = new CompositeSubscription();
		}
		subscriptions.add(subscription);
	}

	public void attachView(V view) {
		this.mvpView = view;
		apiStores = AppClient.getInstance().getApiStores();
	}

	public void detachView() {
		this.mvpView = null;
		onUnsubscribe();
	}

	public boolean isNullMvpView(){
		return mvpView == null;
	}

	public void onUnsubscribe() {

		if (subscriptions!=null && subscriptions.hasSubscriptions()){
			subscriptions.unsubscribe();
		}
		// Dropping the container lets the next addSubscription build a fresh one, because an
		// unsubscribed composite would cancel anything added to it at once.
		subscriptions = null;
	}
}
