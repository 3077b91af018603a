package com.dorderia.renovation.ui.message.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.JournalList;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.JournalAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工作提醒中的日志：未读日志列表，分页加载，可回复、看详情。
 */
public class QXJournalFragment extends BaseFragment {

    ListView mListView;
    PullToRefreshLayout ptrl;
    RelativeLayout data_null;
    ProgressBar pb_loading;

    private JournalAdapter adapter;
    private List<CreateJournalBean> journals = new ArrayList<>();
    private int page = 1;
    private int totalCount = -1;
    private int pageSize = -1;
    private Boolean isRefresh = true;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pull_listview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * 本页没有 ViewBinding，视图在创建后按 id 取得
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.content_view);
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        data_null = (RelativeLayout) view.findViewById(R.id.data_null);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        initRefresh();
        initListView();
        loadJournals(page);
    }

    private void loadJournals(Integer page) {
        addSubscription(AppClient.getInstance().getApiStores()
                .getUnReadJournalList(page, null, null, null, null, null, null, null,
                        AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<JournalList>() {
                    @Override
                    public void onSuccess(JournalList list) {
                        dismissProgressDialog();
                        if (list == null) {
                            return;
                        }
                        totalCount = list.getCount();
                        pageSize = list.getPageSize();
                        if (list.getList() != null) {
                            adapter.setData(list.getList(), isRefresh);
                        }
                        journals = adapter.getData();
                        adapter.notifyDataSetChanged();
                        showEmpty(adapter.getCount() == 0);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        Toaster.showShortLoadFail(getContext());
                        showEmpty(adapter.getCount() == 0);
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
                loadJournals(page);
            }

            @Override
            public void onLoadMore() {
                if (page * pageSize >= totalCount) {
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                    return;
                }
                page++;
                isRefresh = false;
                loadJournals(page);
            }
        });
    }

    private void initListView() {
        View header = new View(getActivity());
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10));
        header.setBackgroundColor(Color.parseColor("#eaeaea"));
        mListView.addHeaderView(header);

        adapter = new JournalAdapter(getActivity(), journals);
        adapter.setReplyListener(new JournalAdapter.onReplyListener() {
            @Override
            public void onReply(int pos) {
                if (journals == null || journals.size() <= pos || journals.get(pos) == null) {
                    return;
                }
                CreateJournalBean journal = journals.get(pos);
                if (journal.getReplyNum() == 0) {
                    ReplyActivity.toActivityJournal(mContext, journal.getWebLogId());
                } else if (journal.getReplyNum() > 0) {
                    JobDetailActivity.toActivityTypeJournal(mContext, journal);
                }
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是顶部的灰色间隔
                int pos = position - 1;
                if (journals != null && pos >= 0 && pos < journals.size()) {
                    JobDetailActivity.toActivityTypeJournal(mContext, journals.get(pos));
                }
            }
        });
    }
}
