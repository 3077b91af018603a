/*
 * Shows a paged, pull-to-refresh list of work items for the stored auth token (tasks, notices,
 * announcements, journals and approvals) and sends each row tap or row button to a detail, reply,
 * approval or execute screen. Three loaders make the same findWorkObjectList request but update
 * the screen differently. loadWorkList replaces the rows behind a progress bar, refreshList
 * replaces them under the pull gesture, and loadMoreList appends rows and advances pageNum.
 * workList holds the latest replacing page, and execTask patches it in place after a status
 * change. The fragment registers with EventBus in init, unregisters in onDestroy, and reloads page
 * 1 when a "refresh_approval" event arrives.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.Journal;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.presenter.message.ProjectPresenter;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.retrofit.AppClientWork;
import com.dorderia.renovation.retrofit.WorkBaseBean;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.job.fragment.activity.AnnocementDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalContactActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalPointActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.message.adapter.WorkAdminAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.ApprovalPopupWindow;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExecutiveFragment extends MvpFragment<ProjectPresenter> {
    private static final String TAG = "ExecutiveFragment";
    /**
     * Holds every row shown. It is created in init before any loader or listener uses it.
     */
    private WorkAdminAdapter adapter;
    /**
     * Set from each loadWorkList or refreshList response. loadMoreList appends its rows to the
     * adapter only and leaves this list as it is.
     */
    private List<WorkBaseBean> workList;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_empty_data)
    TextView emptyView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Last page number that returned rows. A first-page load or refresh with data resets it to 1,
     * and each load-more with data adds one. An empty response leaves it unchanged.
     */
    private int pageNum =1;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private void showProgress(){
        progressBar.setVisibility(View.VISIBLE);}
    private void hideProgress(){
        progressBar.setVisibility(View.GONE);}

    //加载显示数据
    private void loadWorkList(String token,int pageNum){
        // Full reload, used on start and on the refresh event. The progress bar is shown here and
        // hidden only in onFinish.
        showProgress();
        @SuppressWarnings("unchecked")
        Subscription subscription = AppClientWork.retrofit().create(ApiStores.class)
                .findWorkObjectList(token,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<WorkBaseBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<WorkBaseBean> model) {
                        Log.v(TAG, "call onSuccess : " + model);
                        workList = model.getList();
                        // An empty or missing list shows the no-data text but leaves the adapter's
                        // previous rows and pageNum as they are.
                        if(workList == null || workList.size() == 0){
                            emptyView.setText(R.string.api_call_no_data_string);
                            emptyView.setVisibility(View.VISIBLE);
                        } else{
                            emptyView.setVisibility(View.GONE);
                            adapter.setDataList(workList);
                            // Only a non-empty first page resets paging, so the next load-more
                            // asks for page 2.
                            ExecutiveFragment.this.pageNum =1;
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v(TAG, "call onFailure : " + msg);
                        // On failure the server message replaces the empty-view text, so the user
                        // sees why nothing loaded.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(msg);
                    }
                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
        addSubscription(subscription);
    }
    //刷新页面
    private void refreshList(final PullToRefreshLayout pullToRefreshLayout,String token,int pageNum){
        // Makes the same page request as loadWorkList but is driven by the pull gesture. It shows
        // no progress bar and sets no empty-view text, and a failure is only logged, so the
        // current rows stay visible.
        Subscription subscription = AppClientWork.retrofit().create(ApiStores.class)
                .findWorkObjectList(token,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<WorkBaseBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<WorkBaseBean> model) {
                        Log.v(TAG, "call onSuccess : " + model);
                        workList = model.getList();
                        if(workList == null || workList.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        } else{
                            emptyView.setVisibility(View.GONE);
                            adapter.setDataList(workList);
                            ExecutiveFragment.this.pageNum  =1;
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v(TAG, "call onFailure : " + msg);
                    }
                    @Override
                    public void onFinish() {
                        // The pull indicator is stopped only here, so onFinish must run for the
                        // gesture to end.
                        pullToRefreshLayout.refreshFinish(0);

                    }
                });
        addSubscription(subscription);
    }
    //加载更多
    private void loadMoreList(final PullToRefreshLayout pullToRefreshLayout,String token,int pageNum){
        // Appends the requested page to the adapter without touching workList. Example: with
        // pageNum 2, onLoadMore asks for page 3. If rows come back, pageNum becomes 3. If the page
        // is empty, the method returns early and pageNum stays 2, so the next pull asks for page 3
        // again.
        Subscription subscription = AppClientWork.retrofit().create(ApiStores.class)
                .findWorkObjectList(token,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<WorkBaseBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<WorkBaseBean> model) {
                        Log.v(TAG, "call onSuccess : " + model);
                        List<WorkBaseBean> list = model.getList();
                        if(list == null || list.size() == 0){
                           return;
                        } else{
                            ExecutiveFragment.this.pageNum ++;
                            adapter.addDataList(list);
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v(TAG, "call onFailure : " + msg);
                    }
                    @Override
                    public void onFinish() {
                        // As in refreshList, the load-more indicator is stopped only in onFinish.
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                });
        addSubscription(subscription);
    }
    /**
     *类型 推送刷新
     */
    @Subscriber(tag = "refresh_approval")
    private void refreshJournals(String journal){
        // Handles the "refresh_approval" event; its string payload is not used. While the list
        // view is bound, it empties the held list, redraws, and reloads page 1 with the progress
        // bar.
        if(listView !=null){
            if (workList != null) {
                workList.clear();
            }
            adapter.notifyDataSetChanged();
            loadWorkList(AuthManager.getToken(getContext()),1);
        }
    }
    /**
     * No presenter is used; every request in this class is made directly from the fragment.
     */
    @Override
    protected ProjectPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_work_remind_executive;
    }

    /**
     * Setup runs in a fixed order. First comes EventBus registration, which onDestroy undoes. Then
     * the adapter is built with its row-button listeners and attached, page pageNum (still 1) is
     * loaded, and the pull and item-click listeners are set.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        adapter =new WorkAdminAdapter(mActivity);
        adapter.setExeOrReplyListener(new WorkAdminAdapter.onExeOrReplyListener() {
            @Override
            public void onExecute(Task task, int position) {
                if (task != null){
                    // The user's own status defaults to UNEXECUTE and is taken from the task user
                    // record whose userId matches the stored uid. If several records match, the
                    // last one wins.
                    String taskSatus = "UNEXECUTE";
                    if (task.getTaskUserRecords() != null && task.getTaskUserRecords().size() > 0) {
                        for (TaskUserRecord taskUserRecord : task.getTaskUserRecords()) {
                            if (taskUserRecord.getUserId().equals(AuthManager.getUid(mActivity))) {
                                taskSatus = taskUserRecord.getTaskStatus();
                            }
                        }
                    }
                    // Each confirmed tap moves the status one step. UNEXECUTE asks to start
                    // (EXECUTING), EXECUTING asks to finish (FINISHED), and any other status, such
                    // as FINISHED, does nothing.
                    if (taskSatus.equals("UNEXECUTE")) {
                        confirmExecTask(task.getTaskId(),"EXECUTING",position,"确定执行?");
                    }else if (taskSatus.equals("EXECUTING")){
                        confirmExecTask(task.getTaskId(),"FINISHED",position,"确定完成?");
                    }
                }
            }

            @Override
            public void onReply(Task task, int position) {
                if (task == null){
                    return;
                }
                // With no replies yet the reply screen opens directly, and with one or more the
                // task detail screen opens. A negative count does nothing.
                if (task.getReplyNum()==0){//0
                    ReplyActivity.toActivityTask(mActivity,task.getTaskId());
                }else if (task.getReplyNum() > 0){//>0
                    JobDetailActivity.toActivityTypeTask(mActivity,task);

                }
            }
        });
        adapter.setApprovalListener(new WorkAdminAdapter.onApprovalListener() {
            @Override
            public void onApproval(int position) {
                // The cast assumes the tapped row is an ApprovalBean. The id is captured as final
                // for the popup callbacks.
                ApprovalBean approvalBean = (ApprovalBean) adapter.getItem(position);
                final int approvalId = approvalBean.getApprovalId();
                ApprovalPopupWindow popupWindow = new ApprovalPopupWindow(mActivity);
                popupWindow.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                popupWindow.showPopupWindow(listView);
                popupWindow.setApprovalListener(new ApprovalPopupWindow.IApprovalListener() {
                    @Override
                    public void setApprovalAgree() {//同意
                        // Agree and disagree both open ApprovalPointActivity for the same
                        // approval, passing SUCCEED or DEFEATED as the result.
                        ApprovalPointActivity.toActivity(mActivity,approvalId,"SUCCEED");
                    }

                    @Override
                    public void setApprovalUnAgree() {//不同意
                        ApprovalPointActivity.toActivity(mActivity,approvalId,"DEFEATED");
                    }

                    @Override
                    public void setChangeApproval() {//转交
                        // Transfer opens the contact picker for this approval with isSelected
                        // true, isNoMe true and isDouble false.
                        Intent intent = new Intent(mActivity, ApprovalContactActivity.class)
                                .putExtra("isSelected",true)
                                .putExtra("isNoMe",true)
                                .putExtra("isDouble",false)
                                .putExtra("approvalId",approvalId);
                        ExecutiveFragment.this.startActivity(intent);
                    }
                });
            }

            @Override
            public void onReply(int position) {
                ApprovalBean approvalBean = (ApprovalBean) adapter.getItem(position);
                // Follows the same rule as the task reply button. Zero replies opens ReplyActivity
                // as a oneLevel APPROVAL reply keyed by the approval id. A positive count opens
                // JobDetailActivity with the approval serialized inside a bundle.
                if (approvalBean.getReplyNum()==0){//0
                    Intent intent = new Intent(mActivity, ReplyActivity.class);
                    intent.putExtra("replyLevel","oneLevel");
                    intent.putExtra("type","APPROVAL");
                    intent.putExtra("taskOrLogId",approvalBean.getApprovalId());
                    startActivity(intent);
                }else if (approvalBean.getReplyNum() > 0){//>0
                    Intent intent = new Intent(mActivity, JobDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ApprovalDetail",approvalBean);
                    intent.putExtra("ApprovalBundle",bundle);
                    intent.putExtra("type","APPROVAL");
                    mActivity.startActivity(intent);
                   }
            }
        });
        listView.setAdapter(adapter);
        // pageNum is still 1 here, so this is a first-page load.
        loadWorkList(AuthManager.getToken(getContext()),pageNum);
        //添加刷新控件的监听
       pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
               // A pull always asks for page 1; pageNum is reset only if that page has rows.
               refreshList(pullToRefreshLayout,AuthManager.getToken(getContext()),1);
           }

           @Override
           public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
               // Asks for the page after the last one that returned rows, so paging continues
               // from there.
               loadMoreList(pullToRefreshLayout,AuthManager.getToken(getContext()),pageNum + 1);

           }
       });
        // Opens a detail screen chosen by the row's runtime type. A journal is first wrapped in a
        // CreateJournalBean, and a row of any other type does nothing on tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkBaseBean workBaseBean = adapter.getItem(position);
                if (workBaseBean instanceof Task){
                    JobDetailActivity.toActivityTypeTask(mActivity,(Task)workBaseBean);
                }else if (workBaseBean instanceof Notice){
                    JobDetailActivity.toActivityTypeNotice(mActivity,(Notice)workBaseBean);
                }else if (workBaseBean instanceof AnnocementDetail){
                    AnnocementDetailActivity.toActivity(mActivity,(AnnocementDetail)workBaseBean);
                }else if (workBaseBean instanceof Journal){
                    Journal journal = (Journal) workBaseBean;
                    JobDetailActivity.toActivityTypeJournal(mActivity,new CreateJournalBean(journal));
                }else if (workBaseBean instanceof ApprovalBean){
                    JobDetailActivity.toActivityTypeApproval(mActivity,(ApprovalBean) workBaseBean);
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus stops delivering refresh_approval to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the user to confirm with msg. Only the confirm button sends the status change; cancel
     * does nothing here.
     */
    private void confirmExecTask(final Integer taskId, final String taskStatus, final int position,String msg) {
        NormalDialog normalDialog = new NormalDialog(getActivity());
        normalDialog.setMessage(msg);
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                execTask(taskId,taskStatus,position);
            }

            @Override
            public void cancelListener() {

            }
        });
        normalDialog.show();
    }

     //执行或者完成任务
    public void execTask(Integer taskId, String taskStatus,final int position) {
        // Sends the new status through AppClient rather than the AppClientWork client used for
        // loading. Both success and failure dismiss the progress dialog themselves, since onFinish
        // is empty.
        showProgressDialog();
        Subscription subscribe = AppClient.getInstance().getApiStores().execTask(taskId, taskStatus, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Task>() {
                    @Override
                    public void onSuccess(Task task) {
                        dismissProgressDialog();
                        // Posts "refresh_task" with an empty payload before updating this list, so
                        // subscribers to that tag can reload too.
                        EventBus.getDefault().post("","refresh_task");
                        Log.v(TAG,"execTask : "+task);
                        if (task != null){
                            // Patches the row in place instead of reloading. Replies, executing
                            // list, status and user records are copied from the returned task, so
                            // the next onExecute reads the new per-user status. The row is looked
                            // up in workList by the adapter position.
                            Task nTask = (Task) workList.get(position);
                            nTask.setTaskReplys(task.getTaskReplys());//回复
                            nTask.setExecutingList(task.getExecutingList());//参与人的状态都需要改变
                            nTask.setTaskStatus(task.getTaskStatus());//设置执行状态
                            nTask.setTaskUserRecords(task.getTaskUserRecords());//参与人的状态都需要改变
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        // On failure the row is left unchanged and the server message is shown.
                        Toaster.showShort(mActivity,msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        addSubscription(subscribe);
    }
}
