/*
 * Shows one user's performance statistic as a chart for one or more years, with the data fetched
 * from the server using a parameter map. initData turns the launch extras into that map and into
 * the filter state, then calls loadChartData; each time tab, year pick or filter popup edits the
 * same map and reloads. handleChartData takes the response, which is keyed by year, and draws a
 * bar chart for a single year or the YEAR time type, and otherwise a line chart with one line per
 * year. The prepare methods write xLabels, maxValue and the value lists, and the setup, build and
 * marker code then reads them, so prepare must run first. The activity listens on RxBus for close
 * events from onCreate until onDestroy.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.myperformance.CUSTOMER_SOURCE;
import com.dorderia.renovation.pojo.myperformance.DepartmentTypeRoleList;
import com.dorderia.renovation.pojo.myperformance.MyPerformanceChartBean;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.MyPerformanceCloseEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.yearpickerview.BarChartMarkerView;
import com.dorderia.renovation.view.yearpickerview.LineChartMarkerView;
import com.dorderia.renovation.view.yearpickerview.LineChartValueBean;
import com.dorderia.renovation.view.yearpickerview.YearPickerView;
import com.dorderia.renovation.view.yearpickerview.YearWheelBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Performance chart screen. Its own onValueSelected centers the line chart on an entry, but
 * setupLineChart gives mLineChart a separate anonymous listener that drives the marker.
 */
