/*
 * Shows one archived project, with customer and house details plus a list of tagged entries, all
 * filled from a single detail request, and routes taps on those entries to other screens. The
 * project id comes from an int extra when ISRELATIONPROJECT is set, and otherwise from the
 * ProjectBean the list screen passes as a parcelable. A successful load stores the project and
 * contact phone in fields that the click handlers and the phone-call permission callback read
 * later. Tapping the phone starts a CALL_PHONE permission request. Its result returns through
 * onRequestPermissionsResult to one of two methods annotated with request code 1001.
 */
package com.dorderia.renovation.ui.renovation.completeproject;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.renovation.adapter.CompleteProjectDetailAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.negotiation.DesignProgressActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceProcessActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ArchiveFilesActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ComplaintsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionPlanListActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionProgressActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteProjectDetailActivity extends BaseActivity {

	/**
	 * Identifies the project in every request and in most outgoing intents. It stays 0 if the
	 * relation flag is set but the int extra is missing.
	 */
	private int projectId;
	/**
	 * Null until the first successful detail load. Entries reach the adapter only in that same
	 * callback, so any tag click that reads project comes after it is set.
	 */
	private ProjectBean project;
	private List<CompleteProjectTagBean> tags = new ArrayList<>();
	private CompleteProjectDetailAdapter adapter;
    private int page = 1;
    /**
     * Intent extra that callers set to send the id as a plain int under SITE_PROJECT_ID_KEY
     * instead of inside a ProjectBean.
     */
    public static final String ISRELATIONPROJECT = "ISRELATIONPROJECT";
    /**
     * Set by showHouseInfo and dialled by startCallActivity. It is null until the detail has
     * loaded.
     */
    private String contactPhone;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.customer_name)
    TextView mCustomerName;
    @BindView(R.id.customer_phone)
    TextView mCustomerPhone;
    @BindView(R.id.house_address)
    TextView mHouseAddress;
    @BindView(R.id.house_size)
    TextView mHouseSize;
    @BindView(R.id.lv_content_view)
    ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_project_detail);
        // initDetailList must run first, because it sets projectId, which the request reads, and
        // creates the adapter that the response fills.
        initDetailList();
        loadProjectDetail();
        initRefresh();
	}
	

	private void initDetailList() {
        // Dismissed by the first detail load's onFinish.
        showProgressDialog();
		textViewTitle.setText("归档项目详情");
        boolean isRelationProject  = getIntent().getBooleanExtra(ISRELATIONPROJECT,false);
        if (isRelationProject){
            projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        }else {
            projectId = ((ProjectBean) getIntent().getParcelableExtra("COMPLETE_PROJECT_KEY")).getProjectId();
        }
		// A 50-pixel blank footer leaves space below the last entry.
		View view = new View(mActivity);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 50);
		view.setBackgroundColor(Color.parseColor("#eaeaea"));
		view.setLayoutParams(params);
		mListView.addFooterView(view);
		adapter = new CompleteProjectDetailAdapter(mActivity);
		mListView.setAdapter(adapter);
        adapter.setClickListener(new CompleteProjectDetailAdapter.OnItemClickListener() {
            @Override
            public void onDetailsClick(String tag,int[] projectManagerVersion) {
                Intent intent = null;
                switch (tag){
                    case "COMLAINT":
                        intent = new Intent(mActivity, ComplaintsActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectManagerVersion[0]);
                        break;
                    case "BE_COMPLETED":
                        intent = new Intent(mActivity, ArchiveFilesActivity.class);
                        intent.putExtra("project_id", projectId);
                        intent.putExtra("ISCOMPLETE", true);
                        break;
                    // SETUPED_SCHEDULE and UPDATE_SCHEDULE build identical intents.
                    case "SETUPED_SCHEDULE":
                        intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        intent.putExtra("projectManagerVersion", projectManagerVersion[0]);
                        intent.putExtra("PROJECT_STATUS_KEY", project.getProjectStatus());
                        break;
                    case "UPDATE_SCHEDULE":
                        intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        intent.putExtra("projectManagerVersion", projectManagerVersion[0]);
                        intent.putExtra("PROJECT_STATUS_KEY", project.getProjectStatus());
                        break;
                    case "DESIGNING":
                        intent = new Intent(mActivity, DesignProgressActivity.class);
                        intent.putExtra("PROJECTID", projectId);
                        // The scheme id is sent as a string, so 12 becomes "12".
                        intent.putExtra("DESIGNSCHEME_ID", projectManagerVersion[0]+"");
                        intent.putExtra("PROJECTID_NAME", project.getProjectName());
                        break;
                    case "IN_CONSTRUCTION":
                        intent = new Intent(mActivity, ConstructionProgressActivity.class);
                        intent.putExtra("projectManagerVersion", projectManagerVersion[0]);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        break;
                    case "ACCEPTANCE":
                        intent = new Intent(mActivity, AcceptanceProcessActivity.class);
                        // The acceptance screen receives the whole project object instead of just
                        // its id.
                        intent.putExtra("NODE_ACCEPTANCE_KEY", project);
                        break;
                    // No intent is built here. The log is fetched first and its screen is opened
                    // from the callback, and an id of 0 does nothing at all.
                    case "WEBLOG":
                        int webLogId = projectManagerVersion[0];
                        if (webLogId!=0){
                            showProgressDialog();
                            addSubscription(AppClient
                                    .getInstance()
                                    .getApiStores()
                                    .getWebLogDetails(AuthManager.getToken(mActivity), webLogId+"")
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
                                        @Override
                                        public void onSuccess(final Object model) {
                                            onJournalLoaded((CreateJournalBean) model);
                                        }
                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // One specific server message is replaced by a fixed
                                            // text, and any other message is shown as received.
                                            Toaster.showShort(mActivity, "无效的日志".equals(msg)?"该日志已失效或您没有查看权限":msg);
                                        }
                                        public void onJournalLoaded(CreateJournalBean model) {
                                            // A null body shows no screen and no message.
                                            if (model != null) {
                                                JobDetailActivity.toActivityTypeJournal(mActivity, model);
                                            }
                                        }
                                        @Override
                                        public void onFinish() {
                                            dismissProgressDialog();
                                        }
                                    }));
                        }
                        break;
                }
                if (intent!=null)
                 startActivity(intent);
            }
        });
	}

    private void showHouseInfo() {
        mHouseAddress.setText(project.getProjectName());
        String review = getResources().getString(R.string.site_detail_layout_name);
        String subLayoutName = project.getSubLayoutName();
        // A missing sub-layout becomes an empty string, so the formatted text does not show the
        // word null.
        if (TextUtils.isEmpty(subLayoutName)) subLayoutName = "";
        // The resource is a format string whose three placeholders are filled in order by the
        // layout name, the sub-layout name and the area. The area is turned into text by string
        // concatenation.
        String size = String.format(review, project.getLayoutName(), subLayoutName,
                project.getArea() + "");
        mHouseSize.setText(size);
        mCustomerName.setText(project.getCustomerName());
        contactPhone = project.getContactPhoneNumber();
        mCustomerPhone.setText(contactPhone);
    }

    private void loadProjectDetail() {
        addSubscription(AppClient
                .getInstance()
                .getApiStores()
                .getCompletedProjectDetailList(page, projectId,AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(final Object model) {
                        onDetailLoaded((ProjectBean) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Only the refresh indicator is ended here. Load-more is ended at once in
                        // initRefresh, because the detail has no further pages.
                        ptl.refreshFinish(0);
                    }
                    public void onDetailLoaded(ProjectBean projectBean) {
                        if (projectBean != null) {
                            // Stored before showHouseInfo, which reads it, and before the tag list
                            // is set, which makes entries clickable.
                            project =projectBean;
                            showHouseInfo();
                            List<CompleteProjectTagBean> list = projectBean.getTagList();
                            // page is never changed in this class, so only this branch runs. An
                            // empty tag list clears the adapter.
                            if (page == 1) {
                                adapter.setDatas(list != null ? list : new ArrayList<CompleteProjectTagBean>());
                            } else {
                                if (list != null && list.size() > 0) {
                                    adapter.addDatas(list);
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        } else {
                            // A null body keeps the previous project and list on screen.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));
    }

    private void initRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {

            @Override
            public void onRefresh() {
                // Reloads with the same projectId and page. The old data stays on screen until the
                // response arrives.
                loadProjectDetail();
            }

            @Override
            public void onLoadMore() {
                // There is nothing more to load, so the indicator is ended at once.
                ptl.loadmoreFinish(0);
            }
        });
    }

    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(mActivity, contactPhone);
    }

    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen, which then calls the annotated success or
        // fail method for the matching request code. Without this call neither method runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.customer_phone, R.id.back_rl, R.id.project_details_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_phone:
                // The code 1001 ties this request to startCallActivity and failStartCallActivity.
                PermissionGen.with(mActivity)
                        .addRequestCode(1001)
                        .permissions(
                                Manifest.permission.CALL_PHONE)
                        .request();
                break;
            case R.id.back_rl:
                finish();
                break;
            case R.id.project_details_layout:
                // Passes only projectId, so it works before the detail has loaded.
                UnderConstructionProjectActivity.toActivity(mActivity, projectId);
                break;
        }

    }

}
