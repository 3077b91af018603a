/*
 * Loads engineering department statistics for a view, in the same flow as the other application
 * presenters. Each request sends an optional start callback, then makes an ApiStores call with the
 * request body's token and filters on the io scheduler. Results reach an ApiCallback on the main
 * thread, and the subscription is registered through addSubscription so detachView cancels it.
 * Most result and error callbacks here check mvpView for null before using it, so they do nothing
 * once the view is cleared. requestTendencyChat picks a float or int chart endpoint from the chart
 * type.
 */
package com.dorderia.renovation.presenter.application;

import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.EngineeringStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.FloatTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.IntTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.view.application.IEngineeringFragmentView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description  工程部业务逻辑实现:部门人员列表，工程统计，报表统计
 */

public class EngineeringPresenter extends BasePresenter<IEngineeringFragmentView> implements IEngineeringPresenter {
    /**
     * The view must be attached here, because the start callbacks below call mvpView without a
     * null check.
     */
    public EngineeringPresenter(IEngineeringFragmentView iEngineeringFragmentView) {
        attachView(iEngineeringFragmentView);
    }


    @Override
    public void requestDepartmentStaffList(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onDepartmentStaffListRequestStart();
        // Same endpoint and parameters as the staff request in the market presenter: only the
        // token and department type.
        addSubscription(apiStores.findDepartmentalOfficersAsApplicationStast(requestBody.getToken(),
                requestBody.getDepartmentType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DepartmentStaff>>() {
                    @Override
                    public void onFinish() {
                        // Unlike the other callbacks in this request, the end callback does not
                        // check mvpView.
                        if (showProgres)
                            mvpView.onDepartmentStaffListRequestEnd();

                    }

                    @Override
                    public void onSuccess(List<DepartmentStaff> model) {
                        onData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure is passed on with its code whether or not progress was shown.
                        if (mvpView != null)
                            mvpView.onDepartmentStaffListRequestError(code, msg);
                    }

                    public void onData(List<DepartmentStaff> departmentStaffs) {
                        if (mvpView != null)
                            mvpView.onDepartmentStaffList(departmentStaffs);
                    }
                }));

    }


    @Override
    public void requestStatistics(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onEngineeringStatisticsDisplayRequestStart();
        // Engineering form statistics are filtered by department, employee, start time and end
        // time.
        addSubscription(apiStores.findEngineeringFormStatistics(requestBody.getToken(),
                requestBody.getDepartmentId(),
                requestBody.getEmployeeId(),
                requestBody.getStartTime(),
                requestBody.getEndTime()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<EngineeringStatistics>() {
                    @Override
                    public void onFinish() {
                        if (showProgres)
                            mvpView.onEngineeringStatisticsDisplayRequestEnd();
                    }


                    @Override
                    public void onSuccess(EngineeringStatistics model) {
                        onData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (null != mvpView) {
                            // The view's statistics error callback takes only the message; the
                            // code is dropped.
                            mvpView.onEngineeringStatisticsRequestError(msg);
                        }
                    }

                    public void onData(EngineeringStatistics engineeringStatistics) {
                        if (null != mvpView) {
                            mvpView.onEngineeringStatisticsDisplay(engineeringStatistics);
                        }

                    }
                }));
    }

    @Override
    public void requestTendencyChat(StatisticsRequestBody requestBody) {
        final boolean showProgres = requestBody.isShowProgres();
        if (showProgres)
            mvpView.onTendencyChatDisplayRequestStart();
        // Raw types let one subscribe call at the end serve either branch; the observable and
        // callback must come from the same branch so the callback gets the model type its endpoint
        // returns.
        Observable tendencyChartObservable;
        ApiCallback callback;
        // Only these three chart types use the FloatTendencyChart endpoint; every other type,
        // including null, falls to the int endpoint. Example: EXTENSIONRATE returns a
        // FloatTendencyChart, while an unlisted type returns an IntTendencyChart. The market and
        // design presenters take the other approach and pick out their float types by exclusion.
        if ("COMPLSINTRATE".equals(requestBody.getTendencyChartType()) || "EXTENSIONRATE".equals(requestBody.getTendencyChartType()) || "ENGINEERINGDIRECTCOST".equals(requestBody.getTendencyChartType())) {
            tendencyChartObservable = apiStores.findEngineeringTendencyStatistics(requestBody.getToken(), requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getYear(),
                    requestBody.getTendencyChartType()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            callback = new ApiCallback<FloatTendencyChart>() {


                @Override
                public void onFinish() {
                    // The end callback here depends on mvpView being set, not on showProgres, so
                    // it can fire when no start callback was sent.
                    if (mvpView != null)
                        mvpView.onTendencyChatDisplayRequestEnd();
                }

                @Override
                public void onSuccess(FloatTendencyChart model) {
                    onData(model);
                }

                @Override
                public void onFailure(int code, String msg) {

                    if (mvpView != null)
                        mvpView.onTendencyChatDisplayRequestError(code, msg);
                }

                public void onData(FloatTendencyChart tendencyChart) {
                    if (mvpView != null)
                        mvpView.onTendencyChatDisplay(tendencyChart);
                }
            };
        } else {
            tendencyChartObservable = apiStores.findEngineeringTendencyStatisticsReturnInt(requestBody.getToken(), requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getYear(),
                    requestBody.getTendencyChartType()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            callback = new ApiCallback<IntTendencyChart>() {


                @Override
                public void onFinish() {
                    if (null != mvpView)
                        mvpView.onTendencyChatDisplayRequestEnd();
                }

                @Override
                public void onSuccess(IntTendencyChart model) {
                    onData(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The int branch shows only the message, while the float branch passes the
                    // code and message to the tendency error callback.
                    if (null != mvpView)
                        mvpView.showError(msg);
                }

                public void onData(IntTendencyChart tendencyChart) {
                    if (null != mvpView)
                        mvpView.onTendencyChatDisplay(tendencyChart);
                }
            };

        }
        // Registering the subscription lets detachView cancel a chart load that is still in
        // flight.
        addSubscription(tendencyChartObservable.subscribe(callback));


    }


}