public class BarChartActivity extends BaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.bar_chart)
    BarChart mBarChart;

    @BindView(R.id.ctv_month)
    CheckedTextView mCtvMonth;
    @BindView(R.id.ctv_quarter)
    CheckedTextView mCtvQuarter;
    @BindView(R.id.ctv_half_year)
    CheckedTextView mCtvHalfYear;
    @BindView(R.id.ctv_year)
    CheckedTextView mCtvYear;

    @BindView(R.id.tv_year_label_first)
    TextView mTvYearLabelFirst;
    @BindView(R.id.tv_year_label_second)
    TextView mTvYearLabelSecond;
    @BindView(R.id.tv_year_label_third)
    TextView mTvYearLabelThird;
    @BindView(R.id.ll_year)
    LinearLayout mLlYear;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.fl_search_layout)
    FrameLayout flUser;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_filter_department)
    TextView tvFilterDepartment;
    @BindView(R.id.tv_filter_extra)
    TextView tvFilterExtra;
    @BindView(R.id.fl_extra)
    FrameLayout mFlExtra;
    @BindView(R.id.tv_search_user_name)
    TextView mTvSearchUserName;


    /**
     * Largest value among the series currently plotted, set by prepareBarChart or
     * prepareLineChart. Both axis setups read it to pin the y maximum at 10 when the data stays
     * below 10.
     */
    private float maxValue;

    /**
     * Request body for findMyAchievementLineChart, edited in place by every filter change before a
     * reload. Keys used are searchUserId, departmentType, statisticsType, customerSource, years
     * and timeType.
     */
    private Map<String, Object> queryParams; //请求参数

    /**
     * Created on the first calendar tap and reused, so its listener and selection persist between
     * openings.
     */
    private YearPickerView yearPicker;
    /**
     * Key set of the last response. TreeMap keys are in ascending year order.
     */
    private NavigableSet<Integer> yearKeys;

    /**
     * Axis labels rebuilt by buildXLabels on every response; both axis setups index into this
     * list.
     */
    private List<String> xLabels;//x轴坐标
    private List<Float> barValues;//柱上数值
    /**
     * Values of the first, second and third year in ascending year order; lineValues3 stays empty
     * when only two years come back.
     */
    private List<Float> lineValues1;
    private List<Float> lineValues2;
    private List<Float> lineValues3;

    /**
     * Keeps its previous text when updateUnitText meets a statistic type it does not list.
     */
    private String unitText;
    private ArrayList<DepartmentTypeRoleList> departments;
    private DepartmentTypeRoleList selectedDepartment;
    private ArrayList<STATISTICS_TYPE> statisticsTypes;
    private STATISTICS_TYPE selectedStatisticsType;
    private CUSTOMER_SOURCE selectedCustomerSource;
    /**
     * Starts empty and is filled only by fillCustomerSources, which runs only in customer source
     * mode, so outside that mode the extras click shows just the statistics picker.
     */
    private ArrayList<CUSTOMER_SOURCE> customerSources = new ArrayList<>();
    private RankFilterPopup departmentPopup;
    private RankFilterPopup extraPopup;
    /**
     * Set when the first statistic type is INPUT, MEET, DEPOSIT or SIGN. It removes ENGINEERING
     * from the department picker and turns on the MEET fallback when the department changes.
     */
    private boolean hasDepartmentExtraFilter = false;

    /**
     * The filter label whose arrow flips back down when its popup is dismissed.
     */
    private TextView currentFilterView;

    /**
     * Pixel width of the first bar, recorded by the custom renderer after each draw; zero until
     * the first bar chart has been drawn.
     */
    private float barWidthPx;
    private BarChartMarkerView barMarkerView;
    private LineChartMarkerView lineMarkerView;

    /**
     * Set when the launch extras carry customer sources; the extras filter then picks a customer
     * source instead of a statistic type.
     */
    private boolean customerSourceMode = false;

    /**
     * Any MyPerformanceCloseEvent on the bus finishes this activity, including the one this
     * activity posts when the search chip is tapped.
     */
    @Subscribe
    public void noSearchEvent(MyPerformanceCloseEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes to the bound views and starts the first load, so it runs only after the
        // layout is set and the bus subscription exists.
        setContentView(R.layout.activity_bar_chart);
        RxBus.get().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering close events to a
        // destroyed activity.
        RxBus.get().unregister(this);
    }

    private void initData() {
        mTvTitle.setText(R.string.str_chart_view);
        // A name that differs from the logged-in user's name means another user is being viewed.
        // The search chip then shows the shortened name.
        String userName = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            mTvName.setText(userName);
            if (!AuthManager.getName(mActivity).equals(userName)) {
                flUser.setVisibility(View.VISIBLE);
                showSearchUser(userName);
            }
            else
                flUser.setVisibility(View.GONE);
        } else
            flUser.setVisibility(View.GONE);


        queryParams = new HashMap<>();
        // Falls back to -1 when the extra is absent, and that value is sent to the server as is.
        int userId = getIntent().getIntExtra("user_id", -1);
        queryParams.put("searchUserId", userId);
        String department = getIntent().getStringExtra("user_department_name");
        if (!TextUtils.isEmpty(department)) {
            mTvPosition.setText(department);
        }

        // The department filter counts only when both the list and a selection arrive. Otherwise
        // departmentType is left out of the request.
        departments =  getIntent().getParcelableArrayListExtra("departments");

        selectedDepartment = getIntent().getParcelableExtra("select_department");
        if (departments != null && !departments.isEmpty() && selectedDepartment != null) {
            tvFilterDepartment.setText(selectedDepartment.getDepartmentTypeName());
            queryParams.put("departmentType", selectedDepartment.getDepartmentType());
        }

        statisticsTypes = (ArrayList<STATISTICS_TYPE>) getIntent().getSerializableExtra("statistics");
        selectedStatisticsType = (STATISTICS_TYPE) getIntent().getSerializableExtra("selectStatistics");

        if (statisticsTypes != null && !statisticsTypes.isEmpty() && selectedStatisticsType != null) {
            // These four types turn on the department-specific rules in showDepartmentPicker.
            if(selectedStatisticsType == STATISTICS_TYPE.INPUT ||selectedStatisticsType == STATISTICS_TYPE.MEET ||selectedStatisticsType == STATISTICS_TYPE.DEPOSIT ||selectedStatisticsType == STATISTICS_TYPE.SIGN ){
                hasDepartmentExtraFilter = true;
            }
            // ONBUILDING hides the extra filter entirely; every other type shows its display value
            // there.
            if(selectedStatisticsType == STATISTICS_TYPE.ONBUILDING)
                mFlExtra.setVisibility(View.GONE);
            else
                tvFilterExtra.setText(selectedStatisticsType.getValue());
            queryParams.put("statisticsType", selectedStatisticsType.name());
        }

        // This list serves only as a flag. The sources actually offered are rebuilt from the
        // selected department by fillCustomerSources, which reads selectedDepartment, so this path
        // needs the select_department extra too.
        ArrayList<?> customerSourcesTemp =  getIntent().getParcelableArrayListExtra("customer_source");
        selectedCustomerSource = (CUSTOMER_SOURCE) getIntent().getSerializableExtra("select_customer_source");
        if (customerSourcesTemp != null && !customerSourcesTemp.isEmpty() && selectedCustomerSource != null) {
            customerSourceMode = true;
            fillCustomerSources();
            // Overrides the statistic type and the statisticsType key set above, so both the unit
            // text and the value formatting follow CUSTOMERSOURCE.
            selectedStatisticsType = STATISTICS_TYPE.CUSTOMERSOURCE;
            tvFilterExtra.setText(selectedCustomerSource.getValue());
            queryParams.put("statisticsType", STATISTICS_TYPE.CUSTOMERSOURCE.name());
            queryParams.put("customerSource", selectedCustomerSource.name());

        }


        // The default query covers only the current calendar year, monthly, with the month tab
        // checked to match.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> years = new ArrayList<>();
        years.add(currentYear);
        mTvYearLabelFirst.setVisibility(View.VISIBLE);
        mTvYearLabelFirst.setText("" + years.get(0));
        queryParams.put("years", years);

        queryParams.put("timeType", "MONTH");
        mCtvMonth.setChecked(true);
        loadChartData();
    }

    /**
     * Names longer than three characters are cut to their first three plus "..", so "Alexander"
     * shows as "Ale..". The delete icon marks the chip as removable; tapping it posts the close
     * event.
     */
    private void showSearchUser(String name) {
        String nameView = name;
        if (name.length() > 3) {
            nameView = name.substring(0, 3) + "..";
        }
        mTvSearchUserName.setVisibility(View.VISIBLE);
        mTvSearchUserName.setText(nameView);
        mIvSearch.setImageResource(R.drawable.principal_del_staff);


    }


    @OnClick({R.id.iv_back, R.id.ctv_month, R.id.ctv_quarter, R.id.ctv_half_year, R.id.ctv_year, R.id.iv_calender,
            R.id.fl_search_layout, R.id.fl_department, R.id.fl_extra})
    public void onViewClicked(View view) {

        // Each time tab writes its timeType before checkTimeTab reloads, so the request and the
        // buildXLabels switch see the new value.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ctv_month:
                queryParams.put("timeType", "MONTH");
                checkTimeTab(view.getId());
                break;
            case R.id.ctv_quarter:
                queryParams.put("timeType", "QUARTER");
                checkTimeTab(view.getId());
                break;
            case R.id.ctv_half_year:
                queryParams.put("timeType", "HALF_A_YEAR");
                checkTimeTab(view.getId());
                break;
            case R.id.ctv_year:
                queryParams.put("timeType", "YEAR");
                checkTimeTab(view.getId());
                break;
            case R.id.iv_calender:
                if (yearPicker == null) {
                    yearPicker = new YearPickerView(mActivity);
                    yearPicker.setTime(new Date());
                    yearPicker.setCancelable(true);
                    // The listener is attached once, when the picker is created. It reads
                    // queryParams and the other fields when it fires, so later filter changes are
                    // still honored.
                    yearPicker.setOnTimeSelectListener(new YearPickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(List<YearWheelBean> list) {
                            List<Integer> years = new ArrayList<>();
                            for (YearWheelBean bean : list) {
                                years.add(Integer.valueOf(bean.getYear()));
                            }

                            // A duplicate returns before dismiss, so the picker stays open for a
                            // correction. For example, [2022, 2023, 2022] is rejected.
                            if (hasDuplicateYears(years)) {
                                ToastUtils.toastShort(mActivity, "选择年份重复");
                                return;
                            }

                            // updateYearLabels sorts this same list in place before loadChartData
                            // runs, so the years go to the server in ascending order.
                            queryParams.put("years", years);
                            updateYearLabels(years);
                            loadChartData();
                            yearPicker.dismiss();
                        }
                    });
                }
                yearPicker.show();
                break;
            case R.id.fl_search_layout:
                // noSearchEvent picks up this event and finishes this activity.
                RxBus.get().post(new MyPerformanceCloseEvent());
                break;
            case R.id.fl_department:
                if (departments == null || departments.isEmpty()) {
                    return;
                }

                // The arrow points up while the popup is open; the popup's dismiss listener turns
                // it back down.
                currentFilterView = tvFilterDepartment;
                setFilterArrow(currentFilterView, true);
                showDepartmentPicker(tvFilterDepartment, departments);
                break;
            case R.id.fl_extra:

                currentFilterView = tvFilterExtra;
                setFilterArrow(currentFilterView, true);
                // At most one picker opens, because customerSources stays empty outside customer
                // source mode and the statistics picker is skipped inside it.
                if (!customerSourceMode && statisticsTypes != null && !statisticsTypes.isEmpty())
                    showStatisticsPicker(tvFilterExtra, statisticsTypes);
                if (customerSources != null && !customerSources.isEmpty())
                    showCustomerSourcePicker(tvFilterExtra, customerSources);
                break;
        }
    }

    /**
     * 检查时间Tab
     *
     * @param tabId
     */
    private void checkTimeTab(int tabId) {
        // Checks only the tapped tab and unchecks the rest, by comparing view ids, and then
        // reloads for the new timeType.
        CheckedTextView[] checkedTextViews = {mCtvMonth, mCtvQuarter, mCtvHalfYear, mCtvYear};
        for (CheckedTextView view : checkedTextViews) {
            view.setChecked(view.getId() == tabId);
        }

        loadChartData();
    }

    private void setFilterArrow(TextView view, boolean up) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, up ? R.drawable.up : R.drawable.down, 0);
    }

    /**
     * The popup is built on the first call only. Its labels and starting index are fixed from that
     * moment, and later calls show the same instance.
     */
    private void showDepartmentPicker(View anchor, List<DepartmentTypeRoleList> departments)  {
        if (departmentPopup == null) {
            List<String> mDepartments = new ArrayList<>();
            int index = 0;
            // The removal edits the departments field itself, since the parameter is the same
            // list. The callback's later lookup by name then no longer finds ENGINEERING either.
            if(hasDepartmentExtraFilter){
                DepartmentTypeRoleList engineering = new DepartmentTypeRoleList();
                for(int i = 0; i < departments.size(); i++){
                    if( departments.get(i).getDepartmentType().equals("ENGINEERING")){
                        engineering = departments.get(i);
                        break;
                    }
                }
                departments.remove(engineering);
            }
            // Records the last position whose type matches selectedDepartment, so the popup opens
            // on the current department; without a match it opens on 0.
            for (int i = 0; i < departments.size(); i++) {
                mDepartments.add(departments.get(i).getDepartmentTypeName());
                if (departments.get(i).getDepartmentType().equals(selectedDepartment.getDepartmentType())) {
                    index = i;
                }
            }
            // The selected display name is matched to the first department with that name. Picking
            // the object already selected does nothing, because the check compares references.
            departmentPopup = new RankFilterPopup(mActivity, mDepartments, index, selected -> {
                tvFilterDepartment.setText(selected);
                DepartmentTypeRoleList department = null;
                for (DepartmentTypeRoleList departmentTypeRoleList : BarChartActivity.this.departments) {
                    if (selected.equals(departmentTypeRoleList.getDepartmentTypeName())) {
                        department = departmentTypeRoleList;
                        break;
                    }
                }

                if (department != null && selectedDepartment != department) {
                    selectedDepartment = department;
                    // MEET is not offered for DESIGN or ALLTYPE (see showStatisticsPicker), so a
                    // MEET selection falls back to the first other type in statisticsTypes.
                    if(hasDepartmentExtraFilter && selectedStatisticsType == STATISTICS_TYPE.MEET && (selectedDepartment.getDepartmentType().equals("DESIGN") || selectedDepartment.getDepartmentType().equals("ALLTYPE"))) {
                        for (STATISTICS_TYPE statisticsType : statisticsTypes) {
                            if (statisticsType != STATISTICS_TYPE.MEET) {
                                selectedStatisticsType = statisticsType;
                                break;
                            }
                        }
                        tvFilterExtra.setText(selectedStatisticsType.getValue());
                        queryParams.put("statisticsType", selectedStatisticsType.name());
                    }
                    // A department change rebuilds the source list and resets to its first entry.
                    // That entry is the department's own source for ENGINEERING, DESIGN or MARKET,
                    // and CHANNEL otherwise.
                    if(customerSourceMode) {
                        fillCustomerSources();
                        selectedCustomerSource = customerSources.get(0);
                        tvFilterExtra.setText(customerSources.get(0).getValue());
                        queryParams.put("statisticsType", STATISTICS_TYPE.CUSTOMERSOURCE.name());
                        queryParams.put("customerSource", selectedCustomerSource.name());


                    }
                    // departmentType is written after any statistic or source reset, so the single
                    // reload carries all the changes.
                    queryParams.put("departmentType", selectedDepartment.getDepartmentType());
                    loadChartData();
                }
            });
            departmentPopup.setOnDismissListener(() -> setFilterArrow(currentFilterView, false));
        }
        departmentPopup.show(anchor);
    }

    /**
     * Builds a new popup on every call so the list reflects the current department. DESIGN and
     * ALLTYPE drop MEET. For example, types [INPUT, MEET, SIGN] with DESIGN selected and SIGN
     * current give two labels and start index 1.
     */
    private void showStatisticsPicker(View anchor, List<STATISTICS_TYPE> statisticsTypes) {
        List<String> statics = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < statisticsTypes.size(); i++) {
            if((( selectedDepartment.getDepartmentType().equals("DESIGN")) ||  selectedDepartment.getDepartmentType().equals("ALLTYPE"))&& statisticsTypes.get(i) == STATISTICS_TYPE.MEET )
                continue;
            statics.add(statisticsTypes.get(i).getValue());
        }
        for (int i = 0; i < statics.size(); i++) {
            if (statics.get(i).equals(selectedStatisticsType.getValue())) {
                index = i;
            }
        }

        // Matches the chosen label back to a type by display value; with no break, the last match
        // wins. The customerSource key is dropped so the server sees a plain statistic query.
        extraPopup = new RankFilterPopup(mActivity, statics, index, selected -> {
            tvFilterExtra.setText(selected);
            STATISTICS_TYPE statisticsType = null;
            for (STATISTICS_TYPE statistics : BarChartActivity.this.statisticsTypes) {
                if (selected.equals(statistics.getValue())) {
                    statisticsType = statistics;
                }
            }
            if (statisticsType != null && selectedStatisticsType != statisticsType) {
                selectedStatisticsType = statisticsType;
                queryParams.put("statisticsType", selectedStatisticsType.name());
                if(queryParams.containsKey("customerSource"))
                    queryParams.remove("customerSource");
                loadChartData();
            }
        });
        extraPopup.setOnDismissListener(() -> setFilterArrow(currentFilterView, false));

        extraPopup.show(anchor);
    }


    /**
     * The start index is found by enum name, and the list order comes from fillCustomerSources.
     * For DESIGN with NATURE selected, the list is [DESIGN, CHANNEL, NATURE] and the index is 2.
     */
    private void showCustomerSourcePicker(View anchor, List<CUSTOMER_SOURCE> customerSources) {

        List<String> sources = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < customerSources.size(); i++) {
            sources.add(customerSources.get(i).getValue());
            if(customerSources.get(i).name().equals(selectedCustomerSource.name())){
                index = i;
            }
        }

        extraPopup = new RankFilterPopup(mActivity, sources, index, selected -> {
            tvFilterExtra.setText(selected);
            CUSTOMER_SOURCE customerSource = null;
            for (CUSTOMER_SOURCE source : BarChartActivity.this.customerSources) {
                if (selected.equals(source.getValue())) {
                    customerSource = source;
                }
            }
            // A change always sends CUSTOMERSOURCE together with the chosen source name, so the
            // request stays in customer source mode.
            if (customerSource != null && selectedCustomerSource != customerSource) {
                selectedCustomerSource = customerSource;

                queryParams.put("statisticsType", STATISTICS_TYPE.CUSTOMERSOURCE.name());
                queryParams.put("customerSource", selectedCustomerSource.name());
                loadChartData();
            }
        });
        extraPopup.setOnDismissListener(() -> setFilterArrow(currentFilterView, false));

        extraPopup.show(anchor);
    }

    /**
     * Compares the count of distinct years with the list size. A single year returns early, and an
     * empty list gives 0 against 0, which is false.
     */
    private static boolean hasDuplicateYears(List<Integer> years) {
        if (years.size() == 1) return false;

        Set<Integer> sets = new HashSet<>(years.size());
        sets.addAll(years);

        return sets.size() != years.size();
    }

    /**
     * 加载图表数据
     */
    private void loadChartData() {
        // The dialog opens before the request and is closed in onFinish. The request runs on the
        // io scheduler, its callbacks arrive on the main thread, and the subscription is handed to
        // addSubscription.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findMyAchievementLineChart(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<TreeMap<Integer, List<MyPerformanceChartBean>>>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(TreeMap<Integer, List<MyPerformanceChartBean>> model) {
                        // A null or empty response leaves the previous chart and labels on screen
                        // unchanged.
                        if (model == null || model.isEmpty()) return;
                        handleChartData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }
                }));
    }

    /**
     * Response keys are years in ascending order and each value is that year's series. xLabels is
     * built before either chart, because both axis formatters read it.
     */
    private void handleChartData(TreeMap<Integer, List<MyPerformanceChartBean>> model) {
        String timeType = (String) queryParams.get("timeType");
        yearKeys = model.navigableKeySet();

        buildXLabels(timeType, yearKeys);

        // With one year, or in YEAR mode, a single bar series is drawn. For example, MONTH with
        // years [2022, 2023] gives a line chart with two 12-point lines, while YEAR with the same
        // years gives bars.
        if (model.size() == 1 || timeType.equals("YEAR")) {
            mBarChart.setVisibility(View.VISIBLE);
            mLineChart.setVisibility(View.GONE);

            if (timeType.equals("YEAR")) {
                // In YEAR mode the lists are concatenated in ascending year order, so bar i lines
                // up with the i-th year label from buildXLabels.
                List<MyPerformanceChartBean> mMyPerformanceChartBeans = new ArrayList<>();
                Set<Map.Entry<Integer, List<MyPerformanceChartBean>>> entries = model.entrySet();
                for (Map.Entry<Integer, List<MyPerformanceChartBean>> entry : entries) {
                    mMyPerformanceChartBeans.addAll(entry.getValue());
                }
                prepareBarChart(mMyPerformanceChartBeans);
            }else {
                // This branch sees exactly one entry because model.size() is 1 here, so
                // prepareBarChart runs once.
                Set<Map.Entry<Integer, List<MyPerformanceChartBean>>> entries = model.entrySet();
                for (Map.Entry<Integer, List<MyPerformanceChartBean>> entry : entries) {
                    prepareBarChart(entry.getValue());
                }
            }

        } else {
            mBarChart.setVisibility(View.GONE);
            mLineChart.setVisibility(View.VISIBLE);

            // At least two series reach prepareLineChart here, which it needs because it reads
            // indices 0 and 1.
            List<List<MyPerformanceChartBean>> dataList = new ArrayList<>();
            dataList.addAll(model.values());
            prepareLineChart(dataList);
        }


        // In YEAR mode the year tags are hidden because the x axis already labels each year.
        mLlYear.setVisibility(timeType.equals("YEAR") ? View.GONE : View.VISIBLE);
    }


    /**
     * MONTH gives "1" to "12", QUARTER "1" to "4", HALF_A_YEAR two half-year labels, and YEAR one
     * label per response year. An unknown timeType leaves the list empty.
     */
    private void buildXLabels(String timeType, Set<Integer> years) {
        xLabels = new ArrayList<>();

        switch (timeType) {
            case "MONTH":
                for (int i = 1; i <= 12; i++) {
                    xLabels.add(String.valueOf(i));
                }
                break;
            case "QUARTER":
                xLabels.add("1");
                xLabels.add("2");
                xLabels.add("3");
                xLabels.add("4");
                break;
            case "HALF_A_YEAR":
                xLabels.add("上半年");
                xLabels.add("下半年");
                break;
            case "YEAR":
                for (Integer year : years) {
                    xLabels.add(String.valueOf(year));
                }
                break;
        }
    }

    /**
     * The series must be non-empty, since Collections.max throws NoSuchElementException on an
     * empty list. The unit text is updated before setup so the unit label matches the chart.
     */
    private void prepareBarChart(List<MyPerformanceChartBean> data ) {
        barValues = new ArrayList<>();
        for (MyPerformanceChartBean bean : data) {
            barValues.add(Float.valueOf(bean.getNum()));
        }

        maxValue = Collections.max(barValues);

        updateUnitText();
        setupBarChart();
    }


    /**
     * Reads the first two series and a third only when exactly three arrive; any further series
     * are not plotted. maxValue is the largest of the per-line maxima; for example, maxima 4 and 7
     * give 7, which then pins the axis at 10.
     */
    private void prepareLineChart(List<List<MyPerformanceChartBean>> data) {
        lineValues1 = new ArrayList<>();
        lineValues2 = new ArrayList<>();
        lineValues3 = new ArrayList<>();

        int size = data.size();
        List<MyPerformanceChartBean> data1  = data.get(0);
        for (MyPerformanceChartBean bean : data1) {
            lineValues1.add(Float.valueOf(bean.getNum()));
        }
        List<MyPerformanceChartBean>  data2  = data.get(1);
        for (MyPerformanceChartBean bean : data2) {
            lineValues2.add(Float.valueOf(bean.getNum()));
        }
        List<Float> maxData = new ArrayList<>();
        maxData.add(Collections.max(lineValues1));
        maxData.add(Collections.max(lineValues2));
        if(size == 3) {
            List<MyPerformanceChartBean>  data3  = data.get(2);
            for (MyPerformanceChartBean bean : data3) {
                lineValues3.add(Float.valueOf(bean.getNum()));
            }
            maxData.add(Collections.max(lineValues3));
        }
        maxValue = Collections.max(maxData);



        updateUnitText();
        setupLineChart();
    }


    private void setupLineChart() {
        // Clears the previous data so the setters below and the new data start from an empty
        // chart.
        mLineChart.clear();

        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.BLACK);

        mLineChart.getXAxis().setSpaceMin(0);
        mLineChart.getXAxis().setSpaceMax(0.3f);

        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDragDecelerationFrictionCoef(0.9f);


        // The marker is created anew on each setup with the current statistic type, and the
        // listener below fills it.
        lineMarkerView = new LineChartMarkerView(mActivity, selectedStatisticsType);
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // setRightWidth gets the content width minus the touch x. The index is the
                // highlighted x, and each series is read at that index from the fields as they
                // stand when the touch happens.
                float xPx = h.getXPx();
                RectF contentRect = mLineChart.getContentRect();
                float contentWith = contentRect.width();
                lineMarkerView.setRightWidth(contentWith - xPx);

                int index = (int) h.getX();

                List<LineChartValueBean> previewDatas = new ArrayList<>();

                float y1 = lineValues1.get(index);
                LineChartValueBean previewData1 = new LineChartValueBean();
                previewData1.setValue(y1);
                previewData1.setWhich(1);
                previewDatas.add(previewData1);

                float y2 = lineValues2.get(index);
                LineChartValueBean previewData2 = new LineChartValueBean();
                previewData2.setValue(y2);
                previewData2.setWhich(2);
                previewDatas.add(previewData2);

                // lineValues3 is empty for two years, so the third row is added only when three
                // years were plotted.
                if(lineValues3 != null && !lineValues3.isEmpty()) {
                    float y3 = lineValues3.get(index);
                    LineChartValueBean previewData3 = new LineChartValueBean();
                    previewData3.setValue(y3);
                    previewData3.setWhich(3);
                    previewDatas.add(previewData3);
                }

                lineMarkerView.setTvMark(previewDatas);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        mLineChart.setMarker(lineMarkerView);


        mLineChart.setScaleEnabled(false);

        mLineChart.animateX(500);

        // Axis setup reads maxValue and xLabels, and buildLineData attaches the data last.
        setupLineXAxis();

        buildLineData();
    }

    /**
     * For the three period types the axis spans -1 to the label count, leaving one empty slot at
     * each side. With MONTH that is -1 to 12, with points at 0 to 11 labelled "1" to "12". YEAR
     * never reaches the line chart, so no range is set for it.
     */
    private void setupLineXAxis() {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setLabelCount(12, false);
        String timeType = (String) queryParams.get("timeType");
        switch (timeType) {
            case "MONTH":
            case "QUARTER":
            case "HALF_A_YEAR":
                xAxis.setAxisMinimum(-1);
                xAxis.setAxisMaximum(xLabels.size());
                break;
        }

        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabels));


        // Left axis labels are cast to int, so 2.5 shows as "2". The maximum is pinned at 10 when
        // maxValue is below 10 and is automatic otherwise, and the minimum is 0.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        };

        YAxis leftAxis = mLineChart.getAxisLeft();

        leftAxis.setLabelCount(10, false);
        if (maxValue < 10) {
            leftAxis.setAxisMaximum(10);
        } else
            leftAxis.resetAxisMaximum();
        leftAxis.setValueFormatter(formatter);
        leftAxis.setGridColor(getResources().getColor(R.color.colore9e9e9));
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        mLineChart.getAxisRight().setEnabled(false);

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
    }

    private void buildLineData() {
        // Each entry's x is its position in the list, which is what IndexAxisValueFormatter uses
        // to pick the label and the marker listener uses to read values.
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<Entry> yVals3 = new ArrayList<>();

        for (int i = 0; i < lineValues1.size(); i++) {
            Entry entry = new Entry(i, lineValues1.get(i));
            yVals1.add(entry);
        }
        for (int i = 0; i < lineValues2.size(); i++) {
            Entry entry = new Entry(i, lineValues2.get(i));
            yVals2.add(entry);
        }
        if(!lineValues3.isEmpty()) {
            for (int i = 0; i < lineValues3.size(); i++) {
                Entry entry = new Entry(i, lineValues3.get(i));
                yVals3.add(entry);
            }
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.colorffc346));
        set1.setCircleColor(getResources().getColor(R.color.colorffc346));
        set1.setCircleColorHole(getResources().getColor(R.color.colorffc346));
        set1.setHighLightColor(getResources().getColor(R.color.redf55b6a));
        set1.setHighlightLineWidth(2f);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawValues(false);
        set1.setDrawHorizontalHighlightIndicator(false);

        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(getResources().getColor(R.color.color93d5ff));
        set2.setCircleColor(getResources().getColor(R.color.color93d5ff));
        set2.setCircleColorHole(getResources().getColor(R.color.color93d5ff));
        set2.setHighLightColor(getResources().getColor(R.color.redf55b6a));
        set2.setHighlightLineWidth(2f);
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setDrawValues(false);
        set2.setDrawHorizontalHighlightIndicator(false);

        LineDataSet set3;
        LineData data;
        // Only two or three series are passed to LineData, so data set indices 0 to 2 match
        // lineValues1 to lineValues3.
        if (!yVals3.isEmpty()) {
            set3 = new LineDataSet(yVals3, "");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(getResources().getColor(R.color.color8fdd9a));
            set3.setCircleColor(getResources().getColor(R.color.color8fdd9a));
            set3.setCircleColorHole(getResources().getColor(R.color.color8fdd9a));
            set3.setHighLightColor(getResources().getColor(R.color.redf55b6a));
            set3.setHighlightLineWidth(2f);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setDrawValues(false);
            set3.setDrawHorizontalHighlightIndicator(false);
            data = new LineData(set1, set2, set3);
        } else {
            data = new LineData(set1, set2);

        }
        data.setValueTextSize(10f);
        // Counts are shown as integers, conversion values as raw floats, and money and area values
        // through Utils.getTwo. Types not listed format as an empty string.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                switch (selectedStatisticsType) {
                    case INPUT:
                    case MEET:
                    case DEPOSIT:
                    case SIGN:
                    case CUSTOMERSOURCE:
                    case ONBUILDING:
                        return String.valueOf((int) value);
                    case SIGNCONVERSION:
                    case DEPOSITCONVERSION:
                        return String.valueOf(value);
                    case PERCOST:
                    case SIGNVALUE:
                    case DESIGNFEE:
                    case SQUAREMETERCOST:
                    case MEANAREA:
                        return Utils.getTwo(value);
                }
                return "";
            }
        });

        mLineChart.setData(data);
    }

    private void updateUnitText() {
        // Maps the statistic type to its unit caption. It runs before each chart setup so the
        // caption follows filter changes.
        switch (selectedStatisticsType) {
            case INPUT:
            case MEET:
            case DEPOSIT:
            case SIGN:
            case CUSTOMERSOURCE:
            case ONBUILDING:
                unitText = "单位/单";
                break;
            case DEPOSITCONVERSION:
            case SIGNCONVERSION:
                unitText = "单位/天";
                break;
            case PERCOST:
            case SIGNVALUE:
            case DESIGNFEE:
                unitText = "单位/万";
                break;
            case SQUAREMETERCOST:
                unitText = "单位/元";
                break;
            case MEANAREA:
                unitText = "单位/m²";
                break;
        }
        mTvUnit.setText(unitText);

    }

    /**
     * The same setup order applies here: clear, configure, axes, then data. Marker and renderer
     * are replaced on every setup.
     */
    private void setupBarChart() {
        mBarChart.clear();

        mBarChart.setNoDataText("暂无数据");//设置空数据时显示的字符串
        mBarChart.setNoDataTextColor(Color.BLACK);

        mBarChart.getDescription().setEnabled(false);//右下角 描述框

        mBarChart.setDragDecelerationFrictionCoef(0.9f);//拖拽完释放的摩擦力


       barMarkerView = new BarChartMarkerView(mActivity,selectedStatisticsType);
        mBarChart.setMarker(barMarkerView);


        mBarChart.setScaleEnabled(false);

        // Both axes animate over 1500 ms with ease-in-sine.
        mBarChart.animateXY(1500, 1500, Easing.EasingOption.EaseInSine, Easing.EasingOption.EaseInSine);

        // After each draw, the renderer records the pixel width of the first bar of data set 0,
        // and the next buildBarData reads it. That lookup needs at least one entry.
        BarChartRenderer renderer = new BarChartRenderer(mBarChart, mBarChart.getAnimator(), mBarChart.getViewPortHandler()) {
            @Override
            public void drawData(Canvas canvas) {
                super.drawData(canvas);

                RectF bounds =mBarChart.getBarBounds(mBarChart.getBarData().getDataSetByIndex(0).getEntryForIndex(0));
                barWidthPx = bounds.width();

            }
        };
        mBarChart.setRenderer(renderer);

        setupBarXAxis();

        buildBarData();


    }

    /**
     * Unlike the line chart, no x range is set here, so the bar chart keeps the library's
     * automatic range.
     */
    private void setupBarXAxis() {
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setLabelCount(12, false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabels));

        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        };

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(10, false);
        // Same y rules as the line chart: pinned at 10 below 10, automatic otherwise, with a zero
        // floor.
        if (maxValue < 10) {
            leftAxis.setAxisMaximum(10);
        } else
            leftAxis.resetAxisMaximum();
        leftAxis.setValueFormatter(formatter);
        leftAxis.setGridColor(getResources().getColor(R.color.colore9e9e9));
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        mBarChart.getAxisRight().setEnabled(false);

        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
    }

    private void buildBarData() {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < barValues.size(); i++) {
            yVals1.add(new BarEntry(i, barValues.get(i)));
        }

        BarDataSet set = new BarDataSet(yVals1, "");
        set.setColor(getResources().getColor(R.color.colorffc346));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        String timeType = (String) queryParams.get("timeType");
        // MONTH keeps highlighting in the bar color and hides value text, since twelve bars are
        // crowded. The other modes disable highlighting and draw the value above each bar instead.
        switch (timeType) {
            case "MONTH":
                set.setHighLightColor(getResources().getColor(R.color.colorffc346));
                data.setDrawValues(false);
                break;
            case "QUARTER":
            case "HALF_A_YEAR":
            case "YEAR":
                set.setHighlightEnabled(false);
                data.setDrawValues(true);
                break;
        }
        data.setValueTextSize(10f);
        // Bar width is given as a fraction of one x unit. Once measured, it is barWidthPx times
        // the bar count over the content width; for example, 20 px × 12 / 600 px = 0.4.
        data.setBarWidth(barWidthPx == 0 ? 0.5f : barWidthPx * barValues.size() / mBarChart.getContentRect().width());//尚未测得柱宽时使用默认宽度

        // Formats with the same per-type rules as the line chart, reading selectedStatisticsType
        // when the chart draws.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                switch (selectedStatisticsType) {
                    case INPUT:
                    case MEET:
                    case DEPOSIT:
                    case SIGN:
                    case CUSTOMERSOURCE:
                    case ONBUILDING:
                        return String.valueOf((int) value);
                    case SIGNCONVERSION:
                    case DEPOSITCONVERSION:
                        return String.valueOf(value);
                    case PERCOST:
                    case SIGNVALUE:
                    case DESIGNFEE:
                    case SQUAREMETERCOST:
                    case MEANAREA:
                        return Utils.getTwo(value);
                }
                return "";
            }
        });
        mBarChart.setData(data);
    }

    /**
     * Sorts the list in place, which also reorders the years stored in queryParams. It shows one
     * tag per year for one to three years; any other size leaves the tags as they were.
     */
    private void updateYearLabels(List<Integer> years) {
        int size = years.size();
        Collections.sort(years);

        switch (size) {
            case 1:
                mTvYearLabelFirst.setVisibility(View.VISIBLE);
                mTvYearLabelFirst.setText(years.get(0) + "");
                mTvYearLabelSecond.setVisibility(View.GONE);
                mTvYearLabelThird.setVisibility(View.GONE);
                break;
            case 2:
                mTvYearLabelFirst.setVisibility(View.VISIBLE);
                mTvYearLabelSecond.setVisibility(View.VISIBLE);
                mTvYearLabelThird.setVisibility(View.GONE);
                mTvYearLabelFirst.setText(years.get(0) + "");
                mTvYearLabelSecond.setText(years.get(1) + "");
                break;
            case 3:
                mTvYearLabelFirst.setVisibility(View.VISIBLE);
                mTvYearLabelSecond.setVisibility(View.VISIBLE);
                mTvYearLabelThird.setVisibility(View.VISIBLE);
                mTvYearLabelFirst.setText(years.get(0) + "");
                mTvYearLabelSecond.setText(years.get(1) + "");
                mTvYearLabelThird.setText(years.get(2) + "");
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Pans the line chart over 500 ms to center the entry, using the axis of the entry's data
        // set.
        mLineChart.centerViewToAnimated(e.getX(), e.getY(), mLineChart.getData().getDataSetByIndex(h.getDataSetIndex())
                .getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Rebuilds the list from the selected department: its own source first for ENGINEERING, DESIGN
     * or MARKET, then CHANNEL and NATURE. DESIGN gives [DESIGN, CHANNEL, NATURE] and ALLTYPE gives
     * [CHANNEL, NATURE]; callers take index 0 as the default.
     */
    private void fillCustomerSources(){
        customerSources.clear();
        switch (selectedDepartment.getDepartmentType()){
            case "ENGINEERING":
                customerSources.add(CUSTOMER_SOURCE.ENGINEERING);
                break;
            case "DESIGN":
                customerSources.add(CUSTOMER_SOURCE.DESIGN);
                break;
            case "MARKET":
                customerSources.add(CUSTOMER_SOURCE.MARKET);
                break;
        }
        customerSources.add(CUSTOMER_SOURCE.CHANNEL);
        customerSources.add(CUSTOMER_SOURCE.NATURE);

    }
}
