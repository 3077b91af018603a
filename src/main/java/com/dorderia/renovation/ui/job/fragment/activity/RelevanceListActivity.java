/*
 * Shows the user's projects as a paged, searchable list and returns the one the user picks to the
 * caller. onCreate sets the layout, shows a progress dialog, sets up the list and search box,
 * requests page 1 and then attaches the pull-to-refresh listener. Search, refresh and load-more
 * each set or move pageNo and call loadProjects, whose success callback passes the page to
 * handleProjects. The fields from projectId to inputPersonnelId keep the last tapped row until the
 * confirm button packs them into the result Intent.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.RelevanceListAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：关联项目页面
 */
public class RelevanceListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.data_null)
    RelativeLayout data_null;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.search_edit)
    EditText searchEedit;
    /**
     * The confirm handler checks this with TextUtils.isEmpty, so a row must be tapped before a
     * result can be returned.
     */
    private String projectId = "";
    private String projectName = "";
    private boolean hasSigned;
    private int inputPersonnelId;
    /**
     * Page to request next; 1 means handleProjects replaces the list, anything higher means it
     * appends.
     */
    private int pageNo = 1;
    /**
     * Null until the first search, so the first load passes a null keyword to getMyProjects.
     */
    private String searchKeyword;
    private String residentialQuartersName = "";
    /**
     * Holds the rows given to the adapter; item clicks index into it by position.
     */
    List<ProjectBean> projects;
    private RelevanceListAdapter adapter;

    private void initView() {
        mTitleTv.setText("关联项目");
        mRightTv.setText("确定");
        mRightTv.setVisibility(View.VISIBLE);
        setupList();
    }

    private void setupList() {
        adapter = new RelevanceListAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setItemClickListener(new RelevanceListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Copies the tapped row into the result fields and marks it in the adapter by
                // project id; tapping another row overwrites them all.
                if (projects != null) {
                    projectId = String.valueOf(projects.get(position).getProjectId());
                    projectName = projects.get(position).getProjectName();
                    hasSigned = projects.get(position).isHasSigned();
                    residentialQuartersName = projects.get(position).getResidentialQuartersName();
                    inputPersonnelId = projects.get(position).getInputPersonnelId();
                    adapter.setSelection(projects.get(position).getProjectId());
                }
            }
        });
        searchEedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a new query: it clears the shown rows, restarts at
                // page 1 and uses the trimmed text as the keyword. Returning false does not
                // consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showProgressDialog();
                    Utils.hideSoftInput(mActivity);
                    adapter.clearDatas();
                    pageNo = 1;
                    searchKeyword = searchEedit.getText().toString().trim();
                    loadProjects();
                }
                return false;
            }
        });
    }

    private void setupRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page; onFailure steps pageNo back if that page fails.
                pageNo++;
                loadProjects();
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                loadProjects();
            }
        });
    }

    /**
     * Requests page pageNo for searchKeyword on the io scheduler and handles the answer on the
     * main thread; the subscription is registered through addSubscription from the base activity.
     */
    private void loadProjects() {
        addSubscription(AppClient.getInstance().getApiStores().getMyProjects(AuthManager.getToken(mActivity), searchKeyword, pageNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> model) {
                        handleProjects(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // A failed later page is requested again on the next load-more.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // The empty view appears only when the adapter holds nothing, so a failed
                        // load-more keeps the rows already shown.
                        if (adapter.getCount() == 0) {
                            data_null.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            data_null.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends both the refresh and the load-more indicator, since this callback
                        // does not know which gesture started the request.
                        dismissProgressDialog();
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }
                }));
    }

    public void handleProjects(ResponseListData<ProjectBean> data) {
        if (data != null) {
            // Page 1 replaces the list with the response's list; later pages append, e.g. 20 shown
            // rows plus a page of 10 gives 30. An empty later page leaves the list as it is.
            if (pageNo == 1) {
                projects = data.getList();
            } else {
                if (projects != null && data.getList().size() > 0) {
                    projects.addAll(data.getList());
                }
            }
            // The whole list is given to the adapter each time, then the list or the empty view is
            // shown by its count.
            adapter.setData(projects);
            if (adapter.getCount() == 0) {
                data_null.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                data_null.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            // Back sets no result and falls through to hide the keyboard and finish.
            case R.id.back_rl:
                break;
            case R.id.right_tv:
                // With no row tapped a toast is shown and the screen stays open.
                if (TextUtils.isEmpty(projectId)) {
                    Toaster.showShort(mActivity, "请选择项目");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                intent.putExtra("hasSigned", hasSigned);
                intent.putExtra("residentialQuartersName", residentialQuartersName);
                intent.putExtra("inputPersonnelId", inputPersonnelId);
                setResult(RESULT_OK, intent);
                break;
            // Other ids return without closing the screen.
            default:
                return;
        }
        Utils.hideSoftInput(mActivity);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance_list);
        showProgressDialog();
        initView();
        // The first page is requested before setupRefresh attaches its listener; the dialog shown
        // above is closed in onFinish.
        loadProjects();
        setupRefresh();
    }
}
