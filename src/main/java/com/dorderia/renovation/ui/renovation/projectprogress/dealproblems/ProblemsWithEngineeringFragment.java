/*
 * Shows a paged list of engineering-type problems and lets the user filter it and open an entry.
 * init sets up the adapter and loads page 1 using the filter held in DealPeoblemsActivity's static
 * fields. It then hooks up pull-to-refresh and registers on RxBus. Each load runs through
 * loadProblemList, which sends pageNum and the filter fields. Depending on the page, the result
 * replaces, extends or clears the adapter rows. Filter changes are written back to the shared
 * statics and broadcast as a DealProblemEvent, so every registered problem list reloads with the
 * same filter.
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
import android.widget.ProgressBar;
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
import com.dorderia.renovation.rxbus.event.DealProblemEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.ProblemsListViewAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:   工程-问题处理界面listview
 * <p/>
 */
public class ProblemsWithEngineeringFragment extends BaseFragment {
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
     * Page to request next. Page 1 replaces the list and higher pages append to it. Load-more
     * raises it before the request, and a failed or empty page lowers it again, e.g. 2 -> 3 -> 2.
     */
    private int pageNum = 1;
    /**
     * Also passed to DealProblemsDetailsActivity.toActivity with the clicked problem id.
     */
    private String problemType = "ENGINEERING";//专门用于查询当前问题处理类型列表
    /**
     * Never assigned here, so every request sends it as null.
     */
    private String statusFilter;

    /**
     * Local copy of the shared filter, read from DealPeoblemsActivity in initFilterState and
     * written back in onActivityResult.
     */
    private String keyWord; //筛选关键词
    private String departmentId;//部门ID
    private String departmentName;//部门名称
    private String startEntryTime;//筛选开始时间
    private String endEntryTime; //筛选结束时间

    private ProblemsListViewAdapter adapter;


    /**
     * Highlights the filter button when any of keyword, department id, start or end time is
     * non-empty (null counts as empty; department name is not checked).
     */
    private void initFilterState() {

        keyWord = DealPeoblemsActivity.keyWordLike;
        departmentId = DealPeoblemsActivity.departmentId;
        departmentName = DealPeoblemsActivity.departmentName;
        startEntryTime = DealPeoblemsActivity.startEntryTime;
        endEntryTime = DealPeoblemsActivity.endEntryTime;
        if (TextUtils.isEmpty(keyWord) && TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(startEntryTime) && TextUtils.isEmpty(endEntryTime)) {
            tv_filter.setSelected(false);
        } else {
            tv_filter.setSelected(true);
        }
        // Every call reloads the list from page 1, including each DealProblemEvent delivered to
        // onChangeFilter.
        pageNum = 1;
        loadProblemList();

    }

