package com.dorderia.renovation.ui.message.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工作提醒中的未读列表（日志、任务）：分页加载，下拉刷新、上拉加载更多，空时显示空白页，
 * 顶部一行灰色间隔，点行看详情。子类只给出请求、适配器和行上的操作。
 */
abstract class QXPagedListFragment<T, L extends ResponseListData<T>> extends BaseFragment {

    // QXMissionFragment_ViewBinding 也给这四个视图赋值；没有 ViewBinding 的子类靠 onViewCreated 按 id 取得
    ListView mListView;
    PullToRefreshLayout ptrl;
    RelativeLayout data_null;
    ProgressBar pb_loading;

    /**
     * 跟着适配器的列表走，行上的操作与列表显示的是同一份数据
     */
    List<T> items = new ArrayList<>();
    private BaseAdapter listAdapter;
    private int page = 1;
    private int totalCount = -1;
    private int pageSize = -1;
    private Boolean isRefresh = true;

    /**
     * 第 page 页的请求
     */
    abstract Observable<HttpResponse<L>> request(int page);

    /**
     * 以 items 建适配器，挂上行内按钮的操作
     */
    abstract BaseAdapter createAdapter();

    abstract void setData(List<T> list, boolean isRefresh);

    abstract List<T> getData();

    abstract void onRowClick(T item);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pull_listview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.content_view);
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        data_null = (RelativeLayout) view.findViewById(R.id.data_null);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        initRefresh();
        initListView();
        loadPage(page);
    }

    private void loadPage(Integer page) {
        addSubscription(request(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<L>() {
                    @Override
                    public void onSuccess(L list) {
                        dismissProgressDialog();
                        if (list == null) {
                            return;
                        }
                        totalCount = list.getCount();
                        pageSize = list.getPageSize();
                        if (list.getList() != null) {
                            setData(list.getList(), isRefresh);
                        }
                        items = getData();
                        listAdapter.notifyDataSetChanged();
                        showEmpty(listAdapter.getCount() == 0);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        Toaster.showShortLoadFail(getContext());
                        if (page > 1 && page == QXPagedListFragment.this.page) {
                            QXPagedListFragment.this.page--;
                        }
                        showEmpty(listAdapter.getCount() == 0);
                    }

                    @Override
                    public void onFinish() {
                        pb_loading.setVisibility(View.GONE);
                    }
                }));
    }

    private void showEmpty(boolean empty) {
        data_null.setVisibility(empty ? View.VISIBLE : View.GONE);
        ptrl.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void initRefresh() {
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                loadPage(page);
            }

            @Override
            public void onLoadMore() {
                if (page * pageSize >= totalCount) {
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                    return;
                }
                page++;
                isRefresh = false;
                loadPage(page);
            }
        });
    }

    private void initListView() {
        View header = new View(getActivity());
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10));
        header.setBackgroundColor(Color.parseColor("#eaeaea"));
        mListView.addHeaderView(header);

        listAdapter = createAdapter();
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是顶部的灰色间隔
                int pos = position - 1;
                if (items != null && pos >= 0 && pos < items.size()) {
                    onRowClick(items.get(pos));
                }
            }
        });
    }
}
