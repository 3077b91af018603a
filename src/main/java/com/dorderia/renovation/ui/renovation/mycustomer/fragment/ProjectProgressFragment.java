/*
 * Shows one renovation project's progress as four collapsible sections (negotiation and contract
 * signing, construction stage, construction arrangement and acceptance) plus a status label, and
 * turns taps on their rows into screen launches, confirmation dialogs and server calls. Project
 * data arrives only through the RxBus subscriber refreshData, which stores the ProjectDetailsBean
 * and calls refreshStatusViews to fill the four adapters and the status label. Until that first
 * event, projectDetails is null and projectId is -1. Row clicks reach this fragment through
 * adapter listeners that switch on a string tag type, and they open another activity (often for a
 * result) or confirm in a NormalDialog and then post an Rx request, several of which ask the host
 * UnderConstructionProjectActivity to refetch on success. init registers with RxBus and builds the
 * adapters, and onDestroy unregisters.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ProjectDetailBeanEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.CreateJournalActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.adapter.NegotiationDetailsAdapter;
import com.dorderia.renovation.ui.renovation.adapter.ProjectProgressAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerDetailsActivity;
import com.dorderia.renovation.ui.renovation.negotiation.DesignProgressActivity;
import com.dorderia.renovation.ui.renovation.negotiation.DesignerListActivity;
import com.dorderia.renovation.ui.renovation.negotiation.EditextActivity;
import com.dorderia.renovation.ui.renovation.negotiation.PerfectInformationActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceProcessActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ArchiveFilesActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ComplaintsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionPlanListActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionProgressActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.NewMaterialManagementActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.PermissionPersonalActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.PresentRegionDesignerListActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ProjectManagerAllotActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ProjectMaterialsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.RecommendProjectManagerActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.StaffAllotActivity;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsListView;
import com.dorderia.renovation.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectProgressFragment extends BaseFragment {
    /**
     * Its value is the same literal that several intents below use as the extra key when they pass
     * projectId.
     */
    public static final String PROJECTID = "PROJECTID";
    /**
     * Each of the four header TextViews doubles as the expand/collapse toggle for the
     * ItemsListView bound under the same section name. onClick flips its selected state together
     * with the list's visibility, and refreshStatusViews disables and greys a header whose adapter
     * has no rows.
     */
    @BindView(R.id.tv_contract_signing)
    TextView tv_contract_signing;
    @BindView(R.id.tv_construction_stage)
    TextView tv_construction_stage;
    @BindView(R.id.tv_arrange_construction)
    TextView tv_arrange_construction;
    @BindView(R.id.tv_acceptance)
    TextView tv_acceptance;

    @BindView(R.id.list_contract_signing)
    ItemsListView list_contract_signing;
    @BindView(R.id.list_construction_stage)
    ItemsListView list_construction_stage;
    @BindView(R.id.list_arrange_construction)
    ItemsListView list_arrange_construction;
    @BindView(R.id.list_acceptance)
    ItemsListView list_acceptance;

    /**
     * Shows the status text derived in refreshStatusViews. Tapping it opens the status popup if
     * onProjectStatusClick's checks pass, and its selected state tracks whether that popup is
     * showing.
     */
    @BindView(R.id.tv_project_status)
    TextView tv_project_status;
    /**
     * Only refreshStatusViews makes this row visible, for a signed project that has a
     * SETUPED_SCHEDULE after-tag and a user with the project-manager principal permission. Nothing
     * in this class hides it again.
     */
    @BindView(R.id.rl_principal_managment)
    RelativeLayout rl_principal_managment;

    /**
     * The negotiation list has its own adapter type, which is fed the whole ProjectDetailsBean.
     * The other three sections share ProjectProgressAdapter and are each fed a separate tag list
     * from getTagObject().
     */
    private NegotiationDetailsAdapter negotiationAdapter;
    private ProjectProgressAdapter constructionStageAdapter;

    private ProjectProgressAdapter arrangeConstructionAdapter;
    private ProjectProgressAdapter acceptanceAdapter;

    /**
     * Stays -1 until refreshData copies the id from the bean. Negotiation flows send this field,
     * while construction flows read projectDetails.getProjectId() directly; after a refresh both
     * hold the same value.
     */
    private int projectId=-1;
    /**
     * Set only by the negotiation adapter's isCanAddJournal callback. Because it defaults to true,
     * setCreateJournal does not block on permission before the adapter has reported.
     */
    private boolean canAddJournal = true;
    /**
     * Replaced whole on every RxBus event. Only onProjectStatusClick, applayContract and
     * setCreateJournal return early when it is null; every other handler dereferences it directly
     * and so relies on a refresh having already happened.
     */
    private ProjectDetailsBean projectDetails;

    /**
     * Creates the three ProjectProgressAdapters, attaches each one to its list and installs its
     * click listener. This must run before the first refreshData, because refreshStatusViews calls
     * setDatas and getCount on these adapters.
     */
    private void initAdapters(){
        arrangeConstructionAdapter=new ProjectProgressAdapter(mActivity);
        constructionStageAdapter=new ProjectProgressAdapter(mActivity);
        acceptanceAdapter=new ProjectProgressAdapter(mActivity);

        list_acceptance.setAdapter(acceptanceAdapter);
        list_arrange_construction.setAdapter(arrangeConstructionAdapter);
        list_construction_stage.setAdapter(constructionStageAdapter);

        // The arrangement and construction-stage sections route all four callbacks to the same
        // shared handlers, so a given tag type behaves identically in either section.
        arrangeConstructionAdapter.setClickListener(new ProjectProgressAdapter.OnItemClickListener() {
            @Override
            public void onActionClick(String type) {
                openProjectStep(type);
            }

            @Override
            public void onCancelClick(String type) {
                handleCancelClick(type);
            }

            @Override
            public void onDetailsClick(String type, Object... args) {
                openProjectDetails(type, args);
            }

            @Override
            public void onSureClick(String type) {
                handleSureClick(type);
            }
        });

        constructionStageAdapter.setClickListener(new ProjectProgressAdapter.OnItemClickListener() {
            @Override
            public void onActionClick(String type) {
                openProjectStep(type);
            }

            @Override
            public void onCancelClick(String type) {
                handleCancelClick(type);
            }

            @Override
            public void onDetailsClick(String type, Object... args) {
                openProjectDetails(type, args);
            }

            @Override
            public void onSureClick(String type) {
                handleSureClick(type);
            }
        });

        // Acceptance rows respond only to detail clicks. Their action, cancel and sure callbacks
        // are left empty, so those taps do nothing.
        acceptanceAdapter.setClickListener(new ProjectProgressAdapter.OnItemClickListener() {
            @Override
            public void onActionClick(String type) {

            }

            @Override
            public void onCancelClick(String type) {

            }

            @Override
            public void onDetailsClick(String type, Object... args) {
                openProjectDetails(type, args);
            }

            @Override
            public void onSureClick(String type) {

            }
        });
    }

    /**
     * Maps the tag type of an action click to the screen that performs that step. The intent
     * branches put projectDetails.getProjectId() under SITE_PROJECT_ID_KEY and start the screen
     * for a result: 1003 for staff allotment, 1005 for recommendation, 1004 for manager allotment,
     * 1000 for schedule setup and 1007 for the designer list. Unknown types fall to default and do
     * nothing.
     */
    private void openProjectStep(String type) {
        Intent intent;
        switch (type){
            // SELECT_STAFF and WAIT_WORKSHEET_PROCESSING build identical intents, so both tag
            // types land on StaffAllotActivity under request code 1003.
            case "SELECT_STAFF":
                intent = new Intent(mActivity, StaffAllotActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1003);
                break;

            case "WAIT_WORKSHEET_PROCESSING":
                intent = new Intent(mActivity, StaffAllotActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1003);
                break;

            case "WAIT_RECOMMEND_PROJECT_MANAGER":
                intent = new Intent(mActivity, RecommendProjectManagerActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1005);
                break;

            case "WAIT_SELECT_PROJECT_MANAGER":
                intent = new Intent(mActivity, ProjectManagerAllotActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1004);
                break;

            // Schedule setup is the only step here that also passes the project manager id, a
            // boolean true under TITLE_KEY and the current project status.
            case "WAIT_SETUP_SCHEDULE":
                intent = new Intent(mActivity, ConstructionPlanListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("PROJECT_MANAGER_ID_KEY", projectDetails.getProjectManagerUserId());
                intent.putExtra("TITLE_KEY",true);
                intent.putExtra("PROJECT_STATUS_KEY", projectDetails.getProjectStatus());
                startActivityForResult(intent,1000);
                break;

            // Both cross-region designer tag types open the same list under request code 1007
            // without an area_type extra. The in-region sure clicks in handleSureClick add
            // area_type 0 to the same screen.
            case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1007);
                break;

            case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                intent = new Intent(mActivity,PresentRegionDesignerListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1007);
                break;

            // Hands PermissionPersonalActivity a lookup path and an audit path, plus the project
            // id, request code 1010 and a trailing int 2. Other calls to this helper pass 0 or 1
            // there, or use an overload without it.
            case "ORDER_PRINCIPAL_APPLY":
                PermissionPersonalActivity.toActivity(mActivity,
                        "api/material/principal/findPrincipalAuditor.do",
                        "api/material/principal/waitPrincipalAudit.do",
                        projectDetails.getProjectId(),
                        1010,
                        2);
                break;
            default:break;
        }
    }

    /**
     * Posts the given endpoint path with the auth token and project id, and shows a progress
     * dialog that onFinish dismisses whether the call succeeds or fails. The success message
     * passed in is shown only when the reply carries a non-empty tag list. The cast to
     * UnderConstructionProjectActivity requires that host, or it throws ClassCastException.
     */
    private void requestPreProjectProcess(String url, final String msg) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().getPreProjectProcess(url, AuthManager.getToken(mActivity), projectDetails.getProjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // This msg is the server's text: the callback parameter shadows the outer
                        // final msg, so failures never show the caller's success message.
                        Toaster.showShort(mActivity,msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ProjectBean model) {
                        // A non-null model always triggers the host refetch first. If its tag list
                        // is then null or empty, the code still falls through to the generic
                        // load-fail toast, so the user can see a failure toast even though the
                        // refetch ran.
                        if (model != null){
                            ((UnderConstructionProjectActivity)mActivity).getDataFromServer();
                            List<CompleteProjectTagBean> tagBeen = model.getTagList();
                            if (tagBeen != null && tagBeen.size()>0){
                                Toaster.showShort(mActivity,msg);
                                return;
                            }
                        }
                        Toaster.showShortLoadFail(mActivity);
                    }
                }));
    }

    /**
     * The shape of args depends on the tag type, as supplied by the adapter. Each cast below
     * throws ClassCastException if the adapter sends a different type. For example,
     * IN_CONSTRUCTION expects (int version, boolean flag), and SETUPED_SCHEDULE expects (int
     * version, String name).
     */
    private void openProjectDetails(String type, Object[] objs) {
        Intent intent;
        switch (type){
            // Here objs[0] is an index into getAfterTagList(), whereas the negotiation section's
            // DESIGNING uses the click position into getBeforeTagList(). An index outside the list
            // throws IndexOutOfBoundsException.
            case "DESIGNING":
                intent = new Intent(mActivity,DesignProgressActivity.class);
                intent.putExtra("PROJECTID", projectId);
                intent.putExtra("DESIGENER_ID",projectDetails.getDesignerUserId());
                intent.putExtra("PROJECTDETAILSBEAN",projectDetails);
                intent.putExtra("DESIGNSCHEME_ID",projectDetails.getTagObject().getAfterTagList().get((int)objs[0]).getData().getDesignSchemeId());
                intent.putExtra("ISCOMPLETE",projectDetails.getTagObject().getAfterTagList().get((int)objs[0]).isComplete());
                startActivity(intent);
                break;
            // SETUPED_SCHEDULE and UPDATE_SCHEDULE build identical intents, taking the manager
            // version from objs[0] and the manager name from objs[1].
            case "SETUPED_SCHEDULE":
                intent = new Intent(mActivity,ConstructionScheduleActivity.class);
                intent.putExtra("PROJECT_MANAGER_ID_KEY", projectDetails.getProjectManagerUserId());
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("projectManagerVersion", (int)objs[0]);
                intent.putExtra("projectManagerName", (String)objs[1]);
                intent.putExtra("PROJECT_STATUS_KEY", projectDetails.getProjectStatus());
                startActivity(intent);
                break;
            case "UPDATE_SCHEDULE":
                intent = new Intent(mActivity,ConstructionScheduleActivity.class);
                intent.putExtra("PROJECT_MANAGER_ID_KEY", projectDetails.getProjectManagerUserId());
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("projectManagerVersion", (int)objs[0]);
                intent.putExtra("projectManagerName", (String)objs[1]);
                intent.putExtra("PROJECT_STATUS_KEY", projectDetails.getProjectStatus());
                startActivity(intent);
                break;
            // The case label must match the adapter's tag string exactly as written. Unlike its
            // neighbours, this branch takes the project id from objs[0] rather than from
            // projectDetails.
            case "COMLAINT":
                intent = new Intent(mActivity,ComplaintsActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY", (int)objs[0]);
                startActivity(intent);
                break;
            // objs[1] must be a boxed Boolean. It is forwarded as SCHEDULE_PROGRESS_KEY alongside
            // the int manager version in objs[0].
            case "IN_CONSTRUCTION":
                intent = new Intent(mActivity,ConstructionProgressActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("PROJECT_NAME",projectDetails.getProjectName());
                intent.putExtra("PROJECT_MANAGER_ID_KEY",projectDetails.getProjectManagerUserId());
                intent.putExtra("projectManagerVersion", (int)objs[0]);
                intent.putExtra("SCHEDULE_PROGRESS_KEY", (boolean) objs[1]);
                startActivity(intent);
                break;
            // Uses the keys project_id and PROJECT_MANAGER_ID rather than the SITE_PROJECT_ID_KEY
            // family, so the archive screen must read these exact names.
            case "BE_COMPLETED":
                intent = new Intent(mActivity,ArchiveFilesActivity.class);
                intent.putExtra("project_id",projectDetails.getProjectId());
                intent.putExtra("PROJECT_MANAGER_ID",projectDetails.getProjectManagerUserId());
                startActivity(intent);
                break;
            // An id of 0 means the row has no journal, and nothing happens. Otherwise the int is
            // sent as a string (57 becomes "57"), and a non-null reply opens JobDetailActivity. A
            // null reply is silently ignored.
            case "WEBLOG":
                int webLogId= (int) objs[0];
                if (webLogId !=0){
                    showProgressDialog();
                    addSubscription(AppClient.getInstance().getApiStores()
                            .getWebLogDetails(AuthManager.getToken(mActivity),webLogId+"")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<CreateJournalBean>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    // One specific server message is replaced with text saying the
                                    // journal has expired or cannot be viewed by this user. All
                                    // other failure messages are shown unchanged.
                                    if ("无效的日志".equals(msg)){
                                        msg = "该日志已失效或您没有查看权限";
                                    }
                                    Toaster.showShort(mActivity,msg);
                                }

                                @Override
                                public void onFinish() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onSuccess(CreateJournalBean model) {
                                    if (model != null){
                                        JobDetailActivity.toActivityTypeJournal(mActivity,model);
                                    }
                                }
                            }));
                }

                break;
            // Builds a fresh ProjectBean by copying fields from projectDetails, with no server
            // call, and passes it to the acceptance screen under NODE_ACCEPTANCE_KEY.
            case "ACCEPTANCE":
                intent = new Intent(mActivity,AcceptanceProcessActivity.class);
                ProjectBean projectBean = new ProjectBean();
                projectBean.setSettlementStatus(projectDetails.isSettlementStatus());
                projectBean.setProjectManagerName(projectDetails.getProjectManagerName());
                projectBean.setProjectManagerUserId(projectDetails.getProjectManagerUserId());
                projectBean.setProjectName(projectDetails.getProjectName());
                projectBean.setProjectId(projectDetails.getProjectId());
                projectBean.setSubLayoutName(projectDetails.getSubLayoutName());
                projectBean.setLayoutName(projectDetails.getLayoutName());
                projectBean.setArea(projectDetails.getArea());
                projectBean.setCustomerName(projectDetails.getCustomerName());
                projectBean.setCustomerUserId(projectDetails.getCustomerUserId());
                projectBean.setContactPhoneNumber(projectDetails.getContactPhoneNumber());
                projectBean.setDesignerName(projectDetails.getDesignerName());
                projectBean.setDesignerUserId(projectDetails.getDesignerUserId());
                projectBean.setSupervisionName(projectDetails.getSupervisionName());
                // The supervision id arrives as a String and is parsed only when it is non-empty
                // ("12" becomes 12). When it is null or empty, setSupervisionUserId is never
                // called and the bean keeps its default.
                String supervisionId =projectDetails.getSupervisionUserId();
                if (!TextUtils.isEmpty(supervisionId)){
                    projectBean.setSupervisionUserId(Integer.parseInt(supervisionId));
                }
                projectBean.setStyleName(projectDetails.getStyleName());

                intent.putExtra("NODE_ACCEPTANCE_KEY",projectBean);
                startActivity(intent);
                break;
            default:break;
        }
    }

    /**
     * Wires the negotiation section's listener. Its callbacks receive the row position along with
     * the tag type, and detail clicks use that position to index getBeforeTagList().
     */
    private void initNegotiationAdapter(){
        negotiationAdapter=new NegotiationDetailsAdapter(mActivity);
        list_contract_signing.setAdapter(negotiationAdapter);
        negotiationAdapter.setClickListener(new NegotiationDetailsAdapter.OnItemClickListener() {
            @Override
            public void onActionClick(int position, String type) {
                switch (type){
                    // Opens the designer picker with a lookup path and an apply path under request
                    // code 1026, which the signing and cross-region pickers in this section also
                    // use.
                    case "WAIT_APPLY_DESIGNER":
                        PermissionPersonalActivity.toActivity(mActivity,
                                "api/business/project/before/findDistributionDesignerUserList.do",
                                "api/business/project/before/applyDesigner.do",
                                projectId,
                                1026);
                        break;
                    // All four cross-region variants fold to the same designer list under 10011
                    // without area_type. The in-region sure click sends area_type 0 to this same
                    // screen and code.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        Intent intent  = new Intent(mActivity,DesignerListActivity.class);
                        intent.putExtra("PROJECTID",projectId);
                        startActivityForResult(intent,10011);
                        break;
                    case "APPLY_FLY_DEAL":
                        AgreeFlyDeal();
                        break;

                    // Registers the host with RenovationActivityManager before opening the
                    // worksheet-processor picker. This overload receives the whole projectDetails
                    // in place of a submit path and ends with the int 1.
                    case "APPLY_SIGN_CONTRACT":
                        RenovationActivityManager.getInstance().addActivity(mActivity);
                        PermissionPersonalActivity.toActivity(mActivity,
                                "api/business/project/before/findWorkSheetProcessUserList.do",
                                projectDetails,
                                projectId,
                                1026,
                                1);

                        break;
                }
            }

            @Override
            public void onCancelClick(int position, String type) {
                switch (type){
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        PermissionPersonalActivity.toActivity(mActivity,
                                "api/business/project/before/findAcrossTheRegionDistributionDesignerUserList.do",
                                "api/business/project/before/applyOtherRegionDesigner.do",
                                projectId,
                                1026);
                        break;
                    // Clears RenovationActivityManager and then registers only the current host,
                    // before opening the negotiation-package EditextActivity under 10012.
                    case "WAIT_DESIGNER_CONFIRM":
                        RenovationActivityManager.getInstance().clearActivity();
                        RenovationActivityManager.getInstance().addActivity(mActivity);
                        Intent intent = new Intent(mActivity,EditextActivity.class);
                        intent.putExtra("type","WAIT_DESIGNER_CONFIRM");
                        intent.putExtra("PROJECTID",projectId);
                        startActivityForResult(intent,10012);
                        break;
                }
            }

            @Override
            public void onDetailsClick(int position, String type) {
                Intent intent;
                switch (type){
                    // Uses the clicked position into getBeforeTagList() to read the design scheme
                    // id and completion flag. A position outside that list throws.
                    case "DESIGNING":
                        intent=new Intent(mActivity,DesignProgressActivity.class);
                        intent.putExtra("PROJECTID",projectId);
                        intent.putExtra("DESIGENER_ID",projectDetails.getDesignerUserId());
                        intent.putExtra("PROJECTDETAILSBEAN",projectDetails);
                        intent.putExtra("DESIGNSCHEME_ID",projectDetails.getTagObject().getBeforeTagList().get(position).getData().getDesignSchemeId());
                        intent.putExtra("ISCOMPLETE",projectDetails.getTagObject().getBeforeTagList().get(position).isComplete());
                        startActivity(intent);
                        break;
                    // Here the journal id is a String read from the before-tag at the clicked
                    // position, and a null or empty id is skipped. Otherwise the fetch and the
                    // failure-message handling match the construction section's WEBLOG.
                    case "WEBLOG":
                        String webLogId = projectDetails.getTagObject().getBeforeTagList().get(position).getData().getWebLogId();
                        if (!TextUtils.isEmpty(webLogId)){
                            showProgressDialog();
                            addSubscription(AppClient.getInstance().getApiStores()
                                    .getWebLogDetails(AuthManager.getToken(mActivity),webLogId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiCallback<CreateJournalBean>() {
                                        @Override
                                        public void onFailure(int code, String msg) {
                                            if ("无效的日志".equals(msg)){
                                                msg = "该日志已失效或您没有查看权限";
                                            }
                                            Toaster.showShort(mActivity,msg);
                                        }

                                        @Override
                                        public void onFinish() {
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onSuccess(CreateJournalBean model) {
                                            if (model != null){
                                                JobDetailActivity.toActivityTypeJournal(mActivity,model);
                                            }
                                        }
                                    }));
                        }
                        break;
                }
            }

            @Override
            public void onRefuseClick(int position, String type) {
                Intent intent;
                switch (type){
                    // Both refusal groups open the same EditextActivity with type "distribution"
                    // and code 10012, differing only in the url extra. The _CANNOT_REFUSE variants
                    // have no case, so refusing them does nothing.
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        RenovationActivityManager.getInstance().clearActivity();
                        RenovationActivityManager.getInstance().addActivity(mActivity);
                        intent = new Intent(mActivity,EditextActivity.class);
                        intent.putExtra("type","distribution");
                        intent.putExtra("PROJECTID",projectId);
                        intent.putExtra("url","api/business/project/before/refuseApplyDesigner.do");
                        startActivityForResult(intent, 10012);
                        break;

                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        RenovationActivityManager.getInstance().clearActivity();
                        RenovationActivityManager.getInstance().addActivity(mActivity);
                        intent = new Intent(mActivity,EditextActivity.class);
                        intent.putExtra("type","distribution");
                        intent.putExtra("PROJECTID",projectId);
                        intent.putExtra("url","api/business/project/before/refuseApplyOtherRegionDesigner.do");
                        startActivityForResult(intent, 10012);
                        break;

                    // Refusing the contract goes through the confirmation in refuseSignContract
                    // before the reason screen opens.
                    case "APPLY_SIGN_CONTRACT":
                        refuseSignContract();
                        break;
                }
            }

            @Override
            public void onSureClick(int position, String type) {
                Intent intent;
                switch (type){
                    // All four in-region distribution variants open the designer list with
                    // area_type 0 under request code 10011.
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        intent = new Intent(mActivity,DesignerListActivity.class);
                        intent.putExtra("PROJECTID",projectId);
                        intent.putExtra("area_type",0);
                        startActivityForResult(intent,10011);
                        break;
                    // The confirm dialog leads to orderTaking, which posts projectId and triggers
                    // the host refetch on success.
                    case "WAIT_DESIGNER_CONFIRM":
                        confirmOrderTaking();
                        break;
                }
            }

            // This is the only writer of canAddJournal, so its value always reflects the adapter's
            // last report.
            @Override
            public void isCanAddJournal(boolean isCan) {
                canAddJournal = isCan;
            }
        });
    }

    private void handleSureClick(String type) {
        Intent intent;
        switch (type){
            case "WAIT_PROJECT_MANAGER_CONFIRM":
                confirmProjectManagerTaking();
                break;
            case "WAIT_DESIGNER_CONFIRM":
                confirmDesignerTaking();
                break;
            case "WAIT_DISTRIBUTION_DESIGNER":
                intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("area_type",0);
                startActivityForResult(intent,1007);
                break;

            case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("area_type",0);
                startActivityForResult(intent,1007);
                break;

            case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                intent = new Intent(mActivity, PresentRegionDesignerListActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                startActivityForResult(intent,1007);
                break;

            // Starts NewMaterialManagementActivity without a result, passing the status string
            // under TITLE_KEY. The principal row in onClick opens the same screen but also sets
            // isProjectManager to true.
            case "WAIT_PRINCIPAL_AUDIT":
                intent = new Intent(mActivity, NewMaterialManagementActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("TITLE_KEY",projectDetails.getProjectStatus());
                startActivity(intent);
                break;
        }
    }

    /**
     * Recomputes every visible piece of state from projectDetails and is called only from
     * refreshData. A signed project shows the completed label for BE_COMPLETED or ARCHIVE and the
     * in-progress label otherwise. An unsigned one shows closed, else fly deal, else negotiating,
     * in that precedence, so a project that is both closed and fly-deal shows closed.
     */
    private void refreshStatusViews() {
        if (projectDetails.isHasSigned()){
            if ("BE_COMPLETED".equals(projectDetails.getProjectStatus())
                    || "ARCHIVE".equals(projectDetails.getProjectStatus())){
                tv_project_status.setText("竣工");
            }else {
                tv_project_status.setText("进行中");
            }

            // The scan stops at the first SETUPED_SCHEDULE tag whether or not the permission check
            // passes. A null or empty after-tag list skips it entirely.
            List<CompleteProjectTagBean> datas = projectDetails.getTagObject().getAfterTagList();
            if (datas != null && datas.size()>0){
                for (CompleteProjectTagBean entity:datas){
                    if ("SETUPED_SCHEDULE".equals(entity.getTagType())){
                        if (AuthManager.getProjectManagerPrincipalPermission(mActivity)){
                            rl_principal_managment.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }else {
            if (projectDetails.isClosed()){
                tv_project_status.setText("已关闭");
            }else if (projectDetails.isFlyDeal()){
                tv_project_status.setText("已飞单");
            }else {
                tv_project_status.setText("洽谈中");
            }
        }
        // The negotiation adapter takes the whole bean and is notified explicitly here. The other
        // three adapters get their own tag lists through setDatas.
        negotiationAdapter.setData(projectDetails);
        negotiationAdapter.notifyDataSetChanged();
        constructionStageAdapter.setDatas(projectDetails.getTagObject().getAfterTagList());
        arrangeConstructionAdapter.setDatas(projectDetails.getTagObject().getPlanTagList());
        acceptanceAdapter.setDatas(projectDetails.getTagObject().getAcceptanceTagList());

        // A section with zero rows gets a disabled header in gray88, and one with rows gets an
        // enabled header in black32. A disabled view does not fire its OnClickListener, so an
        // empty section cannot be toggled from its header.
        if (negotiationAdapter.getCount()==0){
            tv_contract_signing.setEnabled(false);
            tv_contract_signing.setTextColor(getResources().getColor(R.color.gray88));
        }else {
            tv_contract_signing.setEnabled(true);
            tv_contract_signing.setTextColor(getResources().getColor(R.color.black32));
        }

        if (constructionStageAdapter.getCount()==0){
            tv_construction_stage.setEnabled(false);
            tv_construction_stage.setTextColor(getResources().getColor(R.color.gray88));
        }else {
            tv_construction_stage.setEnabled(true);
            tv_construction_stage.setTextColor(getResources().getColor(R.color.black32));
        }

        if (arrangeConstructionAdapter.getCount()==0){
            tv_arrange_construction.setEnabled(false);
            tv_arrange_construction.setTextColor(getResources().getColor(R.color.gray88));
        }else {
            tv_arrange_construction.setEnabled(true);
            tv_arrange_construction.setTextColor(getResources().getColor(R.color.black32));
        }

        if (acceptanceAdapter.getCount()==0){
            tv_acceptance.setEnabled(false);
            tv_acceptance.setTextColor(getResources().getColor(R.color.gray88));
        }else {
            tv_acceptance.setEnabled(true);
            tv_acceptance.setTextColor(getResources().getColor(R.color.black32));
        }
    }

    /**
     * The EditextActivity here is the projectprogress class, fully qualified because the imported
     * simple name refers to the negotiation one. The four reason screens share the title and hint
     * text and differ only by ROLE_KEY. Each registers the host with RenovationActivityManager
     * without clearing it first, and starts without a result.
     */
    private void handleCancelClick(String type) {
        Intent intent;
        switch (type){
            case "WAIT_PROJECT_MANAGER_CONFIRM":
                RenovationActivityManager.getInstance().addActivity(mActivity);
                intent = new Intent(mActivity, com.dorderia.renovation.ui.renovation.projectprogress.EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("ROLE_KEY","project_manager");
                intent.putExtra("TITLE_KEY","拒绝理由");
                intent.putExtra("REASON_KEY","请填写拒绝理由......");
                startActivity(intent);
                break;
            case "WAIT_DESIGNER_CONFIRM":
                RenovationActivityManager.getInstance().addActivity(mActivity);
                intent = new Intent(mActivity, com.dorderia.renovation.ui.renovation.projectprogress.EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("ROLE_KEY","designer");
                intent.putExtra("TITLE_KEY","拒绝理由");
                intent.putExtra("REASON_KEY","请填写拒绝理由......");
                startActivity(intent);
                break;
            case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                RenovationActivityManager.getInstance().addActivity(mActivity);
                intent = new Intent(mActivity, com.dorderia.renovation.ui.renovation.projectprogress.EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("ROLE_KEY", "manager");
                intent.putExtra("TITLE_KEY","拒绝理由");
                intent.putExtra("REASON_KEY","请填写拒绝理由......");
                startActivity(intent);
                break;

            // For WAIT_DISTRIBUTION_DESIGNER, the user only confirms and the
            // after/applyOtherRegionDesigner path is posted directly. The _CANNOT_REFUSE variant
            // instead lets the user pick a designer for the same submit path, under request code
            // 1009.
            case "WAIT_DISTRIBUTION_DESIGNER":
                showApplyOtherRegionDesignerDialog();
                break;

            case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                PermissionPersonalActivity.toActivity(mActivity,
                        "api/business/project/after/findAcrossTheRegionDistributionDesignerUserList.do",
                        "api/business/project/after/applyOtherRegionDesigner.do",
                        projectDetails.getProjectId(),
                        1009);
                break;

            case "WAIT_PRINCIPAL_AUDIT":
                RenovationActivityManager.getInstance().addActivity(mActivity);
                intent = new Intent(mActivity, com.dorderia.renovation.ui.renovation.projectprogress.EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("ROLE_KEY","WAIT_PRINCIPAL_AUDIT");
                intent.putExtra("TITLE_KEY","拒绝理由");
                intent.putExtra("REASON_KEY","请填写拒绝理由......");
                startActivity(intent);
                break;
        }
    }

    /**
     * Decides whether the status popup may open. An unsigned project is rejected with a toast if
     * it is fly-deal or closed, checked in that order, which is the reverse of the label
     * precedence; otherwise only a user whose uid equals getDesignManagerUserId() may continue. A
     * signed project returns silently unless the user holds the completed permission and the
     * status is neither BE_COMPLETED nor ARCHIVE.
     */
    private void onProjectStatusClick(){
        if (projectDetails == null){
            return;
        }

        if (!projectDetails.isHasSigned()){
            if (projectDetails.isFlyDeal()){
                Toaster.showLong(mActivity,"该项目已飞单");
                return;
            }else if (projectDetails.isClosed()){
                Toaster.showLong(mActivity,"该项目已关闭");
                return;
            }else {
                if (AuthManager.getUid(mActivity) != projectDetails.getDesignManagerUserId()){
                    Toaster.showLong(mActivity,"您没有修改权限");
                    return;
                }
            }
        }else {
            if (!AuthManager.getProjectCompletedPermission(mActivity) || "BE_COMPLETED".equals(projectDetails.getProjectStatus())
                    || "ARCHIVE".equals(projectDetails.getProjectStatus())){
                return;
            }
        }
        toggleStatusPopup();
    }

    /**
     * The label's selected flag records whether the popup is open, so a second tap closes it. The
     * popup is created lazily, and again after refreshData discards it.
     */
    private void toggleStatusPopup() {
        if (tv_project_status.isSelected()){
            tv_project_status.setSelected(false);
            if (statusPopupWindow != null){
                statusPopupWindow.dismiss();
            }
        }else {
            tv_project_status.setSelected(true);
            if (statusPopupWindow == null){
                initPopupWindow();
            }
            // For example, on a 1080 px screen with the 100 dp popup at density 3 (300 px),
            // offsetX is 1080 - 300 - 30 = 750 px from the anchor's left edge. The 30 is in raw
            // pixels, not dp.
            int offsetX = Utils.getScreenWidth(mActivity)-statusPopupWindow.getWidth()-30;
            statusPopupWindow.showAsDropDown(tv_project_status, offsetX, 0);
        }
    }

    /**
     * Used for unsigned projects. It opens the negotiation-package EditextActivity with type
     * APPLY_CHANGE_DESIGNER under request code 10015.
     */
    private void showApplyChangeDesignerDialog(){
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("申请更换设计师？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                Intent intent = new Intent(mActivity,EditextActivity.class);
                intent.putExtra("type","APPLY_CHANGE_DESIGNER");
                intent.putExtra("PROJECTID",projectId);
                startActivityForResult(intent,10015);
            }
        });
        dialog.show();
    }

    /**
     * This dialog and showChangeManagerDialog open the same projectprogress EditextActivity under
     * request code 1002, differing only in the title and hint extras. Neither sets ROLE_KEY.
     */
    private void showChangeDesignerDialog(){
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("更换设计师？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                Intent intent = new Intent(mActivity, com.dorderia.renovation.ui.renovation.projectprogress.EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("TITLE_KEY","更换设计师");
                intent.putExtra("REASON_KEY","请填写更换理由......");
                startActivityForResult(intent,1002);
            }
        });
        dialog.show();
    }

    private void showChangeManagerDialog(){
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("更换项目经理？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                Intent intent = new Intent(mActivity, com.dorderia.renovation.ui.renovation.projectprogress.EditextActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("TITLE_KEY","更换项目经理");
                intent.putExtra("REASON_KEY","请填写更换理由......");
                startActivityForResult(intent,1002);
            }
        });
        dialog.show();
    }

    /**
     * Confirming posts the after/applyOtherRegionDesigner path through requestPreProjectProcess,
     * with the success message shown only if the reply carries tags.
     */
    private void showApplyOtherRegionDesignerDialog() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("跨区域分配设计师？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                requestPreProjectProcess("api/business/project/after/applyOtherRegionDesigner.do","申请成功");
            }
        });
        dialog.show();
    }

    /**
     * Confirming posts the project-manager acceptance path, with the same success rules as every
     * requestPreProjectProcess call.
     */
    private void confirmProjectManagerTaking() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("确定接单？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                requestPreProjectProcess("api/business/project/after/comfirmeProjectManager.do","接单成功");
            }
        });
        dialog.show();
    }

    /**
     * Confirming posts the designer-distribution acceptance path. Both this and the
     * project-manager version use the same confirmation and success text.
     */
    private void confirmDesignerTaking() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("确定接单？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                requestPreProjectProcess("api/business/project/after/comfirmeDesignerDistribution.do","接单成功");
            }
        });
        dialog.show();
    }

    /**
     * After confirmation, posts agreeFlyDeal with projectId. On success the returned model is
     * ignored: the method shows a toast and relies on the host refetch to bring the new state back
     * through refreshData.
     */
    public void AgreeFlyDeal() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("确定飞单?");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                showProgressDialog();
                addSubscription(AppClient.getInstance().getApiStores()
                        .agreeFlyDeal(AuthManager.getToken(mActivity),projectId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<ProjectDetailsBean>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showLong(mActivity,msg);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(ProjectDetailsBean model) {
                                Toaster.showLong(mActivity, "飞单成功");
                                ((UnderConstructionProjectActivity)mActivity).getDataFromServer();
                            }
                        }));
            }
        });
        dialog.show();
    }

    /**
     * Returns silently when projectDetails is null, and with a toast when the project is closed or
     * fly-deal, checked in that order. Confirming opens the signing-user picker with request code
     * 1026 and the trailing int 0.
     */
    public void applayContract() {
        if (projectDetails == null){
            return;
        }

        if (projectDetails.isClosed()){
            Toaster.showLong(mActivity, "该项目已关闭");
            return;
        }

        if (projectDetails.isFlyDeal()){
            Toaster.showLong(mActivity, "该项目已飞单");
            return;
        }

        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("申请签订合同？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                PermissionPersonalActivity.toActivity(mActivity,"api/business/project/before/findSignContractUserList.do",projectId,1026,0);
            }
        });
        dialog.show();
    }

    /**
     * Does nothing for BE_COMPLETED or ARCHIVE projects, and closes the popup if it is already
     * showing. It assumes projectDetails is set. The x offset is 25 dp minus the popup width: with
     * the 100 dp width this gives -75 dp, so the popup's right edge sits 25 dp right of the
     * anchor's left edge, and y shifts it 5 dp up over the anchor.
     */
    public void changeDesignerProjectManager(View view) {
        if ("BE_COMPLETED".equals(projectDetails.getProjectStatus())
                || "ARCHIVE".equals(projectDetails.getProjectStatus())){
            return;
        }
        if (changePopupWindow != null && changePopupWindow.isShowing()){
            changePopupWindow.dismiss();
            return;
        }
        if (changePopupWindow == null){
            initChangePopupWindow();
        }
        changePopupWindow.showAsDropDown(view, Utils.dipToPixels(mActivity,25) - changePopupWindow.getWidth(), -Utils.dipToPixels(mActivity,5));
    }

    /**
     * Only asks for confirmation. The actual request lives in orderTaking so it can be called
     * separately.
     */
    public void confirmOrderTaking() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("确认接单？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                orderTaking();
            }
        });
        dialog.show();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_project_progress;
    }

    /**
     * Registers with RxBus before the adapters exist. refreshStatusViews depends on all four
     * adapters, so both init calls must complete before any refresh is handled.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        RxBus.get().register(this);
        initNegotiationAdapter();
        initAdapters();
    }


    /**
     * Built once on first use and, unlike statusPopupWindow, never reset by refreshData. Its
     * second item therefore keeps the wiring chosen by hasSigned when it was first built.
     */
    private PopupWindow changePopupWindow;
    /**
     * The popup is 100 dp wide and focusable. The transparent background drawable is what lets a
     * focusable PopupWindow dismiss on outside touches and back on older Android versions.
     */
    public void initChangePopupWindow(){
        View view = View.inflate(mActivity, R.layout.change_person_popupwindow, null);
        changePopupWindow = new PopupWindow(view,  Utils.dipToPixels(mActivity,100), ViewGroup.LayoutParams.WRAP_CONTENT,false);
        changePopupWindow.setFocusable(true);
        changePopupWindow.setTouchable(true);
        changePopupWindow.update();
        changePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The first item reads hasSigned at tap time: signed projects get the direct
        // change-designer dialog, and unsigned ones get the apply-to-change dialog.
        view.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changePopupWindow != null){
                    changePopupWindow.dismiss();
                }
                if (projectDetails.isHasSigned()){
                    showChangeDesignerDialog();
                }else {
                    showApplyChangeDesignerDialog();
                }
            }
        });
        // The second item (change project manager) is wired only when the project is already
        // signed at build time; otherwise it is hidden.
        if (projectDetails.isHasSigned()){
            view.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changePopupWindow != null){
                        changePopupWindow.dismiss();
                    }
                    showChangeManagerDialog();
                }
            });
        }else {
            view.findViewById(R.id.item2).setVisibility(View.GONE);
        }
    }
    /**
     * Null until first opened. refreshData dismisses it and sets it back to null, so
     * initPopupWindow rebuilds its items for the new hasSigned.
     */
    private PopupWindow statusPopupWindow;
    /**
     * The popup is built on first use and reused until refreshData discards it. Its two items are
     * chosen from hasSigned at the moment it is built.
     */
    protected void initPopupWindow() {
        View contentView = View.inflate(mActivity, R.layout.acceptance_content_popwindow, null);
        ListView lv_popwindow = (ListView) contentView.findViewById(R.id.lv_popwindow);
        // Declared final so the item listener can copy the first item's text into the status
        // label.
        final ArrayList<String> popupItems = new ArrayList<>();
        if (projectDetails.isHasSigned()){
            popupItems.add("进行中");
            popupItems.add("竣工");
        }else {
            popupItems.add("洽谈中");
            popupItems.add("飞单");
        }
        AcceptancePopwindowAdapter acceptancePopwindowAdapter = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        lv_popwindow.setAdapter(acceptancePopwindowAdapter);
        acceptancePopwindowAdapter.setDatas(popupItems);
        lv_popwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Position 0 on a signed project only relabels the status locally, with no server
                // call. On an unsigned project it just dismisses.
                switch (position){
                    case 0:
                        if (projectDetails.isHasSigned()){
                            tv_project_status.setText(popupItems.get(0));
                        }
                        break;
                    // On a signed project, only IN_CONSTRUCTION continues to
                    // ProjectMaterialsActivity, which receives the completion endpoint under
                    // TITLE_KEY and request code 1001; other statuses get a toast saying the
                    // project is not finished. On an unsigned project it opens the fly-deal reason
                    // screen under 10013.
                    case 1:
                        if (projectDetails.isHasSigned()){
                            if ("IN_CONSTRUCTION".equals(projectDetails.getProjectStatus())){
                                intent = new Intent(mActivity, ProjectMaterialsActivity.class);
                                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                                intent.putExtra("TITLE_KEY","https://api.app.example/api/business/project/completionData/completion.do");
                                startActivityForResult(intent,1001);
                            }else {
                                Toaster.showShort(mActivity,"项目未完成");
                            }
                        }else {
                            intent = new Intent(mActivity,EditextActivity.class);
                            intent.putExtra("type","APPLY_FLY_DEAL");
                            intent.putExtra("PROJECTID",projectId);
                            startActivityForResult(intent, 10013);
                        }
                        break;
                    case 2:
                        intent = new Intent(mActivity,CustomerDetailsActivity.class);
                        intent.putExtra("PROJECTDETAILSBEAN",projectDetails);
                        startActivityForResult(intent, 10014);
                        break;
                    case 3:
                        RenovationActivityManager.getInstance().addActivity(mActivity);
                        intent = new Intent(mActivity, PerfectInformationActivity.class);
                        intent.putExtra("projectdetailsbean",projectDetails);
                        startActivity(intent);
                        break;
                    // Any other position returns before dismiss, leaving the popup open.
                    default:
                        return;
                }

                // Dismissing fires the dismiss listener below, which clears the label's selected
                // state.
                statusPopupWindow.dismiss();
            }
        });

        statusPopupWindow = new PopupWindow(contentView, Utils.dipToPixels(mActivity,100), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        statusPopupWindow.setFocusable(true);
        statusPopupWindow.setTouchable(true);
        statusPopupWindow.update();
        // Keeps the toggle in step when the popup closes by an outside touch or back press rather
        // than through toggleStatusPopup.
        statusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_project_status.setSelected(false);
            }
        });
        statusPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * ButterKnife routes taps on these six views here. The four headers share the same pattern:
     * the header's selected flag and its list's visibility flip together.
     */
    @OnClick({R.id.tv_contract_signing, R.id.tv_construction_stage, R.id.tv_arrange_construction, R.id.tv_acceptance, R.id.rl_principal_managment,R.id.tv_project_status})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_project_status:
                onProjectStatusClick();
                break;

            // Opens the material management screen as project manager, passing the current status
            // string under TITLE_KEY.
            case R.id.rl_principal_managment:
                intent = new Intent(mActivity, NewMaterialManagementActivity.class);
                intent.putExtra("isProjectManager",true);
                intent.putExtra("SITE_PROJECT_ID_KEY",projectDetails.getProjectId());
                intent.putExtra("TITLE_KEY",projectDetails.getProjectStatus());
                startActivity(intent);
                break;

            // A selected header means its list is expanded; tapping it again collapses the list.
            case R.id.tv_contract_signing:
                if (tv_contract_signing.isSelected()) {
                    list_contract_signing.setVisibility(View.GONE);
                    tv_contract_signing.setSelected(false);
                } else {
                    list_contract_signing.setVisibility(View.VISIBLE);
                    tv_contract_signing.setSelected(true);
                }
                break;

            case R.id.tv_construction_stage:
                if (tv_construction_stage.isSelected()) {
                    list_construction_stage.setVisibility(View.GONE);
                    tv_construction_stage.setSelected(false);
                } else {
                    list_construction_stage.setVisibility(View.VISIBLE);
                    tv_construction_stage.setSelected(true);
                }
                break;

            case R.id.tv_arrange_construction:
                if (tv_arrange_construction.isSelected()) {
                    list_arrange_construction.setVisibility(View.GONE);
                    tv_arrange_construction.setSelected(false);
                } else {
                    list_arrange_construction.setVisibility(View.VISIBLE);
                    tv_arrange_construction.setSelected(true);
                }
                break;

            case R.id.tv_acceptance:
                if (tv_acceptance.isSelected()) {
                    list_acceptance.setVisibility(View.GONE);
                    tv_acceptance.setSelected(false);
                } else {
                    list_acceptance.setVisibility(View.VISIBLE);
                    tv_acceptance.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pairs with the registration in init. Once unregistered, refreshData no longer receives
     * events, so the fragment keeps its last bean.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Posts orderTaking with projectId behind a progress dialog. On success the model is ignored,
     * and the method shows a toast and asks the host to refetch, which requires the host to be
     * UnderConstructionProjectActivity.
     */
    public void orderTaking() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .orderTaking(AuthManager.getToken(mActivity),projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(mActivity,msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ProjectDetailsBean model) {
                        Toaster.showLong(mActivity, "接单成功");
                        ((UnderConstructionProjectActivity)mActivity).getDataFromServer();
                    }
                }));
    }

    /**
     * A null event is ignored, but a non-null event must carry a non-null bean, since getProjectId
     * is called on it at once. The status popup is discarded so its two items are rebuilt against
     * the new hasSigned before the views refresh.
     */
    @Subscribe
    public void refreshData(ProjectDetailBeanEvent event){
        if (event != null){
            projectDetails = event.getProjectDetailsBean();
            projectId = projectDetails.getProjectId();
            if (statusPopupWindow != null){
                statusPopupWindow.dismiss();
                statusPopupWindow = null;
            }
            refreshStatusViews();
        }
    }

    /**
     * After confirmation, resets RenovationActivityManager to hold only the host. It then opens
     * the negotiation reason screen with type "distribution", the refuseSignContract path and the
     * shared refusal code 10012.
     */
    public void refuseSignContract() {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage("确定拒绝签订合同？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                RenovationActivityManager.getInstance().clearActivity();
                RenovationActivityManager.getInstance().addActivity(mActivity);
                Intent intent = new Intent(mActivity,EditextActivity.class);
                intent.putExtra("type","distribution");
                intent.putExtra("PROJECTID",projectId);
                intent.putExtra("url","api/business/project/before/refuseSignContract.do");
                startActivityForResult(intent, 10012);
            }
        });
        dialog.show();
    }

    /*---------------------------------------------------------日志-------------------------------*/
    public void setCreateJournal() {
        // The checks run in order (no bean, no journal permission, fly deal, closed), and only the
        // first failing one is reported.
        if (projectDetails == null){
            return;
        }

        if (!canAddJournal){
            Toaster.showLong(mActivity,"您没有跟进日志权限");
            return;
        }

        if (projectDetails.isFlyDeal()){
            Toaster.showLong(mActivity,"该项目已飞单");
            return;
        }

        if (projectDetails.isClosed()){
            Toaster.showLong(mActivity,"该项目已关闭");
            return;
        }

        // The project id is sent as a String (42 becomes "42"), and the same value 10016 is used
        // both as the type extra and as the request code.
        Intent intent = new Intent(mActivity, CreateJournalActivity.class);
        intent.putExtra("projectId",projectDetails.getProjectId()+"");
        intent.putExtra("projectName",projectDetails.getProjectName());
        intent.putExtra("residentialQuartersName",projectDetails.getResidentialQuartersName());
        intent.putExtra("hasSigned",projectDetails.isHasSigned());
        intent.putExtra("inputPersonnelId",projectDetails.getInputPersonnelId());
        intent.putExtra("type",10016);
        startActivityForResult(intent, 10016);
    }
}
