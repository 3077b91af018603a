/*
 * Shows material-order statistics for a chosen time range, person or department, and brand,
 * category or supplier grouping, either as a table or as a line chart. One StatisticsRequestBody
 * holds every filter. Each click handler changes it and asks MaterialPresenter for new data, and
 * the presenter answers through the IMaterialFragmentView callbacks, which fill the summary cells,
 * rebuild the table rows or reset the chart. onStart checks the permission and calls refreshData,
 * which requests the staff list; a successful staff list then triggers the statistics request.
 * displayMode decides which of table or chart is visible and whether the type filter reacts to
 * taps.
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.utils.Log;
import com.github.mikephil.charting.charts.LineChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.presenter.application.MaterialPresenter;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandSortOrderBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MaterialStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.view.application.IMaterialFragmentView;
import com.dorderia.renovation.widget.TwoLineTextView;
import com.dorderia.renovation.widget.analysis.BrandPopupWindow;
import com.dorderia.renovation.widget.analysis.DepartmentPopupWindow;
import com.dorderia.renovation.widget.analysis.TendencyChartTypePopupWindow;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialFragment extends MvpFragment<MaterialPresenter> implements IMaterialFragmentView {

    public static String TAG = "MaterialFragment";
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;                   // 选择时间
    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.tv_all_filter)
    TextView tvAllFilterView;                // 全部

    @BindView(R.id.tv_person_filter)
    TextView tvPersonFilter;                 // 全部

    /**
     * The single mutable filter object shared by every handler and passed to every presenter
     * request; as a field it keeps the selections across onStart refreshes while this fragment
     * instance lives, which is why init only sets default times when they are still empty.
     */
    private StatisticsRequestBody requestBody = new StatisticsRequestBody();
    /**
     * Starts empty, is replaced by the cached list in refreshData and by the server list in
     * onDepartmentStaffList, and can be set to null by the latter, which is why onClick checks for
     * null.
     */
    private List<DepartmentStaff> departmentStaffList = new ArrayList<>();
    @BindView(R.id.tv_brand_selector)
    TextView tvBrandSelector;                 // 品牌

    @BindView(R.id.tv_table_form)
    TextView tvBusinessType;                 // 业务类型：表格
    @BindView(R.id.table_form_layout)
    ViewGroup tableFormLayout;               // 具体数据
    @BindView(R.id.lineChart)
    LineChart lineChart;                     // 折线图

    @BindView(R.id.area_table_layout)
    ViewGroup areaTableLayout;

    @BindView(R.id.tv_main_material_order_money)
    TwoLineTextView tvMaterialOrderMoney;    // 主材订单金额
    @BindView(R.id.tv_work_company_order)
    TwoLineTextView tvWorkCompanyOrder;      // 合作工长订单

    @BindView(R.id.data_layout)
    View dataLayout;                         // 根据权限视图决定要不要显示
    @BindView(R.id.tv_empty_data)
    TextView emptyView;                      // 无权限视图
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;                 // 加载数据的进度条
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;   // 刷新控件


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_application_material;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 设置时间
        if (TextUtils.isEmpty(requestBody.getStartTime()) || TextUtils.isEmpty(requestBody.getEndTime())) {
            tvSelectTime.setText(StatisticsUtils.getFormatSelectTimeDisplayText(new Date()));
            String displaySelectedTime = tvSelectTime.getText().toString();
            requestBody.setStartTime(StatisticsUtils.getStartDay(displaySelectedTime));
            requestBody.setEndTime(StatisticsUtils.getEndDay(displaySelectedTime));
        } else {
            // Otherwise the label is rebuilt from the times kept in requestBody.
            tvSelectTime.setText(StatisticsUtils
                    .getDisplaySelectedTime(requestBody.getStartTime(), requestBody.getEndTime()));
        }
        // Token and year are set again on every init; the chart type code and its type name are
        // set separately, the name from the first entry of the material type list.
        Calendar calendar = Calendar.getInstance();
        requestBody.setToken(AuthManager.getToken(getContext()));
        requestBody.setYear(calendar.get(Calendar.YEAR));
        // 设置默认的表格展示模式下的类型
        requestBody.setTendencyChartType("CUSTOMERIMPORTNUM");
        // 设置type类型
        requestBody.setTendencyChartTypeName(StatisticsUtils
                .getTendencyTypeListByMaterial().get(0).get("typeName"));

        // The fragment always asks as "DESIGN"; only the clone built in onStatDetailInfoClick gets
        // another department type.
        requestBody.setDepartmentType("DESIGN");
        // 初始化 LineChart 参数
        StatisticsUtils.setLineChartConfig(lineChart, -1);

        // 初始化刷新控件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reissues the statistics, brand table and brand selector requests but
            // not the staff list; its spinner is stopped in onBrandListRequestEnd.
            @Override
            public void onRefresh() {
                requestBody.setShowProgres(true);
                mvpPresenter.requestStatistics(requestBody);
                // 请求返回：表格数据
                mvpPresenter.requestBrandList(requestBody);
                // 请求返回：品牌选择器数据
                mvpPresenter.requestBrandSaleInfoList(requestBody);
            }
        });
    }

    @Override
    protected MaterialPresenter createPresenter() {
        return new MaterialPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaches this fragment to the presenter again when the presenter holds no view, before
        // the base class builds the layout.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick(R.id.tv_select_time)
    void onSelectTimeViewClick() {
        // The dialog is seeded by parsing the current label, so the label is the source of the
        // selected range.
        String displaySelectedTime = tvSelectTime.getText().toString();
        CalendarDialog dialog = new CalendarDialog(getContext(),
                StatisticsUtils.getStartDay(displaySelectedTime),
                StatisticsUtils.getEndDay(displaySelectedTime));
        dialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {

            @Override
            public void onConfirmClick(String startTime, String endTime) {
                // On confirm the label and times are updated and statistics and brand list are
                // requested; the chart and the brand selector data are not requested again.
                tvSelectTime.setText(StatisticsUtils.getDisplaySelectedTime(startTime, endTime));

                requestBody.setStartTime(startTime);
                requestBody.setEndTime(endTime);
                requestBody.setShowProgres(true);
                mvpPresenter.requestStatistics(requestBody);
                mvpPresenter.requestBrandList(requestBody);
            }
        });

        // 显示对话框
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_person_filter)
    void onClick() {
        // The popup opens only for a non-null, non-empty staff list, so before the first staff
        // response or cache read the tap does nothing.
        Log.v(TAG, "" + departmentStaffList);
        if (null == departmentStaffList) {
            return;
        }
        if (0 == departmentStaffList.size()) {
            return;
        }
        List<DepartmentStaff> displayList = StatisticsUtils.buildDepartmentStaffList(departmentStaffList);
        DepartmentPopupWindow popupWindow = new DepartmentPopupWindow(getContext(), displayList);
        popupWindow.showAsDropDown(tvPersonFilter);
        // The divider is hidden while the popup is open and shown again by the dismiss listener
        // below.
        viewLine.setVisibility(View.GONE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                viewLine.setVisibility(View.VISIBLE);
            }
        });

        popupWindow.setOnItemSelectedListener(new DepartmentPopupWindow.OnItemSelectedListener() {

            @Override
            public void onItemSelected(DepartmentStaff department, DepartmentStaff.Staff staff) {
                // A staff entry with a userId selects that person by name; otherwise a department
                // row was picked, and a user who may only see their own data keeps the current
                // label while others get the department name.
                if (null != staff.getUserId()) {
                    requestBody.setSelectedPersonName(staff.getName());
                } else {
                    boolean b = StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList,
                            AuthManager.getUid(mContext));
                    if (b) {
                        // 只显示自己的
                        requestBody.setSelectedPersonName(tvPersonFilter.getText().toString());
                    } else {
                        requestBody.setSelectedPersonName(department.getDepartmentName());
                    }
                }
                tvPersonFilter.setText(requestBody.getSelectedPersonName());

                // For a department row getUserId is null, so setEmployeeId(null) clears any
                // earlier person filter while the department id is set.
                requestBody.setToken(AuthManager.getToken(mContext));
                requestBody.setDepartmentId(department.getDepartmentId());
                requestBody.setEmployeeId(staff.getUserId());

                // Times are taken again from the label text so the request matches the displayed
                // range.
                String displaySelectedTime = tvSelectTime.getText().toString();
                requestBody.setStartTime(StatisticsUtils.getStartDay(displaySelectedTime));
                requestBody.setEndTime(StatisticsUtils.getEndDay(displaySelectedTime));

                requestBody.setShowProgres(true);
                mvpPresenter.requestStatistics(requestBody);
                mvpPresenter.requestBrandList(requestBody);
            }
        });
    }

    @OnClick(R.id.tv_all_filter)
    void onAllFilterClick() {
        // 如果是表格模式，则点击“类型”无效
        if ("table_form".equals(displayMode)) {
            return;
        }

        TendencyChartTypePopupWindow popupWindow =
                new TendencyChartTypePopupWindow(
                        getContext(), StatisticsUtils.getTendencyTypeListByMaterial());
        popupWindow.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {

            @Override
            public void onTypeClick(String type, String typeName) {
                // 设置折线图显示类型
                requestBody.setToken(AuthManager.getToken(getContext()));
                // A picked type only re-requests the chart; the label changes after the request is
                // sent.
                requestBody.setTendencyChartType(type); // 设置类型
                requestBody.setTendencyChartTypeName(typeName); // 设置 type 名称

                requestBody.setShowProgres(true);
                mvpPresenter.requestTendencyChat(requestBody);

                tvAllFilterView.setText(typeName);
            }
        });
        popupWindow.showAsDropDown(tvAllFilterView);
    }

    /**
     * Either "table_form" or "chart"; it is changed only by switchDisplayMode and read by
     * onAllFilterClick.
     */
    private String displayMode = "table_form";

    @OnClick(R.id.tv_table_form)
    void onTableFormDropdownClick() {
        TendencyChartTypePopupWindow popupWindow =
                new TendencyChartTypePopupWindow(getContext(), StatisticsUtils.getDisplayTypeList());
        popupWindow.setOnTypeClickListener(new TendencyChartTypePopupWindow.OnTypeClickListener() {

            // Flips the mode without reading the picked type. Example: in table mode, picking a
            // name that differs from tvBusinessType switches to chart, resets the chart type and
            // name to the first material type and requests the chart; picking another different
            // name returns to table and sets the filter label back to "全部".
            private void switchDisplayMode(String typeName) {
                // The filter text gets colorc7 in table mode, where it ignores taps, and black55
                // in chart mode.
                int filterColor = R.color.black55;
                if ("table_form".equals(displayMode)) {
                    displayMode = "chart";
                    filterColor = R.color.black55;

                    // 设置类型
                    requestBody.setTendencyChartTypeName(StatisticsUtils
                            .getTendencyTypeListByMaterial().get(0).get("typeName"));
                    tvAllFilterView.setText(requestBody.getTendencyChartTypeName());
                    requestBody.setToken(AuthManager.getToken(getContext()));
                    requestBody.setTendencyChartType(StatisticsUtils
                            .getTendencyTypeListByMaterial().get(0).get("type"));
                    mvpPresenter.requestTendencyChat(requestBody);

                    lineChart.setVisibility(View.VISIBLE);
                    tableFormLayout.setVisibility(View.GONE);
                } else {
                    tvAllFilterView.setText("全部");

                    tableFormLayout.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                    filterColor = R.color.colorc7;
                    displayMode = "table_form";
                }
                tvBusinessType.setText(typeName);
                tvAllFilterView.setTextColor(ContextCompat.getColor(getContext(), filterColor));
            }

            @Override
            public void onTypeClick(String type, String typeName) {
                // Picking the name already shown does nothing, so the mode only toggles when a
                // different entry is chosen.
                if (tvBusinessType.getText().toString().equals(typeName)) {
                    return;
                }

                switchDisplayMode(typeName);
            }
        });
        popupWindow.showAsDropDown(tvBusinessType);
    }

    /**
     * Null until the first non-empty brand sale info response, so BrandPopupWindow can receive
     * null; later empty or null responses keep the previous list.
     */
    private List<BrandSortOrderBean> brandSortOrderList;

    @OnClick(R.id.tv_brand_selector)
    void onBrandSelectorClick() {
        BrandPopupWindow popupWindow = new BrandPopupWindow(getContext(),
                brandSortOrderList);
        popupWindow.showAsDropDown(tvBrandSelector);
        viewLine.setVisibility(View.GONE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                viewLine.setVisibility(View.VISIBLE);
            }
        });

        popupWindow.setOnItemSelectedListener(new BrandPopupWindow.OnItemSelectedListener() {

            @Override
            public void onItemSelected(String name, BrandSortOrderBean sortOrderBean) {
                // The name sets the show type, and an unknown name leaves it unchanged.
                tvBrandSelector.setText(name);
                if (name.equals("品牌")) {
                    requestBody.setMaterialShowType("BRAND");
                } else if (name.equals("品类")) {
                    requestBody.setMaterialShowType("CATEGORY");
                } else if (name.equals("供应商")) {
                    requestBody.setMaterialShowType("SUPPLIER");
                }
                // A non-null sortOrderBean always forces "CATEGORY". A principal type id of 0
                // clears the principal filter and keeps the name as the label; any other id
                // becomes the filter and its name becomes the label.
                if (null != sortOrderBean) {
                    // 器材分类当id = 0时：不传
                    requestBody.setMaterialShowType("CATEGORY");
                    if (0 == sortOrderBean.getPrincipalTypeId()) {
                        requestBody.setMaterialPrincipalTypeId(null);
                    } else {
                        tvBrandSelector.setText(sortOrderBean.getPrincipalTypeName());
                        requestBody.setMaterialPrincipalTypeId(sortOrderBean.getPrincipalTypeId());
                    }
                }

                // Only the brand table is requested again; the statistics and chart keep their
                // current filters.
                mvpPresenter.requestBrandList(requestBody);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Loading states use the base class progress dialog.
        dismissProgressDialog();
    }

    @Override
    public void showEmpty(String message) {
        Log.v(TAG, "call showEmpty " + message);
    }

    @Override
    public void showError(String error) {
        Log.v(TAG, "call showError " + error);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The department type is checked against "MARKET" to choose between the empty view and the
        // data layout. refreshData runs in both cases, and its start callback hides both views
        // until a staff result or error decides.
        boolean hasAuthority = StatisticsUtils.hasPermission(AuthManager.getDepartmenttype(mContext), "MARKET");
        if (hasAuthority) {
            emptyView.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }

        refreshData();
    }

    /**
     * Stores the list even when it is null, and then stops without requesting statistics.
     */
    @Override
    public void onDepartmentStaffList(List<DepartmentStaff> departmentStaffList) {
        this.departmentStaffList = departmentStaffList;
        if (null == departmentStaffList) {
            return;
        }
        // The person label is only set to a default when no person or department was chosen yet:
        // the user's own name if they may only see their own data, otherwise "全部".
        if (TextUtils.isEmpty(requestBody.getSelectedPersonName())) {
            boolean b = StatisticsUtils.isOnlyPermissionSeeOwn(this.departmentStaffList,
                    AuthManager.getUid(mContext));
            if (b) {
                tvPersonFilter.setText(AuthManager.getName(mContext));
            } else {
                tvPersonFilter.setText("全部");
            }
        }

        // The list is cached in preferences so refreshData can fill the label before the network
        // answers, and the data layout is shown even if onStart had hidden it.
        SharePreferencesUtils.putMaterialDepartmentStaffList(getContext(), departmentStaffList);
        emptyView.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);

        // The statistics request chained from here runs with showProgres set to false.
        requestBody.setShowProgres(false);
        mvpPresenter.requestStatistics(requestBody);
    }

    private void refreshData() {
        // A kept selection wins; otherwise the label is worked out from the cached staff list.
        if (!TextUtils.isEmpty(requestBody.getSelectedPersonName())) {
            tvPersonFilter.setText(requestBody.getSelectedPersonName());
        } else {
            departmentStaffList =
                    SharePreferencesUtils.getMaterialDepartmentStaffList(mContext);
            boolean b = StatisticsUtils.isOnlyPermissionSeeOwn(departmentStaffList, AuthManager.getUid(mContext));
            if (b) {
                tvPersonFilter.setText(AuthManager.getName(mContext));
            } else {
                tvPersonFilter.setText("全部");
            }
        }
        // 请求部门员工列表
        requestBody.setShowProgres(true);
        // Statistics are not requested here but after the staff list arrives; brand table and
        // brand selector data are requested at once.
        mvpPresenter.requestDepartmentStaffList(requestBody);
        // 请求返回：表格数据
        mvpPresenter.requestBrandList(requestBody);
        // 请求返回：品牌选择器数据
        mvpPresenter.requestBrandSaleInfoList(requestBody);
    }

    @Override
    public void onDepartmentStaffListError(int errorCode, String msg) {
        Log.v(TAG, "call onDepartmentStaffListError " + errorCode + ", msg = " + msg);
        // Code 1001 logs the user out. Code 2001, or a message containing "权限不足", shows the
        // permission text, and any other error shows the raw message. In the last two cases the
        // data layout is hidden.
        if (errorCode == 1001) {
            loginOut();
        } else {
            if (errorCode == 2001 || (msg != null && msg.contains("权限不足"))) {
                emptyView.setText(R.string.you_not_permission);
            } else {
                emptyView.setText(msg);
            }
            emptyView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDepartmentStaffListRequestStart() {
        Log.v(TAG, "call onDepartmentStaffListRequestStart");
        // The staff request uses this inline progress bar, not the progress dialog used by
        // statistics and chart requests.
        progressBar.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDepartmentStaffListRequestEnd() {
        Log.v(TAG, "call onDepartmentStaffListRequestEnd");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onMaterialStatisticsDisplay(MaterialStatistics materialStatistics) {
        // Amount and count are shown through String.valueOf, without any formatting.
        tvMaterialOrderMoney.setSecondLineText(String.valueOf(materialStatistics.getOrderMoney()));
        tvWorkCompanyOrder.setSecondLineText(String.valueOf(materialStatistics.getNum()));
    }

    @Override
    public void onMaterialStatisticsDisplayRequestStart() {
        showProgressDialog();
    }

    @Override
    public void onMaterialStatisticsDisplayRequestEnd() {
        dismissProgressDialog();
    }

    @Override
    public void onTendencyChatDisplay(TendencyChart marketTendencyChart) {
        Log.v(TAG, "call onTendencyChatDisplay marketTendencyChart : " + marketTendencyChart);
        // A null chart clears the data and sets the no-data text; invalidate redraws in both
        // cases.
        if (null == marketTendencyChart) {
            lineChart.setData(null);
            lineChart.setNoDataText(getString(R.string.line_chart_not_data));
        } else {
            lineChart.setData(StatisticsUtils.getLineData(marketTendencyChart));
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
        // Code 2001 shows the permission text; any other failure shows the generic chart error.
        lineChart.setNoDataText(code == 2001 ? getString(R.string.you_not_permission) : getString(R.string.line_chart_error));
        lineChart.invalidate();
    }

    @Override
    public void onTendencyChatDisplayRequestStart() {
        showProgressDialog();
    }

    @Override
    public void onBrandListRequestDisplay(List<BrandBean> brandBeanList) {
        // 第一行是表头，要从第二行开始设置
        int viewCount = areaTableLayout.getChildCount();
        // Row 0 is the header and stays. Removing from the last index down keeps the lower indices
        // valid: with 4 children, indices 3, 2 and 1 are removed.
        for (int i = viewCount - 1; i >= 1; i--) {
            areaTableLayout.removeViewAt(i);
        }

        String displayText = "品牌";
        // The header label follows the current show type; an unrecognised type keeps "品牌".
        String materialShowType = requestBody.getMaterialShowType();
        if (materialShowType.equals("BRAND")) {
            displayText = "品牌";
        } else if (materialShowType.equals("CATEGORY")) {
            displayText = "品类";
        } else if (materialShowType.equals("SUPPLIER")) {
            displayText = "供应商";
        }
        // 设置表头
        View itemLayout = areaTableLayout.getChildAt(0);
        TextView brandView = (TextView) itemLayout.findViewById(R.id.tv_category);
        brandView.setText(displayText);

        LayoutInflater inflater = mActivity.getLayoutInflater();

        // A null or empty list gives a single no-data row; otherwise each bean adds one row with
        // name, sales amount and order count.
        if (null == brandBeanList || 0 == brandBeanList.size()) {
            View childItemLayout = inflater.inflate(R.layout.table_materal_brand_row_no_data,
                    areaTableLayout, false);
            areaTableLayout.addView(childItemLayout);
        } else {
            int size = brandBeanList.size();
            for (int i = 0; i < size; i++) {
                BrandBean brandBean = brandBeanList.get(i);
                // Inflated with attachToRoot false so the row takes layout params from
                // areaTableLayout, then added at the end, after the header.
                View childItemLayout1 = inflater.inflate(R.layout.table_materal_brand_row,
                        areaTableLayout, false);
                TextView categoryText = (TextView) childItemLayout1.findViewById(R.id.tv_category);
                categoryText.setText(brandBean.getBrandName());

                TextView moneyText = (TextView) childItemLayout1.findViewById(R.id.tv_money);
                moneyText.setText(String.valueOf(brandBean.getSalesAmount()));

                TextView numberText = (TextView) childItemLayout1.findViewById(R.id.tv_number);
                numberText.setText(String.valueOf(brandBean.getOrderNum()));

                areaTableLayout.addView(childItemLayout1);
            }

        }
    }

    @Override
    public void onBrandListRequestStart() {
    }

    /**
     * Brand list errors leave the existing rows unchanged.
     */
    @Override
    public void onBrandListRequestError(int code, String msg) {
    }

    @Override
    public void onBrandListRequestEnd() {
        Log.v(TAG, "call onBrandListRequestEnd");
        // Every refresh path requests the brand list, so this end callback is where the
        // pull-to-refresh spinner stops.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBrandSaleInfoListRequestDisplay(List<BrandSortOrderBean> brandSortOrderList) {
        Log.v(TAG, "call onBrandSaleInfoListRequestDisplay " + brandSortOrderList);
        // Only a non-empty list replaces the selector data.
        if (brandSortOrderList != null && brandSortOrderList.size() > 0) {
            this.brandSortOrderList = brandSortOrderList;
        }
    }

    @Override
    public void onBrandSaleInfoListRequestStart() {

    }

    @Override
    public void onBrandSaleInfoListRequestError(int code, String msg) {

    }

    @Override
    public void onBrandSaleInfoListRequestEnd() {

    }

    /**
     * 点击主材订单金额或者合作工长订单模块进入详细的折线类型图
     */
    @OnClick({R.id.tv_main_material_order_money, R.id.tv_work_company_order})
    void onStatDetailInfoClick(View view) {
        try {
            // Works on a clone so the detail screen's chart and department types never change this
            // fragment's filters; both summary cells set department type "PRINCIPALORDERMONEY".
            StatisticsRequestBody clone = requestBody.clone();
            switch (view.getId()) {
                case R.id.tv_main_material_order_money:
                    clone.setTendencyChartType("PRINCIPALORDERMONEY");
                    break;
                case R.id.tv_work_company_order:
                    clone.setTendencyChartType("COOPERATIONNUM");
                    break;
                default:
                    break;
            }
            clone.setDepartmentType("PRINCIPALORDERMONEY");
            StatsDetailActivity.toActivity(this, clone);
        } catch (CloneNotSupportedException e) {
            // If cloning fails the stack trace is printed and no detail screen opens.
            e.printStackTrace();
        }
    }

}
