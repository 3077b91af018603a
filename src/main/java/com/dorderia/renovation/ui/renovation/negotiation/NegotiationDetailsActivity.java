/*
 * Shows one pre-contract renovation project. The project id arrives as an intent extra, loadData
 * fetches the project details over the API, and showDetails fills the header fields and hands the
 * bean to NegotiationDetailsAdapter for the list below. Customer address, layout, name and phone
 * are shown in full only to the user whose id matches the bean's input-personnel id, and are
 * masked for everyone else. Adapter button callbacks carry a step string that picks which screen
 * or confirm dialog opens, and most screens are started for a result so that an OK result reloads
 * the details. setupAdapter must run before the first loadData, because showDetails writes into
 * the adapter.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.app.Activity;
import android.content.Context;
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

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.TagList;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.activity.CreateJournalActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.adapter.NegotiationDetailsAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.PermissionPersonalActivity;
import com.dorderia.renovation.utils.EnumUtils;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseActivity for mActivity, the progress dialog and addSubscription. The bound header
 * views come from the layout set in onCreate.
 */
public class NegotiationDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the project id. It is used both to read this screen's own input and to
     * pass the id on to the edit screens it opens.
     */
    public static final String PROJECTID = "PROJECTID";
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;

    @BindView(R.id.content_view)
    ListView mListView;

    @BindView(R.id.state_layout)
    View mStateLayout;

    @BindView(R.id.house_address)
    TextView mHouseAddress;   //房屋地址
    @BindView(R.id.house_size)
    TextView mHouseSize;     //房屋大小
    @BindView(R.id.customer_name)
    TextView mCustomerName;     //客户名字
    @BindView(R.id.customer_state)
    TextView mCustomerState;     //客户状态
    @BindView(R.id.customer_phone)
    TextView mCustomerPhone;     //客户电话

    @BindView(R.id.change_designer)
    ImageView mChangeDesigner;  //申请更换设计师
    @BindView(R.id.customer_state_title)
    TextView mCustomerStateTitle;
    @BindView(R.id.apply_contract)
    ImageView mApplyContract;  //申请签订合同

    /**
     * Last bean received from the server. It is null until the first successful load, which is why
     * most click handlers return early when it is null.
     */
    private ProjectDetailsBean projectDetails;
    private NegotiationDetailsAdapter adapter;
    /**
     * -1 means no id was supplied, and loadData then refuses to call the API.
     */
    private int projectId = -1;
    /**
     * Copied from the bean's designer user id on each load and passed to the design-progress
     * screen.
     */
    private int designerId = -1;
    /**
     * Set by the adapter through isCanAddJournal. The add-journal button reads it at click time,
     * before opening the journal editor.
     */
    private boolean canAddJournal = true;//是否能增加日志

    /**
     * Built lazily on the first tap of the status field and then reused; null means it has not
     * been built yet.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negotiation_details);
        // A missing extra leaves the id at -1, which loadData reports as an error instead of
        // sending a request.
        projectId = getIntent().getIntExtra(PROJECTID, -1);
        setupRefresh();
        // The adapter has to exist before loadData, because showDetails passes the loaded bean to
        // it.
        setupAdapter();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared activity manager, since several flows below
        // register it there before opening another screen.
        RenovationActivityManager.getInstance().finishActivity(this);
    }

    private void setupRefresh() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // There is no paging on this screen, so a load-more gesture is ended immediately.
                mPtrl.loadmoreFinish(0);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false because the layout already shows its own indicator,
                // which onFinish ends.
                loadData(false);
            }
        });
    }

    /**
     * isShow decides whether a blocking progress dialog appears. The initial load and
     * result-driven reloads pass true; refreshes and post-action reloads pass false.
     */
    private void loadData(boolean isShow) {
        if (projectId == -1) {
            Toaster.showLong(this, "获取详情信息错误");
            return;
        }
        if (isShow) {
            showProgressDialog();
        }
        // The request runs on the IO scheduler and the callbacks on the main thread, so
        // showDetails may touch views directly. addSubscription ties the request to this activity.
        addSubscription(AppClient.getInstance().getApiStores().getPreProjectDetails(
                AuthManager.getToken(mActivity), projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showDetails((ProjectDetailsBean) result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(NegotiationDetailsActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Both the dialog and the refresh indicator are cleared here, so this one
                        // callback covers both the dialog path and the pull-to-refresh path.
                        mPtrl.refreshFinish(0);
                    }
                }));
    }

    private void showDetails(ProjectDetailsBean bean) {
        // A null result is treated as a failed load and leaves the previous projectDetails and
        // screen contents as they were.
        if (bean == null) {
            Toaster.showLong(this, "获取数据失败");
            return;
        }
        projectDetails = bean;
        // Only the user who entered the project sees the real address, layout, name and phone; any
        // other viewer takes the masked branch below.
        if (bean.getInputPersonnelId() == AuthManager.getUid(mActivity)) {
            // Builds the quarter name, a space, then the building with its suffix, then unit and
            // room only when present. For example, building 3, unit 2 and room 301 give "Name
            // 3栋2单元301室".
            StringBuffer addressBuffer = new StringBuffer();
            addressBuffer.append(bean.getResidentialQuartersName());
            addressBuffer.append(" ");
            addressBuffer.append(bean.getBuilding());
            addressBuffer.append("栋");

            if (bean.getUnit() != null) {
                addressBuffer.append(bean.getUnit());
                addressBuffer.append("单元");
            }
            if (bean.getRoom() != null) {
                addressBuffer.append(bean.getRoom());
                addressBuffer.append("室");
            }
            mHouseAddress.setText(addressBuffer.toString());

            StringBuffer layoutBuffer = new StringBuffer();
            // The square-metre unit is added only when an area exists, so a layout with no area
            // shows just its name.
            String unit;
            // Four cases from sub-layout and area presence: layout "A" with area 90 gives
            // "A/90m²", and adding sub-layout "B" gives "A B/90m²". Without an area they give "A"
            // and "A B".
            if (bean.getSubLayoutName() == null) {
                if (bean.getArea() == null) {
                    layoutBuffer.append(bean.getLayoutName());
                    unit = "";
                } else {
                    layoutBuffer.append(bean.getLayoutName());
                    unit = "m²";
                    layoutBuffer.append("/");
                    layoutBuffer.append(bean.getArea());
                }
            } else {
                if (bean.getArea() == null) {
                    layoutBuffer.append(bean.getLayoutName());
                    layoutBuffer.append(" ");
                    layoutBuffer.append(bean.getSubLayoutName());
                    unit = "";
                } else {
                    layoutBuffer.append(bean.getLayoutName());
                    layoutBuffer.append(" ");
                    layoutBuffer.append(bean.getSubLayoutName());
                    layoutBuffer.append("/");
                    layoutBuffer.append(bean.getArea());
                    unit = "m²";
                }
            }
            layoutBuffer.append(unit);
            mHouseSize.setText(layoutBuffer.toString());

            mCustomerName.setText(bean.getCustomerName());
            mCustomerPhone.setText(bean.getContactPhoneNumber());
        } else {
            // Masked view for users other than the one who entered the project. Only the
            // residential quarter name is kept, and the size is replaced by asterisks in a dimmer
            // colour.
            mHouseAddress.setText(bean.getResidentialQuartersName() + " ******");
            mHouseSize.setText("********");
            mHouseSize.setTextColor(getResources().getColor(R.color.black42));

            // Keeps the first character of the name and stars the rest, so a four-character name
            // becomes its first character plus "***". An empty or null name shows as an empty
            // string.
            StringBuffer nameBuffer = new StringBuffer();
            nameBuffer.append("");
            if (!TextUtils.isEmpty(bean.getCustomerName())) {
                nameBuffer.append(bean.getCustomerName().substring(0, 1));

                for (int i = 0; i < bean.getCustomerName().length() - 1; i++) {
                    nameBuffer.append("*");
                }
            }
            mCustomerName.setText(nameBuffer.toString());
            // For other viewers the phone number is passed through StringUtils.getTel and dimmed.
            mCustomerPhone.setText(StringUtils.getTel(bean.getContactPhoneNumber()));
            mCustomerPhone.setTextColor(getResources().getColor(R.color.black42));
        }

        // A project that has been flown or closed is greyed out, overriding whichever colours the
        // branches above set.
        if (bean.isFlyDeal()|| bean.isClosed()) {
            int color = getResources().getColor(R.color.gray99);
            mHouseAddress.setTextColor(color);
            mHouseSize.setTextColor(color);
            mCustomerName.setTextColor(color);
            mCustomerPhone.setTextColor(color);
            mCustomerStateTitle.setTextColor(color);
        }
        // The change-designer button is made visible for the project's design manager, and the
        // apply-contract button for its designer.
        if (AuthManager.getUid(mActivity) == bean.getDesignManagerUserId()){
            mChangeDesigner.setVisibility(View.VISIBLE);
        }
        if (AuthManager.getUid(mActivity) == bean.getDesignerUserId()){
            mApplyContract.setVisibility(View.VISIBLE);
        }
        // A closed project shows the closed label regardless of customer status. Otherwise the
        // status enum is turned into its display name.
        mCustomerState.setText( bean.isClosed()?"已关闭":EnumUtils.getInstance().getTypeName(bean.getCustomerStatus()));
        designerId = bean.getDesignerUserId();
        // The adapter builds its rows from the whole bean, and the positions it reports back in
        // the click callbacks index the bean's tag list.
        adapter.setData(bean);
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        adapter = new NegotiationDetailsAdapter(this);
        //给listview 底部增加10多dp的View
        View view = new View(mActivity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPixels(mActivity, 10.0f));
        view.setBackgroundColor(Color.parseColor("#eaeaea"));
        view.setLayoutParams(layoutParams);
        // The footer is added before setAdapter. ListView on Android versions before 4.4 rejected
        // footers added after an adapter was set.
        mListView.addFooterView(view);
        mListView.setAdapter(adapter);
        // Every callback receives the step or tag name as a string and dispatches with a string
        // switch; a value not listed in a switch does nothing.
        adapter.setClickListener(new NegotiationDetailsAdapter.OnItemClickListener() {
            @Override
            public void onCancelClick(int postion, String nextStepEnum) {
                // On a step waiting for designer confirmation, cancel opens the reason editor. On
                // any of the four waiting-for-distribution variants, it opens the cross-region
                // designer picker instead.
                switch (nextStepEnum) {
                    case "WAIT_DESIGNER_CONFIRM":
                        // The manager is cleared and then holds this activity before the reason
                        // editor opens. Result code 10012 is ignored in onActivityResult, so
                        // nothing here reloads when that screen returns.
                        RenovationActivityManager.getInstance().clearActivity();
                        RenovationActivityManager.getInstance().addActivity(NegotiationDetailsActivity.this);
                        Intent intent = new Intent(NegotiationDetailsActivity.this, EditextActivity.class);
                        intent.putExtra("type", "WAIT_DESIGNER_CONFIRM");// 打回
                        intent.putExtra(PROJECTID, projectId);
                        startActivityForResult(intent, 10012);
                        break;
                    case "WAIT_DISTRIBUTION_DESIGNER":

                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":

                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":

                    // All four distribution variants fall through to this picker call. It gets a
                    // list URL, a submit URL and request code 1026, whose OK result reloads the
                    // details.
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        //申请其他区域设计师
                        PermissionPersonalActivity.toActivity(mActivity,
                                "api/business/project/before/findAcrossTheRegionDistributionDesignerUserList.do",
                                "api/business/project/before/applyOtherRegionDesigner.do", projectId, 1026);

                        break;

                }

            }

            @Override
            public void onSureClick(int postion, String nextStepEnum) {
                // When the designer must confirm, Sure asks to confirm order taking through a
                // dialog. For any distribution variant, it opens the local designer list with
                // area_type 0.
                switch (nextStepEnum) {
                    case "WAIT_DESIGNER_CONFIRM":
                        confirmOrderTaking();
                        break;
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        //申请本地区的设计师
                        Intent intentDesignerList = new Intent(NegotiationDetailsActivity.this, DesignerListActivity.class);
                        intentDesignerList.putExtra("PROJECTID", projectId);
                        intentDesignerList.putExtra("area_type", 0);
                        // 10011 comes back through onActivityResult and reloads the details on OK.
                        startActivityForResult(intentDesignerList, 10011);
                        break;
                }

            }

            @Override
            public void onRefuseClick(int position, String nextStepEnum) {
                // Refusals use the same reason editor with type "distribution"; only the submit
                // URL differs between local and cross-region distribution. Contract refusal goes
                // through a confirm dialog first.
                switch (nextStepEnum) {
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        RenovationActivityManager.getInstance().clearActivity();
                        RenovationActivityManager.getInstance().addActivity(NegotiationDetailsActivity.this);
                        Intent intentRefuse = new Intent(NegotiationDetailsActivity.this, EditextActivity.class);
                        intentRefuse.putExtra("type", "distribution");// 打回
                        intentRefuse.putExtra(PROJECTID, projectId);
                        intentRefuse.putExtra("url", "api/business/project/before/refuseApplyDesigner.do");
                        startActivityForResult(intentRefuse, 10012);
                        break;
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":

                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        RenovationActivityManager.getInstance().clearActivity();
                        RenovationActivityManager.getInstance().addActivity(NegotiationDetailsActivity.this);
                        Intent intentOtherRefuse = new Intent(NegotiationDetailsActivity.this, EditextActivity.class);
                        intentOtherRefuse.putExtra("type", "distribution");// 打回
                        intentOtherRefuse.putExtra(PROJECTID, projectId);
                        intentOtherRefuse.putExtra("url", "api/business/project/before/refuseApplyOtherRegionDesigner.do");
                        startActivityForResult(intentOtherRefuse, 10012);
                        break;
                    case "APPLY_SIGN_CONTRACT":
                        refuseSignContract();
                        break;

                }

            }

            @Override
            public void onDetailsClick(int position, String typeName) {
                // typeName is the row's tag type, not a next step, and position selects the tag
                // whose data supplies the scheme or log id.
                switch (typeName) {
                    case "DESIGNING":  //设计进度
                        Intent intent = new Intent(NegotiationDetailsActivity.this, DesignProgressActivity.class);
                        intent.putExtra("PROJECTID", projectId);
                        intent.putExtra("DESIGENER_ID", designerId);
                        intent.putExtra("PROJECTDETAILSBEAN", projectDetails);
                        // Reads the tag at the reported position, so the adapter's positions must
                        // line up with projectDetails.getTagList().
                        intent.putExtra("DESIGNSCHEME_ID", projectDetails.getTagList().get(position).getData().getDesignSchemeId());
                        intent.putExtra("ISCOMPLETE", projectDetails.getTagList().get(position).isComplete());
                        startActivity(intent);
                        break;

                    case "WEBLOG":     //查看日志

                        // An empty log id makes the tap do nothing. Otherwise the log is fetched
                        // and, when non-null, opened in the job detail screen.
                        String id = projectDetails.getTagList().get(position).getData().getWebLogId();
                        if (!TextUtils.isEmpty(id)) {
                            showProgressDialog();
                            addSubscription(AppClient.getInstance().getApiStores().getWebLogDetails(
                                    AuthManager.getToken(mActivity),
                                    id).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiCallback() {
                                        @Override
                                        public void onSuccess(final Object result) {
                                            CreateJournalBean journal = (CreateJournalBean) result;
                                            if (journal != null) {
                                                JobDetailActivity.toActivityTypeJournal(NegotiationDetailsActivity.this, journal);
                                            }

                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // The server's invalid-log message is replaced with
                                            // text saying the log has expired or the user cannot
                                            // view it; other messages are shown as sent.
                                            Toaster.showShort(NegotiationDetailsActivity.this, "无效的日志".equals(msg) ?
                                                    "该日志已失效或您没有查看权限" : msg);
                                        }

                                        @Override
                                        public void onFinish() {
                                            dismissProgressDialog();
                                        }
                                    }));
                        }
                        break;
                }
            }

            @Override
            public void onActionClick(int position, String nextStepEnum) {
                // Fly-deal approval goes straight to a confirm dialog and API call, and applying
                // for a designer opens the distribution picker. The cross-region waiting variants
                // open the designer list, and contract application opens the work-sheet picker
                // with the whole bean.
                switch (nextStepEnum) {
                    case "APPLY_FLY_DEAL"://申请飞单
                        AgreeFlyDeal();
                        break;

                    case "WAIT_APPLY_DESIGNER"://申请设计师
                        PermissionPersonalActivity.toActivity(mActivity,
                                "api/business/project/before/findDistributionDesignerUserList.do",
                                "api/business/project/before/applyDesigner.do", projectId, 1026);
                        break;
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        //其他区域设计师的列表
                        Intent intent1 = new Intent(NegotiationDetailsActivity.this, DesignerListActivity.class);
                        intent1.putExtra("PROJECTID", projectId);
                        // Unlike the local list in onSureClick, no area_type extra is sent here.
                        startActivityForResult(intent1, 10011);
                        break;
                    case "APPLY_SIGN_CONTRACT":
                        // This activity is registered with the manager without clearing it first,
                        // unlike the refusal flows.
                        RenovationActivityManager.getInstance().addActivity(NegotiationDetailsActivity.this);
                        PermissionPersonalActivity.toActivity(mActivity,
                                "api/business/project/before/findWorkSheetProcessUserList.do",
                                projectDetails, projectId, 1026, 1);
                        break;
                }
            }

            @Override
            public void isCanAddJournal(boolean isCanAdd) {
                // Only stored here; the add button checks it at click time.
                canAddJournal = isCanAdd;
            }
        });
    }

    /**
     * All listed views share one handler. str collects a message, which the branches show as a
     * toast when an action is blocked.
     */
    @OnClick({R.id.customer_state, R.id.project_details_layout, R.id.change_designer, R.id.apply_contract,
            R.id.customer_phone, R.id.add_iv, R.id.back_iv})
    void onClick(View v) {
        String str = "";
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.customer_state:  //切换当前状态
                // Changing status first needs a loaded bean and is blocked for flown or closed
                // projects.
                if (projectDetails == null) {
                    return;
                }
                if(projectDetails.isFlyDeal()){
                    str = "该项目已飞单";
                    Toaster.showLong(this, str);
                    return;
                }
                if(projectDetails.isClosed()) {
                    str = "该项目已关闭";
                    Toaster.showLong(this, str);
                    return;
                }
                // Only the design manager may change the status, and the field's selected state
                // mirrors whether the popup is open.
                if (AuthManager.getUid(mActivity) == projectDetails.getDesignManagerUserId()) {
                    if (mCustomerState.isSelected()) {
                        togglePopupWindow();
                        mCustomerState.setSelected(false);
                    } else {
                        // On first use togglePopupWindow builds the popup; after that it dismisses
                        // the existing one. Either way, the next lines then show it below the
                        // state layout.
                        mCustomerState.setSelected(true);
                        togglePopupWindow();
                        // Right-aligns the popup with a 30-pixel margin: a 1080-pixel screen and a
                        // 300-pixel popup give an x offset of 750.
                        int offsetX = Utils.getScreenWidth(mActivity) - popupWindow.getWidth() - 30;
                        popupWindow.showAsDropDown(mStateLayout, offsetX, 0);
                    }
                } else {
                    str = "您没有修改权限";
                    Toaster.showLong(this, str);
                }
                break;
            case R.id.project_details_layout:
                Intent intent = new Intent(NegotiationDetailsActivity.this, CustomerDetailsActivity.class);
                intent.putExtra("PROJECTDETAILSBEAN", projectDetails);
                // Result 10014 reloads the details on OK.
                startActivityForResult(intent, 10014);

                break;
            case R.id.change_designer:
                if (projectDetails == null) {
                    return;
                }
                // Here flown is checked before closed, and the contract button checks them the
                // other way round. That only changes which message appears when both flags are
                // set.
                if(projectDetails.isFlyDeal()){
                    str = "该项目已飞单";
                }else if(projectDetails.isClosed()){
                    str = "该项目已关闭";
                }
                if(TextUtils.isEmpty(str)){
                    changeDesigner();
                }else {
                    Toaster.showLong(this, str);
                }

                break;
            case R.id.apply_contract:
                if (projectDetails == null) {
                    return;
                }
                if(projectDetails.isClosed()){
                    str = "该项目已关闭";
                }else if(projectDetails.isFlyDeal()){
                    str = "该项目已飞单";
                }else {
                    applyConstract();
                    return;
                }
                Toaster.showLong(this, str);
                break;
            case R.id.customer_phone:
                // Calling is allowed only for the user who entered the project, the same user who
                // sees the unmasked number.
                if(projectDetails == null || projectDetails.getInputPersonnelId() != AuthManager.getUid(mActivity)) {
                    return;
                }
                // Request 1025 is answered through onRequestPermissionsResult, which hands it to
                // PermissionGen so that startCallActivity or failStartCallActivity runs.
                PermissionGen.with(this)
                        .addRequestCode(1025)
                        .permissions(
                                "android.permission.CALL_PHONE")
                        .request();
                break;
            case R.id.add_iv     : //添加日志
                if(projectDetails == null)
                    return;
                // The permission flag is checked first, so a user without journal permission gets
                // that message even on a flown or closed project.
                if(!canAddJournal){
                    str = "您没有跟进日志权限";
                }else if(projectDetails.isFlyDeal()){
                    str = "该项目已飞单";
                }else if(projectDetails.isClosed()){
                    str = "该项目已关闭";
                }else {
                    Intent intentJournal = new Intent(NegotiationDetailsActivity.this, CreateJournalActivity.class);
                    // The journal editor takes the project id as a string, and 10016 is used both
                    // as its type extra and as the request code.
                    intentJournal.putExtra("projectId", projectId + "");
                    intentJournal.putExtra("projectName", projectDetails.getProjectName());
                    intentJournal.putExtra("type", 10016);
                    startActivityForResult(intentJournal, 10016);
                    return;
                }
                Toaster.showLong(this, str);
                break;
        }
    }

    /**
     * Runs only after CALL_PHONE is granted for request 1025, and dials the real number from the
     * loaded bean.
     */
    @PermissionSuccess(requestCode = 1025)
    public void startCallActivity() {

        //具体的实现
        Utils.callPhone(this, projectDetails.getContactPhoneNumber());
    }

    @PermissionFail(requestCode = 1025)
    public void failStartCallActivity() {
        // A denial shows a dialog built from the phone-permission text resource.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding the result to PermissionGen is what lets it invoke the annotated success and
        // failure methods above.
        PermissionGen.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    /**
     * Entry point for other screens; onCreate reads the id back under the same key.
     */
    public static void toActivity(Context context, int projectId) {
        Intent intent = new Intent(context, NegotiationDetailsActivity.class);
        intent.putExtra(NegotiationDetailsActivity.PROJECTID, projectId);
        context.startActivity(intent);
    }

    /**
     * After the user confirms, this approves the fly deal on the server and, on success, reloads
     * without the dialog to show the new state. Cancelling does nothing.
     */
    public void AgreeFlyDeal() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确定飞单?");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                showProgressDialog();
                addSubscription(AppClient.getInstance().getApiStores().agreeFlyDeal(AuthManager.getToken(mActivity),
                        projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                Toaster.showLong(NegotiationDetailsActivity.this, "飞单成功");
                                loadData(false);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showLong(NegotiationDetailsActivity.this, msg);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                            }
                        }));
            }

            @Override
            public void cancelListener() {

            }
        });
        dialog.show();
    }

    /**
     * Confirming opens the sign-contract user picker with request code 1026, whose OK result
     * reloads the details.
     */
    public void applyConstract() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("申请签订合同？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                PermissionPersonalActivity.toActivity(mActivity,
                        "api/business/project/before/findSignContractUserList.do",
                        projectId, 1026, 0);
            }

            @Override
            public void cancelListener() {

            }
        });
        dialog.show();
    }

    /**
     * Confirming opens the reason editor for a designer change, and its 10015 result reloads the
     * details on OK.
     */
    public void changeDesigner() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("申请更换设计师？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                Intent intent = new Intent(NegotiationDetailsActivity.this, EditextActivity.class);
                intent.putExtra("type", "APPLY_CHANGE_DESIGNER");
                intent.putExtra(PROJECTID, projectId);
                startActivityForResult(intent, 10015);
            }

            @Override
            public void cancelListener() {

            }
        });
        dialog.show();
    }
    /**
     * Confirming clears the activity manager, registers this activity, and opens the reason editor
     * with the contract-refusal URL under request 10012.
     */
    public void refuseSignContract() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确定拒绝签订合同？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                RenovationActivityManager.getInstance().clearActivity();
                RenovationActivityManager.getInstance().addActivity(NegotiationDetailsActivity.this);
                Intent intent = new Intent(NegotiationDetailsActivity.this, EditextActivity.class);
                intent.putExtra("type", "distribution");// 打回
                intent.putExtra(PROJECTID, projectId);
                intent.putExtra("url", "api/business/project/before/refuseSignContract.do");
                startActivityForResult(intent, 10012);
            }

            @Override
            public void cancelListener() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. Every listed OK result except refusals (10012) reloads
        // with the progress dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1026:
                case 10011:
                case 10013:
                case 10014:
                case 10015:
                case 10016:
                    loadData(true);
                    break;
                case 10012: //拒绝
                    break;
            }
        }
    }

    /**
     * Builds the status popup once: a three-entry list whose taps open the matching screen and
     * then close the popup.
     */
    protected void initPopupWindow() {


        final View contentView = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_popwindow);
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("进行中");
        stringList.add("飞单");
        stringList.add("定金");

        AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        listView.setAdapter(adapter);
        adapter.setDatas(stringList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Index 1 opens the fly-deal reason editor (10013), index 2 opens customer details
                // for the deposit (10014), and index 0 just closes the popup.
                switch (i) {
                    case 1: // 申请飞单
                        Intent intent = new Intent(NegotiationDetailsActivity.this, EditextActivity.class);
                        intent.putExtra("type", "APPLY_FLY_DEAL");
                        intent.putExtra(PROJECTID, projectId);
                        startActivityForResult(intent, 10013);
                        break;
                    case 2://定金
                        Intent depositDetailActivity = new Intent(NegotiationDetailsActivity.this, CustomerDetailsActivity.class);
                        depositDetailActivity.putExtra("PROJECTDETAILSBEAN", projectDetails);
                        startActivityForResult(depositDetailActivity, 10014);
                        break;
                    case 0:
                        break;
                    case 3://完善信息
                        RenovationActivityManager.getInstance().addActivity(NegotiationDetailsActivity.this);
                        Intent perfect = new Intent(mActivity, PerfectInformationActivity.class);
                        perfect.putExtra("projectdetailsbean", projectDetails);
                        startActivity(perfect);
                        break;
                    default:
                        // The default case returns without dismissing, leaving the popup open.
                        return;
                }

                popupWindow.dismiss();

            }
        });

        // Width is fixed at 100 dp, which is the width the status click subtracts when positioning
        // it. The popup is created unfocused and made focusable just after.
        popupWindow = new PopupWindow(contentView, Utils.dipToPixels(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT,
                false);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        // Closing the popup by any route clears the status field's selected state, keeping it in
        // step with the toggle logic in onClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCustomerState.setSelected(false);
            }
        });
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    /**
     * The first call only builds the popup without showing it, and later calls dismiss the
     * existing one; callers show it themselves.
     */
    private void togglePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    /**
     * Asks for confirmation before accepting the order; cancel leaves everything unchanged.
     */
    public void confirmOrderTaking() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确认接单？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                orderTaking();
            }

            @Override
            public void cancelListener() {

            }
        });
        dialog.show();
    }

    /**
     * Accepts the order on the server and, on success, reloads without the dialog so the list
     * reflects the next step.
     */
    public void orderTaking() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().orderTaking(AuthManager.getToken(mActivity),
                projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Toaster.showLong(NegotiationDetailsActivity.this, "接单成功");
                        loadData(false);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(NegotiationDetailsActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }
}
