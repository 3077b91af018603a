/*
 * Shows design-department statistics: summary figures, an area table, a house-type pie chart,
 * customer-source percentages and a tendency line chart. In onStart the fragment checks the
 * department type, shows the cached staff list and asks the presenter for a fresh one. On success,
 * onDepartmentStaffList triggers the area/house and summary requests, and their callbacks fill the
 * views. One mutable requestBody is shared by every request, so the time range, person filter and
 * tendency type chosen in the UI carry over to later requests. viewMode switches the lower panel
 * between the area table and the line chart.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.graphics.Color;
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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.presenter.application.DesignPresenter;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DesignStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.view.application.IDesignFragmentView;
import com.dorderia.renovation.widget.analysis.DepartmentPopupWindow;
import com.dorderia.renovation.widget.analysis.TendencyChartTypePopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;
import com.dorderia.renovation.widget.piechart.PieColorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each request has a start/end callback pair. The pairs drive the shared progress dialog, except
 * the staff-list pair, which drives the inline progressBar and decides which layout is visible.
 */
public class DesignFragment extends MvpFragment<DesignPresenter> implements IDesignFragmentView {
  private static String TAG = "DesignFragment";

  @BindView(R.id.tv_select_time)
  TextView tvSelectTime;
  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.tv_person_filter)
  TextView tvPersonFilter;
  @BindView(R.id.tv_sign_order_money)
  TextView tvSignOrderMoney;
  @BindView(R.id.tv_sign_order_num)
  TextView tvSignOrderNum;
  @BindView(R.id.tv_sign_order_rate)
  TextView tvSignOrderRate;
  @BindView(R.id.tv_customer_num)
  TextView tv_customer_num;
  @BindView(R.id.tv_order_money_num)
  TextView tvOrderMoneyNum;
  @BindView(R.id.tv_order_percent)
  TextView tvOrderPercent;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.tv_empty_data)
  TextView emptyView;
  @BindView(R.id.data_layout)
  View dataLayout;
  @BindView(R.id.tv_m2_price)
  TextView tvM2Price;
  @BindView(R.id.tv_sign_order_m2)
  TextView tvSignOrderM2;
  @BindView(R.id.pieChart)
  PieChart pieChart;
  @BindView(R.id.lineChart)
  LineChart lineChart;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.tv_way_sheet)
  TextView tvWaySheet;
  @BindView(R.id.tv_design_sheet)
  TextView tvDesignSheet;
  @BindView(R.id.tv_engineer_sheet)
  TextView tvEngineerSheet;
  @BindView(R.id.tv_market_sheet)
  TextView tvMarketSheet;
  @BindView(R.id.area_table_layout)
  ViewGroup areaTableLayout;
  @BindView(R.id.pieColorView)
  PieColorView pieColorView;
  @BindView(R.id.tv_all_filter)
  TextView tvAllFilterView;
  @BindView(R.id.iv_all_filter)
  ImageView tvAllFilterDropdown;
  @BindView(R.id.tv_table_form)
  TextView tvBusinessType;
  @BindView(R.id.table_form_layout)
  ViewGroup tableFormLayout;

  /**
   * The same instance is passed to every presenter call, so a setter called from any filter
   * affects all later requests until it is set again.
   */
  private StatisticsRequestBody requestBody = new StatisticsRequestBody();
  /**
   * Holds either "table_form" or "chart". It starts as "table_form", so the tendency filter stays
   * inactive until the user switches to chart mode.
   */
  private String viewMode = "table_form";
  /**
   * Replaced from preferences in onStart and from the server in onDepartmentStaffList. The server
   * callback can set it to null, which the person-filter click checks for.
   */
  private List<DepartmentStaff> departmentStaffList = new ArrayList<>();

  @Override protected DesignPresenter createPresenter() {
    return new DesignPresenter(this);
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.fragment_application_design;
  }

  /**
   * The start and end days are parsed back from the label just set, so the request range always
   * matches what is displayed. The default tendency name is read from the first map of the design
   * type list under the "typeName" key. No request is sent here; the first data load comes from
   * onStart.
   */
  @Override protected void init(Bundle savedInstanceState) {
    tvSelectTime.setText(StatisticsUtils.getFormatSelectTimeDisplayText(new Date()));
    final String selectTime = tvSelectTime.getText().toString();
    requestBody.setStartTime(StatisticsUtils.getStartDay(selectTime));
    requestBody.setEndTime(StatisticsUtils.getEndDay(selectTime));
    Calendar calendar = Calendar.getInstance();
    requestBody.setToken(AuthManager.getToken(getContext()));
    requestBody.setYear(calendar.get(Calendar.YEAR));
    requestBody.setTendencyChartType("ORDERRECEIVINGNUM");
    requestBody.setTendencyChartTypeName(
        (String) ((Map) StatisticsUtils.getTendencyTypeListByDesign().get(0)).get("typeName"));
    requestBody.setDepartmentType("DESIGN");

    // Chart styling is applied once, before any data arrives. Later callbacks only replace the
    // data.
    StatisticsUtils.setLineChartConfig(lineChart, Color.WHITE);
    StatisticsUtils.setPieChartConfig(pieChart);
    // Passing null builds the header plus a total row of 0, so the table is not blank before the
    // first response.
    showAreaTable(null);
    // Pull-to-refresh reloads only the area/house and summary data. The staff list and the
    // tendency chart are not requested again.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        requestBody.setShowProgres(true);
        mvpPresenter.requestAreaHouseStatistics(requestBody);
        mvpPresenter.requestStatistics(requestBody);
      }
    });
  }

  /**
   * In table mode the click is ignored. In chart mode a picked type updates the shared body and
   * requests only the tendency chart. The label changes at once, before any response comes back.
   */
  @OnClick(R.id.tv_all_filter) void onAllFilterClick() {
    if ("table_form".equals(viewMode)) return;
    TendencyChartTypePopupWindow window = new TendencyChartTypePopupWindow(getContext(),
        StatisticsUtils.getTendencyTypeListByDesign());
    window.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {
      @Override public void onTypeClick(String typeId, String typeName) {
        requestBody.setToken(AuthManager.getToken(getContext()));
        requestBody.setTendencyChartType(typeId);
        requestBody.setTendencyChartTypeName(typeName);
        requestBody.setShowProgres(true);
        mvpPresenter.requestTendencyChat(requestBody);
        tvAllFilterView.setText(typeName);
      }
    });
    window.showAsDropDown(tvAllFilterView);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Re-attaches this fragment to the presenter whenever its view reference is null, so the
    // presenter's callbacks reach this fragment.
    if (mvpPresenter.mvpView == null) {
      mvpPresenter.attachView(this);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onStart() {
    super.onStart();
    // This only sets the initial visibility. Both the staff-list start callback and its result
    // callbacks change it again right after.
    if (StatisticsUtils.hasPermission(AuthManager.getDepartmenttype(mContext), "DESIGN")) {
      emptyView.setVisibility(View.GONE);
      dataLayout.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      dataLayout.setVisibility(View.GONE);
    }
    // Runs on every start, so each return to the started state reloads the staff list and then the
    // statistics.
    loadDepartmentStaffList();
  }

  /**
   * Errors and empty results are only logged; nothing is shown to the user.
   */
  @Override public void showError(String msg) {
    Log.v(TAG, "call showError " + msg);
  }

  @Override public void showEmpty(String msg) {
    Log.v(TAG, "call showEmpty " + msg);
  }

  @Override public void showLoading() {
    showProgressDialog();
  }

  @Override public void hideLoading() {
    dismissProgressDialog();
  }

  @Override public void onMarketStatisticsDisplayRequestStart() {
    showProgressDialog();
  }

  @Override public void onMarketStatisticsDisplayRequestEnd() {
    dismissProgressDialog();
  }

  /**
   * A null result leaves the previous figures in place. Amounts, rates and square-metre values go
   * through StatisticsUtils formatters, while the counts are shown with String.valueOf.
   */
  @Override public void onMarketStatisticsDisplay(DesignStatistics designStatistics) {
    if (designStatistics != null) {
      tvSignOrderMoney.setText(StatisticsUtils.getFormatBigBigDecimalAmount(designStatistics.getSigningAmount()));
      tvSignOrderNum.setText(String.valueOf(designStatistics.getSigningNum()));
      tvSignOrderRate.setText(StatisticsUtils.getFormatPercent(designStatistics.getSigningConversionRate()));
      tv_customer_num.setText(String.valueOf(designStatistics.getOrderReceivingNum()));
      tvOrderMoneyNum.setText(String.valueOf(designStatistics.getDepositNum()));
      tvOrderPercent.setText(StatisticsUtils.getFormatPercent(designStatistics.getDepositConversionRate()));
      tvM2Price.setText(StatisticsUtils.getFormatBigBigDecimal(designStatistics.getSquareMeterCost()));
      tvSignOrderM2.setText(StatisticsUtils.getFormatBigBigDecimal(designStatistics.getSignSquareMeter()));
    }
  }

  @Override public void onStatisticsAreaHouseStatisticsRequestStart() {
    showProgressDialog();
  }

  @Override public void onStatisticsAreaHouseStatisticsRequestEnd() {
    dismissProgressDialog();
    // Only this end callback stops the swipe indicator. Refresh also starts the summary request,
    // but that request's end does not touch the indicator.
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onStatisticsAreaHouseStatistics(StatisticsListInfo statisticsListInfo) {
    // A null result changes nothing. Otherwise the house, area and customer-source lists each go
    // to their own view.
    if (statisticsListInfo == null) return;
    showHousePieChart(statisticsListInfo.getHouse());
    showAreaTable(statisticsListInfo.getArea());
    showCustomerSourcePercent(statisticsListInfo.getCustomerSource());
  }

  @Override public void onTendencyChatDisplayRequestStart() {
    showProgressDialog();
  }

  @Override public void onTendencyChatDisplayRequestEnd() {
    dismissProgressDialog();
  }

  @Override public void onTendencyChatDisplayRequestError(int code, String msg) {
    // Clearing the data makes the chart show its no-data text. invalidate forces a redraw with
    // that text.
    lineChart.setData(null);
    // 2001: no permission
    lineChart.setNoDataText(getString(
        code == 2001 ? R.string.you_not_permission
            : R.string.line_chart_error));
    lineChart.invalidate();
  }

  @Override public void onTendencyChatDisplay(TendencyChart marketTendencyChart) {
    com.jalvotor.im.utils.Log.v(TAG, "marketTendencyChart : " + marketTendencyChart);
    // A null chart shows the "no data" text, while an error shows a permission or error text from
    // the error callback instead.
    if (marketTendencyChart == null) {
      lineChart.setData(null);
      lineChart.setNoDataText(getString(R.string.line_chart_not_data));
    } else {
      lineChart.setData(StatisticsUtils.getLineData(marketTendencyChart));
    }
    lineChart.invalidate();
  }

  @OnClick({
      R.id.tv_sign_order_money, R.id.tv_sign_order_money_text, R.id.tv_sign_order_num,
      R.id.tv_sign_order_num_text, R.id.tv_sign_order_rate, R.id.tv_sign_order_rate_text,
      R.id.tv_customer_num, R.id.tv_customer_num_text,
      R.id.tv_order_money_num, R.id.tv_order_money_num_text, R.id.tv_order_percent, R.id.tv_order_percent_text,
      R.id.tv_sign_order_m2, R.id.tv_sign_order_m2_text, R.id.tv_m2_price, R.id.tv_m2_price_text
  })
  void onApplicationStatsDetailClick(View view) {
    // Clicking a figure or its label opens the detail screen for the matching tendency type. The
    // clone carries the type, so the fragment's own requestBody keeps its chart type. If cloning
    // fails, nothing opens.
    StatisticsRequestBody bodyClone = null;
    try {
      bodyClone = requestBody.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return;
    }
    // Each figure and its caption map to the same type. For example, both R.id.tv_m2_price and
    // R.id.tv_m2_price_text choose "SQUAREMETERCOST". Every id bound in the annotation has a case,
    // so the clone's type is always replaced.
    switch (view.getId()) {
      case R.id.tv_sign_order_money:
      case R.id.tv_sign_order_money_text:
        bodyClone.setTendencyChartType("SIGNINGAMOUNT");
        break;
      case R.id.tv_sign_order_num:
      case R.id.tv_sign_order_num_text:
        bodyClone.setTendencyChartType("SIGNINGNUM");
        break;
      case R.id.tv_sign_order_m2:
      case R.id.tv_sign_order_m2_text:
        bodyClone.setTendencyChartType("SIGNSQUAREMETER");
        break;
      case R.id.tv_sign_order_rate:
      case R.id.tv_sign_order_rate_text:
        bodyClone.setTendencyChartType("SIGNINGCONVERSIONRATE");
        break;
      case R.id.tv_customer_num:
      case R.id.tv_customer_num_text:
        bodyClone.setTendencyChartType("ORDERRECEIVINGNUM");
        break;
      case R.id.tv_order_money_num:
      case R.id.tv_order_money_num_text:
        bodyClone.setTendencyChartType("DEPOSITNUM");
        break;
      case R.id.tv_order_percent:
      case R.id.tv_order_percent_text:
        bodyClone.setTendencyChartType("DEPOSITCONVERSIONRATE");
        break;
      case R.id.tv_m2_price:
      case R.id.tv_m2_price_text:
        bodyClone.setTendencyChartType("SQUAREMETERCOST");
        break;
    }
    // The display name is looked up in the "DESIGN" group using the type id just chosen, so the id
    // and name sent to the detail screen stay consistent.
    bodyClone.setTendencyChartTypeName(StatisticsUtils.getTendencyTypeValueTypeName("DESIGN",
        bodyClone.getTendencyChartType()));
    StatsDetailActivity.toActivity(this, bodyClone);
  }

  /**
   * After a new range is confirmed, the area/house statistics and the summary figures are
   * requested again.
   */
  @OnClick(R.id.tv_select_time) void onSelectTimeViewClick() {
    // The dialog opens on the range currently shown, parsed from the label text. The label is
    // therefore the single source for both the request and the dialog.
    final String selectTime = tvSelectTime.getText().toString();
    CalendarDialog dialog =
        new CalendarDialog(getContext(), StatisticsUtils.getStartDay(selectTime),
            StatisticsUtils.getEndDay(selectTime));
    dialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
      @Override public void onConfirmClick(String startDay, String endDay) {
        tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(startDay, endDay));
        requestBody.setStartTime(startDay);
        requestBody.setEndTime(endDay);
        requestBody.setShowProgres(true);
        mvpPresenter.requestAreaHouseStatistics(requestBody);
        mvpPresenter.requestStatistics(requestBody);
      }
    });
    if(!dialog.isShowing()){
      dialog.show();
    }
  }

  private void loadDepartmentStaffList(){
    // The cached list is used first, so the person label reflects own-data-only access before the
    // network reply arrives. Users limited to their own data see their name; everyone else sees
    // the fixed all-staff label.
    departmentStaffList = SharePreferencesUtils.getDesignDepartmentStaffList(mContext);
    tvPersonFilter.setText(StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList,
        AuthManager.getUid(mContext)) ? AuthManager.getName(mContext) : "全部");
    requestBody.setShowProgres(true);
    // This starts the chain: the staff-list result triggers the statistics requests.
    mvpPresenter.requestDepartmentStaffList(requestBody);
  }

  @Override public void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList) {
    // The field is assigned before the null check, so a null reply also clears the list. That
    // disables the person filter until a list arrives.
    this.departmentStaffList = departmentStaffList;
    if (departmentStaffList == null) return;
    tvPersonFilter.setText(StatisticsUtils.isOnlyPermissionSeeOwn(this.departmentStaffList,
        AuthManager.getUid(mContext)) ? AuthManager.getName(mContext) : "全部");
    // Caching the list lets the next onStart show the right label before this request finishes.
    SharePreferencesUtils.putDesignDepartmentStaffList(getContext(), departmentStaffList);
    // A successful reply shows the data layout even if the permission check in onStart had hidden
    // it.
    emptyView.setVisibility(View.GONE);
    dataLayout.setVisibility(View.VISIBLE);
    // The follow-up requests go out with the progress flag off.
    requestBody.setShowProgres(false);
    mvpPresenter.requestAreaHouseStatistics(requestBody);
    mvpPresenter.requestStatistics(requestBody);
  }

  @Override public void onDepartmentStaffListRequestStart() {
    Log.v(TAG, "call onDepartmentStaffListRequestStart");
    // Both layouts stay hidden while loading. The end callback only hides the bar, so the success
    // or error callback decides what is shown afterwards.
    progressBar.setVisibility(View.VISIBLE);
    dataLayout.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
  }

  @Override public void onDepartmentStaffListRequestEnd() {
    Log.v(TAG, "call onDepartmentStaffListRequestEnd");
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onDepartmentStaffListRequestError(int code, String msg) {
    Log.v(TAG, "call onDepartmentStaffListError "+code + ", msg = "+msg);
    // 1001: logged in elsewhere, 2001: no permission
    if(code == 1001){
      // A 1001 code only logs out. The empty view and layouts are left unchanged.
      loginOut();
      return;
    }
    // A permission failure is recognized by the 2001 code or by the permission text appearing in
    // the message. Any other error shows the server message as-is.
    if(code == 2001 || (msg != null && msg.contains("权限不足"))){
      emptyView.setText(R.string.you_not_permission);
    }else{
      emptyView.setText(msg);
    }
    emptyView.setVisibility(View.VISIBLE);
    dataLayout.setVisibility(View.GONE);
  }

  @OnClick(R.id.tv_person_filter) void onClick() {
    // With no staff list there is nothing to choose from, so no popup opens.
    if(departmentStaffList == null || departmentStaffList.size() == 0){
      return;
    }
    DepartmentPopupWindow window = new DepartmentPopupWindow(getContext(),
        StatisticsUtils.buildDepartmentStaffList(departmentStaffList));
    window.showAsDropDown(tvPersonFilter);
    // The divider under the filter is hidden while the popup is open and restored only in the
    // dismiss listener.
    viewLine.setVisibility(View.GONE);
    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        viewLine.setVisibility(View.VISIBLE);
      }
    });
    window.setOnItemSelectedListener(new DepartmentPopupWindow.OnItemSelectedListener() {
      @Override
      public void onItemSelected(DepartmentStaff department, DepartmentStaff.Staff staff) {
        // A null user id means the whole department was picked. In that case the department name
        // is shown and stored only for users who can see more than their own data.
        if (staff.getUserId() != null) {
          tvPersonFilter.setText(staff.getName());
          requestBody.setSelectedPersonName(staff.getName());
        } else {
          if(!StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList,
              AuthManager.getUid(mContext))){
            tvPersonFilter.setText(department.getDepartmentName());
            requestBody.setSelectedPersonName(department.getDepartmentName());
          }
        }
        // The department id is always set, and the employee id is set from the staff entry, so a
        // whole-department pick sends a null employee id. The dates are read again from the label,
        // keeping them in step with any range picked since.
        requestBody.setToken(AuthManager.getToken(getContext()));
        requestBody.setDepartmentId(department.getDepartmentId());
        requestBody.setEmployeeId(staff.getUserId());
        final String selectTime = tvSelectTime.getText().toString();
        requestBody.setStartTime(StatisticsUtils.getStartDay(selectTime));
        requestBody.setEndTime(StatisticsUtils.getEndDay(selectTime));
        // Only the summary and area/house data reload. The tendency chart keeps its earlier filter
        // until it is requested again.
        mvpPresenter.requestStatistics(requestBody);
        mvpPresenter.requestAreaHouseStatistics(requestBody);
      }
    });
  }

  private void showCustomerSourcePercent(List<StatisticsInfo> beanList) {
    com.jalvotor.im.utils.Log.v(TAG, "List<StatisticsInfo> beanList = " + beanList);
    // An empty or null list sets all four views to "0%" and skips the loop. With a non-empty list,
    // a view whose type is missing keeps its previous text. For example, a list with only a
    // "DESIGN" entry updates tvDesignSheet and leaves the other three as they were.
    if (beanList == null || beanList.size() == 0) {
      tvWaySheet.setText("0%");
      tvDesignSheet.setText("0%");
      tvEngineerSheet.setText("0%");
      tvMarketSheet.setText("0%");
      beanList = new ArrayList<>();
    }
    // Type names other than the four matched here are ignored.
    for (StatisticsInfo statisticsInfo : beanList) {
      if ("CHANNEL".equals(statisticsInfo.getTypeName())) {
        tvWaySheet.setText(
            StatisticsUtils.getFormatPercent(
                statisticsInfo.getOccupy()));
      } else if ("DESIGN".equals(statisticsInfo.getTypeName())) {
        tvDesignSheet.setText(StatisticsUtils.getFormatPercent(
            statisticsInfo.getOccupy()));
      } else if ("ENGINEERING".equals(statisticsInfo.getTypeName())) {
        tvEngineerSheet.setText(
            StatisticsUtils.getFormatPercent(
                statisticsInfo.getOccupy()));
      } else if ("MARKET".equals(statisticsInfo.getTypeName())) {
        tvMarketSheet.setText(
            StatisticsUtils.getFormatPercent(
                statisticsInfo.getOccupy()));
      }
    }
    // Any view whose text is still "-" after the loop is shown as "0.00%".
    if ("-".equals(tvWaySheet.getText().toString())) {
      tvWaySheet.setText("0.00%");
    }
    if ("-".equals(tvDesignSheet.getText().toString())) {
      tvDesignSheet.setText("0.00%");
    }
    if ("-".equals(tvEngineerSheet.getText().toString())) {
      tvEngineerSheet.setText("0.00%");
    }
    if ("-".equals(tvMarketSheet.getText().toString())) {
      tvMarketSheet.setText("0.00%");
    }
  }

  /**
   * The table is rebuilt on every call: child 0 is kept as the header and every other row is
   * removed. This depends on the header being the first child of areaTableLayout.
   */
  private void showAreaTable(List<StatisticsInfo> areaList) {
    LayoutInflater inflater = mActivity.getLayoutInflater();
    View sumRow;
    // Empty data still produces a total row showing 0 and an empty percent cell.
    if (areaList == null || areaList.size() == 0) {
      sumRow = inflater.inflate(R.layout.table_form_apartment_layout_row, areaTableLayout, false);
      ((TextView) sumRow.findViewById(R.id.tv_apartment_area)).setText("合计");
      ((TextView) sumRow.findViewById(R.id.tv_apartment_num)).setText("0");
      ((TextView) sumRow.findViewById(R.id.tv_apartment_percent)).setText("");
      View headView = areaTableLayout.getChildAt(0);
      areaTableLayout.removeAllViews();
      areaTableLayout.addView(headView);
    } else {
      View headView = areaTableLayout.getChildAt(0);
      areaTableLayout.removeAllViews();
      areaTableLayout.addView(headView);
      // The total is the sum of the row counts. For example, rows with counts 3 and 5 give a total
      // row of 8.
      int areaNumSum = 0;
      for (StatisticsInfo houseInfo : areaList) {
        View tableFormRow = inflater.inflate(R.layout.table_form_apartment_layout_row, areaTableLayout, false);
        // A blank type name is replaced in the bean itself, so the caller's list is changed too.
        if(TextUtils.isEmpty(houseInfo.getTypeName())) houseInfo.setTypeName("未知");
        ((TextView) tableFormRow.findViewById(R.id.tv_apartment_area)).setText(houseInfo.getTypeName());
        ((TextView) tableFormRow.findViewById(R.id.tv_apartment_num)).setText(houseInfo.getNum() + "");
        ((TextView) tableFormRow.findViewById(R.id.tv_apartment_percent)).setText(StatisticsUtils.getFormatPercent(houseInfo.getOccupy()));
        areaTableLayout.addView(tableFormRow);
        areaNumSum += houseInfo.getNum();
      }
      sumRow = inflater.inflate(R.layout.table_form_apartment_layout_row, areaTableLayout, false);
      ((TextView) sumRow.findViewById(R.id.tv_apartment_area)).setText("合计");
      ((TextView) sumRow.findViewById(R.id.tv_apartment_num)).setText(areaNumSum + "");
      ((TextView) sumRow.findViewById(R.id.tv_apartment_percent)).setText("");
    }
    // The total row is added last in both branches, so it always sits below the data rows.
    areaTableLayout.addView(sumRow);
  }

  private void showHousePieChart(List<StatisticsInfo> beanList) {
    Log.v("TAG", "notifyLineChartChanged : " + beanList);
    // With data, the pie and its colour legend are built from the same PieDataSet entries, so the
    // legend colours match the slices. Without data, the chart is cleared and the legend hidden.
    if (beanList != null && beanList.size() != 0) {
      pieColorView.setVisibility(View.VISIBLE);
      PieData pieData = StatisticsUtils.getPieDataOfPieChart(beanList);
      pieChart.setData(pieData);
      pieChart.invalidate();
      // The data set is cast to PieDataSet to read its entries for the legend.
      List<PieEntry> entryList = ((PieDataSet)pieData.getDataSet()).getValues();
      pieColorView.setData(StatisticsUtils.getPieColorDataList(entryList));
    } else {
      pieChart.setData(null);
      pieChart.invalidate();
      pieColorView.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.tv_table_form) void onTableFormDropdownClick() {
    // Switches the lower panel between the area table and the line chart.
    TendencyChartTypePopupWindow window = new TendencyChartTypePopupWindow(getContext(),
        StatisticsUtils.getDisplayTypeList());
    window.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {
      @Override public void onTypeClick(String typeId, String typeName) {
        // Picking the type already shown does nothing, so the mode flips only when a different
        // entry is chosen.
        if(tvBusinessType.getText().toString().equals(typeName)){
          return;
        }
        updateViewMode(typeName);
      }
      // The new mode is chosen by flipping viewMode, not from businessType, which is only used as
      // the label. For example, from "table_form" any other pick switches to "chart" and requests
      // the tendency chart.
      private void updateViewMode(String businessType){
        int textColor;
        if("table_form".equals(viewMode)){
          // On entering chart mode, the filter shows the stored tendency name and the chart is
          // requested with a refreshed token, so it reflects the current range and person filter.
          tvAllFilterView.setText(requestBody.getTendencyChartTypeName());
          requestBody.setToken(AuthManager.getToken(getContext()));
          mvpPresenter.requestTendencyChat(requestBody);
          lineChart.setVisibility(View.VISIBLE);
          tableFormLayout.setVisibility(View.GONE);
          textColor = R.color.black55;
          viewMode = "chart";
        }else{
          // Back in table mode the filter label is reset and greyed out. onAllFilterClick ignores
          // clicks in this mode.
          tvAllFilterView.setText("全部");
          tableFormLayout.setVisibility(View.VISIBLE);
          lineChart.setVisibility(View.GONE);
          textColor = R.color.colorc7;
          viewMode = "table_form";
        }
        tvBusinessType.setText(businessType);
        tvAllFilterView.setTextColor(ContextCompat.getColor(getContext(),textColor));
      }
    });
    window.showAsDropDown(tvBusinessType);
  }
}
