/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh, load-more, an
 * empty-state view and a per-item read marker. The first page is requested once, after init has
 * built the views and the fragment has become visible, whichever of the two comes last. Each
 * request runs on the io scheduler and returns on the main thread. There handleNoticeList hands
 * the page to the adapter and switches between the list and the empty view. A failed load-more
 * rolls its page number back. An EventBus event tagged "refresh_notice" clears the list and
 * reloads from page 1.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.NoticeList;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.NoticeAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：通知
 */

public class NoticeFragment extends BaseFragment {
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.data_null)
    RelativeLayout data_null;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    private NoticeAdapter noticeAdapter;
    /**
     * Re-pointed at the adapter's own data after each successful load, so the click and read
     * handlers index the rows actually shown.
     */
    private List<Notice> noticeList = new ArrayList<>();
    /**
     * One-based page last requested: raised by load-more, reset to 1 by refresh, and lowered again
     * when a load-more page fails.
     */
    private int pageIndex = 1;
    /**
     * Both stay -1 until the first response arrives, so a load-more before then computes 1 * -1 >=
     * -1 and reports that there is no more data.
     */
    private int totalCount = -1;
    private int pageSize = -1;
    /**
     * Passed to the adapter's setData with each page: true on the refresh paths, false on
     * load-more.
     */
    private Boolean refreshing = true;
    private boolean visibleToUser;
    /**
     * Set by init and cleared by the first load, so the gate in loadNoticesIfReady fires only once
     * per init even if visibility toggles later.
     */
    private boolean initialized;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pull_listview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so refresh events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        setupPullRefresh();
        setupListView();
        initialized = true;
        // init and setUserVisibleHint can arrive in either order, so both call the same gate, and
        // whichever completes the pair starts the load.
        loadNoticesIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadNoticesIfReady();
        } else
            visibleToUser = false;
    }

    private void loadNoticesIfReady() {
        if (initialized && visibleToUser) {
            // Cleared before the request, so later visibility changes do not reload the first page
            // again.
            initialized = false;
            loadNotices(pageIndex, null, null, null);
        }
    }

    //已读通告
    private void markNoticeReaded(Integer noticeId) {
        // Reports the notice as read using the stored auth token; the reply is only logged and the
        // list is not reloaded.
        Subscription rxSubscription = AppClient.getInstance().getApiStores()
                .setNoticeReaded(noticeId, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String model) {
                        handleReadResult(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i("NoticeFragment", "setNoticeReaded failure");
                    }

                    @Override
                    public void onFinish() {
                    }
                });

        addSubscription(rxSubscription);
    }

    private void handleReadResult(String model) {
        Log.i("NoticeFragment", "setNoticeReaded success");
    }

    //加载通告列表
    private void loadNotices(Integer page, @Nullable String sortBy, @Nullable String order, @Nullable String filter) {
        // Captured so the failure handler knows which page this request asked for, even if
        // pageIndex has changed since.
        final int requestedPage = page;
        Subscription rxSubscription = AppClient.getInstance().getApiStores()
                .getNoticeList(page, sortBy, order, filter, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<NoticeList>() {
                    @Override
                    public void onSuccess(NoticeList model) {
                        handleNoticeList(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        // Undoes the load-more increment so the next pull asks for the same page;
                        // e.g. page 3 fails and pageIndex returns to 2. The equality check leaves
                        // pageIndex alone if a refresh has already reset it to 1.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        Toaster.showShortLoadFail(getContext());
                        //数据异常显示
                        if (noticeAdapter.getCount() == 0) {
                            data_null.setVisibility(View.VISIBLE);
                            ptrl.setVisibility(View.GONE);
                        } else {
                            data_null.setVisibility(View.GONE);
                            ptrl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner that refreshNotices shows.
                        pb_loading.setVisibility(View.GONE);
                    }
                });

        addSubscription(rxSubscription);
    }

    private void handleNoticeList(NoticeList list) {
        dismissProgressDialog();
        if (list != null) {
            // The total and the page size from the response drive the end-of-data test in
            // onLoadMore.
            totalCount = list.getCount();
            pageSize = list.getPageSize();
            List<Notice> notices = list.getList();
            // A response with a null list leaves the adapter's rows as they were but still updates
            // the counts and the empty view.
            if (notices != null) {
                noticeAdapter.setData(notices, refreshing);
            }
            noticeList = noticeAdapter.getData();
            noticeAdapter.notifyDataSetChanged();
            //数据异常显示
            if (noticeAdapter.getCount() == 0) {
                data_null.setVisibility(View.VISIBLE);
                ptrl.setVisibility(View.GONE);
            } else {
                data_null.setVisibility(View.GONE);
                ptrl.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupPullRefresh() {
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Compares the rows requested so far with the server total. E.g. pageIndex 2,
                // pageSize 10 and totalCount 25 give 20 < 25, so page 3 is fetched; after that, 30
                // >= 25 stops further loads.
                if (pageIndex * pageSize >= totalCount) { //全部加载完了
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                    return;
                } else {
                    pageIndex++;
                    refreshing = false;
                    loadNotices(pageIndex, null, null, null);
                }
            }

            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1 with refreshing set.
                pageIndex = 1;
                refreshing = true;
                loadNotices(pageIndex, null, null, null);
            }
        });
    }

    private void setupListView() {
        //添加header
        View headerView = new View(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 10);
        headerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        headerView.setLayoutParams(params);
        mListView.addHeaderView(headerView);

        noticeAdapter = new NoticeAdapter(getActivity(), noticeList);
        noticeAdapter.setOnNoticeReadedListener(new NoticeAdapter.onNoticeReadedListener() {
            @Override
            public void onNoticeReadedListener(int position) {
                // Ignores positions past the end of noticeList.
                if (noticeList == null || noticeList.size() <= position) {
                    return;
                }

                Notice notice = noticeList.get(position);
                markNoticeReaded(notice.getNoticeId());
            }
        });
        mListView.setAdapter(noticeAdapter);

        //ListView点击监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (noticeList == null || noticeList.size() < position)
                    return;
                //除去头部多出来的那一个
                position--;
                // The header at position 0 becomes -1 here and opens nothing.
                if (position >= 0){
                    JobDetailActivity.toActivityTypeNotice(mActivity, noticeList.get(position));
                }

            }
        });
    }

    //刷新数据
    @Subscriber(tag = "refresh_notice")
    private void refreshNotices(String notices) {
        // The String payload is not used; any post with this tag triggers a full reload from page
        // 1.
        pageIndex = 1;
        refreshing  = true;
        if (noticeAdapter != null) {
            // Cleared first so the old rows disappear while the spinner shows.
            noticeAdapter.clear();
        }
        pb_loading.setVisibility(View.VISIBLE);
        loadNotices(pageIndex, null, null, null);
    }
}
