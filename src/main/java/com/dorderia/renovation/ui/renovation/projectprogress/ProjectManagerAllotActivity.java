/*
 * Lets the user pick one project manager from a paged, pull-to-refresh list for the project whose
 * id arrives in the launching intent, then submits that choice. onCreate reads the project id,
 * builds the list, fetches page 1 and installs the refresh and load-more listener; every fetch
 * goes through loadData using the shared pageIndex. Tapping a row stores that row's user id in
 * selectedUserId, which the confirm button checks before submitAllot posts it. When the server
 * returns a project, it is handed back to the caller as the activity result and the screen closes.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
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
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectManagerBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ProjectManagerAllotAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目经理分配界面
 */

public class ProjectManagerAllotActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;
    /**
     * Holds the allot request in flight, so a repeated confirm unsubscribes the earlier request
     * before starting a new one.
     */
    private Subscription subscription;
    private ProjectManagerAllotAdapter adapter;
    /**
     * 1-based page number shared by the refresh and load-more listeners and loadData; refresh
     * resets it to 1 and load-more increments it before fetching.
     */
    private int pageIndex = 1;
    private int projectId;
    /**
     * 0 means no manager chosen: the confirm handler refuses to submit while it is 0, and an empty
     * first page resets it to 0.
     */
    private int selectedUserId;

    private void initListView() {
        // This dialog covers the first load and is dismissed in loadData's onFinish.
        showProgressDialog();
        adapter = new ProjectManagerAllotAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row in the adapter; only the latest tap's user id is kept.
                adapter.setSelection(position);
                ProjectManagerBean bean = adapter.getItem(position);
                selectedUserId = bean.getUserId();
            }
        });
    }

    private void loadData() {
        // The request runs on the io scheduler and delivers to the main thread, so the adapter and
        // view updates in the callbacks run on the UI thread.
        addSubscription(AppClient.getInstance().getApiStores()
                .getProjectManagerAllotList(pageIndex, AuthManager.getToken(mActivity), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<ProjectManagerBean>>() {
                    @Override
                    public void onSuccess(List<ProjectManagerBean> beans) {
                        onDataLoaded(beans);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; for example, a failed load of page 3 sets pageIndex back to
                        // 2, while a failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Both indicators are stopped whichever gesture started the load, since
                        // the callback does not know which one is showing.
                        mPtrl.refreshFinish(0);
                        mPtrl.loadmoreFinish(0);
                    }

                    public void onDataLoaded(List<ProjectManagerBean> mProjectList) {
                        // Page 1 replaces the adapter contents; any later page is appended.
                        if (pageIndex == 1) {
                            if (mProjectList != null && mProjectList.size() > 0) {
                                mNoDataLayout.setVisibility(View.GONE);
                                adapter.setDatas(mProjectList);
                            } else {
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                adapter.setDatas(new ArrayList<ProjectManagerBean>());
                                // Clears the selection because the list is now empty and no row
                                // can back the old id.
                                selectedUserId = 0;
                            }
                        } else {
                            if (mProjectList != null && mProjectList.size() > 0) {
                                adapter.addDatas(mProjectList);
                            } else {
                                // An empty later page leaves the list as it is and only shows the
                                // load-finished toast.
                                Toaster.showShortLoadFinish(mActivity);
                            }
                        }
                    }
                }));
    }

    private void submitAllot() {
        showProgressDialog();
        // Blocks dismissing the dialog while the allotment is being submitted.
        progressDialog.setCancelable(false);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = AppClient.getInstance().getApiStores()
                .allotProjectManager(AuthManager.getToken(mActivity), selectedUserId, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectBean>() {

                    @Override
                    public void onSuccess(ProjectBean projectBean) {
                        onAllotted(projectBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void onAllotted(ProjectBean bean) {
                        if (bean != null) {
                            Intent intent = new Intent();
                            // The caller reads the updated project back under this key.
                            intent.putExtra("SITE_PROJECT_KEY", bean);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // A successful call with no project body is treated as a failed
                            // submit.
                            Toaster.showShortCommitFail(mActivity);
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void setRefreshListener() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, which makes onDataLoaded replace
                // rather than append.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData();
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
                // Stops the submit when no row has been tapped or the selection was cleared by an
                // empty list.
                if (selectedUserId == 0) {
                    Toaster.showShort(mActivity, "请选择项目经理");
                    return;
                }
                submitAllot();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager_allot);
        // Without the extra, projectId is 0 and is still sent with both the list and allot
        // requests.
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        mTitleTv.setText("项目经理分配");
        mRightTv.setText(R.string.sure);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        // initListView must run before loadData: it creates the adapter that onDataLoaded fills
        // and shows the dialog that onFinish dismisses.
        initListView();
        loadData();
        // 刷新监听
        setRefreshListener();
    }
}
