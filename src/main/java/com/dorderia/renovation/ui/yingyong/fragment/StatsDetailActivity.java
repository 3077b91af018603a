/*
 * Shows a list of statistics detail rows for one chart type, department or employee and date
 * range, all carried in a StatisticsRequestBody passed through the launching Intent. onCreate
 * reads that body, fills the title and date label, starts the request and attaches the list
 * adapter. Tapping the date label opens a range picker, and the confirmed dates are written back
 * into the same body before the list is fetched again. fetchDetail picks one of four endpoints
 * from the body's department type and fills either the list or the empty-state text from the
 * result.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.yingyong.fragment.adapter.DetailAdapter;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DetailBean;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_empty_data)
    TextView tvEmptyView;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.title_tv)
    TextView titleView;
    /**
     * The single source of request parameters; the date picker changes its start and end times, so
     * every reload uses the latest range.
     */
    private StatisticsRequestBody requestBody;
    private CommonAdapter listAdapter;

    public static void toActivity(Fragment fragment, StatisticsRequestBody requestBody) {
        Intent intent = new Intent(fragment.getContext(), StatsDetailActivity.class);
        // The extra key must match the one read with getParcelableExtra in onCreate.
        intent.putExtra("key_request_body", requestBody);
        fragment.startActivity(intent);
    }

    @OnClick(R.id.back_rl)
    void onBackBtnClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_detail);
        requestBody = getIntent().getParcelableExtra("key_request_body");

        Log.v("StatsDetailActivity", "mRequestBody = " + requestBody);
        Log.v("StatsDetailActivity", "mRequestBody.getTendencyChartTypeName() : " + requestBody.getTendencyChartTypeName());
        titleView.setText(requestBody.getTendencyChartTypeName());
        // The label is built from the body's start and end times, and the picker later reads its
        // initial range back from this label text.
        tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(requestBody.getStartTime(), requestBody.getEndTime()));

        // The request starts before listAdapter is assigned. Results are delivered on the main
        // thread after onCreate returns, so the callbacks find the adapter set.
        loadDetailData();

        listAdapter = new DetailAdapter(StatsDetailActivity.this);
        mListView.setAdapter(listAdapter);
    }

    @OnClick(R.id.tv_select_time)
    void onSelectTimeViewClick() {
        String timeStr = tvSelectTime.getText().toString();
        // The picker's initial range comes from the label text through StatisticsUtils, not
        // directly from requestBody.
        CalendarDialog customDateRangePickerDialog = new CalendarDialog(
                StatsDetailActivity.this,
                StatisticsUtils.getStartDay(timeStr),
                StatisticsUtils.getEndDay(timeStr));

        customDateRangePickerDialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startDateStr, String endDateStr) {
                tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(startDateStr, endDateStr));

                // The body is updated before reloading, because loadDetailData reads every
                // parameter from it.
                requestBody.setStartTime(startDateStr);
                requestBody.setEndTime(endDateStr);
                loadDetailData();
            }
        });
        if (!customDateRangePickerDialog.isShowing()) {
            customDateRangePickerDialog.show();
        }
    }

    /**
     * Unpacks the request body so fetchDetail can be called with the current parameters.
     */
    private void loadDetailData() {
        String token = requestBody.getToken();
        Integer departmentId = requestBody.getDepartmentId();
        Integer employeeId = requestBody.getEmployeeId();
        String startTime = requestBody.getStartTime();
        String endTime = requestBody.getEndTime();
        String tendencyChartType = requestBody.getTendencyChartType();
        fetchDetail(requestBody.getDepartmentType(), token, departmentId, employeeId,
                startTime, endTime, tendencyChartType);
    }

    private void fetchDetail(String departmentType, String token, Integer departmentId,
                             Integer employeeId, String startTime, String endTime,
                             String tendencyChartType) {
        ApiStores apiStores = AppClient.getInstance().getApiStores();
        Observable<HttpResponse<List<DetailBean>>> observable = null;
        // MARKET, DESIGN, ENGINEERING and PRINCIPALORDERMONEY map to the market, design,
        // engineering and material endpoints. Any other value returns early with no request, no
        // progress dialog and no change to the list.
        if (departmentType.equals("MARKET")) {
            observable = apiStores.findMarketStatisticsDetail(token, departmentId,
                    employeeId, startTime, endTime, tendencyChartType);
        } else if (departmentType.equals("DESIGN")) {
            observable = apiStores.findDesignStatisticsDetail(token, departmentId,
                    employeeId, startTime, endTime, tendencyChartType);
        } else if (departmentType.equals("ENGINEERING")) {
            observable = apiStores.findEngineeringStatisticsDetail(token, departmentId,
                    employeeId, startTime, endTime, tendencyChartType);
        } else if (departmentType.equals("PRINCIPALORDERMONEY")) {
            observable = apiStores.findMaterialStatisticsDetail(token, departmentId,
                    employeeId, startTime, endTime, tendencyChartType);
        }

        if (observable == null) return;

        // Shown only once a request exists; onFinish dismisses it whether the call succeeds or
        // fails.
        showProgressDialog();

        Subscription subscription =
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<List<DetailBean>>() {
                            @Override
                            public void onFailure(int code, String message) {
                                // On failure the rows already in the list stay in place, and the
                                // message appears in the empty-state view.
                                Log.v("StatsDetailActivity", "call onFailure : " + message);
                                tvEmptyView.setText(message);
                                tvEmptyView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFinish() {
                                Log.v("StatsDetailActivity", "call onFinish ");
                                dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(List<DetailBean> statisticsBean) {
                                Log.v("StatsDetailActivity", "call onSuccess : " + statisticsBean);
                                // A null or empty result clears the adapter, so rows from an
                                // earlier range do not remain, and then the no-data text is shown.
                                if (statisticsBean != null && statisticsBean.size() > 0) {
                                    tvEmptyView.setVisibility(View.GONE);
                                    listAdapter.setDatas(statisticsBean);
                                } else {
                                    listAdapter.setDatas(new ArrayList<DetailBean>());
                                    tvEmptyView.setText(R.string.api_call_no_data_string);
                                    tvEmptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

        addSubscription(subscription);
    }
}
