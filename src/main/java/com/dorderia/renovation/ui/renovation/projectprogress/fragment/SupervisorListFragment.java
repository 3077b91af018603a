/*
 * Lists supervision staff from one fixed endpoint through EngineeringManagerListPresenter and
 * reports the tapped person to a registered OnStaffAllotListener. The first page is requested
 * lazily, the first time setUserVisibleHint sees the fragment visible. Pull-down restarts at page
 * 1, and load-more advances pageIndex. The presenter answers through the IEngineerManagerListView
 * callbacks, which toggle the spinner and empty layout and replace or append adapter rows;
 * showError steps pageIndex back so a failed page is requested again.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.presenter.renovation.EngineeringManagerListPresenter;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.renovation.adapter.StaffAllotAdapter;
import com.dorderia.renovation.ui.renovation.projectprogress.OnStaffAllotListener;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.view.renovation.IEngineerManagerListView;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

/**
 * @Description 监理人员
 */
public class SupervisorListFragment extends MvpFragment<EngineeringManagerListPresenter> implements IEngineerManagerListView {

    @BindView(R.id.content_view)
    ListView mListView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;

    @BindView(R.id.pb_loading)
    ProgressBar mLoading;

    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;

    /**
     * 是否加载数据
     */
    private boolean isLoaded;

    /**
     * 页码
     */
    private int pageIndex = 1;

    private StaffAllotAdapter adapter;

    /**
     * Optional: when it is null, item clicks still move the selection but report nothing.
     */
    private OnStaffAllotListener staffAllotListener;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_staff_allot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRefreshLayout();
        initAdapter();
    }

    /**
     * 下拉刷新和加载更多
     */
    private void initRefreshLayout() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before asking, and a failure sends it back through
                // showError.
                pageIndex++;
                mvpPresenter.requestList(mContext,
                        "api/business/project/after/findSupervisionList.do",
                        pageIndex);
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                mvpPresenter.requestList(mContext,
                        "api/business/project/after/findSupervisionList.do",
                        pageIndex);
            }
        });
    }

    /**
     * 初始化数据 设置adapter
     */
    private void initAdapter() {
        adapter = new StaffAllotAdapter(getActivity(), false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is updated before the listener is called, and the listener
                // receives 10001 together with the tapped item's user id.
                adapter.setSelection(position);
                if (staffAllotListener != null) {
                    EngineerManagerBean item = adapter.getItem(position);
                    staffAllotListener.getData(10001, item.getUserId());
                }
            }
        });
    }

    public void setOnStaffAllotListener(OnStaffAllotListener listener) {
        this.staffAllotListener = listener;
    }

    /**
     * showLoading and hideLoading do nothing; the spinner is hidden in the result callbacks
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        Toaster.showShortLoadFail(mContext);
        // Undoes the load-more increment so the next load-more requests the same page, and it does
        // not go below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * showEmpty and loadFinish both hide the spinner and show the empty layout, leaving the
     * adapter rows as they are.
     */
    @Override
    public void showEmpty(String msg) {
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshFinish() {
        mPtrl.refreshFinish(0);
        mPtrl.loadmoreFinish(0);
    }

    @Override
    public void setListViewData(List<EngineerManagerBean> list) {
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        // setListViewData replaces the rows for page 1, while addListViewData below appends a
        // later page.
        adapter.setDatas(list);
    }

    @Override
    public void addListViewData(List<EngineerManagerBean> list) {
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        adapter.addDatas(list);
    }

    @Override
    public void loadFinish() {
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only shows a toast; rows already shown stay in place.
     */
    @Override
    public void loadMoreFinish() {
        Toaster.showShortLoadFinish(mActivity);
    }

    @Override
    protected EngineeringManagerListPresenter createPresenter() {
        return new EngineeringManagerListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaches this view to the presenter before inflating when it has none, so the
        // presenter's callbacks have a target and a recreated view is not attached twice.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter.attachView(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded limits the automatic request to the first time the fragment becomes visible;
        // later visits keep the rows already loaded.
        if (!isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            mvpPresenter.requestList(mContext,
                    "api/business/project/after/findSupervisionList.do",
                    pageIndex);
        }
    }

}
