/*
 * Shows one renovation project's header details and a list of progress stages, and sends each
 * stage button to the screen or server call for that step. onCreate resolves the project id from
 * the launch intent and fetches the project with loadProjectInfo. The response fills the shared
 * project, projectStatus and projectManagerId fields, which the click handlers, header binding and
 * popups read later. Actions that change the project either call loadProjectProcess with an
 * endpoint or open another screen for a result; a RESULT_OK reply triggers reloadAllData.
 * Pull-to-refresh and a matching RefreshUiEvent also call loadProjectInfo again, and role checks
 * against the current user id decide which header icons and menu items appear.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.adapter.ProjectProgressAdapter;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceProcessActivity;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目进度
 *
 */
public class ProjectProgressActivity extends BaseActivity {

    /**
     * Header icon that opens the change-designer / change-project-manager menu. bindProjectInfo
     * shows it only to the project's customer service department manager, and only while the
     * project is neither completed nor archived.
     */
    @BindView(R.id.house_address) TextView mHouseAddress;
    @BindView(R.id.add_iv) ImageView mAddIv;

    @BindView(R.id.house_size) TextView mHouseSize;
    @BindView(R.id.customer_name) TextView mCustomerName;
    @BindView(R.id.customer_phone) TextView mCustomerPhone;
    @BindView(R.id.customer_state) TextView mCustomerState;

    /**
     * A pull on this layout reloads through loadProjectInfo, whose onFinish ends the refresh
     * animation.
     */
    @BindView(R.id.refresh_view) PullToRefreshLayout ptl;
    @BindView(R.id.content_view) ListView mListView;

    @BindView(R.id.title_tv) TextView mTitleTv;
    /**
     * Both layouts are revealed by loadProjectInfo once a reply carries at least one tag, and
     * reloadAllData hides them again while a reload runs.
     */
    @BindView(R.id.state_layout) View mStateLayout;
    @BindView(R.id.project_details_layout) View mProjectInfoLayout;
    /**
     * Shown by updateActionVisibility to the designer or project manager; its popup offers
     * different items to each role.
     */
    @BindView(R.id.iv_material_management) ImageView mMaterialManagementIv;

    private ProjectProgressAdapter progressAdapter;
    /**
     * Copied from the latest project response. projectManagerId stays 0 until the first load
     * succeeds, so schedule extras built before then carry 0.
     */
    private int projectId, projectManagerId;
    /**
     * projectStatus gates the header menus in onClick. bindProjectInfo captures contactPhone,
     * which is dialed once the phone permission is granted.
     */
    private String projectStatus, contactPhone;
    private int currentUserId;
    /**
     * Latest project snapshot. It holds the launch parcelable when the project is not a related
     * one, otherwise it is null until the first successful load; every successful response
     * replaces it wholesale.
     */
    private ProjectBean project;
    /**
     * Boolean extra key. True means the caller passed only an integer id under
     * SITE_PROJECT_ID_KEY; false means it passed a full ProjectBean under SITE_PROJECT_KEY.
     */
    public static final String ISRELATIONPROJECT = "ISRELATIONPROJECT";

