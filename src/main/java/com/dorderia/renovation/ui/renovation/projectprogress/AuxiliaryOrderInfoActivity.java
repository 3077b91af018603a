/*
 * Shows a paged list of orders for a site project and project manager passed in by intent, with
 * pull-to-refresh, load-more and an empty-state view. loadData requests the current page in the
 * background, and handleList merges the result into infoList on the main thread. It then toggles
 * the empty view and hands the list to the adapter. Gestures change the shared page counter before
 * calling loadData, and a failed later page rolls it back.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryOrderInfoBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AuxiliaryOrderInfoAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 订单信息
 */

public class AuxiliaryOrderInfoActivity extends BaseActivity {

    /**
     * Intent keys read in onCreate; a missing extra yields -1, which blocks loading.
     */
    public static final String PROJECT_ID = "project_id";
    public static final String PROJECT_MANAGER_USER_ID = "project_manager_user_id";
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.add_rl)
    View mAddRl;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtl;
    /**
     * Empty-state layout. Shown while infoList is empty and hidden once it holds orders.
     */
    @BindView(R.id.il_list_no_data_layout)
    View mNoData;
    /**
     * -1 means the extra was absent; loadData checks for this value.
     */
    private long siteProjectId;
    private long projectManagerUserId;
    private AuxiliaryOrderInfoAdapter adapter;
    private List<AuxiliaryOrderInfoBean> infoList;
    /**
     * One-based page sent with each request. onLoadMore raises it first, and a failed later page
     * lowers it back. An empty later page keeps the raised value, so from page 2 with an empty
     * page 3, the next load-more asks for page 4.
     */
    private int page = 1;

    /**
     * Only back_rl acts; the add_rl case does nothing.
     */
    @OnClick({R.id.back_rl, R.id.add_rl})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.add_rl:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        Intent intent = getIntent();
        siteProjectId = intent.getLongExtra(PROJECT_ID, -1);
        projectManagerUserId = intent.getLongExtra(PROJECT_MANAGER_USER_ID, -1);
        // The title is fixed text; no title extra is read here.
        mTitleTv.setText("订单信息");
        initAdapter();
        initRefresh();
        loadData(false);
    }

    private void initAdapter() {
        adapter = new AuxiliaryOrderInfoAdapter(this);
        mListView.setAdapter(adapter);
    }

    /**
     * nums is true for pull gestures, which show their own indicator, so the progress dialog
     * appears only when it is false.
     */
    private void loadData(final boolean nums) {
        // With an id missing, a toast is shown and no request is made, so neither the empty view
        // nor the indicators are updated.
        if (siteProjectId == -1 || projectManagerUserId == -1) {
            Toaster.showShort(this, "获取信息失败");
            return;
        }
        if (!nums) {
            showProgressDialog();
        }
        // The request runs on an IO thread, its callbacks run on the main thread, and the
        // subscription is passed to addSubscription.
        addSubscription(AppClient.getInstance().getApiStores().findSimpleOrderList(page, AuthManager.getToken(mActivity),
                siteProjectId, projectManagerUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleList((ResponseListData<AuxiliaryOrderInfoBean>) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Rolling back after a failed later page makes the next load-more retry
                        // the same page.
                        if (page > 1) {
                            page--;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Ends both pull indicators and dismisses the dialog, whichever kind of
                        // load started the request.
                        mPtl.refreshFinish(0);
                        mPtl.loadmoreFinish(0);
                        dismissProgressDialog();
                    }

                    public void handleList(ResponseListData<AuxiliaryOrderInfoBean> data) {
                        if (data != null) {
                            // Later pages are appended to infoList, and page 1 replaces it (an
                            // empty page 1 clears it). An empty later page always shows the end-of-list
                            // toast, even on a non-gesture load.
                            if (page > 1) {
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (infoList == null) {
                                        infoList = new ArrayList<>();
                                    }
                                    infoList.addAll(data.getList());
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }

                            } else {
                                if (data.getList() != null && data.getList().size() > 0) {
                                    infoList = data.getList();

                                } else {
                                    infoList = null;
                                }
                            }
                            // The empty view is shown whenever infoList is null or empty after
                            // merging, including when page 1 returned no rows.
                            if (infoList == null || infoList.size() == 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                mNoData.setVisibility(View.GONE);
                            }
                            adapter.setData(infoList);
                        }
                    }
                }));
    }

    private void initRefresh() {
        mPtl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData(true);
            }
        });
    }

}
