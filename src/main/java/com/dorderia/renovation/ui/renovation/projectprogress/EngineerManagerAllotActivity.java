/*
 * Shows a paged list of engineering managers for a project and lets the user pick one and confirm
 * the assignment. onCreate reads the project id, builds the list, loads page 1 and wires
 * pull-to-refresh and load-more, which both go through loadEngineers. A tap stores the chosen user
 * id, and confirm calls allotEngineer. On a non-null ProjectBean that call returns the bean to the
 * caller under "SITE_PROJECT_KEY" with RESULT_OK and finishes.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.EngineerManagerAllotAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工程部经理分配
 */

public class EngineerManagerAllotActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;

    /**
     * Taken from the intent; it is 0 when the extra is absent.
     */
    private int projectId;
    /**
     * The page the request asks for. Page 1 replaces the list; a later page is appended to it.
     */
    private int pageNo = 1;
    private EngineerManagerAllotAdapter adapter;
    /**
     * A value of 0 means nothing is chosen; onCLick refuses to confirm in that case.
     */
    private int selectedUserId;// 选中的用户id
    private Subscription allotSubscription;

    private void initList() {
        // This dialog is closed by onFinish of the first loadEngineers call.
        showProgressDialog();
        adapter = new EngineerManagerAllotAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights row i and records its user id for the confirm button.
                adapter.setSelection(i);
                selectedUserId = adapter.getItem(i).getUserId();
            }
        });
    }

    private void loadEngineers() {
        addSubscription(AppClient.getInstance().getApiStores().getEngineerManagerAllotList(pageNo, AuthManager.getToken(mActivity), projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            public void handleList(List<EngineerManagerBean> items) {
                // A refresh that returns no rows shows the empty layout and clears the selection,
                // since the chosen row no longer exists.
                if (pageNo == 1) {
                    if (items != null && items.size() > 0) {
                        mNoDataLayout.setVisibility(View.GONE);
                        adapter.setDatas(items);
                    } else {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        adapter.setDatas(new ArrayList<EngineerManagerBean>());
                        selectedUserId = 0;
                    }
                } else {
                    if (items != null && items.size() > 0) {
                        adapter.addDatas(items);
                    } else {
                        // An empty later page means there is nothing more to load.
                        Toaster.showShortLoadFinish(mActivity);
                    }
                }
            }

            @Override
            public void onSuccess(Object results) {
                handleList((List) results);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
                mPtrl.refreshFinish(0);
                mPtrl.loadmoreFinish(0);
            }
        }));
    }

    private void allotEngineer() {
        showProgressDialog();
        // Drops any earlier allot request, so only the latest one can deliver a result.
        if (allotSubscription != null) {
            allotSubscription.unsubscribe();
        }
        allotSubscription = AppClient.getInstance().getApiStores().allotEngineerManager(AuthManager.getToken(mActivity), selectedUserId, projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
            public void handleAllotResult(ProjectBean result) {
                if (result != null) {
                    Intent intent = new Intent();
                    // The updated project is returned to the caller, then the activity finishes.
                    intent.putExtra("SITE_PROJECT_KEY", result);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            @Override
            public void onSuccess(Object results) {
                handleAllotResult((ProjectBean) results);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.showShort(mActivity, msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
        // Also registered through addSubscription, like the list request.
        addSubscription(allotSubscription);
    }

    private void setupRefresh() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging, so handleList replaces the list.
                pageNo = 1;
                loadEngineers();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the next page, which handleList appends.
                pageNo += 1;
                loadEngineers();
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // Confirm requires a selected manager before any request is sent.
                if (selectedUserId == 0) {
                    Toaster.showShort(mActivity, "请选择工程部经理");
                    return;
                }
                allotEngineer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager_allot);
        // projectId must be set before loadEngineers, which sends it.
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        mTitleTv.setText("工程部经理分配");
        mRightTv.setText(R.string.sure);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        // initList creates the adapter before loadEngineers can deliver rows.
        initList();
        loadEngineers();
        setupRefresh();
    }
}
