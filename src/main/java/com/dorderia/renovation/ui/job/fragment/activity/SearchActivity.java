/*
 * Runs a keyword search over work items (tasks, notices, announcements, journals and approvals)
 * and lets the user act on the results. Every non-empty edit of the search field sends a request.
 * A response replaces the adapter's list only if its keyword still matches the latest text, so
 * late replies to older text are dropped. Adapter callbacks send task execute/reply and approval
 * actions to confirm dialogs, a popup or other screens; executing a task updates its row in place
 * and posts "refresh_task". The activity is registered on EventBus from onCreate until onDestroy,
 * so a "refresh_approval" event re-runs the current search.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.retrofit.AppClientWork;
import com.dorderia.renovation.retrofit.WorkBaseBean;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.adapter.WorkAdminAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ApprovalPopupWindow;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {

    /**
     * These view fields are filled by SearchActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tv_empty_data)
    TextView emptyView;
    @BindView(R.id.search_et)
    EditText    searchView;
    @BindView(R.id.listView)
    ListView    listView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Latest non-empty text from the search field; requestSearch compares it with the value
     * captured at send time to spot stale responses.
     */
    private String keyword;
    /**
     * The same list is handed to the adapter, so adapter positions index into it; handleExecResult
     * depends on this.
     */
    private List<WorkBaseBean> searchResults;
    private WorkAdminAdapter   adapter;
    /**
     * Page number sent with every search; it starts at 1 and is only ever set back to 1 after a
     * non-empty result.
     */
    private int                pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Pairs with the unregister in onDestroy; while registered, "refresh_approval" posts reach
        // refreshJournals.
        EventBus.getDefault().register(this);
        setupViews();
    }

    @OnClick(R.id.cancel_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                // Closes the keyboard the search field opened before the screen goes away.
                Utils.hideSoftInput(mActivity);
                finish();
                break;
        }
    }

    private void setupViews() {
        adapter = new WorkAdminAdapter(this);
        adapter.setExeOrReplyListener(new WorkAdminAdapter.onExeOrReplyListener() {

            @Override
            public void onExecute(Task task, int position) {
                if (task != null) {
                    // Default used when the current user has no record, so a task without records
                    // counts as not yet executed.
                    String taskStatus = "UNEXECUTE";
                    if (task.getTaskUserRecords() != null && task.getTaskUserRecords().size() > 0) {
                        // The loop keeps the status of the last record whose userId equals the
                        // current uid; with records for users 5 and 7 and uid 7, user 7's status
                        // is used.
                        for (TaskUserRecord tr : task.getTaskUserRecords()) {
                            if (tr.getUserId().equals(AuthManager.getUid(mActivity))) {
                                taskStatus = tr.getTaskStatus();
                            }
                        }
                    }
                    // UNEXECUTE asks to move to EXECUTING and EXECUTING asks to move to FINISHED;
                    // any other status, such as FINISHED, shows no dialog.
                    if (taskStatus.equals("UNEXECUTE")) {
                        // 未执行
                        showConfirmDialog(task.getTaskId(), "EXECUTING", position, "确定执行?");
                    } else if (taskStatus.equals("EXECUTING")) {
                        // 执行中
                        showConfirmDialog(task.getTaskId(), "FINISHED", position, "确定完成?");
                    }
                }
            }

            @Override
            public void onReply(Task task, int position) {
                if (task != null) {
                    // With no replies yet it opens the reply screen directly; with replies it
                    // opens the detail screen that lists them; a negative count does nothing.
                    if (task.getReplyNum() == 0) {
                        ReplyActivity.toActivityTask(mActivity, task.getTaskId());
                    } else if (task.getReplyNum() > 0) {
                        JobDetailActivity.toActivityTypeTask(mActivity, task);
                    }
                }
            }
        });
        adapter.setApprovalListener(new WorkAdminAdapter.onApprovalListener(){

            @Override
            public void onApproval(int position) {
                // The cast expects an ApprovalBean at this position; any other item type would
                // throw ClassCastException.
                ApprovalBean data = (ApprovalBean) adapter.getItem(position);
                final int approvalId = data.getApprovalId();

                ApprovalPopupWindow approvalPopupWindow = new ApprovalPopupWindow(mActivity);
                approvalPopupWindow.setAnimationStyle(R.anim.umeng_socialize_shareboard_animation_in);
                approvalPopupWindow.showPopupWindow(listView);
                approvalPopupWindow.setApprovalListener(new ApprovalPopupWindow.IApprovalListener() {
                    @Override
                    public void setApprovalAgree() {
                        // Agree and disagree both open ApprovalPointActivity for the same id and
                        // differ only in the result string passed.
                        ApprovalPointActivity.toActivity(mActivity, approvalId, "SUCCEED");
                    }

                    @Override
                    public void setApprovalUnAgree() {
                        ApprovalPointActivity.toActivity(mActivity, approvalId, "DEFEATED");
                    }

                    @Override
                    public void setChangeApproval() {
                        // The extras set how the contact picker behaves and which approval it
                        // changes; ApprovalContactActivity gives them meaning.
                        Intent changeIntent = new Intent(mActivity, ApprovalContactActivity.class);
                        changeIntent.putExtra("isSelected", true)
                                .putExtra("isNoMe", true)
                                .putExtra("isDouble", false)
                                .putExtra("approvalId", approvalId);
                        startActivity(changeIntent);
                    }
                });
            }

            @Override
            public void onReply(int position) {
                ApprovalBean data = (ApprovalBean) adapter.getItem(position);
                if (data.getReplyNum() == 0) {
                    // With no replies yet, the reply screen opens at the top level for this
                    // approval id.
                    Intent toReplyIntent = new Intent(mActivity, ReplyActivity.class);
                    toReplyIntent.putExtra("replyLevel", "oneLevel");
                    toReplyIntent.putExtra("type", "APPROVAL");
                    toReplyIntent.putExtra("taskOrLogId", data.getApprovalId());
                    startActivity(toReplyIntent);
                } else if (data.getReplyNum() > 0) {
                    Intent toJobDetailIntent = new Intent(mActivity, JobDetailActivity.class);
                    // With replies, the detail screen receives the whole bean inside a Bundle
                    // under "ApprovalBundle", typed as APPROVAL.
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("ApprovalDetail", data);
                    toJobDetailIntent.putExtra("ApprovalBundle", mBundle);
                    toJobDetailIntent.putExtra("type", "APPROVAL");
                    mActivity.startActivity(toJobDetailIntent);
                }
            }
        });
        listView.setAdapter(adapter);

        // Refresh and load-more both finish at once with code 0, so pulling only plays the
        // animation and loads nothing.
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change sends its own request: typing "abc" sends searches for "a", "ab" and
                // "abc". Clearing the field hides the list but keeps keyword and the adapter's
                // data.
                if (!"".equals(editable.toString())) {
                    pullToRefreshLayout.setVisibility(View.VISIBLE);
                    keyword = editable.toString();
                    requestSearch();
                } else {
                    pullToRefreshLayout.setVisibility(View.GONE);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens a screen chosen by the item's runtime type; an item of any type not listed
                // does nothing.
                WorkBaseBean workBean = adapter.getItem(i);

                if (workBean instanceof Task) {
                    JobDetailActivity.toActivityTypeTask(mActivity, (Task) workBean);
                } else if (workBean instanceof Notice) {
                    JobDetailActivity.toActivityTypeNotice(mActivity, (Notice) workBean);
                } else if (workBean instanceof AnnocementDetail) {
                    AnnocementDetailActivity.toActivity(mActivity, (AnnocementDetail) workBean);
                } else if (workBean instanceof Journal) {
                    Journal journal = (Journal) workBean;
                    // Journals are wrapped in a CreateJournalBean before the detail screen gets
                    // them.
                    JobDetailActivity.toActivityTypeJournal(mActivity, new CreateJournalBean(journal));
                } else if (workBean instanceof ApprovalBean) {
                    JobDetailActivity.toActivityTypeApproval(mActivity, (ApprovalBean) workBean);
                }
            }
        });
    }

    /**
     * Confirming calls execTask with the target status and adapter position; cancelling does
     * nothing.
     */
    private void showConfirmDialog(final Integer taskId, final String taskStatus, final int position, String message) {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage(message);
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                execTask(taskId, taskStatus, position);
            }
        });
        dialog.show();
    }

    private void requestSearch() {
        // Captured so onSuccess can check it against the current keyword. If the reply for "ab"
        // arrives after the user typed "abc", the two differ and the result is dropped. onFailure
        // makes no such check.
        final String requestKeyword = keyword;
        addSubscription(AppClientWork.retrofit().create(ApiStores.class)
                .findKeyWordList(AuthManager.getToken(mActivity), keyword, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<WorkBaseBean>>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v("SearchActivity", "call onFailure : " + msg);
                        // The server message is shown in the empty view, and the list's visibility
                        // is left as it was.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(msg);
                    }

                    @Override
                    public void onSuccess(ResponseListData<WorkBaseBean> model) {
                        if (TextUtils.equals(requestKeyword, keyword)) {
                            handleSearchResult(model);
                        }
                    }
                }));
    }

    private void handleSearchResult(ResponseListData<WorkBaseBean> model) {
        Log.v("SearchActivity", "call onSuccess : " + model.getList());

        searchResults = model.getList();
        // A null or empty list shows the no-data text and hides the list, and the adapter keeps
        // its previous data.
        if (searchResults == null || searchResults.size() == 0) {
            emptyView.setText(R.string.api_call_no_data_string);
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshLayout.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            pullToRefreshLayout.setVisibility(View.VISIBLE);

            // The adapter gets this same list, which keeps positions in step for handleExecResult.
            adapter.setDataList(searchResults);
            pageIndex = 1;
        }
    }

    @Subscriber(tag = "refresh_approval")
    private void refreshJournals(String flag) {
        requestSearch();
    }

    public void execTask(Integer taskId, String status, final int position) {
        // The progress dialog is closed in onFailure and in handleExecResult, not in onFinish.
        showProgressDialog();
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .execTask(taskId, status, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Task>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        Toaster.showShortLoadFail(mActivity);
                    }

                    @Override
                    public void onSuccess(Task newTask) {
                        handleExecResult(newTask, position);
                    }
                }));
    }

    private void handleExecResult(Task newTask, int position) {
        dismissProgressDialog();
        // Posted before the null check, so subscribers to "refresh_task" refresh even when the
        // server returns no task.
        EventBus.getDefault().post("", "refresh_task");
        if (newTask != null) {
            // Uses the adapter position to index searchResults. The four fields are copied onto
            // the existing object, so that row redraws on notifyDataSetChanged.
            Task task = (Task) searchResults.get(position);
            task.setTaskReplys(newTask.getTaskReplys());
            task.setExecutingList(newTask.getExecutingList());
            task.setTaskStatus(newTask.getTaskStatus());
            task.setTaskUserRecords(newTask.getTaskUserRecords());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops refreshJournals from being called once the activity is gone.
        EventBus.getDefault().unregister(this);
    }
}
