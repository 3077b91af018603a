package com.dorderia.renovation.ui.message.fragment;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment listing unread notices in a pull-to-refresh list that is loaded page by page from the
 * server.
 */
public class QXNoticeFragment extends BaseFragment {

    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.data_null)
    RelativeLayout data_null;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    private NoticeAdapter noticeAdapter;
    private List<Notice> notices = new ArrayList<>();
    /**
     * page starts at 1. totalCount and pageSize stay -1 until the first response sets them.
     */
    private int page = 1;
    private int totalCount = -1;
    private int pageSize = -1;
    /**
     * Passed to setData with the next response: true after a refresh, false after a load-more.
     */
    private Boolean isRefresh = true;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pull_listview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initRefresh();
        // The adapter must exist before loadData, because both response callbacks read
        // noticeAdapter.
        initListView();
        // 初始化加载内容
        loadData();
    }

    private void loadData() {
        // Loads the current page with no date or status filter.
        loadNotices(page, null, null, null);
    }

    /**
     * Reports one notice as read. The outcome is only logged, and the list is not changed here.
     */
    private void markNoticeRead(Integer noticeId) {
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .setNoticeReaded(noticeId, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        onReadedSuccess(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i("NoticeFragment", "setNoticeReaded failure");
                    }

                    @Override
                    public void onFinish() {
                    }

                    private void onReadedSuccess(String response) {
                        Log.i("NoticeFragment", "setNoticeReaded success");
                    }
                }));
    }

    private void loadNotices(Integer page, @Nullable String startDate, @Nullable String endDate, @Nullable String status) {
        addSubscription(AppClient.getInstance().getApiStores().getUnReadNoticeList(page, startDate, endDate, status, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<NoticeList>() {
                    @Override
                    public void onSuccess(NoticeList response) {
                        handleNoticeList(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        Toaster.showShortLoadFail(getContext());
                        if (page > 1 && QXNoticeFragment.this.page == page) {
                            QXNoticeFragment.this.page--;
                        }
                        // The empty view appears only if nothing was loaded before, so earlier
                        // pages stay visible after a failed load-more.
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
                        // Hides the first-load spinner. The success and failure handlers leave it
                        // alone.
                        pb_loading.setVisibility(View.GONE);
                    }

                    private void handleNoticeList(NoticeList noticeList) {
                        dismissProgressDialog();
                        // A null body leaves the counts, the list and the visibility unchanged. A
                        // body with a null list still updates the counts and the visibility.
                        if (noticeList != null) {
                            totalCount = noticeList.getCount();
                            pageSize = noticeList.getPageSize();
                            List<Notice> dataList = noticeList.getList();
                            if (dataList != null) {
                                noticeAdapter.setData(dataList, isRefresh);
                            }
                            // notices follows the adapter's list, so the click and read handlers
                            // index the same data the list shows.
                            notices = noticeAdapter.getData();
                            noticeAdapter.notifyDataSetChanged();

                            if (noticeAdapter.getCount() == 0) {
                                data_null.setVisibility(View.VISIBLE);
                                ptrl.setVisibility(View.GONE);
                            } else {
                                data_null.setVisibility(View.GONE);
                                ptrl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
    }

    private void initRefresh() {
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the data instead of appending it.
                page = 1;
                isRefresh = true;
                loadNotices(page, null, null, null);
            }

            @Override
            public void onLoadMore() {
                // Stops once the fetched pages cover the total. Example: pageSize 20 and
                // totalCount 45 give 3*20 = 60 >= 45 on page 3, so no request is made. Before the
                // first response 1*-1 >= -1, so load-more is refused.
                if (page*pageSize >= totalCount) {
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                    return;
                }
                page++;
                isRefresh = false;
                loadNotices(page, null, null, null);
            }
        });
    }

    private void initListView() {
        // A 10-pixel grey header sits above the items and shifts every list position by one.
        View view = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10);
        view.setBackgroundColor(Color.parseColor("#eaeaea"));
        view.setLayoutParams(layoutParams);
        mListView.addHeaderView(view);

        noticeAdapter = new NoticeAdapter(getActivity(), notices);
        noticeAdapter.setOnNoticeReadedListener(new NoticeAdapter.onNoticeReadedListener() {
            @Override
            public void onNoticeReadedListener(int position) {
                // Positions outside notices are ignored.
                if (notices != null && notices.size() > position) {
                    Notice notice = notices.get(position);
                    markNoticeRead(notice.getNoticeId());
                }
            }
        });
        mListView.setAdapter(noticeAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (notices == null || notices.size() < position) {
                    return;
                }

                // The click position counts the header view, so one is subtracted. A click on the
                // header itself (0) does nothing.
                position = position - 1;
                if (position < 0) {
                    return;
                }

                Notice notice = notices.get(position);
                JobDetailActivity.toActivityTypeNotice(mActivity, notice);
            }
        });
    }
}
