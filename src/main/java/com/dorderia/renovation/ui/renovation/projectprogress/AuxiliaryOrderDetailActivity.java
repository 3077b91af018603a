/*
 * Shows a paged list of goods log records for one site project, project manager and spec, all
 * taken from the launching intent. Each row can open ReturnNoteActivity. loadData requests the
 * current page in the background, and handleList merges the result into goodsLogs on the main
 * thread before handing it to the adapter. The shared page counter is changed by the
 * pull-to-refresh gestures before each request and rolled back on failure or on an empty later
 * page. After a return note, the list reloads in one of two ways: a RESULT_OK for request 11011,
 * or an RxBus string event.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrevGoodsLog;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AuxiliaryOrderDetailAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuxiliaryOrderDetailActivity extends BaseActivity {

    /**
     * Intent key for the spec id; a missing extra yields -1, and loadData then refuses to run.
     */
    public static final String SPECID = "SPECID";
    private long siteProjectId;
    private long projectManagerId;
    private int specId;
    private String title;
    /**
     * The row indices the adapter passes to onDelete are looked up in goodsLogs, and this works
     * because every reload gives the adapter that same list.
     */
    private AuxiliaryOrderDetailAdapter adapter;
    @BindView(R.id.title_tv)
    TextView mTextViewTitle;
    @BindView(R.id.lv_list)
    ListView mListViewSiteLive;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtl;
    /**
     * Null until the first non-empty page arrives; later pages are appended to it, and page 1
     * replaces it.
     */
    private List<PrevGoodsLog> goodsLogs;

    /**
     * Only back_rl acts; add_iv is bound but its case does nothing.
     */
    @OnClick({R.id.back_rl, R.id.add_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.add_iv:
                break;
        }
    }

    /**
     * One-based page sent with each request. onLoadMore raises it before the call; a failure or an
     * empty result lowers it again. For example, from page 2 a load-more asks for 3, and if page 3
     * is empty, page returns to 2, so the next load-more asks for 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auxiliary_order_list);
        Intent intent = getIntent();
        // -1 marks a missing extra; loadData checks for this value.
        siteProjectId = intent.getLongExtra("SITE_PROJECT_ID_KEY", -1);
        projectManagerId = intent.getLongExtra("PROJECT_MANAGER_ID_KEY", -1);
        specId = intent.getIntExtra(SPECID, -1);
        title = intent.getStringExtra("TITLE_KEY");
        initViews();
        initRefresh();
        loadData(false);
        // Registered so that refresh() receives bus events; onDestroy unregisters it.
        RxBus.get().register(this);
    }

    private void initViews() {
        mTextViewTitle.setText("订单详情");

        adapter = new AuxiliaryOrderDetailAdapter(mActivity);
        mListViewSiteLive.setAdapter(adapter);
        // Opens ReturnNoteActivity with the goods log id and refundable quantity of the tapped
        // row. Request code 11011 is what onActivityResult matches.
        adapter.setOnDeleteListener(new AuxiliaryOrderDetailAdapter.onDeleteListener() {
            @Override
            public void onDelete(int which) {
                Intent intent = new Intent(mActivity, ReturnNoteActivity.class);
                intent.putExtra("GOODSLOGID", goodsLogs.get(which).getGoodsLogId());
                intent.putExtra("CANREFUNDQUANTITY", goodsLogs.get(which).getCanRefundNum());
                startActivityForResult(intent, 11011);
            }
        });
    }

    private void loadData(final boolean isLoad) {
        // If any id is missing, a toast is shown and no request is made, so none of the callbacks
        // below run.
        if (siteProjectId == -1 || projectManagerId == -1 || specId == -1) {
            Toaster.showShort(mActivity, "参数错误");
            return;
        }
        // isLoad is true for pull gestures, which show their own indicator, so the progress dialog
        // appears only for other loads.
        if (!isLoad) {
            showProgressDialog();
        }

        // The request runs on an IO thread and its callbacks on the main thread; the subscription
        // is handed to addSubscription.
        addSubscription(AppClient.getInstance().getApiStores().findGoodsLogStatisticsList(page,
                AuthManager.getToken(mActivity),
                siteProjectId, projectManagerId, specId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleList((ResponseListData<PrevGoodsLog>) response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Rolling back a failed later page keeps page pointing at the last page
                        // that loaded.
                        if (page > 1) {
                            page--;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Ends both the refresh and the load-more indicators and dismisses the
                        // dialog, whichever one started the load.
                        mPtl.refreshFinish(0);
                        mPtl.loadmoreFinish(0);
                        dismissProgressDialog();
                    }

                    public void handleList(ResponseListData<PrevGoodsLog> data) {
                        if (data != null) {
                            // On a later page, non-empty data is appended. Empty data steps page
                            // back and shows the end-of-list toast, but only for gesture loads.
                            if (page > 1) {
                                if (data.getList() != null && data.getList().size() > 0) {
                                    if (goodsLogs == null) {
                                        goodsLogs = new ArrayList<>();
                                    }
                                    goodsLogs.addAll(data.getList());
                                } else {
                                    page--;
                                    if (isLoad) {
                                        Toaster.showShortLoadFinish(mActivity);
                                    }
                                }

                            } else {
                                // An empty page 1 leaves goodsLogs unchanged, so the rows shown
                                // before stay on screen.
                                if (data.getList() != null && data.getList().size() > 0) {
                                    goodsLogs = data.getList();

                                }
                            }
                            // The manager id and the title extra go to the adapter on every
                            // non-null response, before the list is set.
                            adapter.setId(projectManagerId, title);
                            adapter.setData(goodsLogs);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when ReturnNoteActivity, started for request 11011, finished with
        // RESULT_OK.
        if (requestCode==11011&&resultCode==RESULT_OK){
            loadData(false);
        }
    }

    @Subscribe
    public void refresh(String bus) {
        // The bus event is a plain string; only "ReturnNoteActivity" triggers a reload, which
        // starts again from page 1.
        if ("ReturnNoteActivity".equals(bus)) {
            page = 1;
            loadData(false);
        }
    }
}
