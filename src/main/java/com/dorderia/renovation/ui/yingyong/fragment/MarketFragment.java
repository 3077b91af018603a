/*
 * Shows market customer-acquisition statistics: an area table, a house-type pie chart, signing and
 * deposit figures, and a tendency line chart that can replace the table. A single
 * StatisticsRequestBody holds the filters (date range, person or department, tendency type, token)
 * and is passed to every presenter request. When the fragment starts it checks permission and
 * requests the department staff list. Once that list arrives, it fires the area/house and
 * statistics requests, and the presenter callbacks draw their results. The calendar, person
 * filter, pull-to-refresh and chart-type popups each change requestBody and then re-request, while
 * detail taps pass a clone to another screen.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.utils.Log;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.presenter.application.MarketPresenter;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MarketStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.view.application.IMarketFragmentView;
import com.dorderia.renovation.widget.analysis.DepartmentPopupWindow;
import com.dorderia.renovation.widget.analysis.TendencyChartTypePopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;
import com.dorderia.renovation.widget.piechart.PieColorView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Description: 市场拓客
 */
public class MarketFragment extends MvpFragment<MarketPresenter> implements IMarketFragmentView {

    /**
     * Tag passed to every Log.v call in this class.
     */
    private static String TAG = "MarketFragment";

    /**
     * Last house/area result from the presenter; init replays it so freshly bound views show it
     * again, and while it is null that replay does nothing.
     */
    private StatisticsListInfo statisticsListInfo;
    /**
     * Last signing figures; init replays them, and while null the figure views keep whatever text
     * they already have.
     */
    private MarketStatistics marketStatistics;
    /**
     * Rows currently drawn in the area table; showAreaTable overwrites it on every call, including
     * with null.
     */
    private List<StatisticsInfo> areaStatisticsList;