    /**
     * Each popup is built lazily on first use and reused afterwards, so the material menu's
     * role-based items are decided when it is first built.
     */
    private PopupWindow selectPopupWindow, statePopupWindow, materialPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_progress);
        // initView must run before loadProjectInfo: it sets projectId, which the request sends,
        // and it creates the adapter that the response fills.
        initView();
        loadProjectInfo();
        initRefreshListener();
        // Registration lets refreshUiData receive RefreshUiEvent posts; onDestroy unregisters.
        RxBus.get().register(this);
    }

    private void initView() {
        // The dialog opened here is dismissed by onFinish of the loadProjectInfo request that
        // onCreate starts next.
        showProgressDialog();
        currentUserId = AuthManager.getUid(mActivity);
        boolean isRelationProject = getIntent().getBooleanExtra(ISRELATIONPROJECT, false);
        // When the flag is true, only the integer id is read and project stays null until the
        // first successful load. When it is false, the ProjectBean parcelable is dereferenced
        // directly, so it must be present. Handlers that call project.getProjectStatus rely on one
        // of these having filled project.
        projectId = isRelationProject ? getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0) : (project = getIntent().getParcelableExtra("SITE_PROJECT_KEY")).getProjectId();
        progressAdapter = new ProjectProgressAdapter(ProjectProgressActivity.this);



        // A 10dp grey strip appended below the last stage as spacing. It is added before
        // setAdapter because older platform versions reject footers added after an adapter is set.
        View itemView = new View(mActivity);
        AbsListView.LayoutParams  params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(mActivity,10));
        itemView.setBackgroundColor(Color.parseColor("#eaeaea"));
        itemView.setLayoutParams(params);
        mListView.addFooterView(itemView);
        mListView.setAdapter(progressAdapter);

        // Each callback receives the stage's tag module key and dispatches on it; keys with no
        // case are ignored. The request codes passed to startActivityForResult are not told apart
        // later, because onActivityResult reloads everything on any RESULT_OK.
        progressAdapter.setClickListener(new ProjectProgressAdapter.OnItemClickListener() {
            @Override
            public void onActionClick(String tagModuleKey) {
                Intent intent;
                switch (tagModuleKey){
                    case "SELECT_STAFF":
                        intent = new Intent(mActivity, EngineerManagerAllotActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1008);
                        break;
                    case "WAIT_WORKSHEET_PROCESSING":
                        intent = new Intent(mActivity, StaffAllotActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1003);
                        break;
                    case "WAIT_RECOMMEND_PROJECT_MANAGER":
                        intent = new Intent(mActivity, RecommendProjectManagerActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1005);
                        break;
                    case "WAIT_SELECT_PROJECT_MANAGER":
                        intent = new Intent(mActivity, ProjectManagerAllotActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1004);
                        break;
                    case "WAIT_SETUP_SCHEDULE":
                        intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        intent.putExtra("PROJECT_MANAGER_ID_KEY", projectManagerId);
                        intent.putExtra("TITLE_KEY", true);
                        // Reads project directly, so this case relies on the project having been
                        // passed in or loaded. The same holds for the other branches below that
                        // call project.getProjectStatus or pass project.
                        intent.putExtra("PROJECT_STATUS_KEY",project.getProjectStatus());
                        startActivityForResult(intent, 1000);
                        break;
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1007);
                        break;
                    // Handled exactly like the plain cross-region key: same screen, same extra and
                    // request code 1007.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1007);
                        break;
                    case "ORDER_PRINCIPAL_APPLY":// 物料申请审批
                        // Passes the helper two endpoint paths, the project id, the code 1010 and
                        // a trailing 2. The cancel branch for
                        // WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE calls the same helper
                        // without the last argument.
                        PermissionPersonalActivity.toActivity(mActivity, "api/material/principal/findPrincipalAuditor.do", "api/material/principal/waitPrincipalAudit.do", projectId, 1010, 2);
                        break;
                }
            }

            @Override
            public void onSureClick(String tagModuleKey) {
                Intent intent;
                switch (tagModuleKey){
                    case "WAIT_PROJECT_MANAGER_CONFIRM"://需项目经理最终确认
                        showConfirmProjectManagerDialog();//项目经理确认接单
                        break;
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        startActivityForResult(intent, 1007);
                        break;
                    case "WAIT_DISTRIBUTION_DESIGNER"://待分配设计师
                        intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        // area_type 0 is added only for the same-region keys; the cross-region key
                        // above omits it.
                        intent.putExtra("area_type",0);
                        startActivityForResult(intent, 1007);
                        break;
                    case "WAIT_DESIGNER_CONFIRM"://设计师确认接单
                        showConfirmDesignerDialog();
                        break;
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        intent.putExtra("area_type",0);
                        startActivityForResult(intent, 1007);
                        break;
                    case "WAIT_PRINCIPAL_AUDIT":// 物料申请审批
                        intent = new Intent(mActivity, NewMaterialManagementActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                        // Started without a result, so coming back from the material screen does
                        // not reload this page.
                        intent.putExtra("TITLE_KEY",project.getProjectStatus());
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onCancelClick(String tagModuleKey) {
                Intent intent;
                switch (tagModuleKey){
                    case "WAIT_PROJECT_MANAGER_CONFIRM":
                        // Registers this activity with the shared manager before the refusal
                        // editor opens. onDestroy calls finishAllActivity on the same manager.
                        RenovationActivityManager.getInstance().addActivity(ProjectProgressActivity.this);
                        intent = new Intent(mActivity, EditextActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        // ROLE_KEY tells the editor which refusal is being filed. The values used
                        // here are project_manager, designer, manager and WAIT_PRINCIPAL_AUDIT.
                        intent.putExtra("ROLE_KEY","project_manager");
                        break;
                    case "WAIT_DESIGNER_CONFIRM":
                        RenovationActivityManager.getInstance().addActivity(ProjectProgressActivity.this);
                        intent = new Intent(mActivity, EditextActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                        intent.putExtra("ROLE_KEY","designer");
                        break;
                    case "WAIT_DISTRIBUTION_DESIGNER":
                        showApplyOtherRegionDesignerDialog();
                        return;
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        PermissionPersonalActivity.toActivity(mActivity, "api/business/project/after/findAcrossTheRegionDistributionDesignerUserList.do", "api/business/project/after/applyOtherRegionDesigner.do", projectId, 1009);
                        return;
                    //  以下为跨区域分配设计师
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        RenovationActivityManager.getInstance().addActivity(ProjectProgressActivity.this);
                        intent = new Intent(mActivity,EditextActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                        intent.putExtra("ROLE_KEY","manager");
                        break;
                    case "WAIT_PRINCIPAL_AUDIT":// 物料申请审批
                        RenovationActivityManager.getInstance().addActivity(ProjectProgressActivity.this);
                        intent = new Intent(mActivity,EditextActivity.class);
                        intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                        intent.putExtra("ROLE_KEY","WAIT_PRINCIPAL_AUDIT");
                        break;
                    // This return keeps unknown keys away from the shared tail. Without it, intent
                    // would be unassigned there and the method would not compile.
                    default:
                        return;
                }
                // Shared tail for the four refusal cases. No result is requested, so this page
                // does not reload when the editor closes.
                intent.putExtra("TITLE_KEY","拒绝理由");
                intent.putExtra("REASON_KEY","请填写拒绝理由......");
                startActivity(intent);
            }

            @Override
            public void onDetailsClick(String tagModuleKey, Object[] objects) {
                Intent intent;
                switch (tagModuleKey){
                    // SETUPED_SCHEDULE and UPDATE_SCHEDULE build identical intents and both use
                    // request code 1006.
                    case "SETUPED_SCHEDULE":
                        intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                        intent.putExtra("PROJECT_MANAGER_ID_KEY",projectManagerId);
                        intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                        intent.putExtra("projectManagerVersion" ,(int)objects[0] );
                        intent.putExtra("PROJECT_STATUS_KEY",project.getProjectStatus());
                        startActivityForResult(intent, 1006);
                        break;
                    case "UPDATE_SCHEDULE":
                        intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                        intent.putExtra("PROJECT_MANAGER_ID_KEY", projectManagerId);
                        intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                        intent.putExtra("projectManagerVersion" ,(int)objects[0] );
                        intent.putExtra("PROJECT_STATUS_KEY",project.getProjectStatus());
                        startActivityForResult(intent, 1006);
                        break;
                    case "IN_CONSTRUCTION":
                        intent = new Intent(mActivity, ConstructionProgressActivity.class);
                        // Passes the whole project rather than the id, so project must already be
                        // loaded.
                        intent.putExtra("SITE_PROJECT_KEY", project);
                        intent.putExtra("PROJECT_MANAGER_ID_KEY",projectManagerId);
                        intent.putExtra("projectManagerVersion" ,(int)objects[0] );
                        intent.putExtra("SCHEDULE_PROGRESS_KEY",(boolean)objects[1]);
                        startActivity(intent);
                        break;
                    case "BE_COMPLETED":
                        intent = new Intent(ProjectProgressActivity.this, ArchiveFilesActivity.class);
                        intent.putExtra("project_id", projectId);
                        intent.putExtra("PROJECT_MANAGER_ID", projectManagerId);
                        startActivity(intent);
                        break;
                    case "ACCEPTANCE" :
                        intent = new Intent(mActivity, AcceptanceProcessActivity.class);
                        intent.putExtra("NODE_ACCEPTANCE_KEY",project);
                        startActivity(intent);
                        break;
                    // DESIGNING has no action.
                    case "DESIGNING" : //客户相关详情
                        break;
                    case "COMLAINT" :
                        intent = new Intent(ProjectProgressActivity.this, ComplaintsActivity.class);
                        // The id comes from the stage payload, not from projectId.
                        intent.putExtra("SITE_PROJECT_ID_KEY", (int)objects[0]);
                        startActivity(intent);
                        break;

                    case "WEBLOG":
                        final int journalId = (int)objects[0]; // 日志id
                        // A journal id of 0 is skipped silently, with no request and no message.
                        if (journalId != 0) {
                            showProgressDialog();
                            addSubscription(AppClient.getInstance().getApiStores().getWebLogDetails(AuthManager.getToken(mActivity), journalId + "")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiCallback() {
                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // One known server message is swapped for a wording
                                            // about an expired or unauthorized log; any other
                                            // message is shown as received.
                                            Toaster.showShort(mActivity, "无效的日志".equals(msg) ? "该日志已失效或您没有查看权限" : msg);
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Closes the dialog opened just before this request.
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onSuccess(Object model) {
                                            handleJournal((CreateJournalBean) model);
                                        }

                                        // A null body opens nothing and shows no message.
                                        public void handleJournal(CreateJournalBean createJournalBean) {
                                            if (createJournalBean != null) {
                                                JobDetailActivity.toActivityTypeJournal(mActivity, createJournalBean);
                                            }
                                        }
                                    }));
                        }
                        break;
                }
            }
        });
    }

    // 提交操作后重新加载项目进度并提示结果
    private void loadProjectProcess(String url, final String message){
        showProgressDialog();
        // url is the endpoint of the action being submitted, and the reply is cast to ProjectBean.
        // One call therefore both performs the action and refreshes the stage list.
        addSubscription(AppClient.getInstance().getApiStores().getPreProjectProcess(url, AuthManager.getToken(mActivity),projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity,msg);
                    }

                    @Override
                    public void onFinish() {
                        // Unlike loadProjectInfo, this does not end the pull-to-refresh state and
                        // does not touch the header or state layout visibility.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        handleProject((ProjectBean) model);
                    }

                    public void handleProject(ProjectBean projectBean){
                        if(projectBean!=null){
                            // project is assigned before updateActionVisibility and
                            // bindProjectInfo because both read the field, not the argument.
                            project = projectBean;
                            updateActionVisibility();
                            bindProjectInfo();
                            projectStatus = projectBean.getProjectStatus();
                            projectManagerId = projectBean.getProjectManagerUserId();
                            List<CompleteProjectTagBean> tags = projectBean.getTagList();
                            // The success message appears only when the reply has tags. An empty
                            // or missing tag list is reported as a load failure, even though the
                            // project fields above were already updated.
                            if(tags != null && tags.size()>0){
                                progressAdapter.setDatas(tags);
                                Toaster.showShort(mActivity,message);
                            }else {
                                Toaster.showShortLoadFail(mActivity);
                            }
                        }else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));
    }

    private void bindProjectInfo() {
        // Needs a non-null project. Besides the header text, this refreshes projectStatus and
        // contactPhone, which onClick and startCallActivity read.
        projectStatus = project.getProjectStatus();
        mTitleTv.setText(R.string.project_progress);

        // 客服部经理可更换人员
        if(this.currentUserId == project.getCustomerServiceDeptartmentManagerUserId() && !("BE_COMPLETED".equals(projectStatus) || "ARCHIVE".equals(projectStatus))) {
            mAddIv.setVisibility(View.VISIBLE);
            mAddIv.setImageResource(R.drawable.substitution);
        }
        mHouseAddress.setText(project.getProjectName());
        String houseSizeFormat = getResources().getString(R.string.site_detail_layout_name);
        String sub =project.getSubLayoutName();
        // A null or empty sub-layout name becomes an empty string, so the format does not print
        // null.
        if(TextUtils.isEmpty(sub)){
            sub = "";
        }
        // The format receives layout name, sub-layout name and area as three arguments; the area
        // is turned into text by string concatenation first.
        String houseSizeText = String.format(houseSizeFormat, project.getLayoutName(), sub,project.getArea()+"");
        mHouseSize.setText(houseSizeText);
        mCustomerName.setText(project.getCustomerName());
        contactPhone = project.getContactPhoneNumber();
        mCustomerPhone.setText(contactPhone);
        // Only BE_COMPLETED shows the finished label; any other status, ARCHIVE included, shows
        // the in-progress label.
        mCustomerState.setText("BE_COMPLETED".equals(project.getProjectStatus()) ? "竣工" : "进行中");
    }


    // 更新显示类型
    private void updateActionVisibility() {
        // The order of the checks matters. The material icon is first shown for the designer or
        // project manager, then hidden again for archived projects, so ARCHIVE wins even for those
        // users.
        if(project!=null){
            ProjectBean projectBean = project;

            // 设计师 和 项目经理 可点击
            if((currentUserId == projectBean.getDesignerUserId()) || (currentUserId == projectBean.getProjectManagerUserId())){
              mMaterialManagementIv.setVisibility(View.VISIBLE);
            }

            // 已归档的项目不显示物料管理
            if("ARCHIVE".equals(projectBean.getProjectStatus())){
                mMaterialManagementIv.setVisibility(View.GONE);
            }

            // 完工，归档的就不显示替换了
            if("BE_COMPLETED".equals(projectBean.getProjectStatus()) || "ARCHIVE".equals(projectBean.getProjectStatus())){
                mAddIv.setVisibility(View.GONE);
            }
        }

    }


    private void loadProjectInfo() {
        // Fetches the project by id from the findOne endpoint. It is called at startup, on
        // pull-to-refresh, after any RESULT_OK and on a matching RefreshUiEvent.
        addSubscription(AppClient.getInstance().getApiStores().getPreProjectProcess("api/business/project/after/findOne.do", AuthManager.getToken(mActivity),projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity,msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Ends the pull-to-refresh state on every load, including the first one
                        // started from onCreate.
                        ptl.refreshFinish(0);
                    }

                    @Override
                    public void onSuccess(Object model) {
                        handleProject((ProjectBean) model);
                    }

                    public void handleProject(ProjectBean projectBean){
                        if(projectBean != null){
                            project = projectBean;
                            updateActionVisibility();
                            bindProjectInfo();
                            projectStatus = projectBean.getProjectStatus();
                            projectManagerId = projectBean.getProjectManagerUserId();
                            List<CompleteProjectTagBean> tags = projectBean.getTagList();
                            // The info and state layouts appear only when the reply has tags. With
                            // no tags they keep their current visibility and no message is shown.
                            if(tags != null && tags.size()>0){
                                progressAdapter.setDatas(tags);
                                mProjectInfoLayout.setVisibility(View.VISIBLE);
                                mStateLayout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A null reply leaves project and the adapter as they were.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));
    }

    private void initRefreshListener() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                loadProjectInfo();
            }

            @Override
            public void onLoadMore() {
                // All stages arrive in one response, so a load-more gesture is ended at once
                // without a request.
                ptl.loadmoreFinish(0);
            }
        });
    }

