/*
 * Loads market department statistics for a view: area statistics, the department staff list,
 * department statistics and yearly tendency charts. Each request may first send a start callback,
 * then calls an ApiStores endpoint with the token and filters from the request body. The call runs
 * on the io scheduler, is observed on the Android main thread, and reports end, data or error to
 * the view through an ApiCallback. Subscriptions go through addSubscription so detachView cancels
 * pending loads, and attachView in the constructor sets mvpView and apiStores before any request
 * runs.
 */
package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.FloatTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.IntTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MarketStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.view.application.IMarketFragmentView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 市场部业务逻辑实现: 测量面积统计,部门人员列表
 */
public class MarketPresenter extends BasePresenter<IMarketFragmentView> implements IMarketPresenter {
    /**
     * Attaching here is required: apiStores is set only in attachView, and the request methods use
     * it and mvpView without a check.
     */
    public MarketPresenter(IMarketFragmentView iMarketFragmentView) {
        attachView(iMarketFragmentView);
    }

    @Override
    public void requestAreaHouseStatistics(StatisticsRequestBody requestBody) {
        // Read once into a final local so the anonymous callback sees the same value; when it is
        // false, neither the start nor the end callback is sent.
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onStatisticsAreaHouseStatisticsRequestStart();
        // Area statistics filtered by department, employee, start time and end time; the call runs
        // on an io thread and the view updates happen on the main thread.
        addSubscription(apiStores.findAreaHouseStatistics(requestBody.getToken(),
                requestBody.getDepartmentId(),
                requestBody.getEmployeeId(),
                requestBody.getStartTime(),
                requestBody.getEndTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<StatisticsListInfo>() {

                    @Override
                    public void onFinish() {
                        if (showProgres)
                            mvpView.onStatisticsAreaHouseStatisticsRequestEnd();
                    }

                    @Override
                    public void onSuccess(StatisticsListInfo model) {
                        onData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure shows the server message, even for loads that showed no
                        // progress.
                        mvpView.showError(msg);
                    }

                    // Local helper, not an override; it passes the area statistics on to the view.
                    public void onData(StatisticsListInfo departmentStaffs) {
                        mvpView.onStatisticsAreaHouseStatistics(departmentStaffs);
                    }
                }));
    }

    @Override
    public void requestDepartmentStaffList(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onDepartmentStaffListRequestStart();
        // Only the token and department type reach this endpoint; the other filters in the body
        // are not sent.
        addSubscription(apiStores.findDepartmentalOfficersAsApplicationStast(requestBody.getToken(), requestBody.getDepartmentType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DepartmentStaff>>() {

                    @Override
                    public void onFinish() {
                        if (showProgres)
                            mvpView.onDepartmentStaffListRequestEnd();
                    }

                    @Override
                    public void onSuccess(List<DepartmentStaff> model) {
                        onData(model);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // This view's staff error callback is onDepartmentStaffListError, and it
                        // is sent only when showProgres is true; a silent load that fails produces
                        // no callback.
                        if (showProgres)
                            mvpView.onDepartmentStaffListError(code, msg);
                    }

                    public void onData(List<DepartmentStaff> departmentStaffs) {
                        mvpView.onDepartmentStaffList(departmentStaffs);
                    }
                }));

    }

    @Override
    public void requestStatistics(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onMarketStatisticsDisplayRequestStart();
        // Market statistics use the same department, employee and time window filters as the area
        // request.
        addSubscription(apiStores.findMarketStatisticsByDepartment(requestBody.getToken(),
                requestBody.getDepartmentId(),
                requestBody.getEmployeeId(),
                requestBody.getStartTime(),
                requestBody.getEndTime()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<MarketStatistics>() {

                    @Override
                    public void onFinish() {
                        if (showProgres)
                            mvpView.onMarketStatisticsDisplayRequestEnd();
                    }

                    @Override
                    public void onSuccess(MarketStatistics model) {
                        onData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showError(msg);
                    }

                    public void onData(MarketStatistics marketStatistics) {

                        mvpView.onMarketStatisticsDisplay(marketStatistics);
                    }
                }));

    }

    @Override
    public void requestTendencyChat(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onTendencyChatDisplayRequestStart();
        // Raw types allow one subscribe call at the end for both branches; each branch must assign
        // a matching observable and callback so the callback receives its endpoint's model type.
        Observable tendencyChartObservable;
        ApiCallback callback;
        // SIGNINGAMOUNT and the two conversion rate types go to the FloatTendencyChart endpoint;
        // any other type goes to the int endpoint, null included because equals returns false for
        // null. Example: DEPOSITCONVERSIONRATE makes the condition false and takes the else
        // branch, while SIGNSQUAREMETER, a float type for the design presenter, takes the int
        // branch here.
        if (!"DEPOSITCONVERSIONRATE".equals(requestBody.getTendencyChartType()) && !"SIGNINGCONVERSIONRATE".equals(requestBody.getTendencyChartType()) && !"SIGNINGAMOUNT".equals(requestBody.getTendencyChartType())) {
            // Charts are requested by year rather than by start and end time.
            tendencyChartObservable = apiStores.findTendencyChartReturnInt(requestBody.getToken(), requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getYear(),
                    requestBody.getTendencyChartType()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            callback = new ApiCallback<IntTendencyChart>() {

                @Override
                public void onFinish() {
                    if (showProgres)
                        mvpView.onTendencyChatDisplayRequestEnd();
                }

                @Override
                public void onSuccess(IntTendencyChart model) {
                    onData(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // In the int branch a failure goes to the tendency error callback with its
                    // code, after a null check; the float branch only shows the message.
                    if (mvpView != null)
                        mvpView.onTendencyChatDisplayRequestError(code, msg);
                }

                public void onData(IntTendencyChart tendencyChart) {
                    mvpView.onTendencyChatDisplay(tendencyChart);
                }
            };
        } else {
            tendencyChartObservable = apiStores.findTendencyChart(requestBody.getToken(), requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getYear(),
                    requestBody.getTendencyChartType()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            callback = new ApiCallback<FloatTendencyChart>() {

                @Override
                public void onFinish() {
                    if (showProgres)
                        mvpView.onTendencyChatDisplayRequestEnd();
                }

                @Override
                public void onSuccess(FloatTendencyChart model) {
                    onData(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                    mvpView.showError(msg);
                }

                public void onData(FloatTendencyChart tendencyChart) {
                    mvpView.onTendencyChatDisplay(tendencyChart);
                }
            };
        }

        // The single subscription is registered so that detachView can cancel the chart request.
        addSubscription(tendencyChartObservable.subscribe(callback));
    }


}
