/*
 * Lists projects under construction, one page at a time, from getRenovationList, narrowed by
 * optional name, department and time-range filters returned by MyCustomerFilterActivity. The first
 * load waits until init has run and the fragment is visible to the user; loadIfReady checks both
 * flags. Pull-to-refresh resets to page 1 and load-more moves to the next page. Page 1 results
 * replace the adapter's rows, later pages append, and a failed load-more rolls the page back.
 * Tapping a row opens the project. A row's phone action stores the number and dials it once
 * CALL_PHONE is granted through PermissionGen. Events from EventBus and RxBus reload the list from
 * page 1.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.adapter.ItemClickListener;
import com.dorderia.renovation.ui.renovation.adapter.RenovationListViewAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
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

public class BuildingSiteFragment extends BaseFragment {

    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.no_data)
    View noDataLayout;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_customer_count)
    TextView tv_customer_count;
    @BindView(R.id.tv_filter)
    TextView tv_filter;

    /**
     * One-based page number sent with every request.
     */
    private int page = 1;
    /**
     * True only for requests started by a pull gesture; onFinish closes the refresh and load-more
     * indicators only in that case.
     */
    private boolean refreshing;
    private RenovationListViewAdapter adapter;
    /**
     * Set in init to mark that the first load is still owed.
     */
    private boolean dataPending;
    private boolean visibleToUser;
    private String filterName;
    private String filterDepartment;
    private String filterStartTime;
    private String filterEndTime;
    /**
     * Holds the number from the row callback until the permission result arrives.
     */
    private String phoneNumber;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_building_site;
    }

    /**
     * The flag is cleared before requesting, so later visibility changes do not repeat the first
     * load.
     */
    private void loadIfReady() {
        if (dataPending && visibleToUser) {
            dataPending = false;
            requestList();
        }
    }

    private void initViews() {
        adapter = new RenovationListViewAdapter(mContext, R.layout.renovation_list_item_layout);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so the header count is subtracted to get
                // the adapter index.
                ProjectBean bean = adapter.getItem(position - mListView.getHeaderViewsCount());
                if (bean != null) {
                    UnderConstructionProjectActivity.toActivity(mActivity, bean.getProjectId());
                }
            }
        });
        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClickListener(Object sendData) {
                // The adapter's callback passes the phone number as an Object; it is cast to
                // String here.
                phoneNumber = (String) sendData;
                // Request code 1001 matches the @PermissionSuccess and @PermissionFail methods
                // below, which PermissionGen calls after the user answers.
                PermissionGen.with(BuildingSiteFragment.this)
                        .addRequestCode(1001)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
            }
        });
    }

    private void requestList() {
        String token = AuthManager.getToken(mActivity);
        addSubscription(AppClient.getInstance().getApiStores()
                .getRenovationList(page, filterName, token, filterDepartment, filterStartTime, filterEndTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    public void handleListData(ResponseListData<ProjectBean> data) {
                        if (data != null) {
                            int objectCount = data.getCount();
                            // The total count is wrapped in a font tag using the resource color,
                            // and the markup is rendered by Html.fromHtml.
                            String text = String.format("在建客户: <font color=\"" + getResources().getColor(R.color.colorf37474) + "\">%s</font>单", objectCount);
                            tv_customer_count.setText(Html.fromHtml(text));
                            final List<ProjectBean> list = data.getList();
                            // Page 1 replaces the rows, or clears them and shows the empty view
                            // when nothing came back. Later pages append, or show a load-finished
                            // toast when the page is empty.
                            if (page == 1) {
                                if (list != null && list.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    adapter.setDatas(list);
                                } else {
                                    adapter.clearDatas();
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (list != null && list.size() > 0) {
                                    adapter.addDatas(list);
                                } else {
                                    Toaster.showShortLoadFinish(mContext);
                                }
                            }
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Rolls back a failed load-more so the next one asks for the same page
                        // again. For example, if page 3 fails, page becomes 2, and the next
                        // onLoadMore requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the first-load spinner after any request ends, whether it
                        // succeeded or failed.
                        pb_loading.setVisibility(View.GONE);
                        if (refreshing) {
                            ptl.refreshFinish(0);
                            ptl.loadmoreFinish(0);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> data) {
                        handleListData(data);
                    }
                }));
    }

    private void initRefreshListener() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                page++;
                refreshing = true;
                requestList();
            }

            @Override
            public void onRefresh() {
                page = 1;
                refreshing = true;
                requestList();
                Utils.hideSoftInput(mActivity);
            }
        });
    }

    /**
     * Request code for the filter screen.
     */
    private static final int REQUEST = 1001;

    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(mContext, phoneNumber);
    }

    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views and the adapter must exist before loadIfReady, because the request callbacks write
        // to them. If the fragment is already visible, the first load starts right here.
        initViews();
        dataPending = true;
        loadIfReady();
        initRefreshListener();
        // Registers with both event buses; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        RxBus.get().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any OK result that carries data, whatever the request code. Each filter is
        // replaced by its extra, and absent extras become null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            filterName = data.getStringExtra("NAME_TXT");
            filterDepartment = data.getStringExtra("DEPARTMENT");
            filterStartTime = data.getStringExtra("START_TIME");
            filterEndTime = data.getStringExtra("END_TIME");
            // The filter button is shown as selected only while at least one filter has a value.
            if (TextUtils.isEmpty(filterName) && TextUtils.isEmpty(filterDepartment) && TextUtils.isEmpty(filterStartTime) && TextUtils.isEmpty(filterEndTime)) {
                tv_filter.setSelected(false);
            } else {
                tv_filter.setSelected(true);
            }
            page = 1;
            // No pull gesture started this reload, so there is no indicator to close.
            refreshing = false;
            requestList();
        }
    }

    @OnClick(R.id.tv_filter)
    void onClick() {
        startActivityForResult(new Intent(mActivity, MyCustomerFilterActivity.class), REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the matching annotated method for code
        // 1001.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reloads from page 1 on events posted with the "signacontract" tag.
     */
    @Subscriber(tag = "signacontract")
    public void refreshData(String contractId) {
        page = 1;
        refreshing = false;
        requestList();
    }

    @Subscribe
    public void refreshListViewData(RefreshEvent refresh) {
        // Clears the rows first so that outdated projects disappear before the new page arrives.
        adapter.clearDatas();
        page = 1;
        refreshing = false;
        requestList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible can trigger the first load that init left pending; becoming hidden only
        // records the state.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }
}
