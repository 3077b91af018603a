/*
 * Base fragment for principal statistics screens; it fills summary texts, a horizontal list of
 * positions, a rank list and a line chart with a comparison line. init reads the parcelable
 * arguments and lets the subclass copy fields out of them. It then defaults the date range, builds
 * both adapters and calls the subclass hooks initView, getDataFromServer and setListener, in that
 * order. Subclasses fill the shared data map and selectType and call setBaseLineChartView, which
 * turns the NOW series and a YEARONYEARBASIS or CHAIN series into chart lines with a y-axis scale.
 * selectTime stores a newly picked range and hands control to setSelectTimeData so the subclass
 * can reload.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.renovation.material.LineChartBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalTaskBean;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter.PrincipalStatisticsPostAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter.PrincipalStatisticsRankAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsListView;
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

public abstract class BasePrincipalStatisticsFragment extends BaseFragment {
    @BindView(R.id.tv_calendar_time)
    TextView mTvCalendarTime;
    @BindView(R.id.tv_target_task)
    TextView mTvTargetTask;
    @BindView(R.id.tv_complete_task)
    TextView mTvCompleteTask;
    @BindView(R.id.tv_rate_of_achievement)
    TextView mTvRateOfAchievement;
    @BindView(R.id.tv_sale_order_rank)
    TextView mTvSaleOrderRank;
    @BindView(R.id.tv_trend_map)
    TextView mTvTrendMap;
    @BindView(R.id.rv_position)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_orders)
    TextView mTvOrders;
    @BindView(R.id.tv_sales_volume)
    TextView mTvSalesVolume;
    @BindView(R.id.tv_business_brand)
    TextView mTvBusinessBrand;
    @BindView(R.id.iv_business_brand)
    ImageView mIvBusinessBrand;
    @BindView(R.id.tv_business_class)
    TextView mTvBusinessClass;
    @BindView(R.id.iv_business_class)
    ImageView mIvBusinessClass;
    @BindView(R.id.ilv_rank)
    ItemsListView mListView;
    @BindView(R.id.tv_now)
    TextView mTvNow;
    @BindView(R.id.tv_yoy)
    TextView mTvYoy;
    @BindView(R.id.tv_mom)
    TextView mTvMom;

    @BindView(R.id.il_order_middle)
    View ilOrderMiddle;
    @BindView(R.id.il_trend_middle)
    View ilTrendMiddle;
    @BindView(R.id.tv_sale_total_salary)
    TextView tvSaleTotalSalary;
    @BindView(R.id.tv_sale_total_proportion)
    TextView tvSaleTotalProportion;
    @BindView(R.id.tv_order_total_count)
    TextView tvOrderTotalCount;
    @BindView(R.id.tv_order_total_reach)
    TextView tvOrderTotalReach;

    protected boolean isZhuZhiJiaGou = true;

    @BindView(R.id.line_chart_view)
    LineChartView mLineChartView;

    protected String departmentName;
    protected Long loginUserId;
    protected Long loginUserDepartmentId;
    protected Integer roleId;

    /**
     * Selected range as date strings; parsed with FORMAT_YMD when the picker is first built, and
     * rewritten by selectTime after each valid pick.
     */
    protected String startTime;
    protected String endTime;

    /**
     * Created lazily on the first selectTime call and reused, so its initial start and end are
     * taken from the range as it stood at that first opening.
     */
    private TimePickerView timePicker;
    protected PrincipalStatisticsArguments arguments;
    /**
     * Chooses the charted measure: 1 plots saleMoney, 2 plots completeNum, any other value plots
     * zero for every bucket; it is also passed on to the chart.
     */
    protected int selectType = 1;

    /**
     * X labels in NOW order and the ten y-axis ticks; both are rebuilt on every
     * setBaseLineChartView call.
     */
    protected List<String> xValue = new ArrayList<String>();
    protected List<Integer> yValue = new ArrayList<Integer>();

    /**
     * Start of the first bucket and end of the last bucket of each series, used for the line
     * remark labels.
     */
    private long firstNowStartTime;
    private long firstCompareStartTime;

    private long lastNowEndTime;
    private long lastCompareEndTime;

    /**
     * nowValues keeps its labels in sorted key order while compareValues has no order; comparison
     * entries are keyed by NOW labels so both lines share x positions.
     */
    private Map<String, Double> nowValues = new TreeMap<String, Double>();
    private Map<String, Double> compareValues = new HashMap<String, Double>();
    /**
     * Lines handed to the chart: always nowLine, plus compareLine when any comparison value
     * exists.
     */
    protected List<LineChartView.BrokenLine> value = new ArrayList<LineChartView.BrokenLine>();
    /**
     * Both lines are reused across redraws; after the first draw their value maps are nowValues
     * and compareValues themselves.
     */
    private LineChartView.BrokenLine nowLine = new LineChartView.BrokenLine();
    private LineChartView.BrokenLine compareLine = new LineChartView.BrokenLine();

    /**
     * Series keyed by name; only NOW, YEARONYEARBASIS and CHAIN (any case) are read, other keys
     * are ignored. Being a TreeMap, keys are visited in sorted order.
     */
    protected Map<String,List<LineChartBean>> data = new TreeMap<>();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_position)
    TextView tvPosition;

    private void initData() {
        // Arguments must be set before initArguments runs so the subclass can read them.
        arguments = getArguments().getParcelable("arguments");
        initArguments();
        // Default applies only when both ends are empty; if only one is set, the range is left as
        // given.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            startTime = "2017-08-01";
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        }
        mTvCalendarTime.setText(TimeUtils.getPointMMDDDataFormat(startTime) + "-" + TimeUtils.getPointMMDDDataFormat(endTime));

        // Horizontal list of positions; stays empty until getRoles delivers roles and sale ranks.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        postAdapter = new PrincipalStatisticsPostAdapter(mActivity);
        mRecyclerView.setAdapter(postAdapter);

        mAdapter = new PrincipalStatisticsRankAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mListView.clearFocus();
        mListView.setFocusable(false);

        // The sale/order rank tab starts selected.
        mTvSaleOrderRank.setSelected(true);

        // Views are prepared before the first request and listeners attach last, after data
        // loading has been started.
        initView();

        getDataFromServer();

        setListener();
    }

    /**
     * Both adapters exist only after initData, so setPositionVisible and the getRoles callback
     * need init to have run.
     */
    protected PrincipalStatisticsPostAdapter postAdapter;
    protected PrincipalStatisticsRankAdapter mAdapter;

    /**
     * Called last in initData.
     */
    public abstract void setListener();


    /**
     * Called after initView; expected to load data and then call setTopContent, getRoles or
     * setBaseLineChartView.
     */
    public abstract void getDataFromServer();

    /**
     * Called after both adapters are attached and the date label is set.
     */
    public abstract void initView();

    /**
     * Entry point from BaseFragment; all setup happens in initData.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Opens a two-date picker. A start after the end only shows a toast and keeps the old range;
     * equal dates are accepted. A valid pick updates the fields and the label and then calls
     * setSelectTimeData.
     */
    protected void selectTime() {
        if (timePicker == null) {
            timePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            timePicker.setCyclic(false);
            timePicker.setCancelable(true);
            timePicker.setTwoTimeVisible(View.VISIBLE);
            timePicker.setETStartTime(TimeUtils.getDateTime(startTime, TimeUtils.FORMAT_YMD));
            timePicker.setETEndTime(TimeUtils.getDateTime(endTime, TimeUtils.FORMAT_YMD));
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // These locals shadow the fields, which is why the fields are written through
                    // the outer-class reference below.
                    String startTime = timePicker.getETStartTime();
                    String endTime = timePicker.getETEndTime();
                    long etStartTime = TimeUtils.getTime(startTime, TimeUtils.FORMAT_yMMDD_);
                    long etEndTime = TimeUtils.getTime(endTime, TimeUtils.FORMAT_yMMDD_);

                    if (etStartTime > etEndTime) {
                        Toaster.showShort(mActivity, "开始时间不能大于结束时间");
                    } else {
                        BasePrincipalStatisticsFragment.this.startTime = TimeUtils.getMMDDDataPointFormat(startTime);
                        BasePrincipalStatisticsFragment.this.endTime = TimeUtils.getMMDDDataPointFormat(endTime);
                        // The label shows the picker's raw strings, not the converted field
                        // values.
                        mTvCalendarTime.setText(startTime + "-" + endTime);

                        setSelectTimeData();
                    }
                }
            });
        }
        timePicker.show();
    }

    /**
     * Called after startTime and endTime already hold the new range; the subclass reloads with it.
     */
    protected abstract void setSelectTimeData();

    /**
     * Empties every chart collection so values from a previous draw do not carry into the next
     * one; synchronized on the fragment.
     */
    private synchronized void clearChartData() {
        if (xValue != null && !xValue.isEmpty()) {
            xValue.clear();
        }
        if (yValue != null && !yValue.isEmpty()) {
            yValue.clear();
        }
        if (nowValues != null && !nowValues.isEmpty()) {
            nowValues.clear();
        }
        if (compareValues != null && !compareValues.isEmpty()) {
            compareValues.clear();
        }
        if (value != null && !value.isEmpty()) {
            value.clear();
        }
        if (nowLine.value != null && !nowLine.value.isEmpty()) {
            nowLine.value.clear();
        }
        if (compareLine.value != null && !compareLine.value.isEmpty()) {
            compareLine.value.clear();
        }
    }

    /**
     * Builds the chart in two passes over data. The first pass reads NOW to create x labels and
     * nowValues; it must come first because the second pass takes labels from xValue by index. It
     * then adds the lines, derives the y-axis scale from the largest value and pushes everything
     * to the chart.
     */
    protected void setBaseLineChartView() {
        clearChartData();
        Log.e("" + data.keySet().isEmpty());
        for (String key : data.keySet()) {  /*先绘制今年的*/
            Log.e(key);
            if ("NOW".equalsIgnoreCase(key)) {
                List<LineChartBean> lineChartBeen = data.get(key);

                for (int i = 0; i < lineChartBeen.size(); i++) {
                    LineChartBean lineChartBean = lineChartBeen.get(i);
                    if (i == 0) {
                        firstNowStartTime = lineChartBean.startTime;
                    }
                    if (i == lineChartBeen.size() - 1) {
                        lastNowEndTime = lineChartBean.endTime;
                    }
                    // A label repeated across buckets overwrites its entry in nowValues but is
                    // still added twice to xValue.
                    String timePeriod = TimeUtils.getChartTimePeriodWithoutFirstYear(lineChartBean.startTime, lineChartBean
                            .endTime);
                    double value = 0;
                    if (selectType == 1) {
                        value = lineChartBean.saleMoney;
                    } else if (selectType == 2) {
                        value = lineChartBean.completeNum;
                    }
                    nowValues.put(timePeriod, value);
                    xValue.add(timePeriod);
                }
            }

        }

        // Comparison entry i takes the label of NOW entry i, so the comparison series is matched
        // to NOW by position, not by its own time range.
        for (String key : data.keySet()) {
            if ("YEARONYEARBASIS".equalsIgnoreCase(key)) {
                List<LineChartBean> lineChartBeen = data.get(key);
                for (int i = 0; i < lineChartBeen.size(); i++) {
                    LineChartBean lineChartBean = lineChartBeen.get(i);
                    if (i == 0) {
                        firstCompareStartTime = lineChartBean.startTime;
                    }
                    if (i == lineChartBeen.size() - 1) {
                        lastCompareEndTime = lineChartBean.endTime;
                    }
                    double value = 0;
                    if (selectType == 1) {
                        value = lineChartBean.saleMoney;
                    } else if (selectType == 2) {
                        value = lineChartBean.completeNum;
                    }
                    compareValues.put(xValue.get(i), value);
                }
            }

            // YEARONYEARBASIS and CHAIN write into the same compareValues and bounds; with
            // uppercase keys CHAIN is visited first, so if both exist YEARONYEARBASIS overwrites
            // shared labels and its bounds win.
            if ("CHAIN".equalsIgnoreCase(key)) {
                List<LineChartBean> lineChartBeen = data.get(key);
                for (int i = 0; i < lineChartBeen.size(); i++) {
                    LineChartBean lineChartBean = lineChartBeen.get(i);
                    if (i == 0) {
                        firstCompareStartTime = lineChartBean.startTime;
                    }
                    if (i == lineChartBeen.size() - 1) {
                        lastCompareEndTime = lineChartBean.endTime;
                    }
                    double value = 0;
                    if (selectType == 1) {
                        value = lineChartBean.saleMoney;
                    } else if (selectType == 2) {
                        value = lineChartBean.completeNum;
                    }
                    compareValues.put(xValue.get(i), value);
                }
            }
        }

        // The NOW line is added even when it has no points; its remark spans the first start to
        // the last end.
        nowLine.drawColor = 0xFFF9D27F;
        nowLine.value = nowValues;
        nowLine.remark = TimeUtils.getChartTimePeriodWithoutFirstYear(firstNowStartTime, lastNowEndTime);
        value.add(nowLine);

        if (!compareValues.isEmpty()) {
            compareLine.drawColor = 0xFF9AD8FE;
            compareLine.value = compareValues;
            compareLine.remark = TimeUtils.getChartTimePeriodWithoutFirstYear(firstCompareStartTime, lastCompareEndTime);
            value.add(compareLine);
        }

        // Largest value across all lines; starting at 0 means negative values never raise it.
        double base = 0;
        for (int i = 0; i < value.size(); i++) {
            if (!value.get(i).value.isEmpty()) {
                for (Map.Entry<String, Double> entry : value.get(i).value.entrySet()) {
                    if (entry.getValue() > base) {
                        base = entry.getValue();
                    }
                }
            }
        }
        // Axis top: 20 when the maximum is at most 10 or not positive, twice the maximum below
        // 100, else 1.3 times (maximum + 0.5) truncated. Example: 50 gives 100, 1000 gives 1300.
        int base1;
        if (base > 0) {
            if (base <= 10) {
                base1 = 20;
            } else if (base > 10 && base < 100) {
                base1 = (int) (2 * base);
            } else {
                base += 0.5;
                base1 = (int) (1.3 * base);
            }
        } else {
            base1 = 20;
        }

        // Ten ticks from 0 up to 9 steps; with top 1300 the step is 130 and ticks run 0 to 1170,
        // above the maximum of 1000.
        int y = base1 / 10;
        for (int i = 0; i < 10; i++) {// 纵坐标刻度
            yValue.add(y * i);
        }
        mLineChartView.setValue(value, xValue, yValue, selectType);

    }

    /**
     * Delegates to postAdapter, which exists only after init.
     */
    protected void setPositionVisible(boolean isShow) {
        postAdapter.setPositionEnable(isShow);
    }

    /**
     * A null bean leaves every text untouched; each null field inside it shows "--" in its place.
     */
    protected void setTopContent(PrincipalTaskBean principalTaskBean) {
        if (principalTaskBean != null) {
            String name = principalTaskBean.getName();
            tvPosition.setText(name);
            Integer targetNum = principalTaskBean.getTargetNum();
            String targetTask = "目标任务:<font color=\"#7aca71\">" + "--" + "</font>类";

            if (targetNum == null) {
                targetTask = "目标任务:<font color=\"#7aca71\">" + "--" + "</font>类";
            } else {
                targetTask = "目标任务:<font color=\"#7aca71\">" + targetNum + "</font>类";
            }
            mTvTargetTask.setText(Html.fromHtml(targetTask));

            String completeTask = "";
            Integer completeNum = principalTaskBean.getCompleteNum();
            if (completeNum == null) {
                completeTask = "已完成任务:<font color=\"#49c4f2\">" + "--" + "</font>类";
                tvOrderTotalCount.setText("--");
            } else {
                completeTask = "已完成任务:<font color=\"#49c4f2\">" + completeNum + "</font>类";
                tvOrderTotalCount.setText(String.valueOf(completeNum));
            }
            mTvCompleteTask.setText(Html.fromHtml(completeTask));

            String rateOfAchievement = "";
            BigDecimal yieldRate = principalTaskBean.getYieldRate();
            if (yieldRate == null) {
                rateOfAchievement = "达成率:<font color=\"#f6596f\">" + "--" + "</font>" + "%";
                tvOrderTotalReach.setText("--%");
            } else {
                // The rate is formatted by Utils.getTwoDecimals and the percent sign sits outside
                // the coloured span.
                rateOfAchievement = "达成率:<font color=\"#f6596f\">" + Utils.getTwoDecimals(yieldRate) + "</font>" +
                        "%";
                tvOrderTotalReach.setText("达成: " + Utils.getTwoDecimals(yieldRate) + "%");
            }
            mTvRateOfAchievement.setText(Html.fromHtml(rateOfAchievement));

            // Sale money is shown via String.valueOf without the two-decimal formatting used for
            // the rate and share.
            BigDecimal salary = principalTaskBean.getSaleMoney();
            if (salary == null) {
                tvSaleTotalSalary.setText("--");
            } else {
                tvSaleTotalSalary.setText(String.valueOf(salary));
            }
            BigDecimal occupy = principalTaskBean.getOccupy();
            if (occupy == null) {
                tvSaleTotalProportion.setText("占比:--");
            } else {
                tvSaleTotalProportion.setText("占比: " + Utils.getTwoDecimals(occupy) + "%");
            }

        }
    }

    /**
     * Fetches principal roles with the auth token on the io scheduler and handles the result on
     * the main thread. On success the roles are sorted by ascending sortOrder and passed, together
     * with the captured saleRanks, to postAdapter; a null list changes nothing. On failure the
     * server message is toasted.
     */
    protected void getRoles(final List<SaleRanksBean> saleRanks) {
        Subscription subscription = AppClient.getInstance().getApiStores()
                .findPrincipalRoles(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List<RoleBean> roleBeen = (List<RoleBean>) o;
                        setRoles(roleBeen);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void setRoles(List<RoleBean> roleBeen) {
                        if (roleBeen != null) {
                            Collections.sort(roleBeen, new Comparator<RoleBean>() {
                                @Override
                                public int compare(RoleBean lhs, RoleBean rhs) {
                                    if (lhs.getSortOrder() > rhs.getSortOrder()) {
                                        return 1;
                                    } else if (lhs.getSortOrder() == rhs.getSortOrder()) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }
                            });
                            postAdapter.setData(roleBeen, saleRanks);
                        }
                    }
                });
        // Registered with the base fragment through addSubscription.
        addSubscription(subscription);
    }

    /**
     * Runs right after arguments is set and before the default-range check, so setting startTime
     * or endTime here takes precedence over the defaults.
     */
    protected abstract void initArguments();

}
