/*
 * Shows complaint statistics for a date range, filtered by either a department or a single user,
 * and hosts a rate fragment and a rank fragment in one container. onCreate picks the range, filter
 * and starting tab. It takes defaults when no ProblemStatisticsEvent extra arrives and the extra's
 * values when it does, then passes them to both fragments through one Bundle. Changes to the
 * range, the department/user filter or a pull-to-refresh update the fields, post a
 * ProblemStatisticsEvent on RxBus and reload the total count through loadComplaintStatistics.
 * RxBus registration in onCreate is paired with unregistering in onDestroy, which keeps
 * activityResult receiving selection events only while the activity lives.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.ComplaintTotalNumBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemsStatisticsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tvComplaintRatio)
    TextView tvComplaintRatio;
    @BindView(R.id.tvComplaintRanking)
    TextView tvComplaintRanking;
    @BindView(R.id.tvProblemsStatisticsCalendar)
    TextView tvProblemsStatisticsCalendar;
    @BindView(R.id.tvProblemsStatisticsDepartment)
    TextView tvProblemsStatisticsDepartment;
    @BindView(R.id.tvComplaintCount)
    TextView tvComplaintCount;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created lazily on the first selectTime() call and reused afterwards.
     */
    private TimePickerView timePicker;

    private ComplaintRankFragment rankFragment;
    private ComplaintRateFragment rateFragment;

    /**
     * Range bounds and the current filter, read by every reload and every posted event;
     * loginUserDepartmentId and loginUserId are null when unset.
     */
    private String startTime;
    private String endTime;
    private String loginUserId;
    /**
     * Set only when a department or person is picked in activityResult; until then it is null.
     */
    private String departmentName;
    private String loginUserDepartmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems_statistics);
        //subscribes
        RxBus.get().register(this);
        tvCommonTitle.setText("问题统计");
        Intent intent = getIntent();
        ProblemStatisticsEvent statisticsEvent = intent.getParcelableExtra("problemStatisticsEvent");
        int itemDepartmentId = intent.getIntExtra("itemDepartmentId", -1);
        rankFragment = new ComplaintRankFragment();
        rateFragment = new ComplaintRateFragment();
        Bundle bundle = new Bundle();
        // With no incoming event the page opens on the ratio tab. The range runs from the first
        // day of the current month to today; for example, opened on the 17th, it covers the 1st
        // through the 17th. The filter ids stay null.
        if (statisticsEvent == null) {
            tvComplaintRatio.setSelected(true);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);
            startTime = TimeUtils.timeFormatData(c.getTime(), TimeUtils.FORMAT_YMD);
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
            tvProblemsStatisticsCalendar.setText(startTime + "-" + endTime);
        } else {
            // An incoming event opens the ranking tab and takes over its range, filter ids and
            // department label.
            tvComplaintRanking.setSelected(true);
            startTime = statisticsEvent.getStartTime();
            endTime = statisticsEvent.getEndTime();
            loginUserDepartmentId = statisticsEvent.getLoginUserDepartmentId();
            loginUserId = statisticsEvent.getLoginUserId();

            tvProblemsStatisticsCalendar.setText(startTime + "-" + endTime);
            tvProblemsStatisticsDepartment.setText(statisticsEvent.getDepartmentName());
        }

        //加载投诉总数量
        loadComplaintStatistics(startTime, endTime);

        // The same Bundle instance serves as both fragments' arguments, so they start with
        // identical range and filter values; itemDepartmentId is -1 when the intent lacks it.
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("loginUserDepartmentId", loginUserDepartmentId);
        bundle.putString("loginUserId", loginUserId);
        bundle.putInt("itemDepartmentId", itemDepartmentId);
        rankFragment.setArguments(bundle);
        rateFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments share the container and stay attached. Switching tabs only toggles which
        // one is hidden, so each keeps its state.
        fragmentTransaction.add(R.id.flProblemsContent, rateFragment)
                .add(R.id.flProblemsContent, rankFragment);
        if (statisticsEvent == null) {
            fragmentTransaction.hide(rankFragment).show(rateFragment);
        } else {
            fragmentTransaction.hide(rateFragment).show(rankFragment);
        }
        fragmentTransaction.commit();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComplaintStatistics(startTime, endTime);
                // Refresh reloads the count here and posts the current range and filter so that
                // other subscribers can reload too.
                RxBus.get().post(new ProblemStatisticsEvent(startTime, endTime, loginUserDepartmentId, loginUserId, departmentName));
            }
        });

    }

    /**
     * 加载投诉总数
     */
    private void loadComplaintStatistics(String startTime, String endTime) {
        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // views may be touched. The parameters supply the range, while the filter ids come from
        // the fields.
        Subscription subscription = AppClient.getInstance().getApiStores().findComplaintNum(startTime, endTime, loginUserDepartmentId, loginUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {

                    public void showTotal(ComplaintTotalNumBean totalNumBean) {
                        if (totalNumBean != null) {
                            // The span runs from index 6, the end of the six-character prefix, up
                            // to the final character. For a count of 12 the text has 9 characters,
                            // so the span covers indices 6 to 8, the digits "12", in the
                            // complaint_count style.
                            String str = "当前投诉总量" + totalNumBean.getNum() + "单";
                            SpannableString spannableInfo = new SpannableString(str);
                            spannableInfo.setSpan(new TextAppearanceSpan(mActivity, R.style.complaint_count), 6, str.length() - 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvComplaintCount.setText(spannableInfo, TextView.BufferType.SPANNABLE);
                            // The server's name fills the department label only when the label is
                            // blank, so a department already shown or chosen is not overwritten.
                            if (TextUtils.isEmpty(getDepartmentName())) {
                                tvProblemsStatisticsDepartment.setText(totalNumBean.getName());
                            }
                        } else {
                            // A successful response with no body counts as a load failure.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the refresh spinner always
                        // stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // onSuccess receives an untyped result and casts it to
                        // ComplaintTotalNumBean before display.
                        showTotal((ComplaintTotalNumBean) result);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * 选择时间
     */
    protected void selectTime() {
        if (timePicker == null) {
            timePicker = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            timePicker.setCyclic(false);
            timePicker.setCancelable(true);
            timePicker.setTwoTimeVisible(0);
            // The picker's initial bounds come from the range at creation time only; later
            // openings reuse the same picker without resetting them.
            timePicker.setETStartTime(TimeUtils.getDateTime(startTime, TimeUtils.FORMAT_YMD));
            timePicker.setETEndTime(TimeUtils.getDateTime(endTime, TimeUtils.FORMAT_YMD));
            timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {

                    String startTimes = timePicker.getETStartTime();
                    String endTimes = timePicker.getETEndTime();
                    // Both picker strings are parsed with FORMAT_yMMDD_ and compared as times. A
                    // start later than the end is rejected with a toast, which leaves the previous
                    // range in place.
                    if (TimeUtils.getTime(startTimes, TimeUtils.FORMAT_yMMDD_) > TimeUtils.getTime(endTimes, TimeUtils.FORMAT_yMMDD_)) {
                        Toaster.showShort(mActivity, "开始时间不能大于结束时间");
                        return;
                    }
                    startTime = TimeUtils.getMMDDDataPointFormat(startTimes);
                    endTime = TimeUtils.getMMDDDataPointFormat(endTimes);
                    tvProblemsStatisticsCalendar.setText(startTime + "-" + endTime);

                    // This event carries only the new range, with no department, user or name
                    // values.
                    ProblemStatisticsEvent problemsStatistics = new ProblemStatisticsEvent();
                    problemsStatistics.setStartTime(startTime);
                    problemsStatistics.setEndTime(endTime);
                    RxBus.get().post(problemsStatistics);

                    loadComplaintStatistics(startTime, endTime);
                }
            });
        }
        timePicker.show();
    }

    @OnClick({R.id.iv_common_back, R.id.llProblemsStatisticsCalendar, R.id.tvComplaintRatio, R.id.tvComplaintRanking, R.id.tvProblemsStatisticsDepartment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.llProblemsStatisticsCalendar:
                selectTime();
                break;
            case R.id.tvComplaintRatio:
                // Each tab button marks itself selected, clears the other and shows its fragment
                // while hiding the other one.
                tvComplaintRatio.setSelected(true);
                tvComplaintRanking.setSelected(false);
                getSupportFragmentManager().beginTransaction()
                        .show(rateFragment)
                        .hide(rankFragment)
                        .commit();
                break;
            case R.id.tvComplaintRanking:
                tvComplaintRatio.setSelected(false);
                tvComplaintRanking.setSelected(true);
                getSupportFragmentManager().beginTransaction()
                        .show(rankFragment)
                        .hide(rateFragment)
                        .commit();
                break;
            case R.id.tvProblemsStatisticsDepartment:
                // No result is read back here. The chosen department or person arrives through the
                // RxBus subscriber activityResult instead.
                startActivity(new Intent(mActivity, DepartmentPersonSelectActivity.class));
                break;
        }
    }


    /**
     * Returns the label's trimmed text rather than the departmentName field, so a name filled in
     * from the server response also counts.
     */
    public String getDepartmentName() {
        return tvProblemsStatisticsDepartment.getText().toString().trim();
    }

    @Subscribe
    public void activityResult(DepartmentPersonSelectEvent event) {
        if (event == null) return;

        // A selectId of -1 means nothing was chosen, so the current filter stays.
        int selectId = event.getSelectId();
        if (selectId == -1) return;
        String resultType = event.getResultType();
        departmentName = event.getSelectName();

        tvProblemsStatisticsDepartment.setText(departmentName);

        // A DEPARTMENT result filters by department and clears the user id; any other type filters
        // by user and clears the department id, so at most one filter is set at a time.
        if ("DEPARTMENT".equals(resultType)) {
            loginUserDepartmentId = String.valueOf(selectId);
            loginUserId = null;
            RxBus.get().post(new ProblemStatisticsEvent(startTime, endTime, String.valueOf(selectId), null, departmentName));
        } else {
            loginUserDepartmentId = null;
            loginUserId = String.valueOf(selectId);
            RxBus.get().post(new ProblemStatisticsEvent(startTime, endTime, null, String.valueOf(selectId), departmentName));
        }

        // 加载投诉总数
        loadComplaintStatistics(startTime, endTime);
    }

}
