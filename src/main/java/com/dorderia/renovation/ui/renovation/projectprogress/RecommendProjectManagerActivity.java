/*
 * Lists the project managers for one project page by page, lets the user tick several, and posts
 * the ticked user ids to the server as a recommendation. onCreate reads the project id from the
 * intent, sets up the list and pull-to-refresh, and starts the first page load. pageIndex and
 * selectedUserIds are shared by the list click handler, the refresh callbacks and the load result
 * handler. A successful submit returns the updated project to the calling activity in the result
 * intent under SITE_PROJECT_KEY and closes the screen.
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
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectManagerBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.RecommendProjectManagerAdapter;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendProjectManagerActivity extends BaseActivity {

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
     * Read from the intent extra SITE_PROJECT_ID_KEY, it is 0 when the extra is missing and is
     * sent as-is with both requests.
     */
    private int projectId;//项目ID
    //当前经理起始页
    private int pageIndex = 1;
    /**
     * User ids of ticked managers, in the order they were ticked; this list, not the adapter's
     * check flags, is what submitRecommend sends.
     */
    private ArrayList<Integer> selectedUserIds = new ArrayList<>();

    private RecommendProjectManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_project_manager);
        projectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        mTitleTv.setText("推荐项目经理");
        mRightTv.setText(R.string.sure);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        initListView();
        loadProjectManagers();
        initRefreshListener();
    }

    private void initListView() {
        // The progress dialog shown here is dismissed by the first load's onFinish.
        showProgressDialog();
        adapter = new RecommendProjectManagerAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles both the checkbox view's selected state and the item's check flag, and
                // keeps selectedUserIds in step with them.
                View checkBox = view.findViewById(R.id.checkbox);
                ProjectManagerBean item = adapter.getItem(position);
                if (item.isCheck()) {
                    checkBox.setSelected(false);
                    item.setCheck(false);
                    // Removes by the position that indexOf returns, and a negative index means the
                    // id isn't listed, so nothing is removed; for ids [7, 12], unticking 12 finds
                    // index 1 and leaves [7].
                    int index = selectedUserIds.indexOf(item.getUserId());
                    if (index >= 0) {
                        selectedUserIds.remove(index);
                    }
                } else {
                    checkBox.setSelected(true);
                    item.setCheck(true);
                    selectedUserIds.add(item.getUserId());
                }
            }
        });
    }

    private void loadProjectManagers() {
        // Requests page pageIndex for projectId with the user's token on an IO thread, handles the
        // result on the main thread, and hands the subscription to addSubscription.
        addSubscription(
                AppClient.getInstance().getApiStores().getProjectManagerAllotList(
                        pageIndex, AuthManager.getToken(mActivity), projectId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback() {
                            @Override
                            public void onSuccess(Object model) {
                                handleProjectManagers((List<ProjectManagerBean>) model);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                                // A failed later page rolls back the increment made by onLoadMore
                                // so the next load-more retries it: if page 3 fails, pageIndex
                                // returns to 2 and the next pull asks for 3 again.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Stops the dialog and both the refresh and load-more indicators,
                                // since either gesture may have started this load.
                                dismissProgressDialog();
                                mPtrl.refreshFinish(0);
                                mPtrl.loadmoreFinish(0);
                            }

                            public void handleProjectManagers(List<ProjectManagerBean> list) {
                                // Page 1 replaces the adapter's data; an empty or null first page
                                // shows the no-data layout, empties the list and drops any
                                // selection.
                                if (pageIndex == 1) {
                                    if (null != list && list.size() > 0) {
                                        mNoDataLayout.setVisibility(View.GONE);
                                        adapter.setDatas(list);
                                    } else {
                                        mNoDataLayout.setVisibility(View.VISIBLE);
                                        adapter.setDatas(new ArrayList<ProjectManagerBean>());
                                        selectedUserIds.clear();
                                    }
                                } else {
                                    // Later pages append to the list, while an empty or null one
                                    // only shows a toast and leaves pageIndex advanced.
                                    if (null != list && list.size() > 0) {
                                        adapter.addDatas(list);
                                    } else {
                                        Toaster.showShortLoadFinish(mActivity);
                                    }
                                }
                            }
                        })
        );
    }

    private Subscription submitSubscription;

    private void submitRecommend() {
        // The dialog is made non-cancelable so the user can't dismiss it while the submit is in
        // flight.
        showProgressDialog();
        progressDialog.setCancelable(false);
        // Unsubscribes any earlier submit that is still pending, so that the earlier request's
        // callbacks stop.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        // Serialized with Convert.toJson into the single string parameter the request takes.
        String json = Convert.toJson(selectedUserIds);
        submitSubscription = AppClient.getInstance().getApiStores().recommendProjectManager(
                AuthManager.getToken(mActivity), json, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleSubmitResult((ProjectBean) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void handleSubmitResult(ProjectBean bean) {
                        // A null project counts as a failed commit even though the request itself
                        // succeeded.
                        if (bean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("SITE_PROJECT_KEY", bean);
                            setResult(RESULT_OK, intent);
                            finish();
                            Toaster.showShort(mActivity, "操作成功");
                        } else {
                            Toaster.showShortCommitFail(mActivity);
                        }
                    }
                });
        addSubscription(submitSubscription);
    }

    private void initRefreshListener() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Selection is cleared before page 1 reloads, so ids ticked on the old list aren't
                // submitted once that list is replaced.
                selectedUserIds.clear();
                pageIndex = 1;
                loadProjectManagers();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onFailure undoes this for a failed page.
                pageIndex++;
                loadProjectManagers();
            }
        });
    }

    /**
     * Handles both the back area and the confirm text; confirming with nothing ticked shows a
     * prompt and sends no request.
     */
    @OnClick({R.id.back_rl, R.id.right_tv})
    void onCLick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                if (selectedUserIds.size() <= 0) {
                    Toaster.showShort(mActivity, "请选择项目经理");
                    return;
                }
                submitRecommend();
                break;
        }
    }
}
