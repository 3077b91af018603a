/*
 * Shows the construction schedule of one site project as a flat list and links to an editing
 * screen and a statistics image. onCreate reads project ids, status and manager name from the
 * Intent and calls loadSchedule. loadSchedule fetches plan phases on an IO thread and passes them
 * on the main thread to handleSchedule. handleSchedule flattens each phase into remark, child and
 * completion rows for the adapter and records the first phase's scheduleVersionId. It shows the
 * edit button only to the project's manager while the project is still open. Returning from the
 * plan list with RESULT_OK reloads the schedule.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListChildBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.adapter.ConstructionScheduleAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionPlanListActivity;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 施工状况
 */
public class ConstructionScheduleActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.no_data_layout)
    View no_data_layout;
    private ConstructionScheduleAdapter adapter;
    /**
     * Defaults to -1 when the extra is missing, and is sent unchanged to the API and to both child
     * screens, like projectManagerVersion.
     */
    private int siteProjectId;
    private int projectManagerVersion;
    /**
     * Defaults to 0 and is compared with the logged-in user id to decide whether the edit button
     * appears.
     */
    private int projectManagerId;
    /**
     * Stays 0 until a non-empty schedule loads; the histogram button passes whatever value it
     * holds at the moment of the click.
     */
    private int scheduleVersionId;
    private String projectStatus;
    private String projectManagerName;

    private void loadSchedule() {
        // The dialog opened here is closed in onFinish.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().getProjectScheduleList(siteProjectId, projectManagerVersion).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<PlanListBean>>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onSuccess(ResponseListData<PlanListBean> planListData) {
                        handleSchedule(planListData);
                    }
                }));
    }

    private void handleSchedule(ResponseListData<PlanListBean> planListData) {
        if (planListData != null) {
            // The edit button needs two conditions: the current user is the project manager, and
            // the status is neither BE_COMPLETED nor ARCHIVE. For example, the manager viewing an
            // ARCHIVE project sees no button. This code only makes the button visible and never
            // hides it.
            if (AuthManager.getUid(mActivity) == projectManagerId
                    && !"BE_COMPLETED".equals(projectStatus) && !"ARCHIVE".equals(projectStatus)) {
                right_tv.setVisibility(View.VISIBLE);
                right_tv.setTextColor(getResources().getColor(R.color.black42));
            }
            if (planListData.getList() != null && planListData.getList().size() > 0) {
                List<PlanListChildBean> planListChildBeans = new ArrayList<>();
                // Only the first phase's version id is kept; the statistics screen opened from
                // iv_histogram asks for that version.
                scheduleVersionId = planListData.getList().get(0).getScheduleVersionId();
                for (PlanListBean planListBean : planListData.getList()) {
                    // Example: a phase with a remark and two child entries gives four rows: a
                    // remark row dated by createScheduleTime, the two children, and a completion
                    // row ending at completedTime. The same phase without a remark gives three
                    // rows.
                    if (!TextUtils.isEmpty(planListBean.getScheduleRemark())) {
                        PlanListChildBean planListChildBean = new PlanListChildBean();
                        planListChildBean.setScheduleRemark(planListBean.getScheduleRemark());
                        planListChildBean.setScheduleStartTime(planListBean.getCreateScheduleTime());
                        planListChildBeans.add(planListChildBean);
                    }
                    planListChildBeans.addAll(planListBean.getScheduleInfos());
                    // Every phase ends with a completion row, whether or not it has a remark or
                    // children.
                    PlanListChildBean planListChildBean = new PlanListChildBean();
                    planListChildBean.setScheduleEndTime(planListBean.getCompletedTime());
                    planListChildBean.setSchedulePhaseName("工程完工");
                    planListChildBeans.add(planListChildBean);
                }
                adapter.setListData(planListChildBeans, projectManagerName);
                no_data_layout.setVisibility(View.GONE);
            } else {
                // With an empty list, the adapter is cleared and the no-data view is shown.
                adapter.setListData(new ArrayList<PlanListChildBean>(), projectManagerName);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null response shows the no-data view and leaves the adapter's previous rows in
            // place.
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list; the request code is not checked.
        if (resultCode == RESULT_OK) {
            loadSchedule();
        }
    }

    @OnClick({R.id.back_rl, R.id.iv_histogram, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // TITLE_KEY is passed through unchanged from this activity's own Intent to the
                // plan list.
                boolean mIsTitle = getIntent().getBooleanExtra("TITLE_KEY", false);
                Intent intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY", siteProjectId);
                intent.putExtra("projectManagerVersion", projectManagerVersion);
                intent.putExtra("PROJECT_MANAGER_ID_KEY", projectManagerId);
                intent.putExtra("TITLE_KEY", mIsTitle);
                intent.putExtra("PROJECT_STATUS_KEY", projectStatus);
                // The result of this launch comes back through onActivityResult, which refreshes
                // the schedule.
                startActivityForResult(intent, 1000);
                break;
            case R.id.iv_histogram:
                Intent intent1 = new Intent(mActivity, ConstructionScheduleDetailActivity.class);
                intent1.putExtra("SITE_PROJECT_ID_KEY", siteProjectId);
                intent1.putExtra("projectManagerVersion", projectManagerVersion);
                intent1.putExtra("scheduleVersionId", scheduleVersionId);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_schedule);
        adapter = new ConstructionScheduleAdapter(mActivity);
        listView.setAdapter(adapter);
        // The adapter is attached above before loadSchedule runs, because handleSchedule writes
        // rows into it.
        projectManagerVersion = getIntent().getIntExtra("projectManagerVersion", -1);
        siteProjectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", -1);
        projectManagerId = getIntent().getIntExtra("PROJECT_MANAGER_ID_KEY", 0);
        projectStatus = getIntent().getStringExtra("PROJECT_STATUS_KEY");
        projectManagerName = getIntent().getStringExtra("projectManagerName");
        loadSchedule();
    }
}