    /**
     * Must run before initFilterState's first load, because handleResponse writes into adapter.
     */
    private void initListView() {

        adapter = new ProblemsListViewAdapter(mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView positions include header views, so subtracting them gives the adapter
                // index. A null item is skipped without navigating.
                ProblemHandlingBean problemHandlingBean = adapter.getItem(position - mListView.getHeaderViewsCount());
                if (problemHandlingBean != null)
                    DealProblemsDetailsActivity.toActivity(getActivity(), problemHandlingBean
                            .getProblemId(), problemType);
            }
        });


    }

    /**
     * 问题处理
     */
    private void loadProblemList() {
        // The request runs on the IO scheduler and callbacks arrive on the main thread, where
        // views may be changed. The subscription goes through BaseFragment's addSubscription.
        addSubscription(AppClient.getInstance().getApiStores()
                .getProblemHandlingList(AuthManager.getToken(mActivity), pageNum, statusFilter, problemType, keyWord, startEntryTime, endEntryTime, departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProblemHandlingBean>>() {

                    @Override
                    public void onSuccess(ResponseListData<ProblemHandlingBean> responseData) {
                        handleResponse(responseData);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Undoes the load-more increment so the failed page is asked for again.
                        // Page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner. Only for pull-driven loads, it ends both the refresh
                        // and the load-more indicator, because the flag does not record which
                        // gesture was used.
                        pb_loading.setVisibility(View.GONE);
                        if (isPullRefreshing) {
                            ptl.refreshFinish(0);
                            ptl.loadmoreFinish(0);
                        }
                    }

                    public void handleResponse(ResponseListData<ProblemHandlingBean> response) {
                        if (response != null) {

                            int count = response.getCount();
                            // The count goes inside a font tag colored from R.color.colorf37474,
                            // e.g. 7 appears as a colored 7 between the engineering label and the
                            // unit after Html.fromHtml renders it.
                            String str = String.format("工程类: <font color=\"" + getResources().getColor(R.color.colorf37474) + "\">%s</font>单", count);
                            tv_customer_count.setText(Html.fromHtml(str));
                            List<ProblemHandlingBean> problemHandlingList = response.getList();
                            // Page 1 replaces the rows, or clears them and shows the empty view,
                            // so a filter matching nothing leaves no stale rows.
                            if (pageNum == 1) {
                                if (problemHandlingList != null && problemHandlingList.size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    adapter.setDatas(problemHandlingList);//加载数据
                                } else {
                                    adapter.clearDatas();
                                    noDataLayout.setVisibility(View.VISIBLE);//问题处理无数据时
                                }
                            } else {
                                // Later pages append. An empty page is treated as the end: pageNum
                                // steps back and a load-finished toast is shown, e.g. requesting
                                // page 5 of 4 leaves pageNum at 4.
                                if (problemHandlingList != null && problemHandlingList.size() > 0) {
                                    adapter.addDatas(problemHandlingList);
                                } else {
                                    pageNum--;
                                    Toaster.showShortLoadFinish(mContext);
                                }
                            }

                        } else {
                            // A null body only shows a load-failed toast; pageNum keeps its
                            // current value.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                })
        );
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_building_site;
    }

    /**
     * Set only by the pull listener and cleared by onActivityResult and refreshListViewData, so it
     * stays true after a pull until one of those runs.
     */
    private boolean isPullRefreshing;

    private void initPullRefresh() {
        // Load-more raises pageNum before loading and refresh resets it to 1. Both set the flag so
        // onFinish closes the indicators. Refresh also hides the soft keyboard.
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {

                pageNum++;
                isPullRefreshing = true;
                loadProblemList();
            }

            @Override
            public void onRefresh() {
                pageNum = 1;
                isPullRefreshing = true;
                loadProblemList();
                Utils.hideSoftInput(mActivity);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The adapter must exist before initFilterState starts the first load. Bus registration
        // comes last.
        initListView();
        initFilterState();
        initPullRefresh();
        RxBus.get().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any OK result carrying an intent is accepted, whatever the request code; a cancelled
        // result changes nothing. A missing extra comes back null and clears that part of the
        // filter.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            keyWord = intent.getStringExtra("NAME_TXT");
            departmentId = intent.getStringExtra("DEPARTMENT");
            startEntryTime = intent.getStringExtra("START_TIME");
            endEntryTime = intent.getStringExtra("END_TIME");
            departmentName = intent.getStringExtra("DEPARTMENT_NAME");
            // The shared statics are written before the event is posted, so subscribers re-reading
            // them in initFilterState get the new values.
            DealPeoblemsActivity.departmentId = departmentId;
            DealPeoblemsActivity.keyWordLike = keyWord;
            DealPeoblemsActivity.departmentName = departmentName;
            DealPeoblemsActivity.startEntryTime = startEntryTime;
            DealPeoblemsActivity.endEntryTime = endEntryTime;
            if (TextUtils.isEmpty(keyWord) && TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(startEntryTime) && TextUtils.isEmpty(endEntryTime)) {
                tv_filter.setSelected(false);
            } else {
                tv_filter.setSelected(true);
            }
            // This fragment is subscribed too, so the event also reaches its own onChangeFilter,
            // as well as any other registered list.
            RxBus.get().post(new DealProblemEvent());
            // The page is reset and the flag cleared so this load replaces the list and leaves the
            // pull indicators alone.
            pageNum = 1;
            isPullRefreshing = false;
            loadProblemList();
        }

    }

    @Subscribe
    public void onChangeFilter(DealProblemEvent changeFilterEvent) {
        initFilterState();
    }

    @OnClick(R.id.tv_filter)
    void onClick() {
        // Opens the filter screen prefilled with the current filter. The extra keys must match
        // those read back in onActivityResult.
        Intent intent = new Intent(mActivity, MyCustomerFilterActivity.class);
        intent.putExtra("type", "problem");
        intent.putExtra("NAME_TXT", keyWord);
        intent.putExtra("DEPARTMENT_NAME", departmentName);
        intent.putExtra("DEPARTMENT", departmentId);
        intent.putExtra("START_TIME", startEntryTime);
        intent.putExtra("END_TIME", endEntryTime);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching this fragment after it is destroyed.
        RxBus.get().unregister(this);
    }

    /**
     * 问题处理列表进入录入后，刷新列表数据
     */
    @Subscribe
    public void refreshListViewData(String fragmentClassName) {
        // Every String posted on the bus arrives here. Only this class's fully qualified name
        // triggers a reload, so names meant for other lists are ignored. Rows are cleared before
        // page 1 is fetched again.
        if (ProblemsWithEngineeringFragment.class.getName().equals(fragmentClassName)) {// 来自问题处理工程
            adapter.clearDatas();
            pageNum = 1;
            isPullRefreshing = false;
            loadProblemList();
        }
    }

}