//  项目经理确认接单
    private void showConfirmProjectManagerDialog() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("确定接单？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                // The RefreshEvent is posted on confirmation, before the server call returns, so
                // listeners refresh without waiting for the outcome.
                RxBus.get().post(new RefreshEvent());
                loadProjectProcess("api/business/project/after/comfirmeProjectManager.do", "接单成功");
            }
        });
        normalDialog.show();
    }

    // 申请跨区域分配设计师
    private void showApplyOtherRegionDesignerDialog() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("跨区域分配设计师？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                // Here the call starts before the event is posted, the reverse of the two confirm
                // dialogs; in neither order does the event wait for the reply.
                loadProjectProcess("api/business/project/after/applyOtherRegionDesigner.do", "申请成功");
                RxBus.get().post(new RefreshEvent());
            }
        });
        normalDialog.show();
    }

    private void showConfirmDesignerDialog() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("确定接单？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                RxBus.get().post(new RefreshEvent());
                loadProjectProcess("api/business/project/after/comfirmeDesignerDistribution.do", "接单成功");
            }
        });
        normalDialog.show();
    }

    /**
     * Both change dialogs open the same editor with request code 1002 and no ROLE_KEY; only the
     * title and hint differ. A RESULT_OK reply reloads this page.
     */
    private void showChangeDesignerDialog() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("更换设计师？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                Intent intent = new Intent(mActivity,EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                intent.putExtra("TITLE_KEY","更换设计师");
                intent.putExtra("REASON_KEY","请填写更换理由......");
                startActivityForResult(intent,1002);
            }
        });
        normalDialog.show();
    }

    private void showChangeProjectManagerDialog() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("更换项目经理？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {

            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                Intent intent = new Intent(mActivity,EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                intent.putExtra("TITLE_KEY","更换项目经理");
                intent.putExtra("REASON_KEY","请填写更换理由......");
                startActivityForResult(intent,1002);
            }
        });
        normalDialog.show();
    }

    @Subscribe
    public void refreshUiData(RefreshUiEvent event) {
        // RefreshUiEvent is shared between screens. Only events whose name equals this class's
        // fully qualified name trigger a reload.
        if (ProjectProgressActivity.class.getName().equals(event.getEventName())) {
            loadProjectInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls finishAllActivity on the manager that the refusal branches add this activity to.
        RenovationActivityManager.getInstance().finishAllActivity();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored: any screen started for a result that returns RESULT_OK
        // reloads the whole page, and other result codes change nothing.
        if(resultCode == RESULT_OK){
         reloadAllData();
        }
    }

    private void reloadAllData() {
        showProgressDialog();
        // Hides the info and state layouts and empties the adapter first, so stale stages do not
        // show during the reload. loadProjectInfo shows the layouts again only if the new reply
        // has tags.
        mProjectInfoLayout.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.GONE);
        progressAdapter.clearDatas();// 先清空数据
        loadProjectInfo(); // 客户信息和项目进度
        // Posted at once, in parallel with the reload rather than after it completes.
        RxBus.get().post(new RefreshEvent()); // 刷新列表
    }

    @OnClick({R.id.iv_material_management, R.id.customer_phone, R.id.project_details_layout, R.id.add_iv, R.id.customer_state, R.id.back_rl})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_phone: // 去拨打电话
                // The call itself happens in startCallActivity, which PermissionGen invokes for
                // request code 1025 once the permission is granted; a denial reaches
                // failStartCallActivity.
                PermissionGen.with(ProjectProgressActivity.this).addRequestCode(1025).permissions("android.permission.CALL_PHONE").request();
                break;

            case R.id.add_iv:
                if ("BE_COMPLETED".equals(projectStatus) || "ARCHIVE".equals(projectStatus)) {
                    return;
                }

                if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                    selectPopupWindow.dismiss();
                } else {
                    if (selectPopupWindow == null) {
                        initSelectPopupWindow();
                    }
                    // Offsets are relative to the anchor's bottom-left corner. x is 25dp minus the
                    // popup's 100dp width, so at density 2 it is 50 - 200 = -150px, which puts the
                    // popup's right edge 25dp right of the icon's left edge. The y offset lifts
                    // the popup by 5dp.
                    selectPopupWindow.showAsDropDown(mAddIv, Utils.dipToPixels(mActivity,25)-selectPopupWindow.getWidth(), -(Utils.dipToPixels(mActivity,5)));
                }
                break;

            case R.id.customer_state:
                // Only the project manager may change the state, and not once the project is
                // completed or archived.
                if (currentUserId != projectManagerId || ("BE_COMPLETED".equals(projectStatus) || "ARCHIVE".equals(projectStatus))) {
                    return;
                }

                // The label's selected flag tracks whether the popup is open. The popup's dismiss
                // listener clears the flag when the popup closes by an outside touch.
                if (mCustomerState.isSelected()) {
                    if (statePopupWindow != null) {
                        statePopupWindow.dismiss();
                    }
                    mCustomerState.setSelected(false);
                } else {
                    mCustomerState.setSelected(true);
                    if (statePopupWindow == null) {
                        initPopupWindow();
                    }
                    // x is measured from mStateLayout's left edge and leaves a 30px right margin.
                    // For example, on a 1080px-wide screen with a 200px popup, x = 1080 - 200 - 30
                    // = 850.
                    int x = Utils.getScreenWidth(mActivity) - statePopupWindow.getWidth() - 30;
                    statePopupWindow.showAsDropDown(mStateLayout, x, 0);
                }
                break;

            case R.id.project_details_layout:
                Intent projectInfoDetailIntent = new Intent(mActivity, CustomerInforDetailsActivity.class);
                projectInfoDetailIntent.putExtra("projectid",projectId);
                // Uses request code 1007 like the designer screens, so a RESULT_OK from the
                // details screen also reloads this page.
                startActivityForResult(projectInfoDetailIntent,1007);
                break;

            case R.id.iv_material_management:
                if (materialPopupWindow != null && materialPopupWindow.isShowing()) {
                    materialPopupWindow.dismiss();
                } else {
                    if (materialPopupWindow == null) {
                        initMaterialManagementPopupWindow();
                    }
                    // Same placement rule as the change-person menu, anchored on the material
                    // icon.
                    materialPopupWindow.showAsDropDown(mMaterialManagementIv, Utils.dipToPixels(mActivity,25)-materialPopupWindow.getWidth(), -(Utils.dipToPixels(mActivity,5)));
                }
                break;

            case R.id.back_rl:
                finish();
                break;

            default:
                break;
        }
    }

    public void initMaterialManagementPopupWindow() {
        // Returns without creating the popup while project is still null, because the item
        // visibility below depends on the project's user ids.
        if (project == null) {
            return;
        }

        View popupView = getLayoutInflater().inflate(R.layout.material_management_popupwindow, null, false);
        materialPopupWindow = new PopupWindow(popupView,Utils.dipToPixels(this,100) , ViewGroup.LayoutParams.WRAP_CONTENT, false);
        materialPopupWindow.setFocusable(true);
        materialPopupWindow.setTouchable(true);
        materialPopupWindow.update();
        materialPopupWindow.setBackgroundDrawable(new ColorDrawable(0) );
        final View item1 = popupView.findViewById(R.id.item1);
        final View item2 = popupView.findViewById(R.id.item2);
        // The material management item is shown to the designer and the auxiliary order item to
        // the project manager, so a user holding both roles sees both.
        if(currentUserId == project.getDesignerUserId()){
            item2.setVisibility(View.VISIBLE);
        }
        if(currentUserId == project.getProjectManagerUserId()){
            item1.setVisibility(View.VISIBLE);
        }
        item1.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialPopupWindow != null) {
                    materialPopupWindow.dismiss();
                }
                Intent intent = new Intent(mActivity, AuxiliaryOrderActivity.class);
                intent.putExtra("PROJECTID",projectId);
                startActivity(intent);
            }
        });
        item2.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialPopupWindow != null) {
                    materialPopupWindow.dismiss();
                }
                // TITLE_KEY carries the project status here, as in the WAIT_PRINCIPAL_AUDIT
                // confirm branch.
                Intent intent = new Intent(mActivity, NewMaterialManagementActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                intent.putExtra("TITLE_KEY",project.getProjectStatus());
                startActivity(intent);
            }
        });
    }

    protected void initPopupWindow() {
        if(project == null){return;}
        View popupView = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_popwindow);
        // Positions 0 and 1 map to the in-progress and completed labels, in that order, and the
        // click handler below relies on this.
        final List<String> options = new ArrayList<>();
        options.add("进行中");
        options.add("竣工");

        final AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        listView.setAdapter(adapter);
        adapter.setDatas(options);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // Choosing in-progress changes only the label on screen; no request is
                        // sent.
                        mCustomerState.setText(options.get(0));
                        break;
                    case 1:
                        // Completion is offered only while the status is IN_CONSTRUCTION. It sets
                        // the label and opens the completion materials screen with request code
                        // 1001. A RESULT_OK reply reloads the page, and bindProjectInfo then sets
                        // the label from the server's status.
                        if("IN_CONSTRUCTION".equals(project.getProjectStatus())) {
                            mCustomerState.setText(options.get(1));
                            Intent intent = new Intent(ProjectProgressActivity.this, ProjectMaterialsActivity.class);
                            intent.putExtra("SITE_PROJECT_ID_KEY",projectId);
                            intent.putExtra("TITLE_KEY","https://api.renovation.example/api/business/project/completionData/completion.do");
                            startActivityForResult(intent, 1001);
                        }else{
                            // Any other status shows a toast and leaves the label unchanged; the
                            // popup is still dismissed below.
                            Toaster.showShort(mActivity,"项目未完成");
                        }
                        break;
                    default:
                        // Unknown positions return without dismissing the popup.
                        return;
                }
                statePopupWindow.dismiss();
            }
        });

        statePopupWindow = new PopupWindow(popupView, Utils.dipToPixels(this,100), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        statePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps the label's selected flag in step with the popup however it closes, so the
                // next tap on the label opens it again.
                mCustomerState.setSelected(false);
            }
        });
        statePopupWindow.setFocusable(true);
        statePopupWindow.setTouchable(true);
        statePopupWindow.update();
        statePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void initSelectPopupWindow() {
        // This menu has no role or null check of its own. Access is limited by mAddIv's visibility
        // and the status check in onClick.
        View popupView = getLayoutInflater().inflate(R.layout.change_person_popupwindow, null, false);
        selectPopupWindow = new PopupWindow(popupView,Utils.dipToPixels(this,100) , ViewGroup.LayoutParams.WRAP_CONTENT, false);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setTouchable(true);
        selectPopupWindow.update();
        selectPopupWindow.setBackgroundDrawable(new ColorDrawable(0) );
        View item1 = popupView.findViewById(R.id.item1);
        View item2 = popupView.findViewById(R.id.item2);
        item1.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
                // Dismisses the menu first, so only the confirmation dialog stays on screen.
                showChangeDesignerDialog();
            }
        });
        item2.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
                showChangeProjectManagerDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to PermissionGen, which dispatches to the methods annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1025)
    public void startCallActivity() {
        // Dials whatever number bindProjectInfo last stored.
        Utils.callPhone(this, contactPhone);
    }

    @PermissionFail(requestCode = 1025)
    public void failStartCallActivity(){
        // Shows the phone-permission explanation dialog from the string resource when the
        // permission is denied.
        Utils.setPermissionDialog(mActivity,getString(R.string.permission_phone));
    }
}
