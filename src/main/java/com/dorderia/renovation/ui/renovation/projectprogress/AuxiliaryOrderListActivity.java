/*
 * Shows a project's auxiliary order statistics, fetched page by page, as a flat list in which each
 * supplier heading row is followed by its spec rows. onCreate reads the project and manager ids
 * from the intent, sets up the views and pull-to-refresh, registers on RxBus and loads page 1.
 * Every load requests the current pageNumber. On success, the handler merges the page into
 * projectStatisticsList, rebuilds listItems from the whole accumulated list and hands it to the
 * adapter. Refresh and the bus event reset pageNumber to 1, load-more increments it, and a failure
 * rolls the increment back.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryOrderListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectStatisticsInfoBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AuxiliaryOrderListAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 附属订单列表
 */

public class AuxiliaryOrderListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTextViewTitle;
    @BindView(R.id.add_rl)
    RelativeLayout mTitleBarAddBtn;
    @BindView(R.id.add_iv)
    ImageView mImageViewDetail;
    @BindView(R.id.lv_list)
    ListView mListViewSiteLive;
    /**
     * Flattened rows shown by the adapter, rebuilt from projectStatisticsList after each
     * successful load; the item click handler indexes it by list position, so it has to match what
     * the adapter is showing.
     */
    private AuxiliaryOrderListAdapter orderListAdapter;
    private List<AuxiliaryOrderListBean> listItems = new ArrayList<>();
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtl;
    /**
     * 1-based page sent to the server; onLoadMore raises it before the request and onFailure
     * lowers it again, so a failed page is asked for again on the next load-more.
     */
    private int pageNumber = 1;
    /**
     * Both ids come from the intent in onCreate and default to -1 when absent; they are passed to
     * every request and to both screens opened from here.
     */
    private long siteProjectId;
    private long projectManagerId;
    /**
     * Holds every page received since the last page-1 load, in order. It stays null until a page
     * with rows arrives.
     */
    private List<ProjectStatisticsInfoBean> projectStatisticsList;
    /**
     * Row type tags: TYPE_NAME marks a supplier heading row, TYPE_VALUE a spec row.
     */
    public static final String TYPE_VALUE = "TYPE_VALUE";
    public static final String TYPE_NAME = "TYPE_NAME";

    /**
     * 初始化信息
     */
    private void initViews() {
        mTextViewTitle.setText("订单列表");
        mTitleBarAddBtn.setVisibility(View.VISIBLE);
        mImageViewDetail.setImageResource(R.drawable.enclosure);
        orderListAdapter = new AuxiliaryOrderListAdapter(mActivity);
        mListViewSiteLive.setAdapter(orderListAdapter);
        mListViewSiteLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Heading rows do nothing when tapped; a spec row opens the detail screen with the
                // two ids, the title this screen received and the row's spec id.
                if (!TYPE_NAME.equals(listItems.get(position).getItemType())) {
                    Intent intent = new Intent(mActivity, AuxiliaryOrderDetailActivity.class);
                    intent.putExtra("SITE_PROJECT_ID_KEY", siteProjectId);
                    intent.putExtra("PROJECT_MANAGER_ID_KEY", projectManagerId);
                    intent.putExtra("TITLE_KEY", getIntent().getStringExtra("TITLE_KEY"));
                    intent.putExtra("SPECID", listItems.get(position).getSpecStatisticsList().getSpecId());

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadOrders(final boolean isRefresh) {
        // Pull gestures show their own indicator, so the progress dialog is used only for the
        // first load and for bus-triggered reloads.
        if (!isRefresh) {
            showProgressDialog();
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers below can touch views and the shared lists directly; addSubscription hands the
        // subscription to BaseActivity.
        addSubscription(AppClient.getInstance().getApiStores().getProjectStatisticsInfo(pageNumber, AuthManager.getToken(mActivity), siteProjectId, projectManagerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectStatisticsInfoBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectStatisticsInfoBean> model) {
                        handleProjectStatistics(model);
                    }

                    public void handleProjectStatistics(ResponseListData<ProjectStatisticsInfoBean> model) {
                        if (model != null) {
                            // Pages after the first are appended. An empty later page leaves the
                            // accumulated list unchanged, and for a pull-triggered load it shows
                            // the end-of-data toast.
                            if (pageNumber > 1) {
                                if (model.getList() != null && model.getList().size() > 0) {
                                    if (projectStatisticsList == null) {
                                        projectStatisticsList = new ArrayList<>();
                                    }
                                    projectStatisticsList.addAll(model.getList());
                                } else if (isRefresh) {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            } else {
                                // Page 1 replaces the accumulated list only if it has rows, so an
                                // empty first page keeps the previous data on screen.
                                if (model.getList() != null && model.getList().size() > 0) {
                                    projectStatisticsList = model.getList();
                                }
                            }
                            // The rows are rebuilt from scratch each time. For example, two
                            // suppliers with 3 and 1 specs give 6 rows: heading, 3 spec rows,
                            // heading, 1 spec row.
                            if (listItems.size() > 0) {
                                listItems.clear();
                            }
                            // 每个供应商一行标题，其下为各规格行
                            if (projectStatisticsList != null && projectStatisticsList.size() > 0) {
                                for (int i = 0; i < projectStatisticsList.size(); i++) {
                                    AuxiliaryOrderListBean bean = new AuxiliaryOrderListBean();
                                    bean.setSupplierBean(projectStatisticsList.get(i).getSupplier());
                                    bean.setItemType(TYPE_NAME);
                                    listItems.add(bean);
                                    // getSpecStatisticsList() is read without a null check, so
                                    // each statistics entry is expected to carry a spec list.
                                    for (int l = 0; l < (projectStatisticsList.get(i).getSpecStatisticsList()).size(); l++) {
                                        AuxiliaryOrderListBean mBean = new AuxiliaryOrderListBean();
                                        mBean.setSpecStatisticsList(projectStatisticsList.get(i).getSpecStatisticsList().get(l));
                                        mBean.setItemType(TYPE_VALUE);
                                        listItems.add(mBean);
                                    }
                                }
                            }
                            orderListAdapter.setData(listItems);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoes the increment made by onLoadMore so the same page is requested
                        // again; page 1 is never lowered.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Ends both the refresh and the load-more animations and closes the
                        // dialog, whichever kind of load started the request.
                        mPtl.refreshFinish(0);
                        mPtl.loadmoreFinish(0);
                        dismissProgressDialog();
                    }
                }));
    }

    private void initRefresh() {
        mPtl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // 加载下一页数据
                pageNumber++;
                loadOrders(true);
            }

            @Override
            public void onRefresh() {
                // 刷新初始化数据
                pageNumber = 1;
                loadOrders(true);
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.add_rl})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.add_rl:
                Intent i = new Intent(mActivity, AuxiliaryOrderInfoActivity.class);
                i.putExtra("project_id", siteProjectId);
                i.putExtra("project_manager_user_id", projectManagerId);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auxiliary_order_list);
        siteProjectId = getIntent().getLongExtra("SITE_PROJECT_ID_KEY", -1);
        projectManagerId = getIntent().getLongExtra("PROJECT_MANAGER_ID_KEY", -1);
        initViews();
        initRefresh();
        // Registration lets refresh() receive bus posts; onDestroy undoes it.
        RxBus.get().register(this);
        loadOrders(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Receives String events from RxBus; only the ReturnNoteActivity key reloads from page 1, with
     * the progress dialog.
     */
    @Subscribe
    public void refresh(String uiKey) {
        if ("ReturnNoteActivity".equals(uiKey)) {
            pageNumber = 1;
            loadOrders(false);
        }
    }
}
