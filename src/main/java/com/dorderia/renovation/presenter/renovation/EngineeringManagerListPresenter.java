/*
 * Fetches one page of engineering managers for a search key and feeds it to the list view. The
 * request carries the stored auth token, runs on an IO thread and reports on the main thread
 * through ApiCallback. The page number decides whether results replace or extend the list, and
 * whether an empty reply ends loading or load-more.
 */
package com.dorderia.renovation.presenter.renovation;

import android.content.Context;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.view.renovation.IEngineerManagerListView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EngineeringManagerListPresenter extends BasePresenter<IEngineerManagerListView>
        implements IEngineeringManagerListPresenter {

    public EngineeringManagerListPresenter(IEngineerManagerListView view) {
        attachView(view);
    }

    @Override
    public void requestList(Context context, String key, final int page) {

        Subscription subscription = AppClient.getInstance().getApiStores()
                .getEngineeringManagerList(key, page, AuthManager.getToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleEngineerList((List<EngineerManagerBean>)model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showError(msg);
                    }

                    @Override
                    public void onFinish() {
                        // Ends the refresh indicator in onFinish, separately from the data
                        // handling.
                        mvpView.refreshFinish();
                    }

                    void handleEngineerList(List<EngineerManagerBean> list) {
                        // Example: page 1 with no items calls loadFinish, and page 1 with items
                        // replaces the list; page 3 with no items calls loadMoreFinish, and page 3
                        // with items appends them.
                        if (page == 1) {
                            if (null == list || list.size() <= 0) {
                                mvpView.loadFinish();
                            } else {
                                mvpView.setListViewData(list);
                            }
                        } else {
                            if (null == list || list.size() <= 0) {
                                mvpView.loadMoreFinish();
                            } else {
                                mvpView.addListViewData(list);
                            }
                        }
                    }
                });

        // Handed to BasePresenter's addSubscription along with the presenter's other requests.
        addSubscription(subscription);
    }
}
