/*
 * Shows a paged, filterable list of completed projects fetched with the user's token, under a
 * header with the total count. The first load waits until both init and a visible user hint have
 * happened, tracked by dataPending and userVisible. Refresh and filter results reset pageIndex to
 * 1, and load-more advances it. Each response goes to handleProjects, which replaces the list on
 * page 1 and appends on later pages; tapping a row opens a detail screen for that item.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.adapter.CompleteProjectAdapter;
import com.dorderia.renovation.ui.renovation.completeproject.CompleteProjectDetailActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteFragment extends BaseFragment {

    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.tv_customer_count)
    TextView tv_customer_count;
    @BindView(R.id.no_data)
    View mNoDataLayout;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    /**
     * Set by init and cleared when the deferred load fires, so the gated load runs once per init
     * however often visibility toggles.
     */
    private boolean dataPending;
    /**
     * Holds the latest visibility hint; it may be set before init runs, in which case init itself
     * starts the load.
     */
    private boolean userVisible;
    //当前页
    private int pageIndex = 1;
    private CompleteProjectAdapter adapter;
    //筛选条件
    private String customerName; //客户姓名
    private String department; //所属部门
    private String startTime; //开始时间
    private String endTime; //结束时间

    /**
     * Whichever of init or the visibility hint arrives second triggers the load. Example: a true
     * hint arrives first and sets userVisible while dataPending is still false, so nothing runs
     * until init sets dataPending and calls here.
     */
    private void loadIfReady() {
        if (dataPending && userVisible) {
            dataPending = false;
            loadProjects();
        }
    }

    private void setupListView() {
        adapter = new CompleteProjectAdapter(mActivity, R.layout.complete_project_list_item_layout);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, CompleteProjectDetailActivity.class);
                // ListView positions count header views, so the header count is subtracted to
                // index the adapter; with one header, tapping position 1 opens item 0.
                intent.putExtra("COMPLETE_PROJECT_KEY", adapter.getItem(position - mListView.getHeaderViewsCount()));
                startActivity(intent);
            }
        });
    }

    private void loadProjects() {
        // Sends the current page, the four filter values (null until a filter result supplies
        // them) and the auth token; the request runs on an IO thread and the callbacks on the main
        // thread, where views may be touched.
        addSubscription(AppClient.getInstance().getApiStores().getCompletedProjectList(pageIndex, customerName, AuthManager.getToken(mActivity), department, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> response) {
                        handleProjects(response);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Toaster.showShort(mActivity, s);
                        // Undoes the load-more advance so the next attempt asks for the same page:
                        // a failed page 3 leaves pageIndex at 2, and the next load-more asks for 3
                        // again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the first-load spinner and closes both pull gestures, since
                        // nothing records which one started this request.
                        pb_loading.setVisibility(View.GONE);
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }
                }));
    }

    private void handleProjects(ResponseListData<ProjectBean> response) {
        if (response != null) {
            int count = response.getCount();
            // The count is rendered as HTML so the number shows in the highlight color; it is the
            // total from the response, not the number of rows loaded.
            String html = String.format("竣工客户: <font color=\"" + getResources().getColor(R.color.colorf37474) + "\">%s</font>单", count);
            tv_customer_count.setText(Html.fromHtml(html));
            List<ProjectBean> data = response.getList();
            // An empty first page clears stale rows and shows the empty layout; an empty later
            // page keeps the rows and only shows a no-more-data toast.
            if (pageIndex == 1) {
                if (data != null && data.size() > 0) {
                    mNoDataLayout.setVisibility(View.GONE);
                    adapter.setDatas(data);
                } else {
                    adapter.clearDatas();
                    mNoDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (data != null && data.size() > 0) {
                    adapter.addDatas(data);
                } else {
                    Toaster.showShortLoadFinish(mActivity);
                }
            }
        } else {
            // A null response leaves the list unchanged.
            Toaster.showShortLoadFail(mActivity);
        }
    }

    private void setupRefreshListener() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadProjects();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadProjects();
                Utils.hideSoftInput(mActivity);
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_complete;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setupListView();
        dataPending = true;
        loadIfReady();

        setupRefreshListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is taken as a filter result, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                customerName = data.getStringExtra("NAME_TXT");
                department = data.getStringExtra("DEPARTMENT");
                startTime = data.getStringExtra("START_TIME");
                endTime = data.getStringExtra("END_TIME");

                // The filter button shows as selected when at least one of the four criteria is
                // non-empty.
                if (TextUtils.isEmpty(customerName) && TextUtils.isEmpty(department) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    tv_filter.setSelected(false);
                } else {
                    tv_filter.setSelected(true);
                }
                // New criteria restart at page 1 so the list is replaced rather than appended to.
                pageIndex = 1;
                loadProjects();
            }
        }
    }

    @OnClick(R.id.tv_filter)
    void onClick() {
        startActivityForResult(new Intent(mActivity, MyCustomerFilterActivity.class), 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }
}
