/*
 * Shows one user's monthly attendance statistics in a list. onCreate reads the user id, name,
 * month and isSecond flag from the intent, picks the starting month and loads. Each load sends the
 * token, user id and first day of the month to the API, then fills the adapter. Tapping the month
 * opens a year-month picker whose choice reloads the list. On the screen opened with isSecond
 * false, a right-hand button opens the detail statistics screen for the shown month. queryMonth
 * and the mTime label are the shared state that loads and the detail jump read.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.yingyong.UserSignStatistics;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.yingyong.fragment.adapter.AttendanceStatisticsAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description：考勤统计
 */
public class AttendanceStatisticsActivity extends BaseActivity {
    /**
     * These extra keys are shared by toActivity and onCreate, so both sides must use the same
     * constants.
     */
    public static final String USER_ID = "USER_ID";
    public static final String SELECT_TIME = "SELECT_TIME";
    public static final String ISSECOND = "ISSECOND";
    public static final String USER_NAME = "USER_NAME";

    /**
     * When isSecond is true, selectTime is expected in yyyy-MM form, because onCreate appends
     * "-01" to it to build the query date.
     */
    public static void toActivity(Context context, int userId, String selectTime, String userName, boolean isSecond) {
        Intent intent = new Intent(context, AttendanceStatisticsActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(SELECT_TIME, selectTime);
        intent.putExtra(ISSECOND, isSecond);
        intent.putExtra(USER_NAME, userName);
        context.startActivity(intent);
    }

    private int userId;
    private String selectTime;
    private boolean isSecond;
    private String userName;
    /**
     * Holds the first day of the selected month in yyyy-MM-01 form. It is the only month value
     * sent to the server.
     */
    private String queryMonth;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.tv_type)
    TextView mName;
    @BindView(R.id.tv_select_time)
    TextView mTime;
    @BindView(R.id.data_list)
    ListView mListView;

    private AttendanceStatisticsAdapter adapter;
    /**
     * Holds the list last handed to the adapter. A completed successful load never leaves it null.
     */
    private List<UserSignStatistics> statisticsList;

    private void initAdapter() {
        adapter = new AttendanceStatisticsAdapter(this);
        mListView.setAdapter(adapter);
    }

    private void loadStatistics() {
        // The dialog is closed in onFinish below.
        showProgressDialog();
        // The request runs on Schedulers.io and its callbacks run on the Android main thread. That
        // way the adapter and the dialog are only touched on the UI thread.
        addSubscription(AppClient.getInstance().getApiStores()
                .findUserAttendanceStatistics(AuthManager.getToken(mActivity), userId, queryMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<UserSignStatistics>>() {
                    @Override
                    public void onSuccess(List<UserSignStatistics> res) {
                        onListReceived(res);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the list keeps its previous rows; only a toast with the
                        // returned message is shown.
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void onListReceived(List<UserSignStatistics> list) {
                        // A null or empty result clears the list, so no rows from the previously
                        // queried month stay on screen.
                        if (null != list && list.size() > 0) {
                            statisticsList = list;
                            adapter.setData(statisticsList);
                        } else {
                            statisticsList = new ArrayList<UserSignStatistics>();
                            adapter.setData(statisticsList);
                        }
                    }
                }));
    }

    @OnClick({R.id.back_rl, R.id.right_tv, R.id.tv_select_time})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // This passes the month text shown in mTime (yyyy-MM), not queryMonth, with null
                // as the first argument.
                AttendanceStatisticsDetailsActivity.toActivity(mActivity, null, mTime.getText().toString(), AuthManager.getDepartmentname(mActivity));
                break;
            case R.id.tv_select_time:
                // YEAR_MONTH limits the picker to year and month. The day is fixed to 01 when
                // queryMonth is built.
                TimePickerView pvTime = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH);
                pvTime.setCyclic(false);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        // Both strings come from the same date, which keeps the label and the
                        // query month in step. The load starts only after both are set.
                        queryMonth = TimeUtils.timeFormatData(date, "yyyy-MM-01");
                        mTime.setText(TimeUtils.timeFormatData(date, "yyyy-MM"));
                        loadStatistics();
                    }
                });
                pvTime.setCancelable(true);
                // The picker opens on the current month each time, not on the month already shown.
                pvTime.setTime(new Date());
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics);
        // userId falls back to -1 when the extra is missing, and that value is still sent in the
        // request.
        userId = getIntent().getIntExtra(USER_ID, -1);
        selectTime = getIntent().getStringExtra(SELECT_TIME);
        isSecond = getIntent().getBooleanExtra(ISSECOND, false);
        userName = getIntent().getStringExtra(USER_NAME);

        mTitleTv.setText("考勤统计");
        mName.setText(userName);

        // With isSecond false, the screen starts at the current month and shows the detail button.
        // Otherwise it starts at the passed month, and the button keeps the visibility set by the
        // layout.
        if (!isSecond) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("详情统计");
            mRightTv.setTextSize(14);
            // Two formats of the same current time are used: yyyy-MM for display and yyyy-MM-01
            // for the query.
            mTime.setText(TimeUtils.timeFormatData(System.currentTimeMillis(), "yyyy-MM"));
            queryMonth = TimeUtils.timeFormatData(System.currentTimeMillis(), "yyyy-MM-01");
        } else {
            mTime.setText(selectTime);
            queryMonth = selectTime + "-01";
        }

        // The adapter must exist before loadStatistics, because the success callback writes into
        // it.
        initAdapter();
        loadStatistics();
    }


}
