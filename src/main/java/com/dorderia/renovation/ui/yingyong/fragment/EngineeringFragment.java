/*
 * Shows engineering statistics for a chosen person or department and date range, as figure tiles,
 * two animated wave gauges and a yearly trend line chart. On each start the fragment checks
 * department permission and asks the presenter for the department staff list. That callback caches
 * the list and then requests the statistics, whose callback fills the tiles and gauges. One shared
 * StatisticsRequestBody carries the time range, person, department and chart type through every
 * request. The person, date and chart-type pickers change that body in place and request again,
 * while the detail links send a clone of it to StatsDetailActivity.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.utils.Log;
import com.github.mikephil.charting.charts.LineChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.presenter.application.EngineeringPresenter;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.EngineeringStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.view.application.IEngineeringFragmentView;
import com.dorderia.renovation.widget.analysis.DepartmentPopupWindow;
import com.dorderia.renovation.widget.analysis.TendencyChartTypePopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;
import com.dorderia.renovation.widget.wave.WaveHelper;
import com.dorderia.renovation.widget.wave.WaveView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's view callbacks, so the presenter drives which views show through the
 * start, end, error and result methods below.
 */
public class EngineeringFragment extends MvpFragment<EngineeringPresenter> implements IEngineeringFragmentView {
    private static final String TAG = "EngineeringFragment";

