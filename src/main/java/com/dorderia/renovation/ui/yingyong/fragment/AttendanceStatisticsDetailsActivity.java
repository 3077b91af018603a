/*
 * Shows one department's attendance statistics for a month as a list and lets the user drill down
 * into it. onCreate reads the department id, month and name from the launching Intent that
 * toActivity builds, then setupListView and loadStatistics fetch the rows off the main thread and
 * pass them to the adapter. The statistics field and the adapter hold the same list, which the
 * item click handler indexes. Picking a month in the time picker reloads the list. Tapping a
 * department row opens this screen again for that department, and tapping an employee row opens
 * AttendanceStatisticsActivity.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.yingyong.DeptSignStatistics;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.yingyong.fragment.adapter.AttendanceStatisticsDetailsAdapter;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：考勤统计的详情
 */

public class AttendanceStatisticsDetailsActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.data_list)
    ListView mListView;

    @BindView(R.id.tv_type)
    TextView mTvType;

    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;

    @BindView(R.id.tv_close)
    TextView mTvClose;

    private AttendanceStatisticsDetailsAdapter adapter;
    private List<DeptSignStatistics> statistics;

    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String SELECT_TIME = "SELECT_TIME";
    public static final String DEPTNAME = "DEPTNAME";

    private int departmentId;
    private String selectTime;
    private String deptName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics_details);
        // Registers with the shared activity manager so that the close button's finishAllActivity
        // can also finish this screen.
        RenovationActivityManager.getInstance().addActivity(this);
        // A missing extra leaves -1, which is sent unchanged as the department id in the request.
        departmentId = getIntent().getIntExtra(DEPARTMENT_ID, -1);
        selectTime = getIntent().getStringExtra(SELECT_TIME);
        deptName = getIntent().getStringExtra(DEPTNAME);

        mTvSelectTime.setText(selectTime);
        // The displayed text stays in "yyyy-MM" form, but the request needs a day, so "-01" turns
        // it into the same "yyyy-MM-01" shape that showTimePicker produces.
        selectTime = selectTime + "-01";
        mTitleTv.setText("详情统计");
        mTvType.setText(deptName);
        mTvClose.setVisibility(View.VISIBLE);
        setupListView();
        loadStatistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the manager when it is destroyed.
        RenovationActivityManager.getInstance().finishActivity(this);
    }

    private void setupListView() {
        adapter = new AttendanceStatisticsDetailsAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position N maps to statistics entry N-1, and position 0 is ignored; at
                // position 1 only an employee row reacts, so a department in the first entry opens
                // nothing.
                if (position == 0) {
                    return;
                } else if (position == 1) {
                    if ("EMPLOYEE".equals(statistics.get(position - 1).getResultType())) {
                        AttendanceStatisticsActivity.toActivity(mActivity, statistics.get(
                                        position - 1).getObjectId(),
                                mTvSelectTime.getText().toString(),
                                statistics.get(position - 1).getName(), true);
                    }
                } else {
                    if ("DEPARTMENT".equals(statistics.get(position - 1).getResultType())) {
                        // Opens a new instance of this activity for the sub-department and passes
                        // the displayed "yyyy-MM" text, which the new instance's onCreate extends
                        // with "-01".
                        toActivity(mActivity, statistics.get(
                                        position - 1).getObjectId(),
                                mTvSelectTime.getText().toString(), statistics.get(position - 1)
                                        .getDepartmentName());
                    } else if ("EMPLOYEE".equals(statistics.get(position - 1).getResultType())) {
                        AttendanceStatisticsActivity.toActivity(mActivity, statistics.get(
                                        position - 1).getObjectId(),
                                mTvSelectTime.getText().toString(),
                                statistics.get(position - 1).getName(), true);
                    }
                }
            }
        });
    }

    /**
     * 展示时间选择器
     */
    private void showTimePicker() {
        // The picker offers only year and month, starts at the current date and does not wrap
        // around at the ends.
        TimePickerView pvTime = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTime(new Date());
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // selectTime keeps the day-pinned form for the request, while the text view keeps
                // "yyyy-MM", which the click handler forwards to the next screen.
                selectTime = TimeUtils.timeFormatData(date, "yyyy-MM-01");
                mTvSelectTime.setText(TimeUtils.timeFormatData(date, "yyyy-MM"));
                loadStatistics();
            }
        });
        pvTime.show();
    }

    private void loadStatistics() {
        showProgressDialog();
        // Sends the auth token, department id and month; the work runs on the io scheduler and the
        // callbacks run on the main thread, where they can touch views and the adapter.
        addSubscription(AppClient.getInstance().getApiStores().findDeptAttendanceStatistics(
                AuthManager.getToken(mActivity), departmentId, selectTime).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<DeptSignStatistics>>() {

            @Override
            public void onFailure(int code, String msg) {
                // A failure only shows the message and leaves the rows from the last successful
                // load in place.
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                // Dismisses the progress dialog opened at the start of loadStatistics.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<DeptSignStatistics> resultBody) {
                applyStatistics(resultBody);
            }

            private void applyStatistics(List<DeptSignStatistics> resultBody) {
                // A null or empty result clears the list, so no rows from the previously
                // queried month stay on screen.
                if (resultBody != null && resultBody.size() > 0) {
                    // The field and the adapter get the same list, so click positions index the
                    // rows that are shown.
                    statistics = resultBody;
                    adapter.setData(resultBody);
                } else {
                    statistics = new ArrayList<DeptSignStatistics>();
                    adapter.setData(statistics);
                }
            }
        }));
    }

    /**
     * @param departmentId 部门id
     * @param time         时间
     * @param departmName  部门名称
     */
    public static void toActivity(Context mActivity, Integer departmentId, String time,
                                  String departmName) {
        // onCreate reads these extras back under the same keys; time is expected as "yyyy-MM"
        // because onCreate appends "-01" to it.
        Intent intent = new Intent(mActivity, AttendanceStatisticsDetailsActivity.class);
        intent.putExtra(AttendanceStatisticsDetailsActivity.DEPARTMENT_ID, departmentId);
        intent.putExtra(AttendanceStatisticsDetailsActivity.SELECT_TIME, time);
        intent.putExtra(AttendanceStatisticsDetailsActivity.DEPTNAME, departmName);
        mActivity.startActivity(intent);
    }

    @OnClick({R.id.back_rl, R.id.tv_close, R.id.tv_select_time, R.id.tv_type})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.tv_close:
                // Finishes every activity the manager tracks, not just this one.
                RenovationActivityManager.getInstance().finishAllActivity();
                break;
            case R.id.tv_select_time:
                showTimePicker();
                break;
            // Clicks on the department name are bound but do nothing.
            case R.id.tv_type:
                break;
        }
    }
}
