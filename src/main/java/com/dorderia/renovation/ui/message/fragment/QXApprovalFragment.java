package com.dorderia.renovation.ui.message.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalContactActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalPointActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.ApprovalFragmentAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.ApprovalPopupWindow;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged list of unread approvals with pull-to-refresh, load-more and per-item approve and reply
 * actions.
 */
public class QXApprovalFragment extends BaseFragment {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    @BindView(R.id.data_null)
    RelativeLayout data_null;

    private List<ApprovalBean> approvalList = new ArrayList<>();
    private ApprovalFragmentAdapter approvalAdapter;
    /**
     * 1-based page that was last requested.
     */
    private int pageIndex = 1;
    /**
     * totalCount and pageSize stay -1 until the first response fills them from the server.
     */
    private int totalCount = -1;
    private int pageSize = -1;
    //判断是否是下拉刷新，默认是
    private Boolean isRefresh = true;

    private void loadApprovals() {
        getApprovalList(pageIndex, null, null, null, 0, 0, null, null);
    }

    /****
     * 设置下拉窗体监听事件
     ****/
    private void initRefreshListener() {
        ptrl.setOnRefreshListener(new PullRefreshListener());//刷新监听事件
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {//加载更多监听事件
            @Override
            public void onLoadMore() {
                // Last-page check. Example: pageIndex 2 with pageSize 20 gives 40, which is at
                // least a totalCount of 35, so no request is sent. Before any response, 1 * -1 =
                // -1 >= -1, so load-more is refused until data has arrived.
                if (pageIndex * pageSize >= totalCount) {
                    // 如果已经最后一页，不再做网络请求
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                    return;
                }

                // The page number is advanced before the request and is kept even if the request
                // fails.
                pageIndex += 1;
                // isRefresh false is passed to setData to mark the response as a follow-on page
                // rather than a fresh first page.
                isRefresh = false;
                getApprovalList(pageIndex, null, null, null, 0, 0, null, null);

            }
            @Override
            public void onRefresh() {
                // A pull-down resets to page 1 and marks the next response as a refresh.
                isRefresh = true;
                pageIndex = 1;
                getApprovalList(pageIndex, null, null, null, 0, 0, null, null);
            }
        });
    }

    private void initListView() {
        // A 10-pixel grey spacer at list position 0; it offsets onItemClick positions by one.
        View header = new View(getActivity());
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, 10);
        header.setBackgroundColor(Color.parseColor("#eaeaea"));
        header.setLayoutParams(param);
        mListView.addHeaderView(header);
        approvalAdapter = new ApprovalFragmentAdapter(getActivity(), approvalList);
        approvalAdapter.setExeOrReplyListener(new ApprovalFragmentAdapter.onExeOrReplyListener() {
            @Override
            public void onExecute(int position) {
                // Positions from the adapter callbacks index approvalList directly, with no header
                // offset, unlike onItemClick.
                final int approvalId = approvalList.get(position).getApprovalId();
                ApprovalPopupWindow popup = new ApprovalPopupWindow(mActivity);
                popup.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                popup.showPopupWindow(mListView);
                popup.setApprovalListener(new ApprovalPopupWindow.IApprovalListener() {
                    @Override
                    public void setApprovalAgree() {
                        ApprovalPointActivity.toActivity(mActivity, approvalId, "SUCCEED");
                    }

                    @Override
                    public void setApprovalUnAgree() {
                        ApprovalPointActivity.toActivity(mActivity, approvalId, "DEFEATED");
                    }

                    @Override
                    public void setChangeApproval() {
                        Intent intent = new Intent(mActivity, ApprovalContactActivity.class);
                        intent.putExtra("isSelected", true).putExtra("isNoMe", true)
                                .putExtra("isDouble", false).putExtra("approvalId", approvalId);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onReply(int position) {
                ApprovalBean approvalBean = approvalList.get(position);
                // No replies opens the reply editor for a first-level reply; one or more replies
                // opens the detail page instead. A negative count does nothing.
                if (approvalBean.getReplyNum() == 0) {
                    Intent intent = new Intent(getContext(), ReplyActivity.class);
                    intent.putExtra("replyLevel", "oneLevel");
                    intent.putExtra("type", "APPROVAL");
                    intent.putExtra("taskOrLogId", approvalBean.getApprovalId());
                    getContext().startActivity(intent);
                } else if (approvalBean.getReplyNum() > 0) {
                    Intent intent = new Intent(getContext(), JobDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean is cast to Serializable to fit in the bundle; this throws if
                    // ApprovalBean is not serializable.
                    bundle.putSerializable("ApprovalDetail", (Serializable) approvalList.get
                            (position));
                    intent.putExtra("ApprovalBundle", bundle);
                    intent.putExtra("type", "APPROVAL");
                    getContext().startActivity(intent);
                }
            }
        });
        mListView.setAdapter(approvalAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i counts the header, so --i turns it into a list index, and the header itself (i
                // = 0) becomes -1 and is skipped. Example: i = 1 opens approvalList item 0.
                if (approvalList != null && approvalList.size() >= i) {
                    if (--i >= 0) {
                        JobDetailActivity.toActivityTypeApproval(mActivity, approvalList.get(i));
                    }
                }
            }
        });
    }

    /**
     * Reacts to the refresh_approval tag: clears the rows, shows the spinner and reloads from page
     * 1.
     */
    @Subscriber(tag = "refresh_approval")
    private void refreshJournals(final String strings) {
        isRefresh = true;
        pageIndex = 1;
        if (approvalAdapter != null) {
            approvalAdapter.clear();
            /*******清空列表信息*******/
        }
        pb_loading.setVisibility(View.VISIBLE);
        getApprovalList(pageIndex, null, null, null, 0, 0, null, null);
    }

    /**
     * Reacts to refresh_approval_reply by updating one approval in place after a reply, without a
     * reload.
     */
    @Subscriber(tag = "refresh_approval_reply")
    private void refreshTaskReply(final ApprovalBean approval) {
        if (approvalAdapter != null) {
            approvalAdapter.refreshDataByReply(approval);
        }
    }

    /**
     * Callers pass only the page; pageSize, filters and sorting are left null or 0, so the
     * server's defaults apply.
     */
    public void getApprovalList(@Nullable Integer pageIndex, @Nullable Integer pageSize, @Nullable Integer state,
                            @Nullable String keyword, @Nullable long startTime, @Nullable long endTime, @Nullable String sortField, @Nullable Integer sortOrder) {
        addSubscription(AppClient.getInstance().getApiStores()
                .getUnReadApprovalList(pageIndex,pageSize,state,keyword,sortField,sortOrder,AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ApprovalBean>>() {
            @Override
            public void onSuccess(ResponseListData<ApprovalBean> list) {
                onDataLoaded(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                Toaster.showShortLoadFail(getContext());
                if (pageIndex != null && pageIndex > 1 && QXApprovalFragment.this.pageIndex == pageIndex) {
                    QXApprovalFragment.this.pageIndex--;
                }
                // On failure the empty placeholder replaces the list only if nothing is loaded;
                // rows that are already shown stay visible.
                if (approvalAdapter.getCount() == 0) {
                    data_null.setVisibility(View.VISIBLE);
                    ptrl.setVisibility(View.GONE);
                } else {
                    data_null.setVisibility(View.GONE);
                    ptrl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                pb_loading.setVisibility(View.GONE);
            }

            public void onDataLoaded(ResponseListData<ApprovalBean> journalList) {
                dismissProgressDialog();
                if (journalList != null) {
                    // These server totals drive the last-page check in onLoadMore.
                    totalCount = journalList.getCount();
                    QXApprovalFragment.this.pageSize = journalList.getPageSize();

                    List<ApprovalBean> approvals = journalList.getList();
                    if (approvals != null) {
                        approvalAdapter.setData(approvals, isRefresh);
                        approvalAdapter.notifyDataSetChanged();
                        // Points approvalList at the adapter's data, so click positions look up
                        // the same rows that are displayed.
                        approvalList = approvalAdapter.getData();
                    }

                    // Visibility is decided on the adapter's count after merging, not on the size
                    // of this page, so an empty later page keeps earlier rows on screen.
                    if (approvalAdapter.getCount() == 0) {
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
        // Registers with EventBus so the tagged @Subscriber methods above receive events.
        EventBus.getDefault().register(this);
        initRefreshListener();
        initListView();
        // The first load uses pageIndex 1 with isRefresh at its default of true.
        loadApprovals();
    }
}
