/*
 * Shows the acceptance progress list for one construction order taken from the launching Intent,
 * along with its address, layout, area and customer contact. onCreate reads the order, fetches
 * page 1, then wires pull-to-refresh and the RxBus subscription. pageIndex is shared by the
 * refresh listener, the bus event and the request callbacks: page 1 replaces the adapter's rows,
 * later pages append them, and a failed later page steps the index back. Adding a notice goes
 * through CreateNodeAcceptanceActivity with request code 1002, and calling the customer goes
 * through a CALL_PHONE permission request with code 1001.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptanceProcessAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述：验收进度界面
 */

public class AcceptanceProcessActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.customer_name)
    TextView mCustomerName;
    @BindView(R.id.customer_phone)
    TextView mCustomerPhone;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.lv_content_view)
    ListView mListView;
    @BindView(R.id.house_address)
    TextView mHouseAddress;
    @BindView(R.id.house_size)
    TextView mHouseSize;

    @BindView(R.id.project_details_layout)
    View project_details_layout;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    @BindView(R.id.add_rl)
    RelativeLayout titleBarAddBtn;

    /**
     * Read from the Intent in initProjectInfo and forwarded unchanged to the detail, create and
     * adapter screens.
     */
    private ProjectBean project;//施工单
    /**
     * Sent with every list request, so it must be set by initProjectInfo before loadAcceptanceList
     * runs.
     */
    private int projectId;//施工单id
    /**
     * One-based page number sent to the API; 1 means replace the list, anything higher means
     * append to it.
     */
    private int pageIndex = 1;
    /**
     * Cached here because the permission success callback runs later and has no other way to get
     * the number.
     */
    private String contactPhone;
    private AcceptanceProcessAdapter adapter;

    /**
     * The "NODE_ACCEPTANCE_KEY" extra is required, since the order is dereferenced without a null
     * check; this method also opens the progress dialog that the first request's onFinish closes.
     */
    private void initProjectInfo() {
        showProgressDialog();
        Intent intent = getIntent();
        project = intent.getParcelableExtra("NODE_ACCEPTANCE_KEY");
        //施工单未结算且当前用户是项目经理时显示添加按钮
        if (!project.isSettlementStatus() && project.getProjectManagerUserId() == AuthManager.getUid(mActivity)) {
            titleBarAddBtn.setVisibility(View.VISIBLE);
        }
        mHouseAddress.setText(project.getProjectName());
        projectId = project.getProjectId();
        String format=getResources().getString(R.string.site_detail_layout_name);
        String room=project.getSubLayoutName();
        // A null or empty sub-layout becomes "" so the formatted text never shows the word null.
        if(TextUtils.isEmpty(room)){
            room="";
        }
        // The area is turned into text by concatenation to fill the format's third argument, e.g.
        // an area of 98 becomes "98".
        String houseSize=String.format(format,project.getLayoutName(),room,project.getArea()+"");
        mHouseSize.setText(houseSize);
        mCustomerName.setText(project.getCustomerName());
        contactPhone = project.getContactPhoneNumber();
        mCustomerPhone.setText(contactPhone);
        // A 50-pixel grey spacer after the last row, added before setAdapter because older
        // ListView versions reject footers added afterwards.
        View footView = new View(mActivity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50);
        footView.setBackgroundColor(Color.parseColor("#eaeaea"));
        footView.setLayoutParams(layoutParams);
        mListView.addFooterView(footView);
        adapter = new AcceptanceProcessAdapter(mActivity, project);
        mListView.setAdapter(adapter);
        // A detail click passes both the whole order and the clicked acceptance item to
        // AcceptanceDetailActivity.
        adapter.setClickListener(new AcceptanceProcessAdapter.OnItemClickListener() {
            @Override
            public void onDetailsClick(AcceptInvitationBean acceptanceList) {
                Intent intent = new Intent(mActivity, AcceptanceDetailActivity.class);
                intent.putExtra("ACCEPTANCE_PROCESS_KEY", project);
                intent.putExtra("ACCEPTANCE_PROCESS_ACCEPTINVITATION_KEY", acceptanceList);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_process);
        textViewTitle.setText("验收进度");
        initProjectInfo();
        loadAcceptanceList();
        initRefreshListener();
        // Registered after the first load and unregistered in onDestroy, so the bus never keeps a
        // finished activity.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void refreshUiData(RefreshUiEvent event) {
        // Only events named with this class's full name trigger a reload, which restarts from page
        // 1.
        if (AcceptanceProcessActivity.class.getName().equals(event.getEventName())) {
            pageIndex = 1;
            loadAcceptanceList();
        }
    }

    private void loadAcceptanceList() {
        // The request runs on an IO thread and delivers on the main thread, so the callbacks may
        // touch views; the subscription is handed to the base activity's addSubscription.
        addSubscription(AppClient.getInstance().getApiStores().getAcceptanceProcessList(pageIndex, projectId, AuthManager.getToken(mActivity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ResponseListData<AcceptInvitationBean>>() {
            @Override
            public void onSuccess(ResponseListData<AcceptInvitationBean> responseListData) {
                handleAcceptanceList(responseListData);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Undoes a load-more increment: if load-more moved 2 to 3 and failed, the index
                // returns to 2 so the next load-more asks for 3 again; it never drops below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure and stops both the refresh and load-more
                // animations, whichever one started the request.
                dismissProgressDialog();
                ptl.refreshFinish(0);
                ptl.loadmoreFinish(0);
            }
        }));
    }

    private void handleAcceptanceList(ResponseListData<AcceptInvitationBean> data) {
        if (null != data) {
            List<AcceptInvitationBean> acceptanceList = data.getList();
            // The first page decides between the no-data view and the project header; an empty
            // first page hides the header and shows the placeholder.
            if (pageIndex == 1) {
                if (null == acceptanceList || acceptanceList.size() <= 0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    project_details_layout.setVisibility(View.GONE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                    project_details_layout.setVisibility(View.VISIBLE);
                    adapter.setDatas(acceptanceList);
                }
            } else {
                // An empty later page only toasts that everything is loaded; pageIndex is not
                // rolled back here.
                if (null == acceptanceList || acceptanceList.size() <= 0) {
                    Toaster.showShortLoadFinish(mActivity);
                } else {
                    adapter.addDatas(acceptanceList);
                }
            }
        } else {
            // A null response body counts as a failed load.
            Toaster.showShortLoadFail(mActivity);
        }
    }


    private void initRefreshListener() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1, so handleAcceptanceList replaces the rows.
                pageIndex = 1;
                loadAcceptanceList();
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the request; onFailure lowers it again if the page
                // fails.
                pageIndex++;
                loadAcceptanceList();
            }
        });
    }


    /**
     * PermissionGen calls this method or the next one by matching request code 1001 with the
     * request made in onClick.
     */
    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity,getString(R.string.permission_phone));
    }

    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(this, contactPhone);
    }



    @OnClick({R.id.back_rl,R.id.add_iv, R.id.customer_phone,R.id.project_details_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl://返回
                finish();
                break;
            case R.id.add_iv://添加验收通知
                Intent intent = new Intent(mActivity,CreateNodeAcceptanceActivity.class);
                intent.putExtra("CREATE_NODE_ACCEPTANCE_KEY",project);
                // The request code 1002 is what onActivityResult checks to accept the created
                // notice.
                startActivityForResult(intent, 1002);
                break;
            case R.id.customer_phone://拨打电话
                PermissionGen.with(this).addRequestCode(1001).permissions(Manifest.permission.CALL_PHONE).request();
                break;
            case R.id.project_details_layout:
                UnderConstructionProjectActivity.toActivity(mActivity,projectId);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The new notice is added to the adapter directly instead of reloading, the placeholder is
        // hidden because the list now has a row, and a RefreshEvent tells other subscribers to
        // refresh.
        if (resultCode == Activity.RESULT_OK&&requestCode==1002) {
            AcceptInvitationBean bean = data.getParcelableExtra("PARCELABLE_BEAN_KEY");
           adapter.addDataBean(bean);
            mNoDataLayout.setVisibility(View.GONE);
            project_details_layout.setVisibility(View.VISIBLE);
            RxBus.get().post(new RefreshEvent());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result is what lets PermissionGen call the annotated success or fail
        // method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