    @BindView(R.id.tv_delay_rate)
    TextView tvDelayRate;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.tv_delay_num)
    TextView tvDelayNum;
    @BindView(R.id.tv_create_num)
    TextView tvCreateNum;
    @BindView(R.id.tv_get_sheet)
    TextView tvGetSheet;
    @BindView(R.id.tv_engineer_money)
    TextView tvEngineerMoney;
    @BindView(R.id.tv_person_filter)
    TextView tvPersonFilter;//选择部门和员工
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;//进度条
    @BindView(R.id.tv_empty_data)
    TextView emptyView;//无数据时显示
    @BindView(R.id.data_layout)
    View dataLayout;//有数据时显示的数据内容的布局
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.waveView2)
    WaveView waveView2;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.tv_all_filter)
    TextView tvAllFilterView;
    @BindView(R.id.tv_feedback_rate)
    TextView tvFeedbackRate;
    @BindView(R.id.tv_table_form)
    TextView tvBusinessType;
    @BindView(R.id.table_form_layout)
    ViewGroup tableFormLayout;

    /**
     * Starts as the copy cached in shared preferences and is replaced by each presenter result.
     * While it is null or empty the person picker does not open.
     */
    private List<DepartmentStaff> departmentStaffList;

    /**
     * Created on the first statistics result or error, then started again on every later one. Both
     * are cancelled and set to null in onDestroyView, so the next result builds fresh ones for the
     * new views.
     */
    private WaveHelper waveHelper;
    private WaveHelper waveHelper2;

    /**
     * Lives as long as the fragment object, not its views, so filters chosen earlier survive a
     * rebuilt view. Each filter changes it in place before the next request.
     */
    private StatisticsRequestBody requestBody = new StatisticsRequestBody();
    /**
     * Takes only "table_form" or "chart". It decides which branch updateDisplayModeView takes, and
     * onAllFilterClick ignores taps while it is "table_form".
     */
    private String displayMode = "table_form";//默认显示表格形式

    private void loadDepartmentStaff() {
        // Reattaches this fragment when the presenter holds no view, so the staff-list callbacks
        // have a target.
        if (mvpPresenter.isNullMvpView()) {
            mvpPresenter.attachView(this);
        }

        // An explicit earlier choice keeps its label. Otherwise the label comes from the cached
        // list: the user's own name when they may only see their own data, or "全部" when they may
        // see more.
        if (!TextUtils.isEmpty(requestBody.getSelectedPersonName())) {
            tvPersonFilter.setText(requestBody.getSelectedPersonName());
        } else {
            departmentStaffList = SharePreferencesUtils.getEngineeringDepartmentStaffList(mContext);
            if (StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList, AuthManager.getUid(mContext))) {
                tvPersonFilter.setText(AuthManager.getName(mContext));
            } else {
                tvPersonFilter.setText("全部");
            }
        }
        requestBody.setShowProgres(true);
        mvpPresenter.requestDepartmentStaffList(requestBody);
    }

    @Override
    protected EngineeringPresenter createPresenter() {
        return new EngineeringPresenter(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_application_engineer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A range kept in requestBody is shown again as it is. With no range yet, today's display
        // text is written first and then parsed back into start and end days, so the label and the
        // request describe the same period.
        if (!TextUtils.isEmpty(requestBody.getStartTime()) && !TextUtils.isEmpty(requestBody.getEndTime())) {
            tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(requestBody.getStartTime(), requestBody.getEndTime()));
        } else {
            tvSelectTime.setText(StatisticsUtils.getFormatSelectTimeDisplayText(new Date()));
            String selectTime = tvSelectTime.getText().toString();
            requestBody.setStartTime(StatisticsUtils.getStartDay(selectTime));
            requestBody.setEndTime(StatisticsUtils.getEndDay(selectTime));
        }
        // Only the current year goes into the request. It is read from this calendar when init
        // runs.
        Calendar calendar = Calendar.getInstance();

        requestBody.setToken(AuthManager.getToken(getContext()));
        requestBody.setYear(calendar.get(Calendar.YEAR));
        requestBody.setTendencyChartType("ONBUILDINGNUM");
        // The chart type name comes from the "typeName" of the first entry in the engineering
        // trend list. That list must not be empty, or get(0) throws.
        requestBody.setTendencyChartTypeName((String) ((Map) StatisticsUtils.getTendencyTypeListByEngineering().get(0)).get("typeName"));
        requestBody.setDepartmentType("ENGINEERING");

        StatisticsUtils.setLineChartConfig(lineChart, Color.WHITE);

        //下拉刷新时重新获取数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBody.setShowProgres(true);
                mvpPresenter.requestStatistics(requestBody);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        String departmentType = AuthManager.getDepartmenttype(mContext);
        if (StatisticsUtils.hasPermission(departmentType, "ENGINEERING")) {
            emptyView.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        loadDepartmentStaff();
    }

    /**
     * The branch depends on the current displayMode field, not on the argument. The argument only
     * becomes the label text. Starting from "table_form", a call switches to chart mode, shows the
     * current chart type name and requests its trend. Starting from "chart", it returns to the
     * table and sends no request.
     */
    private void updateDisplayModeView(String displayMode) {
        if ("table_form".equals(this.displayMode)) {//图形模式
            this.displayMode = "chart";

            tvAllFilterView.setText(requestBody.getTendencyChartTypeName());
            tvAllFilterView.setTextColor(ContextCompat.getColor(getContext(), R.color.black55));

            // The token is read again before the chart request.
            requestBody.setToken(AuthManager.getToken(getContext()));
            mvpPresenter.requestTendencyChat(requestBody);
            lineChart.setVisibility(View.VISIBLE);
            tableFormLayout.setVisibility(View.GONE);
        } else {//表格形式
            tvAllFilterView.setText("全部");
            tvAllFilterView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorc7));
            tableFormLayout.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            this.displayMode = "table_form";
        }
        // The label holds the chosen name, and onTableFormDropdownClick compares against it to
        // ignore choosing the same mode twice.
        tvBusinessType.setText(displayMode);
    }


    @OnClick(R.id.tv_person_filter)
    void onClick() {
        // With no staff list there is nothing to choose from, so the tap is ignored.
        if (departmentStaffList == null || departmentStaffList.size() == 0) {
            return;
        }
        DepartmentPopupWindow popupWindow = new DepartmentPopupWindow(getContext(), StatisticsUtils.buildDepartmentStaffList(departmentStaffList));
        popupWindow.showAsDropDown(tvPersonFilter);
        popupWindow.setOnItemSelectedListener(new DepartmentPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(DepartmentStaff departmentStaff, DepartmentStaff.Staff staff) {
                // A staff entry with a user id selects that person. One without a user id selects
                // the whole department. Users limited to their own data keep their current label
                // instead of taking the department's name.
                if (staff.getUserId() != null) {//有 UserId 为某个用户数据
                    requestBody.setSelectedPersonName(staff.getName());
                } else {//UserId 为空，为某个部门的数据
                    if (!StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList, AuthManager.getUid(mContext))) {
                        requestBody.setSelectedPersonName(departmentStaff.getDepartmentName());
                    } else {
                        requestBody.setSelectedPersonName(tvPersonFilter.getText().toString());
                    }
                }

                tvPersonFilter.setText(requestBody.getSelectedPersonName());
                requestBody.setDepartmentId(departmentStaff.getDepartmentId());
                // For a department choice the user id is null, so the employee filter is cleared.
                requestBody.setEmployeeId(staff.getUserId());

                // The range is parsed again from the label, so the request uses the period the
                // user currently sees.
                String selectTime = tvSelectTime.getText().toString();
                requestBody.setStartTime(StatisticsUtils.getStartDay(selectTime));
                requestBody.setEndTime(StatisticsUtils.getEndDay(selectTime));
                requestBody.setShowProgres(true);
                mvpPresenter.requestStatistics(requestBody);
            }
        });
    }

    @OnClick({R.id.tv_delay_rate, R.id.tv_delay_rate_text,
            R.id.tv_feedback_num, R.id.tv_feedback_num_text, R.id.tv_delay_num,
            R.id.tv_delay_num_text, R.id.tv_create_num, R.id.tv_create_num_text,
            R.id.tv_get_sheet, R.id.tv_get_sheet_text, R.id.tv_engineer_money,
            R.id.tv_engineer_money_text, R.id.tv_feedback_rate, R.id.tv_feedback_rate_text})
    void onApplicationStatsDetailClick(View v) {
        // The clone keeps the chart type set for the detail page from changing the fragment's own
        // requestBody. If cloning fails, the method does not navigate.
        StatisticsRequestBody body = null;
        try {
            body = requestBody.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        // Each value and its caption map to the same trend type. For example, tapping tv_delay_num
        // or tv_delay_num_text sets "EXTENSIONSITENUM". Every id bound above has a case here.
        switch (v.getId()) {
            case R.id.tv_delay_num:
            case R.id.tv_delay_num_text:
                body.setTendencyChartType("EXTENSIONSITENUM");
                break;
            case R.id.tv_create_num:
            case R.id.tv_create_num_text:
                body.setTendencyChartType("ONBUILDINGNUM");
                break;
            case R.id.tv_get_sheet:
            case R.id.tv_get_sheet_text:
                body.setTendencyChartType("ORDERRECEIVINGNUM");
                break;
            case R.id.tv_engineer_money:
            case R.id.tv_engineer_money_text:
                body.setTendencyChartType("ENGINEERINGDIRECTCOST");
                break;
            case R.id.tv_delay_rate:
            case R.id.tv_delay_rate_text:
                body.setTendencyChartType("EXTENSIONRATE");
                break;
            case R.id.tv_feedback_num:
            case R.id.tv_feedback_num_text:
                body.setTendencyChartType("COMPLAINTSITENUM");
                break;
            case R.id.tv_feedback_rate:
            case R.id.tv_feedback_rate_text:
                body.setTendencyChartType("COMPLSINTRATE");
                break;
        }

        // The type name is looked up from the engineering department type and the code chosen
        // above, so the detail page's title matches its data.
        body.setTendencyChartTypeName(StatisticsUtils.getTendencyTypeValueTypeName("ENGINEERING",
                body.getTendencyChartType()));

        StatsDetailActivity.toActivity(this, body);
    }

    @OnClick(R.id.tv_select_time)
    void onSelectTimeViewClick() {
        String selectTime = tvSelectTime.getText().toString();
        // The dialog opens on the start and end days parsed from the current label.
        CalendarDialog calendarDialog = new CalendarDialog(getContext(), StatisticsUtils.getStartDay(selectTime), StatisticsUtils.getEndDay(selectTime));
        calendarDialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startDay, String endDay) {
                // On confirm, the label, the request range and the statistics request all follow
                // the chosen days.
                tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(startDay, endDay));

                requestBody.setStartTime(startDay);
                requestBody.setEndTime(endDay);
                requestBody.setShowProgres(true);
                mvpPresenter.requestStatistics(requestBody);
            }
        });
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
    }

    @OnClick(R.id.tv_table_form)
    void onTableFormDropdownClick() {
        // Offers the display modes, table or chart. Picking the name already shown does nothing.
        TendencyChartTypePopupWindow popupWindow = new TendencyChartTypePopupWindow(getContext(), StatisticsUtils.getDisplayTypeList());
        popupWindow.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {
            @Override
            public void onTypeClick(String code, String name) {
                if (tvBusinessType.getText().toString().equals(name)) {//如果选择与当前的一样，则不处理
                    return;
                }
                updateDisplayModeView(name);
            }
        });
        popupWindow.showAsDropDown(tvBusinessType);
    }

    @OnClick(R.id.tv_all_filter)
    void onAllFilterClick() {
        // The trend-type picker works only in chart mode, because the table does not use the chart
        // type.
        if ("table_form".equals(displayMode)) {
            return;
        }
        TendencyChartTypePopupWindow popupWindow = new TendencyChartTypePopupWindow(getContext(), StatisticsUtils.getTendencyTypeListByEngineering());
        popupWindow.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {
            @Override
            public void onTypeClick(String code, String name) {
                // The chosen code and name are stored in requestBody, so a later switch back to
                // chart mode or a detail tap uses them. The label is updated right away, before
                // the chart result arrives.
                requestBody.setToken(AuthManager.getToken(getContext()));
                requestBody.setTendencyChartType(code);
                requestBody.setTendencyChartTypeName(name);
                mvpPresenter.requestTendencyChat(requestBody);
                tvAllFilterView.setText(name);
            }
        });
        popupWindow.showAsDropDown(tvAllFilterView);
    }

    @Override
    public void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList) {
        // The result is stored even when it is null. A null result then returns early and leaves
        // the progress and visibility state set by the other callbacks.
        this.departmentStaffList = departmentStaffList;
        if (departmentStaffList == null) {
            return;
        }

        // The label is set here only when the user has not picked a person or department yet. The
        // rule is the same as in loadDepartmentStaff, but it is now based on the fresh list.
        if (TextUtils.isEmpty(requestBody.getSelectedPersonName())) {
            if (StatisticsUtils.isOnlyPermissionSeeOwn(this.departmentStaffList, AuthManager.getUid(mContext))) {
                tvPersonFilter.setText(AuthManager.getName(mContext));
            } else {
                tvPersonFilter.setText("全部");
            }
        }

        // Caching the list lets the next loadDepartmentStaff set its label and the person picker
        // open before the network answers.
        SharePreferencesUtils.putEngineeringDepartmentStaffList(getContext(), departmentStaffList);

        emptyView.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);

        // This statistics request runs without progress, unlike the refresh, date and person
        // requests.
        requestBody.setShowProgres(false);
        mvpPresenter.requestStatistics(requestBody);
    }

    @Override
    public void onDepartmentStaffListRequestEnd() {
        Log.v(TAG, "call onDepartmentStaffListRequestEnd");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDepartmentStaffListRequestError(int errorCode, String msg) {
        Log.v(TAG, "call onDepartmentStaffListError " + errorCode + ", msg = " + msg);
        // Error 1001 logs the user out and skips the visibility changes. Error 2001, or a message
        // containing "权限不足", shows the permission text. Any other error shows the server message
        // as it is.
        if (errorCode == 1001) {
            loginOut();
            return;
        } else if (errorCode == 2001 || (msg != null && msg.contains("权限不足"))) {
            emptyView.setText(R.string.you_not_permission);
        } else {
            emptyView.setText(msg);
        }
        emptyView.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDepartmentStaffListRequestStart() {
        // Both content views are hidden while the progress bar shows. The end callback hides only
        // the progress bar, so the content comes back through onDepartmentStaffList or the error
        // callback.
        Log.v(TAG, "call onDepartmentStaffListRequestStart");
        progressBar.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the wave animations along with the views they drive.
        if (waveHelper != null) {
            waveHelper.cancel();
            waveHelper = null;
        }

        if (waveHelper2 != null) {
            waveHelper2.cancel();
            waveHelper2 = null;
        }
    }

    @Override
    public void onEngineeringStatisticsDisplay(EngineeringStatistics engineeringStatistics) {
        Log.v(TAG, "---------onEngineeringStatisticsDisplay---------");
        if (engineeringStatistics == null) {
            return;
        }

        // Counts are shown as plain numbers. The two rates go through the percent formatter and
        // the cost through the amount formatter.
        tvFeedbackNum.setText(String.valueOf(engineeringStatistics.getComplaintSiteNum()));
        tvFeedbackRate.setText(StatisticsUtils.getFormatPercent(engineeringStatistics.getComplaintRate()));
        tvDelayRate.setText(StatisticsUtils.getFormatPercent(engineeringStatistics.getExtensionRate()));
        tvDelayNum.setText(String.valueOf(engineeringStatistics.getExtensionSiteNum()));
        tvCreateNum.setText(String.valueOf(engineeringStatistics.getOnbuildingNum()));
        tvEngineerMoney.setText(StatisticsUtils.getFormatBigBigDecimalAmount(engineeringStatistics.getEngineeringDirectCost()));
        tvGetSheet.setText(String.valueOf(engineeringStatistics.getReceiveNum()));

        if (waveHelper == null) {
            waveHelper = new WaveHelper(waveView);
        }
        waveHelper.start();
        // The rate arrives as a percentage, so dividing by 100 gives the gauge's 0 to 1 level. For
        // example, a rate of 37.5 becomes 0.375. The float cast makes this a float division.
        waveView.setWaterLevelRatio((float) engineeringStatistics.getExtensionRate() / 100);

        if (waveHelper2 == null) {
            waveHelper2 = new WaveHelper(waveView2);
        }
        waveHelper2.start();
        waveView2.setWaterLevelRatio((float) engineeringStatistics.getComplaintRate() / 100);
    }

    @Override
    public void onEngineeringStatisticsDisplayRequestEnd() {
        dismissProgressDialog();
        // Stops both the progress dialog and the pull-to-refresh spinner, which may have started
        // the request.
        swipeRefreshLayout.setRefreshing(false);//结束刷新
    }

    @Override
    public void onEngineeringStatisticsDisplayRequestStart() {
        showProgressDialog();
    }

    @Override
    public void onEngineeringStatisticsRequestError(String msg) {
        Log.v(TAG, "call onEngineeringStatisticsRequestError " + msg);
        // On failure the gauges still animate, but the figures and wave levels keep their earlier
        // values.
        if (waveHelper == null) {
            waveHelper = new WaveHelper(waveView);
        }
        waveHelper.start();

        if (waveHelper2 == null) {
            waveHelper2 = new WaveHelper(waveView2);
        }
        waveHelper2.start();
    }

    @Override
    public void showEmpty(String empty) {
        Log.v(TAG, "call showEmpty " + empty);
    }

    @Override
    public void showError(String errorMsg) {
        Log.v(TAG, "call showError " + errorMsg);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onTendencyChatDisplayRequestStart() {
        showProgressDialog();
    }

    @Override
    public void onTendencyChatDisplay(TendencyChart chart) {
        Log.v(TAG, "marketTendencyChart : " + chart);
        // A null chart clears the old lines and sets the no-data text. The invalidate call below
        // is needed to redraw in either case.
        if (chart == null) {
            lineChart.setData(null);
            lineChart.setNoDataText(getString(R.string.line_chart_not_data));
        } else {
            lineChart.setData(StatisticsUtils.getLineData(chart));
        }
        lineChart.invalidate();
    }

    @Override
    public void onTendencyChatDisplayRequestEnd() {
        dismissProgressDialog();
    }

    @Override
    public void onTendencyChatDisplayRequestError(int errorCode, String msg) {
        // Any chart error clears the data. Error 2001 shows the permission text, and any other
        // code shows the general chart error.
        lineChart.setData(null);
        lineChart.setNoDataText(getString(errorCode == 2001 ? R.string.you_not_permission : R.string.line_chart_error));
        lineChart.invalidate();
    }
}
