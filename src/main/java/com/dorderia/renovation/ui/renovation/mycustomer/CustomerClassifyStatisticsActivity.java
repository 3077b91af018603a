/*
 * Shows customer classification statistics for a chosen date range: it reads a status key and a
 * start/end date from the launching Intent, builds the status tabs, the time-mode tabs and a
 * horizontal role list, then requests data and fills the ranking list. The date strings
 * startTime/endTime are the shared state: updateTimePeriod and the time picker turn them into
 * millis and the chart label chartTimePeriod, and loadData sends them in the request.
 * loadIntentParams must run before initViews, which reads the status key and the dates it sets.
 * The search screen's result swaps the department label for a person's name until the search
 * button is tapped again.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.event.PrincipalStatisticsSearchEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.adapter.CustomerClassifyAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.adapter.RoleAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsSearchActivity;
import com.dorderia.renovation.utils.ActivityManager;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.view.CustomerLineChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tab selection is kept only in each view's selected state, and loadData reads the time tabs'
 * state back to choose the request's time type.
 */
@Deprecated
public class CustomerClassifyStatisticsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nsl_scroll)
    NestedScrollView mNslScroll;
    @BindView(R.id.tv_rand_department)
    TextView mTvRandDepartment;
    @BindView(R.id.rv_position)
    RecyclerView mRvPosition;
    @BindView(R.id.tv_now)
    TextView mTvNow;
    @BindView(R.id.tv_yoy)
    TextView mTvYoy;
    @BindView(R.id.tv_mom)
    TextView mTvMom;
    @BindView(R.id.tv_custom)
    TextView mTvCustom;
    @BindView(R.id.tv_time_single)
    TextView mTvTimeSingle;
    @BindView(R.id.tv_time_now)
    TextView mTvTimeNow;
    @BindView(R.id.tv_time_before)
    TextView mTvTimeBefore;
    @BindView(R.id.rl_time_two)
    RelativeLayout mRlTimeTwo;
    @BindView(R.id.line_chart_view)
    CustomerLineChartView mLineChartView;
    @BindView(R.id.tv_customer_classify)
    TextView mTvCustomerClassify;
    @BindView(R.id.ilv_rank)
    ListView mIlvRank;
    @BindView(R.id.add_iv)
    ImageView mAddIv;
    @BindView(R.id.tv_search_user_name)
    TextView mTvSearchUserName;

    @BindView(R.id.tv_no_sign)
    TextView mTvNoSign;
    @BindView(R.id.tv_no_operate)
    TextView mTvNoOperate;
    @BindView(R.id.tv_on_building)
    TextView mTvOnBuilding;
    @BindView(R.id.tv_inspection)
    TextView mTvInspection;
    @BindView(R.id.tv_checked_unpaid)
    TextView mTvCheckedUnpaid;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.tv_delay)
    TextView mTvDelay;
    @BindView(R.id.tv_settled)
    TextView mTvSettled;

    /**
     * Adapter over roleNames for the horizontal role strip.
     */
    private RoleAdapter roleAdapter;
    /**
     * Rebuilt on every loadData call, so it always carries the current timeType and
     * chartTimePeriod.
     */
    private CustomerClassifyAdapter classifyAdapter;
    /**
     * Created on first use by showTimePicker and reused afterwards.
     */
    private TimePickerView timePicker;
    /**
     * Label that the next time-picker selection writes to; set by the click handler just before
     * the picker is shown.
     */
    private TextView pickedTimeLabel;
    private String[] roleNames;
    /**
     * Millisecond bounds parsed from startTime/endTime; only compared and passed on, never sent in
     * the request.
     */
    private long startMillis, endMillis;
    /**
     * One of "NOW", "YEARONYEARBASIS" or "CHAIN", set by updateTimeType.
     */
    private String timeType;
    private String startTime;
    private String endTime;
    /**
     * chartTimePeriod is the display text for the current range; comparePeriod receives the same
     * text when year-on-year or chain mode is chosen.
     */
    private String chartTimePeriod, comparePeriod;
    /**
     * True while a searched person's name replaces the department label; decides what a tap on the
     * search layout does.
     */
    private boolean searchSelected = false;
    /**
     * Status key from the Intent, matched against the cases in selectStatusByKey.
     */
    private String customerStatus;

    /**
     * Filled in fixed order by initStatusViews and initTimeTabViews; the select methods walk them
     * to clear the other tabs.
     */
    private List<TextView> statusViews = new ArrayList<>();
    private List<TextView> timeTabViews = new ArrayList<>();

    private void loadIntentParams() {
        Intent data = getIntent();
        customerStatus = data.getStringExtra("chosen");
        startTime = data.getStringExtra("startTime");
        endTime = data.getStringExtra("endTime");
        // If either date is missing, both are replaced, so a half-supplied range is never kept.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Calendar lastDate = Calendar.getInstance();
            lastDate.add(Calendar.MONTH, 0);
            // Setting DAY_OF_YEAR to 1 moves the date to January 1 of the current year, so the
            // default range runs from the start of this year to today.
            lastDate.set(Calendar.DAY_OF_YEAR, 1);
            Date time = lastDate.getTime();
            startTime = TimeUtils.timeFormatData(time, TimeUtils.FORMAT_YMD);
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        }
    }

    /**
     * Order matters here: the view lists must be filled before any selection, and the "now" tab
     * must be selected before loadData so updateTimeType sets timeType to "NOW" on the first
     * request.
     */
    private void initViews() {
        mTvTitle.setText(R.string.str_customer_classify_statistics);
        mTvRandDepartment.setText(R.string.str_office_manager);
        mAddIv.setImageResource(R.drawable.search_customer);
        initStatusViews();
        initTimeTabViews();
        initRoleList();
        selectStatusByKey(customerStatus);

        mTvNow.setSelected(true);
        updateTimeVisibility(mTvNow);

        updateTimePeriod();
        mTvTimeSingle.setText(chartTimePeriod);
        loadData();
    }

    /**
     * The "now" mode shows one range label; every other mode shows the two-label row for the
     * current and comparison ranges.
     */
    private void updateTimeVisibility(TextView tv) {
        if (tv.equals(mTvNow)) {
            mTvTimeSingle.setVisibility(View.VISIBLE);
            mRlTimeTwo.setVisibility(View.GONE);
            mTvTimeSingle.setText(chartTimePeriod);
        } else {
            mTvTimeSingle.setVisibility(View.GONE);
            mRlTimeTwo.setVisibility(View.VISIBLE);
            updateTimeBeforeClickable();
        }
    }

    /**
     * Clears every other tab first, then selects tv, so exactly one time tab stays selected even
     * when tv was already selected.
     */
    private void selectTimeTab(TextView tv) {
        for (TextView textView : timeTabViews) {
            if (!textView.equals(tv)) {
                textView.setSelected(false);
            }
        }
        tv.setSelected(true);
    }

    private void selectStatusTab(TextView tv) {
        for (TextView textView : statusViews) {
            if (!textView.equals(tv)) {
                textView.setSelected(false);
            }
        }
        tv.setSelected(true);
    }

    /**
     * Maps a status key to its tab and selects it; an unrecognised key returns early and leaves
     * all status tabs unselected. The key must not be null, because a switch on a String
     * dereferences it.
     */
    private void selectStatusByKey(String status) {
        TextView tv;
        switch (status) {
            case "NO_SIGN":
                tv = mTvNoSign;
                break;
            case "NOT_IN_SERVICE":
                tv = mTvNoOperate;
                break;
            case "ON_BUILDING":
                tv = mTvOnBuilding;
                break;
            case "WAIT_FOR_INSPECTION":
                tv = mTvInspection;
                break;
            case "INSPECTED_UNCOLLECTED":
                tv = mTvCheckedUnpaid;
                break;
            case "VIP":
                tv = mTvVip;
                break;
            case "DELAY":
                tv = mTvDelay;
                break;
            case "HAVE_ALREADY_SETTLED":
                tv = mTvSettled;
                break;
            default:
                return;
        }
        tv.setSelected(true);
    }

    /**
     * Both strings are parsed with FORMAT_YMD, so the Intent dates and the defaults from
     * loadIntentParams must use that format.
     */
    private void updateTimePeriod() {
        startMillis = TimeUtils.getTime(startTime, TimeUtils.FORMAT_YMD);
        endMillis = TimeUtils.getTime(endTime, TimeUtils.FORMAT_YMD);
        chartTimePeriod = TimeUtils.getChartTimePeriodWithoutFirstYear(startMillis, endMillis);
    }

    /**
     * Called after every time-tab change and every valid pick; status-tab clicks do not call it.
     */
    private void loadData() {
        updateTimeType();
        classifyAdapter = new CustomerClassifyAdapter(mActivity);
        // The adapter receives the time type and the period label; the request's result only
        // decides whether it is attached.
        classifyAdapter.setData(timeType, chartTimePeriod);

        // Sends the date strings with two empty strings and an empty map; work runs on the io
        // scheduler and the callbacks run on the main thread, where touching the views is allowed.
        addSubscription(AppClient.getInstance().getApiStores().getPostponeOccupy(startTime, endTime, "", "", new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<Double>() {
            @Override
            public void onSuccess(Double data) {
                // A null body leaves whatever adapter the list already had.
                if (data == null) {
                    return;
                }
                mIlvRank.setAdapter(classifyAdapter);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 自定义或未选中时保留原时间类型
     */
    private void updateTimeType() {
        String type;
        // Checks the tabs in a fixed order, so if several were ever selected at once, "now" would
        // win over year-on-year, and year-on-year over chain.
        if (mTvNow.isSelected()) {
            type = "NOW";
        } else if (mTvYoy.isSelected()) {
            type = "YEARONYEARBASIS";
        } else if (mTvMom.isSelected()) {
            type = "CHAIN";
        } else {
            return;
        }
        timeType = type;
    }

    private void initRoleList() {
        // One role per string in the role_list array resource, shown left to right.
        roleNames = getResources().getStringArray(R.array.role_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPosition.setLayoutManager(layoutManager);
        roleAdapter = new RoleAdapter(mActivity, roleNames);
        roleAdapter.setItemClick(new RoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        mRvPosition.setAdapter(roleAdapter);
    }

    /**
     * 选择时间
     */
    private void showTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            //不循环滚动
            timePicker.setCyclic(false);
            //是否可以点击返回键
            timePicker.setCancelable(false);
            //设置显示时间段或时间点
            timePicker.setTwoTimeVisible(View.VISIBLE);
            // The initial range is copied into the picker only once, on creation; later it keeps
            // the dates from its own last pick.
            timePicker.setETStartTime(TimeUtils.getDateTime(startTime, TimeUtils.FORMAT_YMD));
            timePicker.setETEndTime(TimeUtils.getDateTime(endTime, TimeUtils.FORMAT_YMD));

            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The Date argument is not used: both ends are read back from the picker's
                    // start and end text fields, parsed with FORMAT_yMMDD_.
                    startMillis = TimeUtils.getTime(timePicker.getETStartTime(), TimeUtils.FORMAT_yMMDD_);
                    endMillis = TimeUtils.getTime(timePicker.getETEndTime(), TimeUtils.FORMAT_yMMDD_);
                    // A reversed range leaves the stored bounds and chartTimePeriod unchanged.
                    if (startMillis > endMillis) {
                        Toaster.showShort(mActivity, "开始时间不能大于结束时间");
                        return;
                    }
                    // startTime and endTime take the picker's strings only once the range is known
                    // to be in order.
                    startTime = timePicker.getETStartTime();
                    endTime = timePicker.getETEndTime();
                    chartTimePeriod = TimeUtils.getChartTimePeriodWithoutFirstYear(startMillis, endMillis);
                    pickedTimeLabel.setText(chartTimePeriod);
                    loadData();
                }
            });
        }
        // show() does not wait for a pick: the pick sets the tapped label and reloads the data.
        timePicker.show();
    }

    /**
     * The comparison label can be tapped only in custom mode; year-on-year and chain modes fill it
     * automatically. Other modes leave its clickable state as it was.
     */
    private void updateTimeBeforeClickable() {
        if (mTvCustom.isSelected()) {
            mTvTimeBefore.setClickable(true);
        } else if (mTvYoy.isSelected() || mTvMom.isSelected()) {
            mTvTimeBefore.setClickable(false);
        }
    }

    /**
     * The list order matches the status tabs' order and is only used to clear the other
     * selections.
     */
    private void initStatusViews() {
        statusViews.add(mTvNoSign);
        statusViews.add(mTvNoOperate);
        statusViews.add(mTvOnBuilding);
        statusViews.add(mTvInspection);
        statusViews.add(mTvCheckedUnpaid);
        statusViews.add(mTvVip);
        statusViews.add(mTvDelay);
        statusViews.add(mTvSettled);
    }

    private void initTimeTabViews() {
        timeTabViews.add(mTvNow);
        timeTabViews.add(mTvYoy);
        timeTabViews.add(mTvMom);
        timeTabViews.add(mTvCustom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_classify_statistics);
        // Must come before initViews, which reads customerStatus, startTime and endTime.
        loadIntentParams();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any successful result that carries an "event" parcel
        // is handled as a search result.
        if (resultCode == RESULT_OK && data != null) {
            PrincipalStatisticsSearchEvent resultEvent = data.getParcelableExtra("event");
            if (resultEvent != null) {
                showSearchUser(resultEvent.getName());
                mTvRandDepartment.setText(resultEvent.getName());
                mNslScroll.scrollTo(0, 0);
                // Marks the search as active so the next tap on the search layout clears it
                // instead of opening the search screen.
                searchSelected = true;
            }
        }
    }

    /**
     * 显示查询人名
     */
    private void showSearchUser(String userName) {
        // Names longer than three characters are cut to three plus "..", e.g. "ABCDE" becomes
        // "ABC..". userName must not be null.
        if (userName.length() > 3) {
            userName = userName.substring(0, 3) + "..";
        }
        mTvSearchUserName.setText(userName);
        mTvSearchUserName.setVisibility(View.VISIBLE);
        // The search icon becomes a delete icon and the role strip is hidden while a person is
        // shown.
        mAddIv.setImageResource(R.drawable.principal_del_staff);
        mRvPosition.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also hands this activity to the app-wide ActivityManager, which tracks the open screens
        // that tv_close finishes all at once.
        ActivityManager.getAppManager().finishActivity(mActivity);
    }

    @OnClick({R.id.iv_back, R.id.tv_close, R.id.fl_search_layout, R.id.tv_now, R.id.tv_yoy, R.id.tv_mom,
            R.id.tv_custom, R.id.tv_time_now, R.id.tv_time_before, R.id.tv_time_single,
            R.id.tv_no_sign, R.id.tv_no_operate, R.id.tv_vip, R.id.tv_on_building, R.id.tv_inspection,
             R.id.tv_checked_unpaid, R.id.tv_delay, R.id.tv_settled})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_close:
                ActivityManager.getAppManager().finishAllActivity();
                break;
            case R.id.fl_search_layout:
                // Opens the search screen with request code 1000 when nothing is searched yet;
                // otherwise undoes showSearchUser and restores the department label.
                if (!searchSelected) {
                    Intent data = new Intent(mActivity, PrincipalStatisticsSearchActivity.class);
                    startActivityForResult(data, 1000);
                } else {
                    mTvSearchUserName.setVisibility(View.GONE);
                    mAddIv.setImageResource(R.drawable.search_customer);
                    mRvPosition.setVisibility(View.VISIBLE);
                    mNslScroll.scrollTo(0, 0);
                    mTvRandDepartment.setText(getResources().getString(R.string.str_office_manager));
                    searchSelected = false;
                }
                break;
            case R.id.tv_now:
                selectTimeTab(mTvNow);
                updateTimeVisibility(mTvNow);
                loadData();
                break;
            case R.id.tv_yoy:
                selectTimeTab(mTvYoy);
                updateTimeVisibility(mTvYoy);
                // Year-on-year and chain modes both start with the current range in both labels;
                // the comparison label is not clickable in these modes.
                mTvTimeNow.setText(chartTimePeriod);
                comparePeriod = chartTimePeriod;
                mTvTimeBefore.setText(comparePeriod);
                loadData();
                break;
            case R.id.tv_mom:
                selectTimeTab(mTvMom);
                updateTimeVisibility(mTvMom);
                mTvTimeNow.setText(chartTimePeriod);
                comparePeriod = chartTimePeriod;
                mTvTimeBefore.setText(comparePeriod);
                loadData();
                break;
            case R.id.tv_custom:
                selectTimeTab(mTvCustom);
                updateTimeVisibility(mTvCustom);
                // Blank characters stand in for empty ranges in custom mode, keeping the labels'
                // width so they can still be tapped.
                mTvTimeNow.setText("　　　　　　　");
                mTvTimeBefore.setText("　　　　　　　");
                loadData();
                break;
            case R.id.tv_time_single:
                // pickedTimeLabel is set before showTimePicker in each of the three label cases,
                // so the picker's listener always has a label to write to.
                pickedTimeLabel = mTvTimeSingle;
                showTimePicker();
                break;
            case R.id.tv_time_now:
                pickedTimeLabel = mTvTimeNow;
                showTimePicker();
                break;
            case R.id.tv_time_before:
                pickedTimeLabel = mTvTimeBefore;
                showTimePicker();
                break;
            // Status tabs only change which tab is selected; they do not reload data.
            case R.id.tv_no_sign:
                selectStatusTab(mTvNoSign);
                break;
            case R.id.tv_no_operate:
                selectStatusTab(mTvNoOperate);
                break;
            case R.id.tv_on_building:
                selectStatusTab(mTvOnBuilding);
                break;
            case R.id.tv_inspection:
                selectStatusTab(mTvInspection);
                break;
            case R.id.tv_checked_unpaid:
                selectStatusTab(mTvCheckedUnpaid);
                break;
            case R.id.tv_vip:
                selectStatusTab(mTvVip);
                break;
            case R.id.tv_delay:
                selectStatusTab(mTvDelay);
                break;
            case R.id.tv_settled:
                selectStatusTab(mTvSettled);
                break;
            default:
                break;
        }
    }
}
