/*
 * Shows a paged list of announcements with pull-to-refresh and load-more. Each page comes from
 * getAnnocementList; the request runs on the io scheduler and its result is handled on the main
 * thread. The count and page size in each response decide whether load-more fetches another page.
 * isRefresh is shared by the callbacks and is passed to the adapter with each result. The fragment
 * registers on EventBus in init and unregisters in onDestroy. A "refresh_annocement" event clears
 * the list and reloads page 1.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.Announcement;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.AnnocementDetailActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.AnnocementAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ Description  公告信息列表
 */

public class AnnocementFragment extends BaseFragment {
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.data_null)
    RelativeLayout data_null;
    /**
     * 1-based number of the last requested page.
     */
    private int currentPage = 1;
    /**
     * Stays -1 until the first response fills it and pageSize. Until then, load-more computes 1 *
     * -1 >= -1 and reports no more data.
     */
    private int totalCount = -1;
    private int pageSize = -1;
    /**
     * Passed to the adapter's setData with each result: true for refreshes and event reloads,
     * false for load-more.
     */
    private Boolean isRefresh = true;
    /**
     * Replaced by adapter.getData() after each successful load, so item clicks read the adapter's
     * current list.
     */
    private List<AnnocementDetail> announcements = new ArrayList<>();
    private AnnocementAdapter adapter;

    private void initRefresh() {
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // For example, page 2 with pageSize 10 and totalCount 25 gives 20 < 25, so page 3
                // is fetched; at page 3, 30 >= 25 stops further loads.
                if (currentPage * pageSize >= totalCount) {
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                } else {
                    // Incremented before the request; onFailure steps it back if the load fails.
                    currentPage++;
                    isRefresh = false;//设置为加载更多
                    loadAnnouncements(currentPage, null, null, null);
                }
            }

            @Override
            public void onRefresh() {
                currentPage = 1;
                isRefresh = true;
                loadAnnouncements(currentPage, null, null, null);
            }
        });
    }

    /**
     * 加载消息通知列表
     */
    private void loadAnnouncements(Integer currentPage, @Nullable String msgType, @Nullable String fromDate, @Nullable String toDate) {
        // The token is read from AuthManager on each request.
        addSubscription(AppClient.getInstance().getApiStores().getAnnocementList(currentPage, msgType, fromDate, toDate, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        Toaster.showShortLoadFail(getContext());
                        if (!isRefresh) {
                            // Steps back so the next load-more requests the same page again.
                            AnnocementFragment.this.currentPage--;
                        }
                        // The empty view replaces the list only when no rows exist, so a failed
                        // load-more leaves the existing rows shown.
                        if (adapter.getCount() == 0) {
                            data_null.setVisibility(View.VISIBLE);
                            ptrl.setVisibility(View.GONE);
                        } else {
                            data_null.setVisibility(View.GONE);
                            ptrl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Object model) {
                        onAnnouncementLoaded((Announcement) model);
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void onAnnouncementLoaded(Announcement data) {
                        dismissProgressDialog();
                        // A null result changes nothing, including the view visibility.
                        if (data != null) {
                            // The totals are taken from every response, so later load-more checks
                            // use the latest values.
                            totalCount = data.getCount();
                            pageSize = data.getPageSize();
                            List<AnnocementDetail> orders = data.getList();
                            if (orders != null) {
                                // A null list keeps the current rows, but the notify and
                                // visibility steps below still run.
                                adapter.setData(orders, isRefresh);
                            }
                            announcements = adapter.getData();
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() == 0) {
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

    private void initListView() {
        View mHeader = new View(getActivity());
        // A 10-pixel grey spacer header, which takes list position 0.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10);
        mHeader.setBackgroundColor(Color.parseColor("#eaeaea"));
        mHeader.setLayoutParams(params);
        mListView.addHeaderView(mHeader);

        adapter = new AnnocementAdapter(getActivity(), announcements);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header, so position 1 maps to index 0 and position 0, the
                // header, is skipped.
                if (announcements != null && announcements.size() >= position) {
                    int resultPosition = position - 1;
                    if (resultPosition >= 0) {
                        AnnocementDetailActivity.toActivity(mContext, announcements.get(resultPosition));
                    }
                }

            }
        });
    }

    /**
     * Delivered by EventBus for this tag; the String argument is not used.
     */
    @Subscriber(tag = "refresh_annocement")
    private void loginSuccess(String orderPublisherID) {
        isRefresh = true;
        currentPage = 1;
        // adapter is set only in initListView, hence the null check.
        if (adapter != null) {
            adapter.clear();
        }
        loadAnnouncements(currentPage, null, null, null);
    }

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
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initRefresh();
        initListView();
        // Loads page 1 with no type or date filters.
        loadAnnouncements(currentPage, null, null, null);
    }


}
