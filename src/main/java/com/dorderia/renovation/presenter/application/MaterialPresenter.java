/*
 * Loads material statistics for a view: a brand list, a brand sale info list, department staff,
 * summary statistics and yearly tendency charts. Each request method tells the view it is
 * starting, calls an apiStores endpoint on the IO scheduler, and delivers the result, error and
 * finish callbacks on the Android main thread through an ApiCallback. Each method then hands the
 * resulting Subscription to addSubscription. The constructor attaches the view, so mvpView is set
 * before any request method runs. Where the request body carries showProgres, that flag decides
 * whether the view's start and end hooks fire.
 */
package com.dorderia.renovation.presenter.application;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.ui.yingyong.fragment.MaterialFragment;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandSortOrderBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.FloatTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.IntTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MaterialStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.view.application.IMaterialFragmentView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 材料
 */

public class MaterialPresenter extends BasePresenter<IMaterialFragmentView> implements IMaterialPresenter {
	/**
	 * Reuses the fragment's tag, so the brand list log lines appear under the same tag as the
	 * fragment's own logging.
	 */
	private static final String logTag = MaterialFragment.TAG;

	/**
	 * Attaches the view at construction, because every request method and callback below calls
	 * mvpView directly.
	 */
	public MaterialPresenter(IMaterialFragmentView view) {
		super();
		attachView(view);
	}

