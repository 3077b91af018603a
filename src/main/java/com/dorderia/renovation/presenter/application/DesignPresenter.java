/*
 * Loads design department statistics for a view. Each request method may first tell the view a
 * load has started. It then calls the matching ApiStores endpoint with the token and filters from
 * a StatisticsRequestBody, runs the call on the io scheduler and delivers on the Android main
 * thread. An ApiCallback reports end, data or error back to the view. Every subscription goes
 * through addSubscription, so detachView cancels pending loads, and requestTendencyChat chooses an
 * int or float chart endpoint by chart type.
 */
package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DesignStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.FloatTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.IntTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.view.application.IDesignFragmentView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 设计部业务逻辑实现: 测量面积统计,部门人员列表
 */

public class DesignPresenter extends BasePresenter<IDesignFragmentView> implements IMarketPresenter {
    /**
     * attachView has to run here: every request method uses mvpView and apiStores without a check,
     * and only attachView sets apiStores.
     */
    public DesignPresenter(IDesignFragmentView iDeignFragmentView) {
        attachView(iDeignFragmentView);
    }

    @Override
    public void requestAreaHouseStatistics(StatisticsRequestBody requestBody) {
        // Captured as final so the anonymous callback can read it; the end callback is sent only
        // when the start callback was, which keeps the two paired.
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onStatisticsAreaHouseStatisticsRequestStart();
        // Calls the area statistics endpoint for the department, employee and time window;
        // subscribeOn puts the call on an io thread and observeOn brings the callbacks back to the
        // main thread, where the view is updated.
        addSubscription(apiStores.findAreaHouseStatisticsDesign(requestBody.getToken(),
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
                        // Failures show the server message whatever showProgres is; the error code
                        // is not used.
                        mvpView.showError(msg);
                    }

                    // Not an override: a local helper in the anonymous callback that passes the
                    // result unchanged to the view.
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
        // The staff list uses only the token and department type; the department, employee and
        // time filters in the body are not sent.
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
                        // Here a failure is reported only when showProgres is true, so a silent
                        // load that fails gives the view no callback.
                        if (showProgres)
                            mvpView.onDepartmentStaffListRequestError(code, msg);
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
        // Design statistics use the same time window filters as the area request, but results and
        // progress go through the view's market-named statistics callbacks.
        addSubscription(apiStores.findDesignStatisticsByDepartment(requestBody.getToken(),
                requestBody.getDepartmentId(),
                requestBody.getEmployeeId(),
                requestBody.getStartTime(),
                requestBody.getEndTime()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<DesignStatistics>() {

                    @Override
                    public void onFinish() {
                        if (showProgres)
                            mvpView.onMarketStatisticsDisplayRequestEnd();
                    }

                    @Override
                    public void onSuccess(DesignStatistics model) {
                        onData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showError(msg);
                    }

                    public void onData(DesignStatistics designStatistics) {

                        mvpView.onMarketStatisticsDisplay(designStatistics);
                    }
                }));

    }

    @Override
    public void requestTendencyChat(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onTendencyChatDisplayRequestStart();
        // Raw types let each branch assign its own typed observable and callback, so the single
        // subscribe at the end serves both; the pair must come from the same branch, or the
        // callback receives the wrong model type.
        Observable tendencyChartObservable;
        ApiCallback callback;
        // These five chart types go to the endpoint returning FloatTendencyChart; every other
        // value, including null (equals on null is false), goes to the int endpoint. Example:
        // SIGNSQUAREMETER takes the else branch and yields a FloatTendencyChart, while any
        // unlisted type yields an IntTendencyChart.
        if (!"DEPOSITCONVERSIONRATE".equals(requestBody.getTendencyChartType()) && !"SIGNINGCONVERSIONRATE".equals(requestBody.getTendencyChartType()) && !"SIGNINGAMOUNT".equals(requestBody.getTendencyChartType()) && !"SIGNSQUAREMETER".equals(requestBody.getTendencyChartType()) && !"SQUAREMETERCOST".equals(requestBody.getTendencyChartType())) {
            // Trend charts are requested per year, not per start and end time.
            tendencyChartObservable = apiStores.findTendencyChartDesignReturnInt(requestBody.getToken(), requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getYear(),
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
                    mvpView.showError(msg);
                }

                public void onData(IntTendencyChart tendencyChart) {
                    mvpView.onTendencyChatDisplay(tendencyChart);
                }
            };
        } else {
            tendencyChartObservable = apiStores.findTendencyChartDesign(requestBody.getToken(), requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getYear(),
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
                    // In this float branch a failure passes its code to the view's tendency error
                    // callback after checking mvpView; the int branch only shows the message.
                    if (mvpView != null)
                        mvpView.onTendencyChatDisplayRequestError(code, msg);
                }

                public void onData(FloatTendencyChart tendencyChart) {
                    mvpView.onTendencyChatDisplay(tendencyChart);
                }
            };
        }

        addSubscription(tendencyChartObservable.subscribe(callback));
    }


}
