/*
 * Lists the users who have not yet viewed a notice, one page at a time. Pulling down reloads page
 * 1, and pulling up appends the next page. pageIndex, totalCount and pageSize are shared between
 * the request callbacks and the refresh listener: each response updates the two totals, and
 * onLoadMore uses them to decide whether another page exists. A failed later page moves pageIndex
 * back so the same page is asked for again, and an empty placeholder replaces the list when it has
 * no rows.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.job.UnReadUsers;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.NoteceReadedAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：通知未查看的人员（通知发布者查看）
 */
public class NoticeReadedActivity extends BaseActivity {
    private ListView mListView;
    private PullToRefreshLayout ptrl;
    private RelativeLayout data_null;
    private NoteceReadedAdapter adapter;
    private String noticeId;
    /**
     * The 1-based page to request. totalCount and pageSize stay at -1 until the first response
     * arrives.
     */
    private int pageIndex = 1;
    private int totalCount = -1;
    private int pageSize = -1;

    public static void toActivity(Activity activity, String noticeId) {
        Intent intent = new Intent(activity, NoticeReadedActivity.class);
        intent.putExtra("noticeId", noticeId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_readed);
        noticeId = getIntent().getStringExtra("noticeId");
        ((TextView) findViewById(R.id.title_tv)).setText("未查看人员");
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.content_view);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        data_null = (RelativeLayout) findViewById(R.id.data_null);
        adapter = new NoteceReadedAdapter(this);
        mListView.setAdapter(adapter);
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Before any response, 1 × -1 = -1 is at least -1, so loading more is refused.
                // With a total of 25 and a page size of 10, page 3 gives 30 ≥ 25, so loading stops
                // after three pages.
                if (pageIndex * pageSize >= totalCount) {
                    ToastUtils.toastShort(mActivity, "没有更多的数据");
                    return;
                }
                pageIndex++;
                loadUnreadUsers();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadUnreadUsers();
            }
        });
        showProgressDialog();
        loadUnreadUsers();
    }

    private void loadUnreadUsers() {
        // The page number is captured so the callback knows which page the response belongs to,
        // even if pageIndex changes meanwhile.
        final int page = pageIndex;
        addSubscription(AppClient.getInstance().getApiStores()
                .findUnreadUser(noticeId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<UnReadUsers>>() {
                    @Override
                    public void onSuccess(ResponseListData<UnReadUsers> data) {
                        if (data == null) return;
                        totalCount = data.getCount();
                        pageSize = data.getPageSize();
                        List<UnReadUsers> users = data.getList() != null ? data.getList() : new ArrayList<UnReadUsers>();
                        // Page 1 replaces the rows; later pages are appended.
                        if (page == 1) {
                            // Page 1 replaces the rows with a copy of the server list; later pages
                            // are appended.
                            adapter.setDatas(new ArrayList<>(users));
                        } else {
                            adapter.addDatas(users);
                        }
                        showEmptyIfNone();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShortLoadFail(mActivity);
                        // pageIndex is moved back only if no newer request has changed it; for
                        // example, a failed page 3 resets it to 2.
                        if (page > 1 && pageIndex == page) {
                            pageIndex = page - 1;
                        }
                        showEmptyIfNone();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Shows either the empty placeholder or the list, never both, based on the rows already
     * loaded.
     */
    private void showEmptyIfNone() {
        boolean empty = adapter.getCount() == 0;
        data_null.setVisibility(empty ? View.VISIBLE : View.GONE);
        ptrl.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