	/**
	 * Sends seven fields from the request body. The start hook fires here without any
	 * progress-flag check, unlike the staff, statistics and chart requests.
	 */
	@Override public void requestBrandList(StatisticsRequestBody requestBody) {
		Log.v(logTag, "call requestBrandList start");
		mvpView.onBrandListRequestStart();
		Subscription subscription = apiStores.findMaterialAnalysisStatistics(requestBody.getToken(),
				requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getStartTime(),
				requestBody.getEndTime(), requestBody.getMaterialShowType(), requestBody.getMaterialPrincipalTypeId())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<List<BrandBean>>() {

					// Passes the list through unchanged, so an empty or null list reaches the view
					// as it is.
					public void handleBrandList(List<BrandBean> brandBeanList) {
						mvpView.onBrandListRequestDisplay(brandBeanList);
					}

					@Override
					public void onFailure(int errorCode, String message) {
						Log.v(logTag, "call requestBrandList onFailure");
						mvpView.onBrandListRequestError(errorCode, message);
					}

					@Override
					public void onFinish() {
						Log.v(logTag, "call requestBrandList end");
						mvpView.onBrandListRequestEnd();
					}

					@Override
					public void onSuccess(List<BrandBean> model) {
						handleBrandList(model);
					}
				});
		addSubscription(subscription);
	}

	/**
	 * Calls findPrincipalTypeList with only the token. Every other field of the request body is
	 * ignored for this request.
	 */
	@Override public void requestBrandSaleInfoList(StatisticsRequestBody requestBody) {
		mvpView.onBrandSaleInfoListRequestStart();
		Subscription subscription =
				apiStores.findPrincipalTypeList(requestBody.getToken()).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new ApiCallback<ResponseListData<BrandSortOrderBean>>() {

							// Unwraps the ResponseListData and gives the view only its inner list.
							// listData is dereferenced without a null check.
							public void handleBrandSaleInfoList(ResponseListData<BrandSortOrderBean> listData) {
								mvpView.onBrandSaleInfoListRequestDisplay(listData.getList());
							}

							@Override
							public void onFailure(int errorCode, String message) {
								mvpView.onBrandSaleInfoListRequestError(errorCode, message);
							}

							@Override
							public void onFinish() {
								mvpView.onBrandSaleInfoListRequestEnd();
							}

							@Override
							public void onSuccess(ResponseListData<BrandSortOrderBean> model) {
								handleBrandSaleInfoList(model);
							}
						});
		addSubscription(subscription);
	}

	/**
	 * The progress flag gates the start, error and end hooks. With the flag false, a failure
	 * reaches the view not at all, but a successful list is still delivered.
	 */
	@Override public void requestDepartmentStaffList(StatisticsRequestBody requestBody) {
		// Held in a local that is never reassigned, so the anonymous callback can read the value
		// later on the main thread.
		boolean showProgres = requestBody.isShowProgres();
		if (showProgres) {
			mvpView.onDepartmentStaffListRequestStart();
		}
		// Only the token and the department type go to the server; the time range and employee
		// fields are not used here.
		Subscription subscription = apiStores
				.findDepartmentalOfficersAsApplicationStast(requestBody.getToken(), requestBody.getDepartmentType())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<List<DepartmentStaff>>() {

					public void handleDepartmentStaffList(List<DepartmentStaff> staffList) {
						mvpView.onDepartmentStaffList(staffList);
					}

					@Override
					public void onFailure(int errorCode, String message) {
						if (showProgres) {
							mvpView.onDepartmentStaffListError(errorCode, message);
						}
					}

					@Override
					public void onFinish() {
						if (showProgres) {
							mvpView.onDepartmentStaffListRequestEnd();
						}
					}

					@Override
					public void onSuccess(List<DepartmentStaff> model) {
						handleDepartmentStaffList(model);
					}
				});
		addSubscription(subscription);
	}

	/**
	 * Progress hooks follow the flag as in the staff request. Failures, however, always go to
	 * showError with the message alone, and the error code is dropped.
	 */
	@Override public void requestStatistics(StatisticsRequestBody requestBody) {
		boolean showProgres = requestBody.isShowProgres();
		if (showProgres) {
			mvpView.onMaterialStatisticsDisplayRequestStart();
		}
		Subscription subscription = apiStores.findMaterialStatisticsByDepartment(requestBody.getToken(),
				requestBody.getDepartmentId(), requestBody.getEmployeeId(), requestBody.getStartTime(),
				requestBody.getEndTime()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<MaterialStatistics>() {
					public void handleStatistics(MaterialStatistics statistics) {
						mvpView.onMaterialStatisticsDisplay(statistics);
					}

					@Override
					public void onFailure(int errorCode, String message) {
						mvpView.showError(message);
					}

					@Override
					public void onFinish() {
						if (showProgres) {
							mvpView.onMaterialStatisticsDisplayRequestEnd();
						}
					}

					@Override
					public void onSuccess(MaterialStatistics model) {
						handleStatistics(model);
					}
				});
		addSubscription(subscription);
	}

	/**
	 * Picks both the endpoint and the result type from the chart type string. For example,
	 * "SIGNINGAMOUNT" goes to findMaterialTendencyStatistics and a FloatTendencyChart. Any other
	 * value, including null, goes to the Int endpoint. A null type doesn't throw, because equals
	 * is called on each literal.
	 */
	@Override public void requestTendencyChat(StatisticsRequestBody statisticsRequestBody) {
		boolean showProgres = statisticsRequestBody.isShowProgres();
		if (showProgres) {
			mvpView.onTendencyChatDisplayRequestStart();
		}
		// Raw types let the two branches assign differently typed observables and callbacks to the
		// same variables, which one subscribe call then joins.
		Observable requestObservable;
		ApiCallback callback;

		// These chart types carry decimal values; all others are integer charts
		if ("PRINCIPALORDERMONEY".equals(statisticsRequestBody.getTendencyChartType()) || "DEPOSITCONVERSIONRATE"
				.equals(statisticsRequestBody.getTendencyChartType()) || "SIGNINGCONVERSIONRATE"
				.equals(statisticsRequestBody.getTendencyChartType()) || "SIGNINGAMOUNT".equals(
				statisticsRequestBody.getTendencyChartType())) {
			// Both endpoints take the same five arguments, using a year rather than the start and
			// end times of the statistics request.
			requestObservable = apiStores.findMaterialTendencyStatistics(statisticsRequestBody.getToken(),
					statisticsRequestBody.getDepartmentId(), statisticsRequestBody.getEmployeeId(),
					statisticsRequestBody.getYear(), statisticsRequestBody.getTendencyChartType())
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			callback = new ApiCallback<FloatTendencyChart>() {
				public void handleFloatTendencyChart(FloatTendencyChart statistics) {
					mvpView.onTendencyChatDisplay(statistics);
				}

				// In this branch a failure shows only the message through showError. In the
				// integer branch it goes to onTendencyChatDisplayRequestError with the code, so
				// the view's error path depends on the chart type.
				@Override
				public void onFailure(int errorCode, String message) {
					mvpView.showError(message);
				}

				@Override
				public void onFinish() {
					if (showProgres) {
						mvpView.onTendencyChatDisplayRequestEnd();
					}
				}

				@Override
				public void onSuccess(FloatTendencyChart model) {
					handleFloatTendencyChart(model);
				}
			};
		} else {
			requestObservable = apiStores.findMaterialTendencyStatisticsInt(statisticsRequestBody.getToken(),
					statisticsRequestBody.getDepartmentId(), statisticsRequestBody.getEmployeeId(),
					statisticsRequestBody.getYear(), statisticsRequestBody.getTendencyChartType())
					.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			callback = new ApiCallback<IntTendencyChart>() {
				public void handleIntTendencyChart(IntTendencyChart statistics) {
					mvpView.onTendencyChatDisplay(statistics);
				}

				// Checks mvpView for null before reporting the error, which no other callback in
				// this class does.
				@Override
				public void onFailure(int errorCode, String message) {
					if (mvpView != null) {
						mvpView.onTendencyChatDisplayRequestError(errorCode, message);
					}
				}

				@Override
				public void onFinish() {
					if (showProgres) {
						mvpView.onTendencyChatDisplayRequestEnd();
					}
				}

				@Override
				public void onSuccess(IntTendencyChart model) {
					handleIntTendencyChart(model);
				}
			};
		}

		// Subscribing only after the branch means the request starts once, with the observable and
		// the callback that were chosen together.
		Subscription subscription = requestObservable.subscribe(callback);
		addSubscription(subscription);
	}
}