    /**
     * Child 0 of this layout is a header row that showAreaTable keeps while it removes and
     * rebuilds every other row.
     */
    @BindView(R.id.area_table_layout)
    ViewGroup areaTableLayout;
    @BindView(R.id.tv_order_money_num)
    TextView tvOrderMoneyNum;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    /**
     * Its text is the currently chosen display-type name; the display-type popup compares against
     * it to ignore choosing the same type twice.
     */
    @BindView(R.id.tv_table_form)
    TextView tvBusinessType;
    @BindView(R.id.iv_table_form_dropdown)
    ImageView tvTableFormDropdown;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_empty_data)
    TextView emptyView;
    @BindView(R.id.data_layout)
    View dataLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /*表单模式*/
    @BindView(R.id.table_form_layout)
    ViewGroup tableFormLayout;
    @BindView(R.id.iv_all_filter)
    ImageView tvAllFilterDropdown;
    @BindView(R.id.tv_all_filter)
    TextView tvAllFilterView;
    @BindView(R.id.pieColorView)
    PieColorView pieColorView;
    @BindView(R.id.tv_person_filter)
    TextView tvPersonFilter;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_sign_order_money)
    TextView tvSignOrderMoney;
    @BindView(R.id.tv_sign_order_num)
    TextView tvSignOrderNum;
    @BindView(R.id.tv_sign_order_rate)
    TextView tvSignOrderRate;
    @BindView(R.id.tv_order_percent)
    TextView tvOrderPercent;
    @BindView(R.id.tv_customer_num)
    TextView tv_customer_num;

    /**
     * Either "table_form" or "chart"; onTableFormDropdownClick flips it, and onAllFilterClick
     * ignores clicks while it is "table_form".
     */
    private String displayMode = "table_form";
    /**
     * Null until read from SharedPreferences or delivered by the presenter; the person filter
     * popup does nothing while it is null or empty.
     */
    private List<DepartmentStaff> departmentStaffList;
    /**
     * 请求参数
     */
    private StatisticsRequestBody requestBody = new StatisticsRequestBody();


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_application_market;
    }

    /**
     * The presenter is built with this fragment as its view, and its callbacks below draw the
     * results.
     */
    @Override
    protected MarketPresenter createPresenter() {
        return new MarketPresenter(this);
    }

    /**
     * Order matters: the time range, token, year and tendency defaults must be in requestBody
     * before any request; the cached results are then replayed onto the new views.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        // 设置当前日期
        if (!TextUtils.isEmpty(requestBody.getStartTime()) && !TextUtils.isEmpty(requestBody.getEndTime())) {
            tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(requestBody.getStartTime(), requestBody.getEndTime()));
        } else {
            tvSelectTime.setText(StatisticsUtils.getFormatSelectTimeDisplayText(new Date()));
            // The start and end days are parsed back out of the label just shown, so the request
            // and the visible text always describe the same range.
            String dateText = tvSelectTime.getText().toString();
            requestBody.setStartTime(StatisticsUtils.getStartDay(dateText));
            requestBody.setEndTime(StatisticsUtils.getEndDay(dateText));
        }
        Calendar calendar = Calendar.getInstance();
        requestBody.setToken(AuthManager.getToken(getContext()));
        requestBody.setYear(calendar.get(Calendar.YEAR));
        // The default tendency type is customer import count, and its display name is read from
        // the "typeName" key of the first map in the market type list, so that list must not be
        // empty.
        requestBody.setTendencyChartType("CUSTOMERIMPORTNUM");
        requestBody.setTendencyChartTypeName((String) ((Map) StatisticsUtils.getTendencyTypeListByMarket().get(0)).get("typeName"));
        // Every request from this fragment carries the department type MARKET.
        requestBody.setDepartmentType("MARKET");

        // 初始化折线图
        StatisticsUtils.setLineChartConfig(lineChart, -1);
        // 初始薪饼状图
        StatisticsUtils.setPieChartConfig(pieChart);

        // 表单(户型/面积)
        showAreaTable(areaStatisticsList);
        // 饼状图
        onStatisticsAreaHouseStatistics(statisticsListInfo);
        // 渲染签订订单信息
        onMarketStatisticsDisplay(marketStatistics);

        // Pull-to-refresh re-requests only area/house and statistics; the staff list and tendency
        // chart are not reloaded, and the spinner stops in
        // onStatisticsAreaHouseStatisticsRequestEnd.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestBody.setShowProgres(true);
                mvpPresenter.requestAreaHouseStatistics(requestBody);
                mvpPresenter.requestStatistics(requestBody);
            }
        });
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Re-attaches this view when the presenter has been detached, before the base class
        // inflates the layout.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The data or empty view is chosen from the user's department type, but loadStaffData
        // still runs either way, and a successful staff response later shows the data layout
        // regardless.
        if (StatisticsUtils.hasPermission(AuthManager.getDepartmenttype(mContext), "MARKET")) {
            emptyView.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        loadStaffData();
    }

    /**
     * 加载员工数据
     */
    private void loadStaffData() {
        // 先从本地获取保存的筛选条件
        if (!TextUtils.isEmpty(requestBody.getSelectedPersonName())) {
            // A person or department chosen earlier is stored in requestBody and wins; otherwise
            // the cached staff list decides between the user's own name and "全部".
            tvPersonFilter.setText(requestBody.getSelectedPersonName());
        } else {
            departmentStaffList = SharePreferencesUtils.getMarketDepartmentStaffList(mContext);
            if (StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList, AuthManager.getUid(mContext))) {
                tvPersonFilter.setText(AuthManager.getName(mContext));
            } else {
                tvPersonFilter.setText("全部");
            }
        }
        requestBody.setShowProgres(true);
        // Statistics are not requested here; they follow only from onDepartmentStaffList, so a
        // failed staff request leaves every chart unloaded.
        mvpPresenter.requestDepartmentStaffList(requestBody);
    }

    @Override
    public void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList) {
        // Stored even when null, which disables the person filter until a later list arrives.
        this.departmentStaffList = departmentStaffList;
        // On null the method returns before touching visibility, so the layouts stay as the
        // request-start callback left them, with both the data and empty views hidden.
        if (departmentStaffList == null) {
            return;
        }
        // The label is only reset when no selection has been made, so a chosen person survives
        // each onStart reload.
        if (TextUtils.isEmpty(requestBody.getSelectedPersonName())) {
            if (StatisticsUtils.isOnlyPermissionSeeOwn(this.departmentStaffList, AuthManager.getUid(mContext))) {
                tvPersonFilter.setText(AuthManager.getName(mContext));
            } else {
                tvPersonFilter.setText("全部");
            }
        }
        // 缓存部门员工列表
        SharePreferencesUtils.putMarketDepartmentStaffList(getContext(), departmentStaffList);
        emptyView.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        // These follow-up requests carry showProgres false, unlike the refresh, calendar and
        // person-filter paths, which set it to true.
        requestBody.setShowProgres(false);
        mvpPresenter.requestAreaHouseStatistics(requestBody);
        mvpPresenter.requestStatistics(requestBody);
    }

    @Override
    public void onDepartmentStaffListError(int code, String msg) {
        Log.v(TAG, "call onDepartmentStaffListError " + code + ", msg = " + msg);
        // Code 1001 logs the user out and skips the empty-view message.
        if (code == 1001) {
            loginOut();
            return;
        }
        // Code 2001, or any message containing the insufficient-permission text, shows the
        // localized no-permission string; other errors show the raw message, e.g. code 500 with
        // message "x" shows "x".
        if (code == 2001 || (msg != null && msg.contains("权限不足"))) {
            emptyView.setText(R.string.you_not_permission);
        } else {
            emptyView.setText(msg);
        }
        emptyView.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDepartmentStaffListRequestEnd() {
        Log.v(TAG, "call onDepartmentStaffListRequestEnd");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDepartmentStaffListRequestStart() {
        Log.v(TAG, "call onDepartmentStaffListRequestStart");
        // While the staff list loads, only the progress bar is visible; the data and empty views
        // are both hidden.
        progressBar.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 展示面积表单
     */
    private void showAreaTable(List<StatisticsInfo> shopInfoList) {
        // Caching the list here lets init redraw the same rows after the views are recreated.
        this.areaStatisticsList = shopInfoList;
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        View child;
        // With no rows, the table shows just the header and a "合计" total row with count 0 and a
        // blank percent.
        if (shopInfoList == null || shopInfoList.size() == 0) {
            child = layoutInflater.inflate(R.layout.table_form_apartment_layout_row, areaTableLayout, false);
            ((TextView) child.findViewById(R.id.tv_apartment_area)).setText("合计");
            ((TextView) child.findViewById(R.id.tv_apartment_num)).setText("0");
            ((TextView) child.findViewById(R.id.tv_apartment_percent)).setText("");
            // Keeps the header at index 0 and drops the previous rows, so repeated calls never
            // stack old rows.
            View headTitle = areaTableLayout.getChildAt(0);
            areaTableLayout.removeAllViews();
            areaTableLayout.addView(headTitle);
        } else {
            // Running total for the closing row; for example, rows with counts 3 and 5 give a "合计"
            // row of 8 with a blank percent.
            int sum = 0;
            View headTitle = areaTableLayout.getChildAt(0);
            areaTableLayout.removeAllViews();
            areaTableLayout.addView(headTitle);
            for (StatisticsInfo statisticsInfo : shopInfoList) {
                child = layoutInflater.inflate(R.layout.table_form_apartment_layout_row, areaTableLayout, false);
                if (TextUtils.isEmpty(statisticsInfo.getTypeName())) {
                    // The placeholder is written into the StatisticsInfo object itself, so the
                    // cached list keeps "未知" as well.
                    statisticsInfo.setTypeName("未知");
                }
                ((TextView) child.findViewById(R.id.tv_apartment_area)).setText(statisticsInfo.getTypeName());
                ((TextView) child.findViewById(R.id.tv_apartment_num)).setText(statisticsInfo.getNum() + "");
                ((TextView) child.findViewById(R.id.tv_apartment_percent)).setText(StatisticsUtils.getFormatPercent(statisticsInfo.getOccupy()));
                areaTableLayout.addView(child);
                sum += statisticsInfo.getNum();
            }
            child = layoutInflater.inflate(R.layout.table_form_apartment_layout_row, areaTableLayout, false);
            ((TextView) child.findViewById(R.id.tv_apartment_area)).setText("合计");
            ((TextView) child.findViewById(R.id.tv_apartment_num)).setText(sum + "");
            ((TextView) child.findViewById(R.id.tv_apartment_percent)).setText("");
        }
        // The total row, whether 0 or the summed count, is always the last row added.
        areaTableLayout.addView(child);
    }

    /**
     * 展示户型饼状图
     */
    private void showHousePieChart(List<StatisticsInfo> shopInfoList) {
        // An empty or null list clears the chart and hides the colour legend rather than drawing
        // an empty pie.
        if (shopInfoList == null || shopInfoList.size() == 0) {
            pieChart.setData(null);
            pieChart.invalidate();
            pieColorView.setVisibility(View.GONE);
        } else {
            pieColorView.setVisibility(View.VISIBLE);
            PieData pieData = StatisticsUtils.getPieDataOfPieChart(shopInfoList);
            pieChart.setData(pieData);
            pieChart.invalidate();
            // The legend is built from the entries of the pie's own data set, so its colours and
            // labels match the slices drawn.
            PieDataSet pieDataSet = (PieDataSet) pieData.getDataSet();
            List<PieEntry> pieEntryList = pieDataSet.getValues();
            pieColorView.setData(StatisticsUtils.getPieColorDataList(pieEntryList));
        }
    }

    @Override
    public void onStatisticsAreaHouseStatistics(StatisticsListInfo statisticsListInfo) {
        // Cached even when null, and a null result returns without clearing the pie or table
        // already on screen.
        this.statisticsListInfo = statisticsListInfo;
        if (statisticsListInfo == null) {
            return;
        }
        // 户型占比饼装图
        showHousePieChart(statisticsListInfo.getHouse());
        // 面积占比表单
        showAreaTable(statisticsListInfo.getArea());
    }

    @Override
    public void showEmpty(String s) {
        // Only logged; no view changes for this callback.
        Log.v(TAG, "call showEmpty " + s);
    }

    @Override
    public void showError(String s) {
        Log.v(TAG, "call showError " + s);
    }

    @Override
    public void showLoading() {
        showProgressDialog();

    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();

    }

    /**
     * 展示趋势折线图
     */
    @Override
    public void onTendencyChatDisplay(TendencyChart marketTendencyChart) {
        Log.v(TAG, "call onTendencyChatDisplay marketTendencyChart : " + marketTendencyChart);
        // Null clears the chart data and sets the no-data text, and both branches invalidate so
        // the change is redrawn.
        if (marketTendencyChart == null) {
            lineChart.setData(null);
            lineChart.setNoDataText(getString(R.string.line_chart_not_data));
        } else {
            LineData lineData = StatisticsUtils.getLineData(marketTendencyChart);
            lineChart.setData(lineData);
        }
        lineChart.invalidate();
    }

    @Override
    public void onTendencyChatDisplayRequestEnd() {
        dismissProgressDialog();
    }

    @Override
    public void onTendencyChatDisplayRequestError(int code, String msg) {
        Log.v(TAG, "call onTendencyChatDisplayRequestError : " + msg);
        lineChart.setData(null);
        // Code 2001 shows the no-permission text on the empty chart; any other code shows the
        // generic chart error.
        lineChart.setNoDataText(code == 2001 ? getString(R.string.you_not_permission) : getString(R.string.line_chart_error));
        lineChart.invalidate();
    }

    @Override
    public void onTendencyChatDisplayRequestStart() {
        showProgressDialog();
    }

    @Override
    public void onStatisticsAreaHouseStatisticsRequestEnd() {
        dismissProgressDialog();
        // This is the only callback that stops the pull-to-refresh spinner, so the spinner depends
        // on the area/house request finishing.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStatisticsAreaHouseStatisticsRequestStart() {
        showProgressDialog();
    }

    @Override
    public void onMarketStatisticsDisplay(MarketStatistics marketStatistics) {
        this.marketStatistics = marketStatistics;
        // A null result leaves all six figures showing their previous text.
        if (marketStatistics != null) {
            tvSignOrderMoney.setText(StatisticsUtils.getFormatBigBigDecimalAmount(marketStatistics.getSigningAmount()));
            tvSignOrderNum.setText(String.valueOf(marketStatistics.getSigningNum()));
            tvSignOrderRate.setText(StatisticsUtils.getFormatPercent(marketStatistics.getSigningConversionRate()));
            tv_customer_num.setText(String.valueOf(marketStatistics.getCustomerImportNum()));
            // This view shows the deposit count, and the next line shows the deposit conversion
            // rate.
            tvOrderMoneyNum.setText(String.valueOf(marketStatistics.getDepositNum()));
            tvOrderPercent.setText(StatisticsUtils.getFormatPercent(marketStatistics.getDepositConversionRate()));
        }
    }

    @Override
    public void onMarketStatisticsDisplayRequestEnd() {
        dismissProgressDialog();
    }

    @Override
    public void onMarketStatisticsDisplayRequestStart() {
    }

    @OnClick(R.id.tv_select_time)
    void onSelectTimeViewClick() {
        String dateText = tvSelectTime.getText().toString();
        // The dialog opens on the range parsed from the current label, so it starts from the last
        // confirmed range.
        CalendarDialog calendarDialog = new CalendarDialog(getContext(), StatisticsUtils.getStartDay(dateText), StatisticsUtils.getEndDay(dateText));
        calendarDialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startDate, String endDate) {
                tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(startDate, endDate));
                requestBody.setStartTime(startDate);
                requestBody.setEndTime(endDate);
                requestBody.setShowProgres(true);
                // Confirming a range re-requests area/house statistics and signed-order figures.
                // The tendency chart updates on a later request.
                mvpPresenter.requestAreaHouseStatistics(requestBody);
                mvpPresenter.requestStatistics(requestBody);
            }
        });
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
    }

    @OnClick(R.id.iv_all_filter)
    void onAllFilterClick() {
        // The tendency-type popup is only available in chart mode; in table mode the click is
        // ignored.
        if ("table_form".equals(displayMode)) {
            return;
        }
        TendencyChartTypePopupWindow popupWindow = new TendencyChartTypePopupWindow(getContext(), StatisticsUtils.getTendencyTypeListByMarket());
        popupWindow.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {
            @Override
            public void onTypeClick(String typeKey, String typeName) {
                // The token is re-read from AuthManager before each tendency request rather than
                // reused from init.
                requestBody.setToken(AuthManager.getToken(getContext()));
                requestBody.setTendencyChartType(typeKey);
                requestBody.setTendencyChartTypeName(typeName);
                mvpPresenter.requestTendencyChat(requestBody);
                // The label is set to the chosen name right after the request is issued, whether
                // or not the request later succeeds.
                tvAllFilterView.setText(typeName);
            }
        });
        popupWindow.showAsDropDown(tvAllFilterView);
    }


    @OnClick({R.id.tv_sign_order_num, R.id.tv_sign_order_num_text, R.id.tv_sign_order_money
            , R.id.tv_sign_order_money_text, R.id.tv_sign_order_rate, R.id.tv_sign_order_rate_text
            , R.id.tv_customer_num, R.id.tv_customer_num_text
            , R.id.tv_order_money_num,R.id.tv_order_money_num_text, R.id.tv_order_percent, R.id.tv_order_percent_text})
    void onApplicationStatsDetailClick(View view) {
        StatisticsRequestBody statisticsRequestBody;
        try {
            // The detail screen receives a clone, so changing its tendency type does not alter
            // this fragment's requestBody; if cloning throws, the trace is printed and nothing
            // opens.
            statisticsRequestBody = requestBody.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        String tendencyChartType = null;
        // Each figure and its caption map to the same type; for example, tapping
        // tv_order_percent_text selects "DEPOSITCONVERSIONRATE".
        switch (view.getId()) {
            case R.id.tv_sign_order_num:
            case R.id.tv_sign_order_num_text:
                tendencyChartType = "SIGNINGNUM";
                break;
            case R.id.tv_sign_order_money:
            case R.id.tv_sign_order_money_text:
                tendencyChartType = "SIGNINGAMOUNT";
                break;
            case R.id.tv_sign_order_rate:
            case R.id.tv_sign_order_rate_text:
                tendencyChartType = "SIGNINGCONVERSIONRATE";
                break;
            case R.id.tv_customer_num:
            case R.id.tv_customer_num_text:
                tendencyChartType = "CUSTOMERIMPORTNUM";
                break;
            case R.id.tv_order_money_num:
            case R.id.tv_order_money_num_text:
                tendencyChartType = "DEPOSITNUM";
                break;
            case R.id.tv_order_percent:
            case R.id.tv_order_percent_text:
                tendencyChartType = "DEPOSITCONVERSIONRATE";
                break;
        }
        // For an id not matched above, the clone keeps the current tendency type from requestBody.
        if (tendencyChartType != null) {
            statisticsRequestBody.setTendencyChartType(tendencyChartType);
        }
        // The display name is looked up from the MARKET type list using the final type key, so it
        // always matches the key sent.
        statisticsRequestBody.setTendencyChartTypeName(StatisticsUtils.getTendencyTypeValueTypeName("MARKET", statisticsRequestBody.getTendencyChartType()));
        StatsDetailActivity.toActivity(this, statisticsRequestBody);
    }

    @OnClick(R.id.tv_person_filter)
    void onClick() {
        Log.v(TAG, "" + departmentStaffList);
        // Nothing opens until a non-empty staff list has been loaded.
        if (departmentStaffList == null) {
            return;
        } else if (departmentStaffList.size() == 0) {
            return;
        }
        // The popup gets a list built from the cached staff list, and the field itself is still
        // the one read later by the selection callback.
        List<DepartmentStaff> departmentStaffList = StatisticsUtils.buildDepartmentStaffList(this.departmentStaffList);
        DepartmentPopupWindow window = new DepartmentPopupWindow(getContext(), departmentStaffList);
        window.showAsDropDown(tvPersonFilter);
        // The divider under the filter is hidden while the popup is open and restored only through
        // the dismiss listener.
        viewLine.setVisibility(View.GONE);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewLine.setVisibility(View.VISIBLE);
            }
        });
        window.setOnItemSelectedListener(new DepartmentPopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(DepartmentStaff departmentStaff, DepartmentStaff.Staff staff) {
                // An entry with a user id selects that person; an entry without one selects the
                // whole department, labelled with the department name unless the user may only see
                // their own data, in which case the current label is kept.
                if (staff.getUserId() != null) {
                    requestBody.setSelectedPersonName(staff.getName());
                } else {
                    if (!StatisticsUtils.isOnlyPermissionSeeOwn(MarketFragment.this.departmentStaffList, AuthManager.getUid(mContext))) {
                        requestBody.setSelectedPersonName(departmentStaff.getDepartmentName());
                    } else {
                        requestBody.setSelectedPersonName(tvPersonFilter.getText().toString());
                    }
                }
                tvPersonFilter.setText(requestBody.getSelectedPersonName());
                requestBody.setToken(AuthManager.getToken(mContext));
                requestBody.setDepartmentId(departmentStaff.getDepartmentId());
                // The employee id is null for a department-level choice, and the department id is
                // set in both cases.
                requestBody.setEmployeeId(staff.getUserId());
                String dateText = tvSelectTime.getText().toString();
                // The time range is re-derived from the label so the person change keeps the range
                // the user is looking at.
                requestBody.setStartTime(StatisticsUtils.getStartDay(dateText));
                requestBody.setEndTime(StatisticsUtils.getEndDay(dateText));
                requestBody.setShowProgres(true);
                // Only statistics and area/house data are re-requested; the tendency chart keeps
                // its previous person filter until it is requested again.
                mvpPresenter.requestStatistics(requestBody);
                mvpPresenter.requestAreaHouseStatistics(requestBody);
            }
        });
    }

    @OnClick(R.id.tv_table_form)
    void onTableFormDropdownClick() {
        TendencyChartTypePopupWindow popupWindow = new TendencyChartTypePopupWindow(getContext(), StatisticsUtils.getDisplayTypeList());
        popupWindow.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {
            @Override
            public void onTypeClick(String typeKey, String typeName) {
                // Choosing the type already shown is ignored, so the mode cannot flip twice on the
                // same pick.
                if (tvBusinessType.getText().toString().equals(typeName)) {
                    return;
                }
                int colorResourceId;
                String title;
                // The mode flips according to displayMode, not the picked key: table mode switches
                // to chart and requests the tendency chart, and chart mode switches back to the
                // table.
                if ("table_form".equals(displayMode)) {
                    title = typeName;
                    displayMode = "chart";
                    colorResourceId = R.color.black55;
                    // Entering chart mode puts the current tendency type name on the filter label,
                    // in dark text to show the filter is active.
                    tvAllFilterView.setText(requestBody.getTendencyChartTypeName());
                    requestBody.setToken(AuthManager.getToken(getContext()));
                    mvpPresenter.requestTendencyChat(requestBody);
                    lineChart.setVisibility(View.VISIBLE);
                    tableFormLayout.setVisibility(View.GONE);
                } else {
                    title = typeName;
                    // Back in table mode the filter label reads "全部" in grey text, and
                    // onAllFilterClick ignores clicks on it.
                    tvAllFilterView.setText("全部");
                    tableFormLayout.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    colorResourceId = R.color.colorc7;
                    displayMode = "table_form";
                }
                tvBusinessType.setText(title);
                tvAllFilterView.setTextColor(ContextCompat.getColor(getContext(), colorResourceId));
            }
        });
        popupWindow.showAsDropDown(tvBusinessType);
    }
}
