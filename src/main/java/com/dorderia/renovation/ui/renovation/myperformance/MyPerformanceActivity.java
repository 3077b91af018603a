/*
 * Shows a performance dashboard for the logged-in user, or for a user picked through search. It
 * fills headline figures, customer management and customer source grids, order conversion counts,
 * an under-construction site count, project names, a house-type pie chart and an area list. A date
 * pick in OverviewFragment, a swipe refresh, a search result and a close event posted on RxBus all
 * lead to loadPerformanceData, which first asks which sections to show and then starts up to seven
 * requests that share queryParams. Each request sets its own loaded flag in onFinish, and the
 * progress dialog and refresh spinner clear once every flag is true. createIntent copies the
 * current user and department context into each detail screen's Intent.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.myperformance.AchievementProjectModel;
import com.dorderia.renovation.pojo.myperformance.CUSTOMER_SOURCE;
import com.dorderia.renovation.pojo.myperformance.CustomerSourceBean;
import com.dorderia.renovation.pojo.myperformance.MyAchievementBean;
import com.dorderia.renovation.pojo.myperformance.OrderTransformBean;
import com.dorderia.renovation.pojo.myperformance.PerformanceUserBean;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.pojo.myperformance.ShowContentBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.MyPerformanceCloseEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.myperformance.adapter.CustomerAnalysisAdapter;
import com.dorderia.renovation.ui.renovation.myperformance.adapter.CustomerManageAdapter;
import com.dorderia.renovation.ui.renovation.myperformance.adapter.CustomerSourceAdapter;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.piechart.PieColorData;
import com.dorderia.renovation.widget.piechart.PieColorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts the dashboard views bound by ButterKnife; every request result is observed on the main
 * thread before it touches views or fields.
 */
