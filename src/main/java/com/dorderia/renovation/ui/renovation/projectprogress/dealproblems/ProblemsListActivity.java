/*
 * Shows a paged list of problem-handling records fetched from the server, with pull-to-refresh,
 * load-more and a filter screen. The launch extras set by toActivity fix the scope: times,
 * department, user, problem type and supplier. loadData sends that scope together with pageNo and
 * the filter fields; page 1 replaces the adapter's data and later pages append to it. The filter
 * button hands the current filter to ProblemsHandingFilterActivity, and onActivityResult stores
 * what comes back and reloads from page 1. A RxBus String event naming this class triggers the
 * same kind of reload.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.ProblemsListActivityAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemsListActivity extends BaseActivity {
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.no_data)
    View noDataLayout;
    @BindView(R.id.tv_customer_count)
    TextView tv_customer_count;
    @BindView(R.id.tv_filter)
    TextView tv_filter;


    /**
     * Page to request next. It starts at 1, is raised by load-more, and is lowered again when a
     * load-more request fails.
     */
    private int pageNo = 1;
    /**
     * Set once the pull layout starts a load. It suppresses the progress dialog and makes onFinish
     * close the pull indicators; reloads from the bus or from a filter result set it back to
     * false.
     */
    private boolean isRefreshing;
    private String startTime;
    private String endTime;
    private String loginUserDepartmentId;
    private String loginUserId;
    private String problemType;
    private String supplierId;
    private ProblemsListActivityAdapter listAdapter;
    private String titleName;

    /**
     * 筛选
     */
    private String filterName;
    private String filterHandingStatus;
    /**
     * Index form of filterHandingStatus that is passed to the filter screen: 0 for all, 1 for
     * "true", 2 for "false".
     */
    private int handingStatusIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problems_list);
        // The initial startTime and endTime come from the launch intent; a filter result later
        // overwrites them.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        loginUserDepartmentId = getIntent().getStringExtra("loginUserDepartmentId");
        loginUserId = getIntent().getStringExtra("loginUserId");
        problemType = getIntent().getStringExtra("problemType");
        titleName = getIntent().getStringExtra("name");
        supplierId = getIntent().getStringExtra("supplierId");
        initViews();
        initRefresh();
        loadData();
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick(R.id.back_rl)
    void onFinshClick() {
        this.finish();
    }

    @OnClick(R.id.tv_filter)
    void onClick() {
        Intent intent = new Intent(mActivity, ProblemsHandingFilterActivity.class);
        intent.putExtra(ProblemsHandingFilterActivity.NAME_TXT, filterName);
        intent.putExtra(ProblemsHandingFilterActivity.HANDING_STATUS, handingStatusIndex);
        intent.putExtra(ProblemsHandingFilterActivity.START_TIME, startTime);
        intent.putExtra(ProblemsHandingFilterActivity.END_TIME, endTime);
        startActivityForResult(intent, 1001);
    }


    private void initViews() {
        // Without a problem type the fixed title is shown; otherwise the passed name is prefixed
        // to the problem suffix.
        mTitleTv.setText(TextUtils.isEmpty(problemType)?"问题处理":titleName+"问题");
        listAdapter = new ProblemsListActivityAdapter(this);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header views, so the header count is subtracted to
                // get the adapter index. With one header, tapping position 1 opens item 0.
                ProblemHandlingBean bean = listAdapter.getItem(position - mListView.getHeaderViewsCount());
                if (null != bean) {
                    DealProblemsDetailsActivity.toActivity(ProblemsListActivity.this, bean.getProblemId(), "problemType");
                }
            }
        });
    }

    private void loadData() {
        if (!isRefreshing) showProgressDialog();
        // The request runs on the io scheduler, its callbacks run on the main thread, and the
        // subscription is registered through addSubscription.
        addSubscription(AppClient.getInstance().getApiStores()
                .getFinalProblemHandlingList(AuthManager.getToken(mActivity), pageNo, problemType, startTime, endTime, loginUserDepartmentId, loginUserId, supplierId,filterName,filterHandingStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProblemHandlingBean>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Undoes the increment made in onLoadMore so that the next load-more asks
                        // for the same page again. Page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Only pull-driven loads close the indicators. Both are finished because
                        // either a refresh or a load-more may be the active one.
                        if (isRefreshing) {
                            ptl.refreshFinish(0);
                            ptl.loadmoreFinish(0);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseListData<ProblemHandlingBean> responseData) {
                       handleListData(responseData);
                    }

                    public void handleListData(ResponseListData<ProblemHandlingBean> listData) {
                        if (listData != null) {
                            // The response count fills the %s slot and the string is rendered as
                            // HTML. For example, a count of 12 shows as the name, a colon and a
                            // colored 12 followed by 单.
                            String title = String.format(titleName + ": <font color=\"" + getResources().getColor(R.color.colorf37474)
                                    + "\">%s</font>单", listData.getCount());
                            tv_customer_count.setText(Html.fromHtml(title));
                            final List<ProblemHandlingBean> datas = listData.getList();
                            // Page 1 either replaces the list or shows the empty view. Later pages
                            // append; an empty later page only shows a load-finished toast and
                            // leaves pageNo raised.
                            if (pageNo == 1) {
                                if (datas != null && datas.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    listAdapter.setDatas(datas);
                                } else {
                                    listAdapter.clearDatas();
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (datas != null && datas.size() > 0) {
                                    listAdapter.addDatas(datas);
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));
    }

    private void initRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // pageNo is raised before the request is sent; onFailure lowers it again if the
                // request fails.
                pageNo++;
                isRefreshing = true;
                loadData();
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                isRefreshing = true;
                loadData();
            }
        });
    }

    @Subscribe
    public void refreshListViewData(String name) {
        // The bus delivers any String event, but only one equal to this class's name triggers a
        // reload. That reload clears the list and shows the progress dialog.
        if (ProblemsListActivity.class.getName().equals(name)) {
            listAdapter.clearDatas();
            pageNo = 1;
            isRefreshing = false;
            loadData();
        }
    }

    /**
     * Starts the list with its fixed scope. departmentName is stored as the name extra, which is
     * used in the title and the count line.
     */
    public static void toActivity(Activity activity, String startTime, String endTime,
                                  String loginUserDepartmentId, String loginUserId,
                                  String problemType,String departmentName,String supplierId) {
        Intent intent = new Intent(activity, ProblemsListActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("loginUserDepartmentId", loginUserDepartmentId);
        intent.putExtra("loginUserId", loginUserId);
        intent.putExtra("problemType", problemType);
        intent.putExtra("name", departmentName);
        intent.putExtra("supplierId", supplierId);
        activity.startActivity(intent);
    }

    /**
     * 接收筛选返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result with data is read as a filter result, and
        // 1001 is the only request started here.
        if (resultCode == RESULT_OK && null != data) {
            filterName = data.getStringExtra(ProblemsHandingFilterActivity.NAME_TXT);
            filterHandingStatus = data.getStringExtra(ProblemsHandingFilterActivity.HANDING_STATUS);
            startTime = data.getStringExtra(ProblemsHandingFilterActivity.START_TIME);
            endTime = data.getStringExtra(ProblemsHandingFilterActivity.END_TIME);
            // Converts the returned status back into the index the filter screen expects next
            // time: "true" gives 1, "false" gives 2, and anything else, including null, gives 0.
            if ("true".equals(filterHandingStatus)) {
                handingStatusIndex = 1;
            } else if ("false".equals(filterHandingStatus)) {
                handingStatusIndex = 2;
            } else {
                handingStatusIndex = 0;
            }

            // The filter button is highlighted when any of the four returned filter values is
            // non-empty.
            if (TextUtils.isEmpty(filterName) && TextUtils.isEmpty(filterHandingStatus)
                    && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                tv_filter.setSelected(false);
            } else {
                tv_filter.setSelected(true);
            }


            // Every accepted filter result restarts at page 1 with the progress dialog shown.
            pageNo = 1;
            isRefreshing = false;
            loadData();
        }
    }
}
