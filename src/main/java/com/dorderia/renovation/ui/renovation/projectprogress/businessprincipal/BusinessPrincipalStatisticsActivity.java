/*
 * Shows supplier main-material sales statistics and lets the user drill down into them level by
 * level, reusing this same activity at each depth. initData reads the date range, metric and depth
 * ("isFirst") from the intent and then either fetches the company totals, shows a supplier parcel
 * handed over by the parent, or fetches department or role data. Every loader feeds
 * showSupplierSale, which fills the summary figures and the ranking list. Clicking a row starts a
 * child instance one level deeper. The trend tab fetches series into chartData, and drawLineChart
 * rebuilds the shared chart lists from it on each metric switch.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.BusinessPrincipalStatisticsBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.SupplierPrincipalStatisticsBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.SupplierSaleBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.SupplierSaleRanksBean;
import com.dorderia.renovation.pojo.renovation.material.LineChartBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.adapter.BusinessPrincipalStatisticsAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.adapter.BusinessPrincipalStatisticsPostAdapter;
import com.dorderia.renovation.utils.ActivityManager;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.LineChartView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 供应商主材统计
 */

public class BusinessPrincipalStatisticsActivity extends BaseActivity {

    @BindView(R.id.rv_position)
    RecyclerView recyclerView;
    @BindView(R.id.ilv_rank)
    ListView listView;
    @BindView(R.id.tv_calendar_time)
    TextView tvCalendarTime;
    @BindView(R.id.tv_rand_department)
    TextView tvRandDepartment;
    /**
     * Hidden at depth 0 unless showStatistics finds ranks without a per-supplier breakdown, and
     * shown at every deeper level.
     */
    @BindView(R.id.rl_pjdz)
    RelativeLayout rlPjdz;
    @BindView(R.id.tv_sales_total_money)
    TextView tvSalesTotalMoney;
    @BindView(R.id.tv_total_orders)
    TextView tvTotalOrders;
    @BindView(R.id.tv_average_money)
    TextView tvAverageMoney;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;//销售量视图
    @BindView(R.id.tv_orders)
    TextView tvOrders;//订单量视图
    @BindView(R.id.tv_average_single_value)
    TextView tvAverageSingleValue;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_trend_map)
    TextView tvTrendMap;//趋势图
    @BindView(R.id.tv_sale_order_rank)
    TextView tvSaleOrderRank;//销售排行
    @BindView(R.id.line_chart_view)
    LineChartView mLineChartView;//趋势图
    @BindView(R.id.ll_money_order)
    LinearLayout mLinearLayout;
    @BindView(R.id.rl_line_chart_view)
    RelativeLayout mRlLineChartView;
    @BindView(R.id.tv_title)
    TextView tvTitle;//title
    @BindView(R.id.tv_close)
    TextView tvClose;//关闭按钮
    @BindView(R.id.tv_now)
    TextView mTvNow;
    @BindView(R.id.tv_yoy)
    TextView mTvYoy;
    @BindView(R.id.tv_mom)
    TextView mTvMom;

    /**
     * Created once, on the first showTimePicker call, and kept for later opens.
     */
    private TimePickerView timePickerView;
    /**
     * Both ends of the range are kept in the TimeUtils.FORMAT_YMD form, sent with every request
     * and forwarded to child screens.
     */
    private String endTime;
    private String startTime;
    private BusinessPrincipalStatisticsAdapter adapter;
    /**
     * 1, 2 or 3, matching the sales, orders and per-customer-cost tabs; it picks the field
     * drawLineChart plots and is passed to the adapter and to child screens.
     */
    private int selectType;
    /**
     * Stays null at depths 0 and 1 and is read from the intent only at depth 2 and above; a -1
     * from a missing extra is turned into null by the department and role loaders.
     */
    private Long objectId;
    /**
     * At depths 1 and above, a missing intent extra leaves -1 here; at depth 0 it stays null.
     */
    private Integer brandId;
    private Integer principalTypeId;
    private BusinessPrincipalStatisticsPostAdapter postAdapter;
    /**
     * Drill depth taken from the "isFirst" extra: 0 is the company screen, 1 shows a supplier
     * parcel from the parent, and 2 or more load by department or role. The row click handler may
     * change it for a moment.
     */
    private int nestLevel;//进入的分布次数
    /**
     * Set only by loadStatistics; at depth 0 the row click handler searches its per-supplier list
     * for the parcel to pass on.
     */
    private BusinessPrincipalStatisticsBean statisticsBean;//列表数据的Bean类
    /**
     * Null selects the department query and a value selects the role query, both on refresh and on
     * date change; it is also sent with chart requests.
     */
    private Integer roleId;
    private ArrayList<RoleBean> roles;

    //折线图需要的参数
    private boolean isFirstLoad = true;
    /**
     * Holds "NOW", "YEARONYEARBASIS" or "CHAIN"; it is sent as the chart query type and decides
     * which comparison tab is highlighted.
     */
    private String chartType = "NOW";
    private long currentStartTime, compareStartTime;
    private long currentEndTime, compareEndTime;
    private List<String> chartTimeLabels = new ArrayList<>();//图表标签
    private List<Integer> yAxisScales = new ArrayList<>();
    /**
     * A TreeMap, so the current line's points are ordered by their label text and not by
     * insertion.
     */
    private Map<String, Double> currentValues = new TreeMap<>();//当前数据集合
    private Map<String, Double> compareValues = new HashMap<>();//对比数据集合
    private List<LineChartView.BrokenLine> brokenLines = new ArrayList<>();//折线集合
    /**
     * Both lines are reused on every draw; after the first draw their value fields point at
     * currentValues and compareValues.
     */
    private LineChartView.BrokenLine currentLine = new LineChartView.BrokenLine();
    private LineChartView.BrokenLine compareLine = new LineChartView.BrokenLine();
    /**
     * Replaced wholesale by each successful chart response and read by drawLineChart, including
     * when only the metric tab changes.
     */
    Map<String, List<LineChartBean>> chartData = new TreeMap<String, List<LineChartBean>>();

    private void initData() {

        tvSaleOrderRank.setSelected(true);

        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        // If either end is missing, a fixed start and today's date are used, so requests always
        // carry both ends.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            startTime = "2017-08-01";
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        }
        tvCalendarTime.setText(TimeUtils.getPointMMDDDataFormat(startTime) + "-" + TimeUtils.getPointMMDDDataFormat(endTime));

        // Role tabs scroll horizontally in the RecyclerView, and the ranking rows go in the
        // ListView below it.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        postAdapter = new BusinessPrincipalStatisticsPostAdapter(mActivity);
        recyclerView.setAdapter(postAdapter);

        adapter = new BusinessPrincipalStatisticsAdapter(mActivity);
        listView.setAdapter(adapter);

        // Orders (2) is the default metric when the parent passes none.
        selectType = intent.getIntExtra("selectType", 2);
        nestLevel = intent.getIntExtra("isFirst", 0);

        // Only nested screens show the close button, which closes the whole chain of registered
        // screens.
        if (nestLevel > 0) {
            tvClose.setVisibility(View.VISIBLE);
        }

        if (selectType == 1) {
            tvSalesVolume.setSelected(true);
        } else if (selectType == 2) {
            tvOrders.setSelected(true);
        } else {
            tvAverageSingleValue.setSelected(true);
        }

        // Depth 0 fetches company totals, depth 1 uses the parcel without a request, and deeper
        // levels fetch by department with the ObjectId passed in.
        if (nestLevel == 0) {
            rlPjdz.setVisibility(View.GONE);
            loadStatistics();
        } else if (nestLevel == 1) {
            rlPjdz.setVisibility(View.VISIBLE);
            // Registering here lets tv_close's finishAllActivity close every nested screen at
            // once.
            ActivityManager.getAppManager().addActivity(mActivity);//添加Activity到堆栈
            tvTitle.setText(intent.getStringExtra("title"));
            principalTypeId = intent.getIntExtra("PrincipalTypeId", -1);
            brandId = intent.getIntExtra("BrandId", -1);

            // The parent attaches this parcel only when its depth-0 search found a matching
            // supplier; if it did not, the summary stays empty until a refresh.
            SupplierPrincipalStatisticsBean supplierPrincipalStatisticsBean = intent.getParcelableExtra("data");
            if (supplierPrincipalStatisticsBean != null) {
                showSupplierSale(supplierPrincipalStatisticsBean.getSupplierSale(), supplierPrincipalStatisticsBean.getSupplierSaleRanks());
            }
        } else {
            rlPjdz.setVisibility(View.VISIBLE);
            ActivityManager.getAppManager().addActivity(mActivity);//添加Activity到堆栈
            principalTypeId = intent.getIntExtra("PrincipalTypeId", -1);
            brandId = intent.getIntExtra("BrandId", -1);
            tvTitle.setText(intent.getStringExtra("title"));
            objectId = intent.getLongExtra("ObjectId", -1);
            loadStatisticsByDepartment();
        }

        // Roles passed by the parent are shown right away; at depth 0 and 1 getRoles replaces them
        // with a fresh sorted list whenever loadStatistics runs.
        roles = intent.getParcelableArrayListExtra("rolesList");//传递的职位列表

        if (roles != null) {
            postAdapter.setData(roles);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 opens nothing, and every other position maps to adapter item position
                // - 1.
                if (position > 0) {
                    SupplierSaleRanksBean bean = adapter.getItem(position - 1);
                    //传bean到下一个页面

                    if (!"USER".equals(bean.getResultType())) {
                        if (bean.isShow()) {
                            Intent intent = new Intent(mActivity, BusinessPrincipalStatisticsActivity.class);
                            intent.putExtra("selectType", selectType);//列表筛选条件，Type的数值，用于Activity递归的Intent传递
                            intent.putParcelableArrayListExtra("rolesList", roles);//职位列表
                            intent.putExtra("title", tvTitle.getText().toString());//传递Title

                            //填nestLevel，1-> 代表详情页（有关闭按钮）
                            boolean isAdd = false;

                            // At depth 0 with a per-supplier list, isAdd stays true and the child
                            // opens at depth 1 with the matching parcel. Without that list the
                            // depth is bumped to 1 here, so the child gets depth 2, takes its ids
                            // from the row and loads by department; the depth is then reset to 0
                            // below.
                            if (nestLevel == 0) {
                                if (statisticsBean != null && statisticsBean.getSupplierPrincipalStatistics() != null) {
                                    isAdd = true;
                                    for (SupplierPrincipalStatisticsBean supplierPrincipalStatisticsBean : statisticsBean.getSupplierPrincipalStatistics()) {
                                        SupplierSaleBean supplierSaleBean = supplierPrincipalStatisticsBean.getSupplierSale();
                                        // A row matches a supplier entry only when brand,
                                        // principal type and supplier ids are all equal; the first
                                        // match wins.
                                        if (supplierSaleBean.getBrandId() == bean.getBrandId() &&
                                                supplierSaleBean.getPrincipalTypeId() == bean.getPrincipalTypeId() &&
                                                supplierSaleBean.getSupplierId() == bean.getSupplierId()) {
                                            intent.putExtra("data", supplierPrincipalStatisticsBean);
                                            break;
                                        }
                                    }
                                } else {
                                    nestLevel = 1;
                                }
                            } else {
                                // From depth 1 on, the child is always one level deeper, and this
                                // screen's depth is not reset.
                                isAdd = true;
                            }

                            //PrincipalTypeId类型ID，BrandId品牌ID
                            if (nestLevel <= 1) {
                                intent.putExtra("PrincipalTypeId", bean.getPrincipalTypeId());
                                intent.putExtra("BrandId", bean.getBrandId());
                            } else {
                                intent.putExtra("PrincipalTypeId", principalTypeId);
                                intent.putExtra("BrandId", brandId);
                            }
                            intent.putExtra("ObjectId", bean.getObjectId());

                            //传递部门名称，结构为部门名称+姓名
                            if (nestLevel == 1) {
                                intent.putExtra("departmentName", bean.getName());
                            }
                            if (nestLevel > 1) {
                                String departmentName = getIntent().getStringExtra("departmentName");
                                intent.putExtra("departmentName", departmentName);
                            }

                            // Computed before the reset below; for example, a depth-0 screen with
                            // no statistics gets 1 + 1 = 2 here while its own depth goes back to
                            // 0.
                            int mXnestLevel = nestLevel + 1;

                            //将初始nestLevel切换回0
                            if (!isAdd) {
                                nestLevel = 0;
                            }

                            // The child reuses this screen's current date range, including any
                            // range picked since this screen opened.
                            intent.putExtra("startTime", startTime);
                            intent.putExtra("endTime", endTime);
                            intent.putExtra("isFirst", mXnestLevel);
                            startActivity(intent);
                        } else {
                            Toaster.showShort(mActivity, "无查看权限!");
                        }
                    }
                }
            }
        });

        postAdapter.setItemClick(new BusinessPrincipalStatisticsPostAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A selected tab filters by its role; tapping again to deselect clears roleId and
                // goes back to the department query. Either way the chart is refetched, because
                // chart requests also carry roleId.
                if (postAdapter.getSelectViewStatus()) {
                    RoleBean roleBean = postAdapter.getData().get(position);
                    roleId = roleBean.getRoleId();
                    loadStatisticsByRole();
                } else {
                    roleId = null;
                    loadStatisticsByDepartment();
                }
                loadLineChart(chartType);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Depth 0 and 1 reload company-level totals, so at depth 1 a refresh replaces the
                // parcel data with a loadStatistics result. Deeper screens repeat the department
                // or role query that matches roleId. The chart is refetched even if the trend tab
                // was never opened.
                if (nestLevel == 0 || nestLevel == 1) {
                    loadStatistics();
                } else if (nestLevel > 1) {
                    if (roleId == null) {
                        loadStatisticsByDepartment();
                    } else {
                        loadStatisticsByRole();
                    }
                }
                loadLineChart(chartType);
            }
        });
    }

    //显示页面数据
    private void showStatistics(BusinessPrincipalStatisticsBean bean) {
        SupplierSaleBean supplierSale = bean.getSupplierSale();
        List<SupplierSaleRanksBean> supplierSaleRanks = bean.getSupplierSaleRanks();
        List<SupplierPrincipalStatisticsBean> supplierPrincipalStatistics = bean.getSupplierPrincipalStatistics();
        // At depth 0, ranks without a per-supplier breakdown bring up rlPjdz; the summary is then
        // filled the same way as at other depths.
        if (supplierSaleRanks != null && supplierPrincipalStatistics == null && nestLevel == 0) {
            rlPjdz.setVisibility(View.VISIBLE);
        }
        showSupplierSale(supplierSale, supplierSaleRanks);
    }

    /**
     * Fills the header, the totals and the ranking list from one sale summary. A null summary
     * leaves the header and totals as they were, but the list is still replaced.
     */
    private void showSupplierSale(SupplierSaleBean supplierSale, List<SupplierSaleRanksBean> supplierSaleRanks) {

        if (supplierSale != null) {
            String name = supplierSale.getName();
            if (!TextUtils.isEmpty(name)) {
                // The department name comes from the launching intent, so it is fixed for this
                // screen while the name changes with each response.
                String departmentName = getIntent().getStringExtra("departmentName");
                if (!TextUtils.isEmpty(departmentName)) {
                    tvRandDepartment.setText(departmentName + "—" + name);
                } else {
                    tvRandDepartment.setText(name);
                }

                // Only the depth-0 title is built from the response; nested screens keep the title
                // from the intent.
                if (nestLevel == 0) {
                    tvTitle.setText(name + "主材统计");
                }

            }
            BigDecimal saleMoney = supplierSale.getSaleMoney();
            // Null money values leave the previous text in place, while the order count is a
            // primitive and is always written.
            if (saleMoney != null) {
                tvSalesTotalMoney.setText(String.valueOf(saleMoney));
            }
            long orderNum = supplierSale.getOrderNum();
            tvTotalOrders.setText(String.valueOf(orderNum));
            BigDecimal perCost = supplierSale.getPerCost();
            if (perCost != null) {
                tvAverageMoney.setText(String.valueOf(perCost));
            }
        }

        //加载列表数据
        adapter.setData(supplierSaleRanks, nestLevel);
        adapter.setSelectType(selectType);
    }

    //加载趋势图数据
    private void loadLineChart(String chartType) {
        // Requests the series for the chosen type with the same range and filters as the
        // statistics, and caches the response for drawLineChart.
        showProgressDialog();

        Subscription subscription = AppClient.getInstance().getApiStores()
                .findSupplierSaleByLineChart(startTime, endTime, chartType,
                        Utils.getCompanyIdFromCompanyList(mActivity), principalTypeId,
                        brandId, objectId, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        onLineChartLoaded((Map<String, List<LineChartBean>>) obj);
                    }

                    public void onLineChartLoaded(Map<String, List<LineChartBean>> result) {
                        // A null response keeps the previous chartData and skips the redraw.
                        if (result == null) return;
                        chartData = result;
                        drawLineChart();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // On failure the chart is redrawn from the lists left by the last draw, so
                        // it keeps showing the previous data.
                        mLineChartView.setValue(brokenLines, chartTimeLabels, yAxisScales, selectType);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
        addSubscription(subscription);
    }

    //设置时间选择器
    private void showTimePicker() {
        // The start and end shown by the picker are set only when it is created; later opens show
        // whatever the picker itself holds.
        if (timePickerView == null) {
            timePickerView = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);//两个时间
            //控制时间范围
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(true);
            timePickerView.setTwoTimeVisible(View.VISIBLE);
            timePickerView.setETStartTime(TimeUtils.getDateTime(startTime, TimeUtils.FORMAT_YMD));
            timePickerView.setETEndTime(TimeUtils.getDateTime(endTime, TimeUtils.FORMAT_YMD));

            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The picker returns its own strings. They are parsed with FORMAT_yMMDD_ to
                    // compare them, then converted back to the form used in requests, while the
                    // label shows the picker text as it is.
                    String mStartTime = timePickerView.getETStartTime();
                    String mEndTime = timePickerView.getETEndTime();
                    long mResultStartTime = TimeUtils.getTime(mStartTime, TimeUtils.FORMAT_yMMDD_);
                    long mResultEndTime = TimeUtils.getTime(mEndTime, TimeUtils.FORMAT_yMMDD_);
                    // Equal start and end pass, which allows a one-day range.
                    if (mResultStartTime > mResultEndTime) {
                        Toaster.showShort(mActivity, "开始时间不能大于结束时间");
                    } else {
                        startTime = TimeUtils.getMMDDDataPointFormat(mStartTime);
                        endTime = TimeUtils.getMMDDDataPointFormat(mEndTime);
                        tvCalendarTime.setText(mStartTime + "-" + mEndTime);
                        // After a valid selection, the data reloads the same way as a
                        // pull-to-refresh, followed by the chart.
                        if (nestLevel == 0 || nestLevel == 1) {
                            loadStatistics();
                        } else if (nestLevel > 1) {
                            if (roleId == null) {
                                loadStatisticsByDepartment();
                            } else {
                                loadStatisticsByRole();
                            }
                        }
                        loadLineChart(chartType);
                    }
                }
            });
        }
        timePickerView.show();
    }

    //公司初始数据加载方法
    private void loadStatistics() {
        // getRoles runs alongside the statistics request, and both callbacks dismiss the progress
        // dialog when they finish.
        showProgressDialog();
        getRoles();
        Subscription subscription = AppClient.getInstance().getApiStores()
                .findSupplierPrincipalStatistics(startTime, endTime,
                        Utils.getCompanyIdFromCompanyList(mActivity), brandId, principalTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        onStatisticsLoaded((BusinessPrincipalStatisticsBean) obj);
                    }

                    public void onStatisticsLoaded(BusinessPrincipalStatisticsBean result) {
                        if (result != null) {
                            statisticsBean = result;
                            // The full response is kept so the row click handler can pass a
                            // supplier parcel to a depth-1 child.
                            showStatistics(statisticsBean);
                        } else {
                            Toaster.showShort(mActivity, "获取数据失败!");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Stops the pull-to-refresh spinner whether the request succeeded or
                        // failed.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    //部门
    private void loadStatisticsByDepartment() {
        showProgressDialog();
        // A -1 sentinel becomes null before the request; once null, it stays null for later calls.
        if (objectId != null) {
            if (objectId == -1) {
                objectId = null;
            }
        }
        Subscription subscription = AppClient.getInstance().getApiStores()
                .findSupplierPrincipalStatisticsByDepartment(startTime, endTime,
                        Utils.getCompanyIdFromCompanyList(mActivity), principalTypeId,
                        brandId, objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        onDepartmentLoaded((SupplierPrincipalStatisticsBean) obj);
                    }

                    public void onDepartmentLoaded(SupplierPrincipalStatisticsBean result) {
                        if (result != null) {
                            showSupplierSale(result.getSupplierSale(), result.getSupplierSaleRanks());
                            // Passing the ranks along with the roles lets the role tabs use the
                            // department response; the role query below does not update the tabs.
                            postAdapter.setData(roles, result.getSupplierSaleRanks());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    //职位
    private void loadStatisticsByRole() {
        showProgressDialog();
        if (objectId != null) {
            if (objectId == -1) {
                objectId = null;
            }
        }
        // Same request as the department query with roleId added; it shows only the summary and
        // ranks.
        Subscription subscription = AppClient.getInstance().getApiStores()
                .findSupplierPrincipalStatisticsByRole(startTime, endTime,
                        Utils.getCompanyIdFromCompanyList(mActivity), principalTypeId,
                        brandId, objectId, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        onRoleLoaded((SupplierPrincipalStatisticsBean) obj);
                    }

                    public void onRoleLoaded(SupplierPrincipalStatisticsBean result) {
                        if (result != null) {
                            showSupplierSale(result.getSupplierSale(), result.getSupplierSaleRanks());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 绘制折线图
     */
    private synchronized void drawLineChart() {
        // Rebuilds all shared chart lists from chartData. Two passes are needed because the first
        // pass ("NOW") fills the x-axis labels that the comparison series are keyed by.
        clearChartData();

        for (String key : chartData.keySet()) {
            //返回当前数据集合
            if ("NOW".equalsIgnoreCase(key)) {
                List<LineChartBean> chartList = chartData.get(key);
                for (int i = 0; i < chartList.size(); i++) {
                    LineChartBean chartBean = chartList.get(i);
                    // The current period runs from the first item's start to the last item's end
                    // and is shown as the line's remark.
                    if (i == 0) currentStartTime = chartBean.startTime;
                    if (i == chartList.size() - 1) currentEndTime = chartBean.endTime;
                    String mChartTime = TimeUtils.getChartTimePeriodWithoutFirstYear(chartBean.startTime, chartBean.endTime);
                    double yAxis = 0.0;
                    // Values 1, 2 and 3 pick sale money, completed count and per-customer cost;
                    // any other selectType plots zeros.
                    if (selectType == 1) {//销售量
                        yAxis = chartBean.saleMoney;
                    } else if (selectType == 2) {//订单量
                        yAxis = chartBean.completeNum;
                    } else if (selectType == 3) {//客单价
                        yAxis = chartBean.perCost;
                    }
                    // Points are keyed by their label text, so a repeated label keeps only the
                    // later value while the label list holds both.
                    currentValues.put(mChartTime, yAxis);
                    chartTimeLabels.add(mChartTime);
                }
            }
        }

        for (String key : chartData.keySet()) {
            //返回同比数据集合
            if ("YEARONYEARBASIS".equalsIgnoreCase(key)) {
                List<LineChartBean> chartList = chartData.get(key);
                for (int i = 0; i < chartList.size(); i++) {
                    LineChartBean chartBean = chartList.get(i);
                    if (i == 0) compareStartTime = chartBean.startTime;
                    if (i == chartList.size() - 1) compareEndTime = chartBean.endTime;
                    double yAxis = 0.0;
                    if (selectType == 1) {
                        yAxis = chartBean.saleMoney;
                    } else if (selectType == 2) {
                        yAxis = chartBean.completeNum;
                    } else if (selectType == 3) {
                        yAxis = chartBean.perCost;
                    }
                    // The i-th comparison point takes the i-th current label, so both lines share
                    // the x positions even though their dates differ.
                    compareValues.put(chartTimeLabels.get(i), yAxis);
                }
            }

            //返回环比数据集合
            if ("CHAIN".equalsIgnoreCase(key)) {
                List<LineChartBean> chartList = chartData.get(key);
                for (int i = 0; i < chartList.size(); i++) {
                    LineChartBean chartBean = chartList.get(i);
                    if (i == 0) compareStartTime = chartBean.startTime;
                    if (i == chartList.size() - 1) compareEndTime = chartBean.endTime;
                    double yAxis = 0.0;
                    if (selectType == 1) {
                        yAxis = chartBean.saleMoney;
                    } else if (selectType == 2) {
                        yAxis = chartBean.completeNum;
                    } else if (selectType == 3) {
                        yAxis = chartBean.perCost;
                    }
                    compareValues.put(chartTimeLabels.get(i), yAxis);
                }
            }
        }

        // The two line colors are fixed, and each remark is the period text built from that
        // series' first and last times.
        currentLine.drawColor = 0xFFF9D27F;
        currentLine.value = currentValues;
        currentLine.remark = TimeUtils.getChartTimePeriodWithoutFirstYear(currentStartTime, currentEndTime);
        brokenLines.add(currentLine);

        // A second line is drawn only when the response holds a comparison series; in "NOW" mode
        // there is one line.
        if (!compareValues.isEmpty()) {
            compareLine.drawColor = 0xFF9AD8FE;
            compareLine.value = compareValues;
            compareLine.remark = TimeUtils.getChartTimePeriodWithoutFirstYear(compareStartTime, compareEndTime);
            brokenLines.add(compareLine);
        }

        // The largest value across all lines sets the scale; it starts at 0, so all-zero or
        // negative data counts as 0.
        double chartCount = 0.0;//最大值
        for (int i = 0; i < brokenLines.size(); i++) {
            if (!brokenLines.get(i).value.isEmpty()) {
                for (Map.Entry<String, Double> entry : brokenLines.get(i).value.entrySet()) {
                    double value = entry.getValue();
                    if (value > chartCount) {
                        chartCount = value;
                    }
                }
            }
        }

        //Y轴数据
        double maxChartCount = 20.0;
        // Examples: a max of 5 gives 20; a max of 50 gives 2 × 50 = 100; a max of 1000 gives (1000
        // + 0.5) × 1.3 = 1300.65. A max of 0 or less keeps 20.
        if (chartCount > 0) {
            if (chartCount <= 10.0) {
                maxChartCount = 20.0;
            } else if (chartCount > 10.0 && chartCount < 100.0) {
                maxChartCount = 2 * chartCount;
            } else {
                maxChartCount = (chartCount + 0.5) * 1.3;
            }
        }

        // Integer division sets the tick step, so 100 gives ticks 0, 10, ..., 90, and 1300.65
        // gives a step of 130 and a top tick of 1170. Empty data gives ticks 0 to 18 in steps of
        // 2.
        int yAxisMax = (int) (maxChartCount / 10);
        for (int i = 0; i < 10; i++) {
            yAxisScales.add(i * yAxisMax);
        }

        mLineChartView.setValue(brokenLines, chartTimeLabels, yAxisScales, selectType);
    }

    /**
     * 清空图表数据
     */
    private synchronized void clearChartData() {
        // Clears the lists in place, not by replacing them, because the chart view and both lines
        // hold references to these same objects.
        if (chartTimeLabels != null && !chartTimeLabels.isEmpty()) {
            chartTimeLabels.clear();
        }
        if (yAxisScales != null && !yAxisScales.isEmpty()) {
            yAxisScales.clear();
        }
        if (currentValues != null && !currentValues.isEmpty()) {
            currentValues.clear();
        }
        if (compareValues != null && !compareValues.isEmpty()) {
            compareValues.clear();
        }
        if (brokenLines != null && !brokenLines.isEmpty()) {
            brokenLines.clear();
        }
        // These are the maps the lines point at; after a draw they are the same objects as
        // currentValues and compareValues, and before the first draw they may be null.
        if (currentLine.value != null && !currentLine.value.isEmpty()) {
            currentLine.value.clear();
        }
        if (compareLine.value != null && !compareLine.value.isEmpty()) {
            compareLine.value.clear();
        }
    }

    //获取职位方法
    protected void getRoles() {
        // Fetches the company's roles with the session token, sorts them by sortOrder in ascending
        // order, and shows them as tabs.
        Subscription subscription = AppClient.getInstance().getApiStores()
                .findBusinessPrincipalRoles(Utils.getCompanyIdFromCompanyList(mActivity), AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())//请求网络
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(
                        new ApiCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                onRolesLoaded((List<RoleBean>) result);
                            }

                            public void onRolesLoaded(List<RoleBean> result) {
                                if (result != null) {
                                    Collections.sort(result, new Comparator() {
                                        @Override
                                        public int compare(Object obj, Object obj2) {
                                            // Returns 1, 0 or -1 from comparing the two sortOrder
                                            // values, so roles with equal sortOrder keep their
                                            // relative order under Collections.sort.
                                            RoleBean groupModel = (RoleBean) obj;
                                            RoleBean groupModel2 = (RoleBean) obj2;
                                            if (groupModel.getSortOrder() > groupModel2.getSortOrder()) {
                                                return 1;
                                            } else if (groupModel.getSortOrder() == groupModel2.getSortOrder()) {
                                                return 0;
                                            } else {
                                                return -1;
                                            }
                                        }
                                    });
                                    // roles gets a copy of the sorted list, which is what later
                                    // child screens receive as "rolesList".
                                    roles = new ArrayList<>();
                                    roles.addAll(result);
                                    postAdapter.setData(result);
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                            }
                        });
        addSubscription(subscription);
    }

    @OnClick({R.id.iv_back, R.id.tv_close, R.id.tv_sales_volume, R.id.tv_orders, R.id.tv_average_single_value,
            R.id.tv_calendar_time, R.id.iv_calendar_time, R.id.tv_sale_order_rank, R.id.tv_trend_map,
            R.id.tv_now, R.id.tv_yoy, R.id.tv_mom})
    public void onClick(View view) {
        int mId = view.getId();
        // Metric tabs change selectType and redraw from the cached chartData without a request;
        // tapping the selected tab does nothing. The ranking and trend tabs swap the visible
        // panel. The now, year-on-year and chain tabs set chartType and refetch.
        switch (mId) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_close:
                // Closes every screen registered with the ActivityManager, which covers each
                // nested level of this drill-down.
                ActivityManager.getAppManager().finishAllActivity();
                break;
            case R.id.tv_calendar_time:
            case R.id.iv_calendar_time:
                showTimePicker();
                break;
            case R.id.tv_sales_volume://销售量
                if (selectType != 1) {
                    tvSalesVolume.setSelected(true);
                    tvOrders.setSelected(false);
                    tvAverageSingleValue.setSelected(false);
                    selectType = 1;
                    adapter.setSelectType(selectType);
                    // Redraws even while the trend panel is hidden; if no chart data has been
                    // loaded yet, this draws an empty line with ticks from 0 to 18.
                    drawLineChart();
                } else {
                    return;
                }
                break;
            case R.id.tv_orders://订单量
                if (selectType != 2) {
                    tvSalesVolume.setSelected(false);
                    tvOrders.setSelected(true);
                    tvAverageSingleValue.setSelected(false);
                    selectType = 2;
                    adapter.setSelectType(selectType);
                    drawLineChart();
                } else {
                    return;
                }
                break;
            case R.id.tv_average_single_value://客单价
                if (selectType != 3) {
                    tvSalesVolume.setSelected(false);
                    tvOrders.setSelected(false);
                    tvAverageSingleValue.setSelected(true);
                    selectType = 3;
                    adapter.setSelectType(selectType);
                    drawLineChart();
                } else {
                    return;
                }
                break;
            case R.id.tv_sale_order_rank://销售排行
                tvSaleOrderRank.setSelected(true);
                tvTrendMap.setSelected(false);
                mLinearLayout.setVisibility(View.VISIBLE);
                mRlLineChartView.setVisibility(View.GONE);
                break;
            case R.id.tv_trend_map://趋势
                tvSaleOrderRank.setSelected(false);
                tvTrendMap.setSelected(true);
                mLinearLayout.setVisibility(View.GONE);
                mRlLineChartView.setVisibility(View.VISIBLE);
                mTvNow.setSelected(false);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(false);
                // Highlights the comparison tab that matches the cached chartType, so the last
                // choice is kept across panel switches.
                switch (chartType) {
                    case "YEARONYEARBASIS":
                        mTvYoy.setSelected(true);
                        break;
                    case "CHAIN":
                        mTvMom.setSelected(true);
                        break;
                    default:
                        mTvNow.setSelected(true);
                        break;
                }

                // Only the first switch to the trend panel fetches; after that the panel redraws
                // from chartData, and date, role and refresh changes refetch it directly.
                if (isFirstLoad) {
                    loadLineChart(chartType);
                    isFirstLoad = !isFirstLoad;
                } else {
                    drawLineChart();
                }
                break;
            case R.id.tv_now://当前
                mTvNow.setSelected(true);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(false);
                chartType = "NOW";
                loadLineChart(chartType);
                break;
            case R.id.tv_yoy://同比
                mTvNow.setSelected(false);
                mTvYoy.setSelected(true);
                mTvMom.setSelected(false);
                chartType = "YEARONYEARBASIS";
                loadLineChart(chartType);
                break;
            case R.id.tv_mom://环比
                mTvNow.setSelected(false);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(true);
                chartType = "CHAIN";
                loadLineChart(chartType);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches the annotated views, so it runs after the layout is set.
        setContentView(R.layout.activity_business_principal_statistics);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes this instance from the ActivityManager stack, where initData registered nested
        // screens.
        super.onDestroy();
        //当前Activity关闭
        ActivityManager.getAppManager().finishActivity(mActivity);
    }
}