public class MyPerformanceActivity extends BaseActivity {
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_search_user_name)
    TextView mTvSearchUserName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.sv_scroll)
    NestedScrollView mSvScroll;
    @BindView(R.id.pie_chart)
    PieChart mPieChart;
    @BindView(R.id.pie_color_view)
    PieColorView mPieColorView;
    @BindView(R.id.rv_customer_manage)
    RecyclerView mRvCustomerManage;
    @BindView(R.id.rv_customer_source)
    RecyclerView mRvCustomerSource;
    @BindView(R.id.rv_customer_analysis)
    RecyclerView mRvCustomerAnalysis;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.tv_value_num)
    TextView mTvValueNum;
    @BindView(R.id.tv_average_value_num)
    TextView mTvAverageValueNum;
    @BindView(R.id.tv_mean_area_num)
    TextView mTvMeanAreaNum;
    @BindView(R.id.tv_race_cost_num)
    TextView mTvRaceCostNum;
    @BindView(R.id.tv_design_fee_num)
    TextView mTvDesignFeeNum;
    @BindView(R.id.tv_deposit_time_num)
    TextView mTvDepositTimeNum;
    @BindView(R.id.tv_deposit_time_proportion_num)
    TextView mTvDepositTimeProportionNum;
    @BindView(R.id.tv_sign_time_num)
    TextView mTvSignTimeNum;
    @BindView(R.id.tv_sign_time_proportion_num)
    TextView mTvSignTimeProportionNum;
    @BindView(R.id.tv_construction_num)
    TextView mTvConstructionNum;
    @BindView(R.id.tv_sign_money_name)
    TextView mTvSignMoneyName;
    @BindView(R.id.tv_sign_count_name)
    TextView mTvSignCountName;
    @BindView(R.id.tv_average_order_name)
    TextView mTvAverageOrderName;
    @BindView(R.id.tv_flat_race_name)
    TextView mTvFlatRaceName;
    @BindView(R.id.root_customer_manage)
    RelativeLayout mRootCustomerManage;
    @BindView(R.id.root_project_statistics)
    RelativeLayout mRootProjectStatistics;
    @BindView(R.id.fl_no_right)
    FrameLayout mFlNoRight;
    // 自定义布局
    private View extraView;
    // 自己的ID,部门ID,名字，部门名字
    private int userId;
    private int userDepartmentId;
    private String userName;
    private String userDepartmentName;
    private CustomerManageAdapter customerManageAdapter;
    private CustomerSourceAdapter customerSourceAdapter;
    private CustomerAnalysisAdapter customerAnalysisAdapter;
    /**
     * After recreation this is the fragment restored under its tag, so its date state survives;
     * createIntent reads its state, so it must be set before any detail screen opens.
     */
    private OverviewFragment overviewFragment;
    /**
     * True while the dashboard shows the logged-in user; false after a search pick, which makes
     * the search button clear the search instead of opening it.
     */
    private boolean noSearch = true;
    /**
     * Seven completion flags, one per request that onShowContentLoaded can start; all are reset
     * there before each round and read together by dismissWhenAllLoaded.
     */
    private boolean achievementLoaded;
    private boolean customerSourceLoaded;
    private boolean orderTransformLoaded;
    private boolean buildingNumLoaded;
    private boolean projectStatisticsLoaded;
    private boolean houseStatisticsLoaded;
    private boolean areaStatisticsLoaded;
    /**
     * Shared request parameters for every per-section request. startTime and endTime are set only
     * by the date callback, while searchUserId and searchDepartmentId are also set by a search
     * pick and the close event. Keys persist between rounds, so a search or refresh keeps the last
     * chosen date range.
     */
    private Map<String, Object> queryParams = new HashMap<>();
    /**
     * Department context taken from the achievement response and forwarded to detail screens by
     * createIntent; it stays zero and null until the first achievement result arrives.
     */
    private int queryDepartmentId;
    private int queryDepartmentTitleWeight;
    private String queryDepartmentName;
    /**
     * Statistic keys the server allows for the viewed user; replaced on each show-content result
     * and forwarded to CustomerManageActivity.
     */
    private List<String> statisticsTypes = new ArrayList<>();
    /**
     * Value per statistic key for the customer management grid; onShowContentLoaded seeds each
     * allowed key with 0, and onAchievementLoaded only overwrites keys already present.
     */
    private Map<String,Integer> statisticsValues = new HashMap<>();
    /**
     * Replaced only by a non-empty response, so detail screens receive the last non-empty source
     * list.
     */
    private List<CustomerSourceBean> customerSourceList = new ArrayList<>();
    /**
     * Builds a detail-screen Intent carrying the viewed user's identity, the department context
     * and the overview fragment's state, so the detail screen can start from the same period;
     * callers chain their own selection extras onto the returned Intent.
     */
    private Intent createIntent(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_department_id", userDepartmentId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_department_name", userDepartmentName);
        intent.putExtra("query_department_id", queryDepartmentId);
        intent.putExtra("query_department_name", queryDepartmentName);
        intent.putExtra("query_department_title_weight", queryDepartmentTitleWeight);
        intent.putExtra("overview_state", overviewFragment.getState());
        return intent;
    }

    /**
     * Reads the logged-in user's identity from AuthManager into the user fields, overwriting any
     * searched user; noSearchEvent relies on this to return to the user's own dashboard.
     */
    private void loadUserInfo() {
        userId = AuthManager.getUid(mActivity);
        userDepartmentId = AuthManager.getDepartmentid(mActivity);
        userName = AuthManager.getName(mActivity);
        userDepartmentName = AuthManager.getDepartmentname(mActivity);
    }

    /**
     * Loads the avatar for the given id as a circle image from the account avatar endpoint and
     * shows the name and department; it only updates views and leaves the user fields unchanged.
     */
    private void showUserHeader(int userId, String name, String userDepartmentName) {
        ImageLoader.getInstance().displayCircleImage(mActivity, "https://api.renovation.example/api/account/avatar?userId=" + userId, mIvAvatar);
        mTvName.setText(name);
        mTvPosition.setText(userDepartmentName);
    }

    /**
     * Sets up the title, overview fragment, refresh and the three lists. No data request starts
     * here; loading begins from the date callback, a refresh, a search result or the close event.
     */
    private void initViews(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.str_my_performance);
        mIvSearch.setImageResource(R.drawable.search_black);
        // A fresh start creates a new fragment; after recreation the one restored under the same
        // tag is reused, and replace with that tag keeps it as the single instance in the
        // container.
        overviewFragment = savedInstanceState == null ? new OverviewFragment() : (OverviewFragment) getSupportFragmentManager().findFragmentByTag("overviewFragment");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_time_container, overviewFragment, "overviewFragment").commit();
        // Set on every creation, including after recreation, so date picks reach this activity
        // instance.
        overviewFragment.setCallback(new OverviewFragment.Callback() {
            @Override
            public void onDateSelect(String startTime, String endTime) {
                // A date pick stores the range and resets the search keys from the current user
                // fields, which hold the searched user while a search is active, then reloads
                // everything.
                queryParams.put("startTime", startTime);
                queryParams.put("endTime", endTime);
                queryParams.put("searchUserId", userId);
                queryParams.put("searchDepartmentId", userDepartmentId);
                loadPerformanceData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.redf55b6a));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the existing queryParams, so it repeats the last date range and
                // user.
                loadPerformanceData();
            }
        });
        // The chart is display-only; touch and focus are turned off so it does not react to
        // gestures inside the scroll view.
        mPieChart.setFocusable(false);
        mPieChart.setTouchEnabled(false);
        ChartUtils.stylePieChart(mPieChart);

        // Nested scrolling is off and auto-measure on, so each list lays out all its rows at full
        // height and scrolls with the NestedScrollView rather than on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRvCustomerAnalysis.setLayoutManager(layoutManager);
        mRvCustomerAnalysis.setHasFixedSize(true);
        mRvCustomerAnalysis.setNestedScrollingEnabled(false);
        customerAnalysisAdapter = new CustomerAnalysisAdapter(mActivity);
        mRvCustomerAnalysis.setAdapter(customerAnalysisAdapter);

        // Two-column grid, configured like the list above.
        GridLayoutManager managerCustomerManage = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        managerCustomerManage.setSmoothScrollbarEnabled(true);
        managerCustomerManage.setAutoMeasureEnabled(true);
        mRvCustomerManage.setLayoutManager(managerCustomerManage);
        mRvCustomerManage.setHasFixedSize(true);
        mRvCustomerManage.setNestedScrollingEnabled(false);
        customerManageAdapter = new CustomerManageAdapter(mActivity);
        // A tapped tile opens the customer management detail with every allowed key and the tapped
        // type preselected; statisticsTypes is passed as an ArrayList extra.
        customerManageAdapter.setCallback(new CustomerManageAdapter.Callback() {
            @Override
            public void onItemClick(STATISTICS_TYPE type) {
                startActivity(createIntent(CustomerManageActivity.class).
                        putStringArrayListExtra("customerManage", (ArrayList<String>) statisticsTypes).
                        putExtra("selectStatistics", type));
            }
        });
        mRvCustomerManage.setAdapter(customerManageAdapter);

        GridLayoutManager managerCustomerSource = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        managerCustomerSource.setSmoothScrollbarEnabled(true);
        managerCustomerSource.setAutoMeasureEnabled(true);
        mRvCustomerSource.setLayoutManager(managerCustomerSource);
        mRvCustomerSource.setHasFixedSize(true);
        mRvCustomerSource.setNestedScrollingEnabled(false);
        mRvCustomerSource.setClickable(false);
        customerSourceAdapter = new CustomerSourceAdapter(mActivity);
        // A tapped source opens the source detail with the current source list, the
        // customer-source statistic and the tapped source selected.
        customerSourceAdapter.setCallback(new CustomerSourceAdapter.Callback() {
            @Override
            public void onItemClick(CUSTOMER_SOURCE type) {
                startActivity(createIntent(CustomerSourceActivity.class)
                        .putParcelableArrayListExtra("customer_source", (ArrayList<CustomerSourceBean>) customerSourceList)
                        .putExtra("selectStatistics", STATISTICS_TYPE.CUSTOMERSOURCE)
                        .putExtra("select_customer_source", type));
            }
        });
        mRvCustomerSource.setAdapter(customerSourceAdapter);
    }

    /**
     * Marks a search as active and shows the picked name next to the search button, cut to three
     * characters plus two dots, so "Abcdefg" becomes "Abc..". The icon switches so the next tap
     * clears the search.
     */
    private void showSearchUser(String name) {
        noSearch = false;
        if (name.length()>3){
            name = name.substring(0,3) + "..";
        }
        mTvSearchUserName.setText(name);
        mTvSearchUserName.setVisibility(View.VISIBLE);
        mIvSearch.setImageResource(R.drawable.principal_del_staff);
    }

    /**
     * Null or empty input clears the chart and hides the legend. Otherwise ChartUtils builds the
     * chart data, and the legend colours come from the resulting entries.
     */
    private void showPieChart(List<StatisticsInfo> list) {
        if (list == null || list.size() == 0) {
            mPieChart.setData(null);
            mPieChart.invalidate();
            mPieColorView.setVisibility(View.GONE);
        } else {
            mPieColorView.setVisibility(View.VISIBLE);
            PieData data = ChartUtils.buildPieData(list);
            mPieChart.setData(data);
            mPieChart.invalidate();
            // Entries are read back from the built data set rather than the input list, so the
            // legend rows follow the slices ChartUtils actually put in the chart.
            List<PieEntry> entries = ((PieDataSet) data.getDataSet()).getValues();
            List<PieColorData> colors = ChartUtils.buildColorData(entries);
            mPieColorView.setData(colors);
        }
    }

    /**
     * First asks which sections the viewed user may see, keyed only by userId; on success,
     * onShowContentLoaded starts the per-section requests. This request's onFinish is empty, so
     * the dialog shown here is dismissed either in onFailure or once all sections finish.
     */
    private void loadPerformanceData() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findShowContent(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ShowContentBean>() {
                    @Override
                    public void onSuccess(ShowContentBean bean) {
                        onShowContentLoaded(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // One exact server message means the viewed user has no performance data:
                        // the content, search button and search name are hidden and the no-data
                        // frame is shown instead.
                        if ("暂无个人业绩".equals(msg)){
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            mFlNoRight.setVisibility(View.VISIBLE);
                            mIvSearch.setVisibility(View.GONE);
                            mTvSearchUserName.setVisibility(View.GONE);
                            dismissProgressDialog();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }else {
                            // Any other failure restores the normal layout, keeps the search name
                            // visible only while a search is active, and shows the message as a
                            // toast.
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mFlNoRight.setVisibility(View.GONE);
                            mIvSearch.setVisibility(View.VISIBLE);
                            mTvSearchUserName.setVisibility(noSearch ? View.GONE : View.VISIBLE);
                            dismissProgressDialog();
                            mSwipeRefreshLayout.setRefreshing(false);
                            Toaster.showShort(mActivity, msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * A null result ends the round here without loading any section.
     */
    private void onShowContentLoaded(ShowContentBean bean) {
        if (bean == null) {
            dismissProgressDialog();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Every flag is cleared before any request of the new round starts, so
        // dismissWhenAllLoaded waits for this round's requests.
        achievementLoaded = false;
        customerSourceLoaded = false;
        orderTransformLoaded = false;
        buildingNumLoaded = false;
        projectStatisticsLoaded = false;
        houseStatisticsLoaded = false;
        areaStatisticsLoaded = false;

        mRootCustomerManage.setVisibility(bean.isCustomerManager() ? View.VISIBLE : View.GONE);

        // When project statistics are hidden no request is made, so its flag is set true at once;
        // otherwise dismissWhenAllLoaded could never see all seven flags true.
        if (bean.isProjectStatistics()) {
            mRootProjectStatistics.setVisibility(View.VISIBLE);
            loadProjectStatistics();
        } else {
            projectStatisticsLoaded = true;
            mRootProjectStatistics.setVisibility(View.GONE);
        }
        // Each allowed key starts at 0, so the grid shows 0 for any key the achievement response
        // leaves out or reports as negative.
        statisticsTypes = bean.getStatisticsTypes();
        for (String str : statisticsTypes){
            statisticsValues.put(str,0);
        }
        // The six remaining requests start together and may finish in any order; each one updates
        // only its own views.
        loadAchievement();
        loadCustomerSource();
        loadOrderTransform();
        loadBuildingNum();
        loadHouseStatistics();
        loadAreaStatistics();
    }

    /**
     * Fetches the headline figures with queryParams; a failure shows a toast, and onFinish marks
     * the section done.
     */
    private void loadAchievement() {
        addSubscription(
                AppClient.getInstance().getApiStores().findMyAchievement(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<MyAchievementBean>() {
                    @Override
                    public void onSuccess(MyAchievementBean bean) {
                        onAchievementLoaded(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        achievementLoaded = true;
                        dismissWhenAllLoaded();
                    }
                })
        );
    }

    /**
     * Updates the department context, grid values, headline figures, the overview extra view and
     * the rank. A negative value from the server is treated as not available, so the matching view
     * keeps its previous text.
     */
    private void onAchievementLoaded(MyAchievementBean bean) {
        if (bean == null) {
            return;
        }
        // USER keeps the viewed user's department id but takes the title and weight from the
        // response; DEPT takes the id and name of the reported department. Any other type leaves
        // the department context unchanged.
        switch (bean.getType()) {
            case "USER":
                queryDepartmentId = userDepartmentId;
                queryDepartmentName = bean.getTitle();
                queryDepartmentTitleWeight = bean.getTitleWeight();
                break;
            case "DEPT":
                queryDepartmentId = bean.getObjectId();
                queryDepartmentName = bean.getName();
                queryDepartmentTitleWeight = bean.getTitleWeight();
                break;
        }
        // Only keys allowed in onShowContentLoaded are updated; if SIGN was not allowed, a sign
        // value of 5 is dropped.
        if (statisticsValues.containsKey("INPUT") && bean.getInput_value() >=0){
            statisticsValues.put("INPUT",bean.getInput_value());
        }
        if (statisticsValues.containsKey("MEET") && bean.getMeet_value() >=0){
            statisticsValues.put("MEET",bean.getMeet_value());
        }
        if (statisticsValues.containsKey("DEPOSIT") && bean.getDeposit_value() >=0){
            statisticsValues.put("DEPOSIT",bean.getDeposit_value());
        }
        if (statisticsValues.containsKey("SIGN") && bean.getSign_value() >=0){
            statisticsValues.put("SIGN",bean.getSign_value());
        }
        customerManageAdapter.setData(statisticsTypes, statisticsValues);
        if (bean.getSignValue_value() >=0) {
            mTvValueNum.setText(Utils.getTwo(bean.getSignValue_value()));
        }
        if (bean.getPerCost_value() >= 0) {
            mTvAverageValueNum.setText(Utils.getTwo(bean.getPerCost_value()));
        }
        if (bean.getMeanArea_value() >= 0) {
            mTvMeanAreaNum.setText(Utils.getTwo(bean.getMeanArea_value()));
        }
        if (bean.getSquareMeterCost_value() >= 0) {
            mTvRaceCostNum.setText(Utils.getTwo(bean.getSquareMeterCost_value()));
        }
        if (bean.getDesignFee_value() >= 0) {
            mTvDesignFeeNum.setText(Utils.getTwo(bean.getDesignFee_value()));
        }
        // If either the planned amount or the completion share is negative, the compact layout
        // shows only the signed value. Otherwise the plan layout shows the plan, the signed value
        // and the share. The share is shown as received, followed by a percent sign; no ratio is
        // computed here.
        if (bean.getPlannedAmount() < 0 || bean.getOccupy() < 0) {
            // A new view is inflated and handed to the fragment on every achievement result.
            extraView = LayoutInflater.from(mActivity).inflate(R.layout.overview_extra_layout_3, null);
            overviewFragment.addExtraView(extraView);
            TextView tvValue = extraView.findViewById(R.id.tv_overview_extra_layout_3_value);
            tvValue.setText(Utils.getTwo(bean.getSignValue_value()));
        } else {
            extraView = LayoutInflater.from(mActivity).inflate(R.layout.overview_extra_layout_1, null);
            overviewFragment.addExtraView(extraView);
            TextView tvPlan = extraView.findViewById(R.id.tv_plan);
            TextView tvDone = extraView.findViewById(R.id.tv_done);
            TextView tvDoneRate = extraView.findViewById(R.id.tv_done_rate);
            tvPlan.setText(Utils.getTwo(bean.getPlannedAmount()));
            tvDone.setText(Utils.getTwo(bean.getSignValue_value()));
            tvDoneRate.setText(Utils.getTwo(bean.getOccupy()) + "%");
        }
        // The rank text changes only when the rank value is positive, so otherwise the earlier
        // rank stays. The label uses getAll_rank, not the value that was checked.
        if (bean.getAll_rank_value() > 0) {
            mTvRank.setText("NO." + bean.getAll_rank());
        }
    }

    /**
     * Fetches customer source counts with queryParams and marks the section done in onFinish.
     */
    private void loadCustomerSource(){
        addSubscription(
                AppClient.getInstance().getApiStores().findCustomerSource(queryParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<List<CustomerSourceBean>>() {
                            @Override
                            public void onSuccess(List<CustomerSourceBean> listBeans) {
                                onCustomerSourceLoaded(listBeans);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                            }

                            @Override
                            public void onFinish() {
                                customerSourceLoaded = true;
                                dismissWhenAllLoaded();
                            }
                        })
        );
    }

    /**
     * Null or empty lists are ignored, so the grid and customerSourceList keep the previous
     * round's data.
     */
    private void onCustomerSourceLoaded(List<CustomerSourceBean> listBeans) {
        if (listBeans == null) {
            return;
        }
        if (listBeans.isEmpty()) {
            return;
        }
        customerSourceList = listBeans;
        customerSourceAdapter.setData(listBeans);
    }

    /**
     * Fetches deposit and signing conversion figures with queryParams.
     */
    private void loadOrderTransform() {
        addSubscription(
                AppClient.getInstance().getApiStores().findOrderConByDate(queryParams).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<OrderTransformBean>() {
                    @Override
                    public void onSuccess(OrderTransformBean bean) {
                        onOrderTransformLoaded(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        orderTransformLoaded = true;
                        dismissWhenAllLoaded();
                    }
                })
        );
    }

    /**
     * A single check on the deposit count decides whether all four deposit and signing figures are
     * written; when it is negative, all four views keep their earlier text. Shares are formatted
     * and given a percent sign.
     */
    private void onOrderTransformLoaded(OrderTransformBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getDepositCount()>=0) {
            mTvDepositTimeNum.setText(String.valueOf(bean.getDepositCount()));
        }
        if (bean.getDepositCount()>=0) {
            mTvDepositTimeProportionNum.setText(Utils.getTwo(bean.getDepositCon()) + "%");
        }
        if (bean.getDepositCount()>=0) {
            mTvSignTimeNum.setText(String.valueOf(bean.getSigningCount()));
        }
        if (bean.getDepositCount()>=0) {
            mTvSignTimeProportionNum.setText(Utils.getTwo(bean.getSigningCon()) + "%");
        }
    }

    /**
     * Fetches the count of sites under construction as a single Integer.
     */
    private void loadBuildingNum() {
        addSubscription(
                AppClient.getInstance().getApiStores().findOnBuildingNum(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        onBuildingNumLoaded(integer);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        buildingNumLoaded = true;
                        dismissWhenAllLoaded();
                    }
                })
        );
    }

    /**
     * A null or negative count leaves the previous number shown.
     */
    private void onBuildingNumLoaded(Integer num) {
        if (num != null && num >= 0) {
            mTvConstructionNum.setText(String.valueOf(num));
        }
    }

    /**
     * Called only when show-content enables project statistics; fetches the top residential
     * quarters for the period.
     */
    private void loadProjectStatistics() {
        addSubscription(AppClient.getInstance().getApiStores().findTopResidByDate(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AchievementProjectModel>() {
                    @Override
                    public void onSuccess(AchievementProjectModel achievementProjectModel) {
                        onProjectStatisticsLoaded(achievementProjectModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        projectStatisticsLoaded = true;
                        dismissWhenAllLoaded();
                    }
                })
        );
    }

    /**
     * Fills four name slots from the first four list entries by position. A missing or blank entry
     * puts the default string in its slot, and a null model or empty list resets all four. For
     * example, a list of two named entries fills the first two slots and defaults the last two.
     */
    private void onProjectStatisticsLoaded(AchievementProjectModel statistics) {
        if (statistics == null || statistics.getAchievementProjectModels() == null || statistics.getAchievementProjectModels().getList().isEmpty()) {
            mTvSignMoneyName.setText(R.string.str_default);
            mTvSignCountName.setText(R.string.str_default);
            mTvAverageOrderName.setText(R.string.str_default);
            mTvFlatRaceName.setText(R.string.str_default);
            return;
        }
        List<AchievementProjectModel.AchievementProjectModelsBean.ProjectModel> arrayList = statistics.getAchievementProjectModels().getList();
        if (!TextUtils.isEmpty(arrayList.get(0).getResidentialQuartersName())) {
            mTvSignMoneyName.setText(arrayList.get(0).getResidentialQuartersName());
        } else {
            mTvSignMoneyName.setText(R.string.str_default);
        }
        if (arrayList.size() > 1 && !TextUtils.isEmpty(arrayList.get(1).getResidentialQuartersName())) {
            mTvSignCountName.setText(arrayList.get(1).getResidentialQuartersName());
        } else {
            mTvSignCountName.setText(R.string.str_default);
        }
        if (arrayList.size() > 2 && !TextUtils.isEmpty(arrayList.get(2).getResidentialQuartersName())) {
            mTvAverageOrderName.setText(arrayList.get(2).getResidentialQuartersName());
        } else {
            mTvAverageOrderName.setText(R.string.str_default);
        }
        if (arrayList.size() > 3 && !TextUtils.isEmpty(arrayList.get(3).getResidentialQuartersName())) {
            mTvFlatRaceName.setText(arrayList.get(3).getResidentialQuartersName());
        } else {
            mTvFlatRaceName.setText(R.string.str_default);
        }
    }

    private void loadHouseStatistics() {
        addSubscription(
                AppClient.getInstance().getApiStores().findHouseStatistics(queryParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiCallback<List<StatisticsInfo>>() {
                    @Override
                    public void onSuccess(List<StatisticsInfo> list) {
                        onHouseStatisticsLoaded(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        houseStatisticsLoaded = true;
                        dismissWhenAllLoaded();
                    }
                })
        );
    }

    /**
     * Merges entries that share a type name into one, summing num and occupy and keeping
     * first-appearance order. Copies are made, so the response objects stay unchanged. For
     * example, A(2,10), B(1,5), A(3,15) becomes A(5,25), B(1,5).
     */
    private void onHouseStatisticsLoaded(List<StatisticsInfo> list) {
        // Null or empty input still goes to showPieChart so the chart is cleared.
        if (list == null || list.isEmpty()) {
            showPieChart(list);
        } else {
            List<StatisticsInfo> listTemp = new ArrayList<>();
            List<String> stringList = new ArrayList<>();
            for (StatisticsInfo statisticsInfo : list) {
                if (!stringList.contains(statisticsInfo.getTypeName())) {
                    stringList.add(statisticsInfo.getTypeName());
                    StatisticsInfo temp = new StatisticsInfo();
                    temp.setTypeName(statisticsInfo.getTypeName());
                    temp.setNum(statisticsInfo.getNum());
                    temp.setOccupy(statisticsInfo.getOccupy());
                    listTemp.add(temp);
                } else {
                    // The merged entry is found by a linear scan; stringList mirrors the names
                    // already held in listTemp.
                    for (StatisticsInfo info : listTemp) {
                        if (info.getTypeName().equals(statisticsInfo.getTypeName())) {
                            info.setNum(info.getNum() + statisticsInfo.getNum());
                            info.setOccupy(info.getOccupy() + statisticsInfo.getOccupy());
                        }
                    }
                }
            }
            showPieChart(listTemp);
        }
    }

    /**
     * Fetches area statistics for the customer analysis list.
     */
    private void loadAreaStatistics() {
        addSubscription(
                AppClient.getInstance().getApiStores().findAreaStatistics(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<StatisticsInfo>>() {
                    @Override
                    public void onSuccess(List<StatisticsInfo> list) {
                        onAreaStatisticsLoaded(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        areaStatisticsLoaded = true;
                        dismissWhenAllLoaded();
                    }
                })
        );
    }

    /**
     * Null is ignored; any other list, even an empty one, is handed to the adapter's addAll.
     */
    private void onAreaStatisticsLoaded(List<StatisticsInfo> list) {
        if (list == null) {
            return;
        }
        customerAnalysisAdapter.addAll(list);
    }

    /**
     * Called from every section's onFinish; only the last of the seven to finish passes the check
     * and clears the dialog and spinner.
     */
    private void dismissWhenAllLoaded() {
        if (achievementLoaded && customerSourceLoaded && orderTransformLoaded && buildingNumLoaded &&
                projectStatisticsLoaded && houseStatisticsLoaded && areaStatisticsLoaded) {
            dismissProgressDialog();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Registers with RxBus so the close event reaches noSearchEvent; the user fields are loaded
     * before the header is shown because the header reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance);
        RxBus.get().register(this);
        loadUserInfo();
        initViews(savedInstanceState);
        showUserHeader(userId, userName, userDepartmentName);
    }

    /**
     * Handles the close event posted by the search button. It clears the search state, reloads the
     * logged-in user's identity, points the query back at that user while keeping the date range,
     * and reloads.
     */
    @Subscribe
    public void noSearchEvent(MyPerformanceCloseEvent event) {
        noSearch = true;
        mTvSearchUserName.setVisibility(View.GONE);
        mIvSearch.setImageResource(R.drawable.search_black);
        loadUserInfo();
        queryParams.put("searchUserId", userId);
        queryParams.put("searchDepartmentId", userDepartmentId);
        showUserHeader(userId, userName, userDepartmentName);
        loadPerformanceData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    PerformanceUserBean event = data.getParcelableExtra("event");
                    if (event != null) {
                        showSearchUser(event.getName());
                        userId = event.getUserId();
                        userName = event.getName();
                        userDepartmentId = event.getDepartmentId();
                        userDepartmentName = event.getDepartmentName();
                        showUserHeader(userId, userName, userDepartmentName);
                        queryParams.put("searchUserId", userId);
                        queryParams.put("searchDepartmentId", userDepartmentId);
                        loadPerformanceData();
                    }
                    break;
            }
        }
    }

    /**
     * Routes taps to detail screens; each Intent starts from createIntent, and most add a
     * selectStatistics or project_statistics extra naming the figure to open on.
     */
    @OnClick({R.id.fl_search_layout, R.id.iv_back,  R.id.iv_avatar,R.id.rl_order_transform,
            R.id.rl_project_statistics,R.id.rl_sign_value,R.id.cl_average_value,R.id.cl_mean_area,R.id.cl_race_cost,R.id.cl_design_fee,
            R.id.cl_deposit_time,R.id.cl_sign_time,R.id.root_construction_site,R.id.root_customer_source,
            R.id.root_customer_manage,R.id.cl_project_sign_money,R.id.cl_project_sign_count,R.id.cl_project_average_value,
            R.id.cl_project_race_cost})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fl_search_layout:
                // The same button opens search or, while a search is active, posts the close event
                // that noSearchEvent handles in this activity.
                if (noSearch) {
                    startActivityForResult(new Intent(mActivity, MyPerformanceSearchActivity.class), 1001);
                } else {
                    RxBus.get().post(new MyPerformanceCloseEvent());
                }
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_avatar:
                // Opens the profile of the viewed user, which is the searched user while a search
                // is active.
                InfoActivity.toActivity(mActivity,String.valueOf(userId));
                break;

            // The order transform row opens its screen with no preselected statistic, while the
            // deposit and signing tiles below preselect one.
            case R.id.rl_order_transform:
                startActivity(createIntent(OrderTransformActivity.class));
                break;
            case R.id.rl_sign_value:
                startActivity(createIntent(SignValueActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.SIGNVALUE));
                break;
            case R.id.cl_average_value:
                startActivity(createIntent(SignValueActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.PERCOST));
                break;
            case R.id.cl_mean_area:
                startActivity(createIntent(SignValueActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.MEANAREA));
                break;
            case R.id.cl_race_cost:
                startActivity(createIntent(SignValueActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.SQUAREMETERCOST));
                break;
            case R.id.cl_design_fee:
                startActivity(createIntent(SignValueActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.DESIGNFEE));
                break;
            case R.id.cl_deposit_time:
                startActivity(createIntent(OrderTransformActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.DEPOSITCONVERSION));
                break;
            case R.id.cl_sign_time:
                startActivity(createIntent(OrderTransformActivity.class).putExtra("selectStatistics",STATISTICS_TYPE.SIGNCONVERSION));
                break;
            case R.id.root_construction_site:
                startActivity(createIntent(ConstructionSiteActivity.class));
                break;
            case R.id.rl_project_statistics:
                startActivity(createIntent(ProjectStatisticsActivity.class));
                break;
            case R.id.cl_project_sign_money:
                startActivity(createIntent(ProjectStatisticsActivity.class).putExtra("project_statistics", ProjectStatisticsActivity.DATA_RIGHT.amount));
                break;
            case R.id.cl_project_sign_count:
                startActivity(createIntent(ProjectStatisticsActivity.class).putExtra("project_statistics", ProjectStatisticsActivity.DATA_RIGHT.sum));
                break;
            case R.id.cl_project_average_value:
                startActivity(createIntent(ProjectStatisticsActivity.class).putExtra("project_statistics", ProjectStatisticsActivity.DATA_RIGHT.price));
                break;
            case R.id.cl_project_race_cost:
                startActivity(createIntent(ProjectStatisticsActivity.class).putExtra("project_statistics", ProjectStatisticsActivity.DATA_RIGHT.cost));
                break;
            // Whole-section taps pass the lists without preselecting an item.
            case R.id.root_customer_manage:
                startActivity(createIntent(CustomerManageActivity.class).
                        putStringArrayListExtra("customerManage", (ArrayList<String>) statisticsTypes));
                break;
            case R.id.root_customer_source:
                startActivity(createIntent(CustomerSourceActivity.class)
                        .putParcelableArrayListExtra("customer_source", (ArrayList<CustomerSourceBean>) customerSourceList));
                break;
        }
    }



    /**
     * Unregisters from RxBus, matching the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
