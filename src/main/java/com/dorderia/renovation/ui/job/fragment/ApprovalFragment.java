/*
 * Shows a paged list of approvals in a pull-to-refresh list, loading the first page only once the
 * fragment is both set up and visible to the user. Every load goes through getApprovalList, whose
 * callback stores totalCount and pageSize from the response and hands the page to the adapter. The
 * refreshing flag, set before each call, tells the callback and the failure path whether the
 * request was a page-1 reload or a load-more. The approvals field is the list the click handlers
 * index into, and it is re-pointed at the adapter's data after each successful page. EventBus
 * messages tagged "refresh_approval" and "refresh_approval_reply" trigger a full reload or a
 * single-row update; registration happens in init and is undone in onDestroy.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovalFragment extends BaseFragment {
    private ApprovalFragmentAdapter adapter;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.data_null)
    RelativeLayout data_null;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    /**
     * loadIfReady needs both flags: initialized is set once the views and listeners exist, and
     * visibleToUser tracks the pager's visibility hint.
     */
    private boolean visibleToUser,initialized;
    private List<ApprovalBean> approvals = new ArrayList<>();
    /**
     * page is 1-based; load-more advances it and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * totalCount and pageSize stay -1 until the first successful response; with both at -1,
     * onLoadMore computes 1 * -1 = -1 >= -1 and refuses to load.
     */
    private int totalCount = -1;
    private int pageSize = -1;
    /**
     * true while the current request is a page-1 reload, false while it is a load-more.
     */
    private Boolean refreshing=true;
    /**
     * Clearing initialized makes the automatic first load happen once, even though
     * setUserVisibleHint fires each time the tab becomes visible; later loads come from pull
     * gestures or events.
     */
    private void loadIfReady(){
        if (initialized&&visibleToUser){
            initialized=false;
            getApprovalList(page,null,null,null,0,0,null,null);
        }
    }
    private void setupRefreshListeners(){
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Stops once the fetched pages cover the total: with pageSize 10 and totalCount
                // 25, page 2 gives 20 < 25, so page 3 loads; at page 3, 30 >= 25 and a toast
                // reports there is no more data.
                if (page*pageSize>=totalCount){
                    ToastUtils.toastShort(getContext(),"没有更多的数据");
                    return;
                }
                ++page;
                // Set before the request so that onFailure can tell this was a load-more and roll
                // page back.
                refreshing=false;
                getApprovalList(page,null,null,null,0,0,null, null);
            }
            @Override
            public void onRefresh() {
                refreshing=true;
                page=1;
                getApprovalList(page,null,null,null,0,0,null,null);
            }
        });
    }
    private void setupListView() {
        /* 添加listview的头部 */
        View mHeadView =new View(getActivity());

        // The header is a 10-pixel grey strip; it takes list position 0, which is why item clicks
        // subtract one.
        AbsListView.LayoutParams lp =new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,10);
        mHeadView.setBackgroundColor(Color.parseColor("#eaeaea"));
        mHeadView.setLayoutParams(lp);
        mListView.addHeaderView(mHeadView);
        adapter=new ApprovalFragmentAdapter(getActivity(),approvals);
        adapter.setExeOrReplyListener(new ApprovalFragmentAdapter.onExeOrReplyListener() {
            @Override
            public void onExecute(int position) {

                // The id is captured before the popup opens, so the popup's actions use the tapped
                // row's id even if approvals is replaced meanwhile.
                final int approvalId = approvals.get(position).getApprovalId();
                ApprovalPopupWindow pop = new ApprovalPopupWindow(mActivity);
                // Agree and disagree open ApprovalPointActivity with the result strings "SUCCEED"
                // or "DEFEATED"; the third choice opens ApprovalContactActivity with the approval
                // id.
                pop.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                pop.showPopupWindow(mListView);
                pop.setApprovalListener(new ApprovalPopupWindow.IApprovalListener() {
                    @Override
                    public void setApprovalAgree() {
                        ApprovalPointActivity.toActivity(mActivity,approvalId, "SUCCEED");
                    }

                    @Override
                    public void setApprovalUnAgree() {
                        ApprovalPointActivity.toActivity(mActivity,approvalId, "DEFEATED");
                    }

                    @Override
                    public void setChangeApproval() {
                        Intent intent = new Intent(mActivity, ApprovalContactActivity.class);
                                intent.putExtra("isSelected", true);
                        intent.putExtra("isNoMe", true);
                        intent.putExtra("isDouble",false);
                        intent.putExtra("approvalId", approvalId);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onReply(int position) {
                ApprovalBean approvalBean=approvals.get(position);
                // With no replies yet, this opens ReplyActivity to write a first-level reply; with
                // replies, it opens the detail screen carrying the whole bean. A negative count
                // matches neither branch, and nothing opens.
                if (approvalBean.getReplyNum()==0){
                    Intent intent = new Intent(getContext(), ReplyActivity.class);
                    intent.putExtra("replyLevel","oneLevel");
                    intent.putExtra("type","APPROVAL");
                    intent.putExtra("taskOrLogId",approvalBean.getApprovalId());
                    getContext().startActivity(intent);
                } else if (approvalBean.getReplyNum()>0){
                    Intent intent = new Intent(getContext(), JobDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("ApprovalDetail",approvals.get(position));
                    intent.putExtra("ApprovalBundle",bundle);
                    intent.putExtra("type", "APPROVAL");
                    getContext().startActivity(intent);
                }

            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header, so row n is at position n+1; the >= check lets the
                // last row through (position == size), and the inner check excludes the header at
                // position 0.
                if (approvals!=null&&approvals.size()>=position){
                    if (position-1>=0){
                        JobDetailActivity.toActivityTypeApproval(mActivity, approvals.get(position-1));
                    }
                }
            }
        });
    }
    @Subscriber(tag = "refresh_approval")
    private void refreshJournals(String s){
        refreshing=true;
        page=1;
        if (adapter!=null){
            adapter.clear();
        }
        pb_loading.setVisibility(View.VISIBLE);
        getApprovalList(page,null,null,null,0,0,null, null);
    }
    @Subscriber(tag = "refresh_approval_reply")
    private void refreshTaskReply(ApprovalBean approvalBean) {
        if (adapter != null) {
            adapter.refreshDataByReply(approvalBean);
        }
    }
    /**
     * 获取某个人的审批列表
     * @param page
     * @param pageSize
     * @param taskType
     * @param datatype
     * @param startTime
     * @param endTime
     * @param keyword
     * @param currentUserId
     */
    public void getApprovalList(@Nullable Integer page, @Nullable Integer pageSize, @Nullable Integer taskType,
                                @Nullable String datatype, @Nullable long startTime, @Nullable long endTime,
                                @Nullable String keyword, @Nullable Integer currentUserId){
        // The request runs on an IO thread and its callbacks on the main thread, so the handlers
        // below may touch views; addSubscription hands the subscription to BaseFragment.
        addSubscription(AppClient.getInstance().getApiStores().getApprovalList(page, pageSize, taskType, datatype, keyword, currentUserId, AuthManager.getToken(this.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        handleApprovalList((ResponseListData<ApprovalBean>) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        // Undoes the increment from a failed load-more, but only if no later
                        // request has changed page: if page 3 fails, page returns to 2 and the
                        // next load-more retries 3. A failed refresh leaves page at 1.
                        if (!refreshing && page != null && page == ApprovalFragment.this.page) {
                            ApprovalFragment.this.page = page - 1;
                        }
                        Toaster.showShortLoadFail(getContext());
                        // The empty placeholder appears only when nothing is displayed, so rows
                        // already shown stay visible after a failure.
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
                        // Hides the spinner that refreshJournals shows.
                        pb_loading.setVisibility(View.GONE);
                    }

                    public void handleApprovalList(ResponseListData<ApprovalBean> approvalBeanResponseListData) {
                        dismissProgressDialog();
                        if (approvalBeanResponseListData != null) {
                            // The paging figures are refreshed on every response; onLoadMore's
                            // bound check depends on them.
                            totalCount=approvalBeanResponseListData.getCount();
                            ApprovalFragment.this.pageSize=approvalBeanResponseListData.getPageSize();
                            List<ApprovalBean> approvalBeanList=approvalBeanResponseListData.getList();
                            if(approvalBeanList!=null){
                                // The refreshing flag goes with the page, and approvals is then
                                // re-pointed at the adapter's data so that click positions match
                                // the displayed rows. A null list leaves the data unchanged, but
                                // visibility is still updated.
                                adapter.setData(approvalBeanList,refreshing);
                                adapter.notifyDataSetChanged();
                                approvals = adapter.getData();
                            }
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
        // The adapter and listeners must exist before initialized is set, because loadIfReady may
        // start a request at once and its callback uses the adapter and views.
        EventBus.getDefault().register(this);
        setupRefreshListeners();
        setupListView();
        initialized=true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
               this.visibleToUser=true;
                 loadIfReady();
        }
        else {
            this.visibleToUser=false;
        }
    }
}
