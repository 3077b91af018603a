/*
 * Shows a paged, pull-to-refresh list of unsigned customer projects from getPreProjectList, with a
 * colored count header and a filter button. Every load goes through loadProjectList, which sends
 * the shared pageIndex and the four filter strings. handleListData then hands rows to the adapter
 * together with isRefresh, so the adapter can tell a refresh from a load-more. Refresh, filter
 * results and bus events set or reuse these fields before calling it. A failed or empty later page
 * steps pageIndex back, so the next load-more asks for that page again. Tapping a phone number
 * stores it and requests the call permission, and the call is placed only from the success
 * callback.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.adapter.CustomerNegotiationAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerDetailsActivity;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 未签得客户
 */
public class MyCustomerListFragment extends BaseFragment {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;

    @BindView(R.id.content_view)
    ListView mListView;

    @BindView(R.id.no_data)
    View mNoData;

    @BindView(R.id.tv_customer_count)
    TextView tv_customer_count;

    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    @BindView(R.id.tv_filter)
    TextView tv_filter;

    private CustomerNegotiationAdapter adapter;

    private List<ProjectBean> projectList;

    /**
     * 页码
     */
    private int pageIndex = 1;

    /**
     * 是否刷新
     */
    private boolean isRefresh = true;

    /**
     * The four filters are set only in onActivityResult and are sent with every list request, so a
     * filter stays in effect across refresh and load-more until the filter screen returns new
     * values.
     */
    private String nameFilter;// 姓名搜索
    private String departmentFilter;//筛选的所在部门
    private String startTimeFilter;//开始时间
    private String endTimeFilter;//截止时间

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_customer_negotiation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initAdapter();
        loadProjectList();
        // Registration on both buses lets refresh, refreshData and rxBusProject trigger reloads;
        // onDestroy unregisters from both.
        EventBus.getDefault().register(this);
        RxBus.get().register(this);
        initRefreshLayout();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing extra comes back from getStringExtra as null, which TextUtils.isEmpty treats
        // as empty below.
        if (resultCode == Activity.RESULT_OK){
            if (data != null){
                nameFilter = data.getStringExtra("NAME_TXT");
                departmentFilter = data.getStringExtra("DEPARTMENT");
                startTimeFilter = data.getStringExtra("START_TIME");
                endTimeFilter = data.getStringExtra("END_TIME");
                // The filter label shows as selected when at least one filter is non-empty; for
                // example, only a department set gives selected, while all four null or empty
                // gives unselected.
                if (TextUtils.isEmpty(nameFilter) && TextUtils.isEmpty(departmentFilter) && TextUtils.isEmpty(startTimeFilter) && TextUtils.isEmpty(endTimeFilter)){
                    tv_filter.setSelected(false);
                }else{
                    tv_filter.setSelected(true);
                }

                // New filters restart from page 1 with isRefresh true, so the result is handed
                // over as a refresh rather than a load-more.
                pageIndex = 1;
                isRefresh = true;
                loadProjectList();
            }
        }
    }

    @OnClick(R.id.tv_filter)
    void onClick(){
        Intent intent = new Intent(mActivity, MyCustomerFilterActivity.class);
        // Request code 1002; the chosen filters come back through onActivityResult.
        startActivityForResult(intent,1002);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FixFocusedViewLeak.fixFocusedViewLeak(mActivity.getApplication());
        // Unregisters from both buses used in init, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        RxBus.get().unregister(this);
    }

    /**
     * 初始化数据 设置adapter
     */
    private void initAdapter() {
        adapter = new CustomerNegotiationAdapter(mActivity);
        mListView.setAdapter(adapter);
        adapter.setSearchChangeListerner(new CustomerNegotiationAdapter.OnSearchChangeListener() {
            @Override
            public void onAvatarClick(String avatar) {
                InfoActivity.toActivity(mActivity,avatar);
            }

            @Override
            public void onItemClick(int id, int flowId) {
                // Only the item id is passed on as projectId; flowId is not used here.
                Intent intent = new Intent(mActivity,UnderConstructionProjectActivity.class);
                intent.putExtra("projectId",id);
                startActivity(intent);
            }

            @Override
            public void onPhoneNumberClick(String number) {
                // The number is held in a field because the permission result arrives later in
                // startCallActivity, which reads it; request code 1024 ties this request to the
                // two annotated callbacks below.
                phoneNumber = number;
                PermissionGen.with(MyCustomerListFragment.this)
                        .addRequestCode(1024)
                        .permissions("android.permission.CALL_PHONE")
                        .request();
            }
        });
    }

    /**
     * 加载项目列表
     */
    private void loadProjectList() {
        // Builds the request from the current pageIndex, the auth token and the four filters, runs
        // it on the IO scheduler and delivers the callbacks on the main thread.
        addSubscription(AppClient.getInstance().getApiStores().getPreProjectList(pageIndex,
                AuthManager.getToken(mActivity),nameFilter, departmentFilter,startTimeFilter,endTimeFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> model) {
                        handleListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // A failed page is not kept: a failure while loading page 3 leaves
                        // pageIndex at 2, so the next load-more asks for page 3 again, and page 1
                        // stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure to stop both pull indicators and hide the
                        // spinner; any exception while updating these views is printed instead of
                        // propagating out of the callback.
                        try {
                            mPtrl.refreshFinish(0);
                            mPtrl.loadmoreFinish(0);
                            pb_loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 请求成功后处理数据
     * @param data
     */
    private void handleListData(ResponseListData<ProjectBean> data) {
        // A null response changes nothing here, and onFinish still stops the indicators.
        if (data != null){
            int customerCount = data.getCount();
            // The count sits inside a font tag whose color is the integer from getColor;
            // String.format fills %s with the count, and Html.fromHtml turns the markup into
            // styled text, so a count of 12 shows 12 in that color followed by 单.
            String notSign = "未签单客户: "+"<font color=\""+getResources().getColor(R.color.colorf37474)+"\">"+"%s"+"</font>"+"单";
            notSign = String.format(notSign, customerCount);
            tv_customer_count.setText(Html.fromHtml(notSign));

            if (data.getList() != null && data.getList().size() > 0){
                mNoData.setVisibility(View.GONE);
                // projectList holds only the latest page received, not the whole list shown.
                projectList = data.getList();
                adapter.setData(projectList,isRefresh);
                adapter.notifyDataSetChanged();
            }else{
                // An empty first page clears the list and shows the no-data view. An empty later
                // page keeps the rows, steps the page number back and shows a toast.
                if (isRefresh) {
                    adapter.setData(null,isRefresh);
                    adapter.notifyDataSetChanged();
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Toaster.showShortLoadFinish(mActivity);
                }
            }
        }
    }

    /**
     * 下拉刷新和加载更多
     */
    private void initRefreshLayout() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {

            @Override
            public void onLoadMore() {

                // Load-more advances the page before the request and marks the result as not a
                // refresh; failure or an empty page later steps pageIndex back.
                pageIndex++;
                isRefresh = false;
                loadProjectList();
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and keeps the current filters.
                pageIndex = 1;
                isRefresh = true;
                loadProjectList();
                Utils.hideSoftInput(mActivity);
            }
        });
    }

    /**
     * 刷新列表
     * @param className
     */
    @Subscribe
    public void refresh(String className) {
        // Reloads only when the posted name is CustomerDetailsActivity's class name, using
        // pageIndex and isRefresh as they currently stand.
        if (CustomerDetailsActivity.class.getName().equals(className)) {
            loadProjectList();
        }
    }

    /**
     * 收到拒绝事件后刷新列表
     * @param className
     */
    @Subscriber(tag = "refused_pre")
    public void refreshData(String className) {
        // The class name is ignored, so any event posted with the refused_pre tag reloads the
        // list.
        loadProjectList();
    }


    @Subscribe
    public void rxBusProject(RenovationEvent renovationEvent) {
        // Only CUSTOMER_NEGOTIATION events reload; other RenovationEvent types are ignored.
        if ("CUSTOMER_NEGOTIATION".equals(renovationEvent.getEventType())) {
            loadProjectList();
        }
    }

    /**
     * Written by onPhoneNumberClick before the permission request and read once the permission is
     * granted.
     */
    private String phoneNumber;

    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity(){
        Utils.callPhone(mActivity,phoneNumber);
    }

    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity(){
        // When the call permission is denied, a dialog with the phone-permission text is shown and
        // no call is placed.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to PermissionGen, which dispatches it to the
        // @PermissionSuccess or @PermissionFail method for request code 1024; without this
        // forwarding neither callback runs.
        PermissionGen.onRequestPermissionsResult(MyCustomerListFragment.this, requestCode, permissions, grantResults);
    }
}
