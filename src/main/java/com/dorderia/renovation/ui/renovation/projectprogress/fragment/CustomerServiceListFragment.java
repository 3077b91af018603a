/*
 * Lists customer service staff page by page so one can be picked. The presenter fetches pages from
 * a fixed endpoint and answers through the IEngineerManagerListView methods, which fill, extend or
 * empty the list. pageIndex is shared by three members: refresh resets it, load-more advances it
 * and showError rolls it back. A tapped row is marked selected, and its user id goes to the
 * listener set through setOnStaffAllotListener.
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

public class CustomerServiceListFragment extends MvpFragment<EngineeringManagerListPresenter> implements IEngineerManagerListView {
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;
    @BindView(R.id.pb_loading)
    ProgressBar mLoading;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    private StaffAllotAdapter adapter;
    //当前页
    private int pageIndex = 1;
    private OnStaffAllotListener listener;

    private void setupListView() {
        adapter = new StaffAllotAdapter(getActivity(), false);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked selected even without a listener; the user id is reported only
                // when one is set, with 10001 passed as the code.
                adapter.setSelection(position);
                if (listener != null) {
                    EngineerManagerBean bean = adapter.getItem(position);
                    listener.getData(10001, bean.getUserId());
                }
            }
        });
    }

    private void setupRefreshListener() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Advances before requesting; if the request fails, showError undoes this, so a
                // failed page 2 returns pageIndex to 1.
                pageIndex++;
                mvpPresenter.requestList(mContext, "api/business/project/after/findCustomerServiceCommissionerList.do", pageIndex);
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                mvpPresenter.requestList(mContext, "api/business/project/after/findCustomerServiceCommissionerList.do", pageIndex);
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_staff_allot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setupRefreshListener();
        setupListView();

        // Loads the first page after the list and refresh listeners exist, so the callbacks have
        // views and an adapter to fill.
        mvpPresenter.requestList(mContext, "api/business/project/after/findCustomerServiceCommissionerList.do", pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaches this fragment to the presenter only when it has no view, before the base class
        // builds the view.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setOnStaffAllotListener(OnStaffAllotListener listener) {
        this.listener = listener;
    }

    @Override
    protected EngineeringManagerListPresenter createPresenter() {
        return new EngineeringManagerListPresenter(this);
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // Hides both the spinner and the empty layout, so on failure only the toast shows over any
        // rows already listed.
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        Toaster.showShort(mActivity, msg);
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void showEmpty(String msg) {

    }

    @Override
    public void refreshFinish() {
        // Both gestures are closed because this one callback ends refresh and load-more alike.
        mPtrl.refreshFinish(0);
        mPtrl.loadmoreFinish(0);
    }

    @Override
    public void loadFinish() {
        // Shows the empty layout and leaves the adapter's rows as they are.
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMoreFinish() {
        Toaster.showShortLoadFinish(mActivity);
    }

    @Override
    public void setListViewData(List<EngineerManagerBean> list) {
        // Replaces the list contents; addListViewData below appends instead, for later pages.
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        adapter.setDatas(list);
    }

    @Override
    public void addListViewData(List<EngineerManagerBean> list) {
        mLoading.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        adapter.addDatas(list);
    }


}
