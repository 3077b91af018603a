/*
 * Shows a paged list of company announcements with pull-to-refresh and load-more, fetched through
 * the app's API client with the user's token. onCreate wires the list and refresh layout, requests
 * page 1 and stores zero as the company notice number. Refresh, load-more and the
 * refresh_annocement event all go through loadAnnouncements, whose callback updates the shared
 * paging fields and hands each page to the adapter. Tapping a row opens its detail screen, shifted
 * by one for the header spacer; EventBus registration lasts from onCreate to onDestroy.
 */
package com.dorderia.renovation.ui.renovation.announcement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.Announcement;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.activity.AnnocementDetailActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.AnnocementAdapter;
import com.dorderia.renovation.utils.SharePreferencesUtils;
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

public class EnterpriseAnnouncementActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.data_null)
    RelativeLayout data_null;

    /**
     * Page last requested; reset to 1 on refresh, raised by load-more, and lowered again when that
     * load-more fails.
     */
    private int pageNo = 1;
    /**
     * totalCount and pageSize stay -1 until the first response sets them.
     */
    private int totalCount = -1;
    private int pageSize = -1;
    /**
     * True for a page-1 load, false for load-more; the callbacks read it when the response
     * arrives, not when it was sent.
     */
    private Boolean isRefresh = true;

    private AnnocementAdapter adapter;
    /**
     * Replaced by the adapter's own list after each response, so clicks index the same rows the
     * list shows.
     */
    private List<AnnocementDetail> announcements = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_announcement);

        // Dismissed in the callback's onFinish; later loads do not show it again.
        this.showProgressDialog();
        EventBus.getDefault().register(this);
        setupListView();
        setupRefresh();
        loadAnnouncements(pageNo, null, null, null);
        SharePreferencesUtils.putCompanyNoticeNumber(mActivity, 0);
    }

    private void setupRefresh() {
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // With 10 per page and 25 in total, pages 1 and 2 pass (10 and 20 are below 25)
                // and page 3 is fetched; then 30 >= 25 stops. Before any response both are -1, so
                // -1 >= -1 reports no more data.
                if (pageNo * pageSize >= totalCount) {
                    ToastUtils.toastShort(mActivity, "没有更多的数据");
                } else {
                    pageNo++;
                    // Set before the call so the callback treats the result as an added page.
                    isRefresh = false;
                    loadAnnouncements(pageNo, null, null, null);

                }
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                isRefresh = true;
                loadAnnouncements(pageNo, null, null, null);
            }
        });
    }

    private void loadAnnouncements(Integer pageNo, @Nullable String announcementCategory,
                                   @Nullable String noticeTime, @Nullable String searchKey) {

        // The request runs on an IO thread and its callbacks on the main thread, so they can touch
        // views directly.
        addSubscription(AppClient.getInstance().getApiStores().getAnnocementList(
                pageNo
                , announcementCategory
                , noticeTime
                , searchKey
                , AuthManager.getToken(mActivity))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleAnnouncement(Announcement data) {
                        if (data != null) {
                            totalCount = data.getCount();
                            pageSize = data.getPageSize();

                            List<AnnocementDetail> annocementDetails = data.getList();

                            if (annocementDetails != null) {
                                // A null list leaves the adapter as it was, though the count and
                                // page size above are still updated.
                                adapter.setData(annocementDetails, isRefresh);

                            }
                            announcements = adapter.getData();
                            adapter.notifyDataSetChanged();
                            // With no rows the empty placeholder replaces the refresh layout, and
                            // the other way round once rows exist.
                            if (adapter.getCount() == 0) {
                                data_null.setVisibility(View.VISIBLE);
                                ptrl.setVisibility(View.GONE);
                            } else {
                                data_null.setVisibility(View.GONE);
                                ptrl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Here pageNo is the page this request asked for, shadowing the field. A
                        // failed load-more rolls the field back so the next load-more asks for the
                        // same page, but only if no newer request has moved it since.
                        if (!isRefresh && EnterpriseAnnouncementActivity.this.pageNo == pageNo) {
                            EnterpriseAnnouncementActivity.this.pageNo--;
                        }
                        if (adapter.getCount() == 0) {
                            data_null.setVisibility(View.VISIBLE);
                            ptrl.setVisibility(View.GONE);
                        } else {
                            data_null.setVisibility(View.GONE);
                            ptrl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        handleAnnouncement((Announcement) model);
                    }
                }));

    }

    private void setupListView() {
        textViewTitle.setText("企业公告");
        View view = new View(mActivity);
        // The 10-pixel spacer added as header takes position 0, so each row sits one position
        // after its index in the data.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        view.setBackgroundColor(Color.parseColor("#eaeaea"));
        view.setLayoutParams(params);
        mListView.addHeaderView(view);

        adapter = new AnnocementAdapter(mActivity, announcements);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the header, the last row comes at position size, so size >= position lets
                // it through while currentPos stays in range.
                if (announcements != null && announcements.size() >= position) {
                    // position 0 is the header view
                    int currentPos = position - 1;
                    if (currentPos >= 0) {
                        AnnocementDetailActivity.toActivity(mActivity, announcements.get(currentPos));
                    }
                }
            }
        });
    }

    /**
     * On the refresh_annocement event the adapter is emptied and page 1 is fetched again, as on a
     * pull-to-refresh.
     */
    @Subscriber(tag = "refresh_annocement")
    private void loginSuccess(String message) {
        isRefresh = true;
        pageNo = 1;
        if (adapter != null) {
            adapter.clear();
        }
        loadAnnouncements(pageNo, null, null, null);
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so a destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.back_rl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            default:
                break;
        }
    }

}
