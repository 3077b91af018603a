/*
 * Shows one task, journal, notice or approval as the header of a list and its replies as the rows
 * below it, and lets the user reply, delete their own replies, and delete the item if they wrote
 * it. The "type" extra decides which of the four item fields onCreate fills. Every later method
 * branches on that same type and reads only that field, so the field must be set before initViews
 * and loadReplies run. Requests run on an io thread and report back on the main thread. After a
 * delete or a status change, EventBus tags are posted so other lists showing the item refresh, and
 * tags posted by the reply screen reload this screen's replies and reply count.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.ChildrenReply;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.ReplyList;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.job.fragment.MissionFragment;
import com.dorderia.renovation.ui.job.fragment.adapter.ApprovalFragmentAdapter;
import com.dorderia.renovation.ui.job.fragment.adapter.ChildrenReplyListAdapter;
import com.dorderia.renovation.ui.job.fragment.adapter.JournalAdapter;
import com.dorderia.renovation.ui.job.fragment.adapter.MissionAdapter;
import com.dorderia.renovation.ui.job.fragment.adapter.NoticeAdapter;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.view.ItemsListView;
import com.dorderia.renovation.widget.ApprovalPopupWindow;
import com.dorderia.renovation.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：工作详情（任务、日志、通知、审批）：内容、回复列表、二级回复、删除
 */
public class JobDetailActivity extends BaseActivity {
    /**
     * Values of the "type" extra. The same value is passed on to ReplyActivity, and
     * refreshReplyList compares it with the type a reply event carries.
     */
    public static final String TASK = "TASK";
    public static final String JOURNAL = "JOURNAL";
    public static final String NOTICE = "NOTICE";
    public static final String APPROVAL = "APPROVAL";

    /**
     * Set once in onCreate. For the screen to stay open it must pick exactly one of the four item
     * fields below, and only that field is ever read.
     */
    private String type;
    private Task task;
    private CreateJournalBean journal;
    private Notice notice;
    private ApprovalBean approval;

    private ListView replyListView;
    private TextView rightTv;
    /**
     * The single-item adapter is kept so refreshHeader can bind headerView again after the item's
     * fields change.
     */
    private BaseAdapter headerAdapter;
    /**
     * Built once from row 0 of headerAdapter. refreshHeader passes it back as the view to reuse,
     * so the header is not added to the list a second time.
     */
    private View headerView;
    private ReplyAdapter replyAdapter;

    /**
     * Each launcher puts the item under the bundle and item keys that onCreate reads back for that
     * type. If the pairs differ, item() returns null and the screen finishes at once.
     */
    public static void toActivityTypeTask(Context context, Task task) {
        start(context, TASK, "TaskBundle", "TaskDetail", task);
    }

    public static void toActivityTypeJournal(Context context, CreateJournalBean journal) {
        start(context, JOURNAL, "JournalBundle", "JournalDetail", journal);
    }

    public static void toActivityTypeNotice(Context context, Notice notice) {
        start(context, NOTICE, "NoticeBundle", "NoticeDetail", notice);
    }

    public static void toActivityTypeApproval(Context context, ApprovalBean approval) {
        start(context, APPROVAL, "ApprovalBundle", "ApprovalDetail", approval);
    }

    /**
     * Same extras as the callers that build the intent themselves: "type" and a bundle holding the
     * item.
     */
    private static void start(Context context, String type, String bundleKey, String itemKey,
                              java.io.Serializable item) {
        // The item is wrapped in a Bundle that is stored under its own extra, and item() unpacks
        // it in two steps.
        Intent intent = new Intent(context, JobDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(itemKey, item);
        intent.putExtra(bundleKey, bundle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        // A missing or unknown type leaves all four fields null, so the check below closes the
        // screen.
        type = getIntent().getStringExtra("type");
        if (TASK.equals(type)) {
            task = (Task) item("TaskBundle", "TaskDetail");
        } else if (JOURNAL.equals(type)) {
            journal = (CreateJournalBean) item("JournalBundle", "JournalDetail");
        } else if (NOTICE.equals(type)) {
            notice = (Notice) item("NoticeBundle", "NoticeDetail");
        } else if (APPROVAL.equals(type)) {
            approval = (ApprovalBean) item("ApprovalBundle", "ApprovalDetail");
        }
        // A missing bundle or item also lands here. The screen finishes before initViews, because
        // initViews and loadReplies dereference the chosen field directly.
        if (task == null && journal == null && notice == null && approval == null) {
            finish();
            return;
        }
        initViews();
        // Registration happens only after the early return and enables the refresh_replyList and
        // reply_count handlers below.
        EventBus.getDefault().register(this);
        loadReplies();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null when the bundle extra is absent, and onCreate turns that into finish().
     */
    private Object item(String bundleKey, String itemKey) {
        Bundle bundle = getIntent().getBundleExtra(bundleKey);
        return bundle == null ? null : bundle.getSerializable(itemKey);
    }

    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        rightTv = (TextView) findViewById(R.id.right_tv);
        replyListView = (ListView) findViewById(R.id.reply_lv);
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mine decides whether the delete action in the title bar is shown. It is true when the
        // item's author id equals the logged-in uid.
        int uid = AuthManager.getUid(mActivity);
        boolean mine;
        if (TASK.equals(type)) {
            titleTv.setText("任务详情");
            List<Task> list = new ArrayList<>();
            list.add(task);
            // The single item goes into a one-element list so the list adapter can draw it as the
            // header. The callbacks ignore position because only this item is in the list.
            MissionAdapter adapter = new MissionAdapter(this, list);
            adapter.setExeOrReplyListener(new MissionAdapter.onExeOrReplyListener() {
                @Override
                public void onExecute(int position) {
                    // Execution goes through confirmExecute, which reads the current user's own
                    // status before asking.
                    confirmExecute();
                }

                @Override
                public void onReply(int position) {
                    // Opens a first-level reply for this task.
                    ReplyActivity.toActivityTask(mActivity, task.getTaskId());
                }
            });
            headerAdapter = adapter;
            // The null check comes first because comparing the author id with == unboxes it, and a
            // null id would throw.
            mine = task.getAuthorId() != null && task.getAuthorId() == uid;
        } else if (JOURNAL.equals(type)) {
            titleTv.setText("日志详情");
            List<CreateJournalBean> list = new ArrayList<>();
            list.add(journal);
            JournalAdapter adapter = new JournalAdapter(this, list);
            adapter.setReplyListener(new JournalAdapter.onReplyListener() {
                @Override
                public void onReply(int position) {
                    ReplyActivity.toActivityJournal(mActivity, journal.getWebLogId());
                }
            });
            headerAdapter = adapter;
            mine = journal.getAuthorId() != null && journal.getAuthorId() == uid;
        } else if (NOTICE.equals(type)) {
            titleTv.setText("通知详情");
            List<Notice> list = new ArrayList<>();
            list.add(notice);
            headerAdapter = new NoticeAdapter(this, list);
            // The notice's user id is compared as a String, so the uid is converted first; for
            // example, uid 42 matches user id "42".
            mine = notice.getUser() != null && String.valueOf(uid).equals(notice.getUser().getUserId());
        } else {
            titleTv.setText("审批详情");
            List<ApprovalBean> list = new ArrayList<>();
            list.add(approval);
            ApprovalFragmentAdapter adapter = new ApprovalFragmentAdapter(this, list);
            adapter.setExeOrReplyListener(new ApprovalFragmentAdapter.onExeOrReplyListener() {
                @Override
                public void onExecute(int position) {
                    // Executing an approval opens the agree, reject or change-approver popup
                    // instead of a status change.
                    showApprovalPopup();
                }

                @Override
                public void onReply(int position) {
                    // A null parent id makes this a first-level reply to the approval.
                    toReply(approval.getApprovalId(), null);
                }
            });
            headerAdapter = adapter;
            mine = approval.getAuthorId() == uid;
        }
        // The header view is added with isSelectable set to false, and before setAdapter, which
        // older Android versions require.
        headerView = headerAdapter.getView(0, null, replyListView);
        replyListView.addHeaderView(headerView, null, false);

        replyAdapter = new ReplyAdapter();
        replyListView.setAdapter(replyAdapter);
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header row, so getItemAtPosition maps them correctly. The
                // header was added with null data, so the instanceof check skips it.
                Object row = parent.getItemAtPosition(position);
                if (row instanceof ReplyList) {
                    onReplyClicked((ReplyList) row);
                }
            }
        });

        // Notices take no replies.
        if (!NOTICE.equals(type)) {
            // The bottom bar is hidden by default in the layout and is shown only for the three
            // kinds that take replies.
            View bottom = findViewById(R.id.bottom_reply_rl);
            bottom.setVisibility(View.VISIBLE);
            bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a first-level reply to the shown item; itemId picks the id field by
                    // type.
                    toReply(itemId(), null);
                }
            });
        }
        // Only the author may delete the item.
        if (mine) {
            // Delete runs only after the user confirms in the dialog.
            rightTv.setText("删除");
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm("确定删除?", new Runnable() {
                        @Override
                        public void run() {
                            deleteItem();
                        }
                    });
                }
            });
        } else {
            rightTv.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the id field that matches type. Approval is the fallback for any type not matched
     * above.
     */
    private Integer itemId() {
        if (TASK.equals(type)) return task.getTaskId();
        if (JOURNAL.equals(type)) return journal.getWebLogId();
        if (NOTICE.equals(type)) return notice.getNoticeId();
        return approval.getApprovalId();
    }

    /**
     * Opens the reply screen: a first-level reply when parentReplyId is null, else a reply to
     * that reply.
     */
    private void toReply(Integer itemId, Integer parentReplyId) {
        // ReplyActivity reads replyLevel, type, taskOrLogId and, only for second-level replies,
        // parentReplyId.
        Intent intent = new Intent(mActivity, ReplyActivity.class);
        intent.putExtra("replyLevel", parentReplyId == null ? ReplyActivity.oneLevel : ReplyActivity.twoLevel);
        intent.putExtra("type", type);
        intent.putExtra("taskOrLogId", itemId);
        if (parentReplyId != null) {
            intent.putExtra("parentReplyId", parentReplyId);
        }
        startActivity(intent);
    }

    /**
     * Cancel does nothing here, and onEnter runs only from the enter button.
     */
    private void confirm(String message, final Runnable onEnter) {
        NormalDialog dialog = new NormalDialog(mActivity);
        dialog.setMessage(message);
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {
            }

            @Override
            public void enterListener() {
                onEnter.run();
            }
        });
        dialog.show();
    }

    /**
     * Binds the header again with the item's current fields instead of rebuilding the list. It is
     * called after a reply count or task status changes.
     */
    private void refreshHeader() {
        headerAdapter.getView(0, headerView, replyListView);
    }

    /**
     * Own replies are deleted after a confirm; anyone else's gets a second-level reply.
     */
    private void onReplyClicked(ReplyList reply) {
        Integer replyId = replyId(reply);
        // A null sender id counts as someone else's reply, so tapping it opens a second-level
        // reply rather than the delete prompt.
        if (reply.getSendUserId() != null && reply.getSendUserId() == AuthManager.getUid(mActivity)) {
            confirmDeleteReply(replyId);
        } else {
            toReply(itemId(), replyId);
        }
    }

    private void confirmDeleteReply(final Integer replyId) {
        confirm("删除该回复?", new Runnable() {
            @Override
            public void run() {
                deleteReply(replyId);
            }
        });
    }

    /**
     * Task and journal replies have their own id fields, and every other type uses the approval
     * reply id. Notices never get here because their reply list stays empty.
     */
    private Integer replyId(ReplyList reply) {
        if (TASK.equals(type)) return reply.getTaskReplyId();
        if (JOURNAL.equals(type)) return reply.getWebLogReplyId();
        return reply.getApprovalReplyId();
    }

    // 回复列表
    private void loadReplies() {
        // Notices have no reply endpoint. For them the method returns before subscribing, and the
        // reply list stays empty.
        Observable<com.dorderia.renovation.pojo.HttpResponse<List<ReplyList>>> observable;
        String token = AuthManager.getToken(mActivity);
        if (TASK.equals(type)) {
            observable = AppClient.getInstance().getApiStores().getTaskReplyList(task.getTaskId(), token);
        } else if (JOURNAL.equals(type)) {
            observable = AppClient.getInstance().getApiStores().getJournalReplyList(journal.getWebLogId(), token);
        } else if (APPROVAL.equals(type)) {
            observable = AppClient.getInstance().getApiStores().getApprovalReplyList(approval.getApprovalId(), token);
        } else {
            return;
        }
        // Callbacks run on the main thread because they update the adapter.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<ReplyList>>() {
                    @Override
                    public void onSuccess(List<ReplyList> data) {
                        // Replaces every row. A null list from the server shows as empty.
                        replyAdapter.setData(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShortLoadFail(mActivity);
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    // 删除回复
    private void deleteReply(Integer replyId) {
        // The progress dialog is dismissed in onFinish, whether the request succeeds or fails.
        showProgressDialog();
        String token = AuthManager.getToken(mActivity);
        // The three delete endpoints return different response types. A wildcard holds any of
        // them, and the cast lets one ApiCallback<Object> handle them all. onReplyDeleted then
        // tells the kind apart with instanceof.
        Observable<? extends com.dorderia.renovation.pojo.HttpResponse<?>> observable;
        if (TASK.equals(type)) {
            observable = AppClient.getInstance().getApiStores().deleteTaskReply(replyId, token);
        } else if (JOURNAL.equals(type)) {
            observable = AppClient.getInstance().getApiStores().deleteJournalReply(replyId, token);
        } else {
            // Covers approval and any other type; notices list no replies to delete.
            observable = AppClient.getInstance().getApiStores().deleteApprovalReply(replyId, token);
        }
        addSubscription(((Observable<com.dorderia.renovation.pojo.HttpResponse<Object>>) observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        // The server answers with the item and its new reply count, and
                        // onReplyDeleted uses that count for the header.
                        onReplyDeleted(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * The server answers with the item and its new reply count; the lists showing the item are
     * told through the same events a new reply sends.
     */
    private void onReplyDeleted(Object model) {
        // If the model is none of the three kinds, for example null, no count changes, but the
        // header and the list are still reloaded below.
        if (model instanceof Task) {
            task.setReplyNum(((Task) model).getReplyNum());
            EventBus.getDefault().post(model, "refresh_task_reply");
        } else if (model instanceof CreateJournalBean) {
            journal.setReplyNum(((CreateJournalBean) model).getReplyNum());
            EventBus.getDefault().post(model, "refresh_journal_reply");
        } else if (model instanceof ApprovalBean) {
            approval.setReplyNum(((ApprovalBean) model).getReplyNum());
            EventBus.getDefault().post(model, "refresh_approval_reply");
        }
        // The header shows the new count, and loadReplies fetches the list again without the
        // deleted reply.
        refreshHeader();
        loadReplies();
    }

    // 删除任务、日志、通知或审批
    private void deleteItem() {
        // The refresh tag is chosen together with the endpoint, so after a delete only the list
        // for that kind is told to reload.
        showProgressDialog();
        String token = AuthManager.getToken(mActivity);
        Observable<com.dorderia.renovation.pojo.HttpResponse<String>> observable;
        final String refreshTag;
        if (TASK.equals(type)) {
            observable = AppClient.getInstance().getApiStores().deleteTask(task.getTaskId(), token);
            refreshTag = "refresh_task";
        } else if (JOURNAL.equals(type)) {
            observable = AppClient.getInstance().getApiStores().deleteJournal(journal.getWebLogId(), token);
            refreshTag = "refresh_journal";
        } else if (NOTICE.equals(type)) {
            observable = AppClient.getInstance().getApiStores().deleteNotice(notice.getNoticeId(), token);
            refreshTag = "refresh_notice";
        } else {
            observable = AppClient.getInstance().getApiStores().deleteApproval(approval.getApprovalId(), token);
            refreshTag = "refresh_approval";
        }
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String model) {
                        // The payload is an empty string; the tag names which list should refresh.
                        EventBus.getDefault().post("", refreshTag);
                        Toaster.showShort(mActivity, "删除成功");
                        // The screen closes because the item it shows no longer exists.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Same rule as the task list: unexecuted goes to executing, executing goes to finished.
     */
    private void confirmExecute() {
        // If the current user has no record, or the task has no records, the status defaults to
        // unexecuted.
        String status = MissionFragment.UNEXECUTE;
        if (task.getTaskUserRecords() != null) {
            // The first record whose user id equals the logged-in uid decides the status. A record
            // with a null user id is skipped before the comparison unboxes it.
            for (TaskUserRecord record : task.getTaskUserRecords()) {
                if (record.getUserId() != null && record.getUserId() == AuthManager.getUid(mActivity)) {
                    status = record.getTaskStatus();
                    break;
                }
            }
        }
        final String next;
        // For example, a record in EXECUTING gives next FINISHED and the prompt 确定完成?. Any other
        // status, such as finished, returns without a dialog.
        if (MissionFragment.UNEXECUTE.equals(status)) {
            next = MissionFragment.EXECUTING;
        } else if (MissionFragment.EXECUTING.equals(status)) {
            next = MissionFragment.FINISHED;
        } else {
            return;
        }
        confirm(MissionFragment.EXECUTING.equals(next) ? "确定执行?" : "确定完成?", new Runnable() {
            @Override
            public void run() {
                execTask(next);
            }
        });
    }

    private void execTask(String status) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .execTask(task.getTaskId(), status, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Task>() {
                    @Override
                    public void onSuccess(Task model) {
                        // A null model leaves the task unchanged, and the header is not rebound.
                        if (model == null) return;
                        // The new status fields and reply count are copied into the task object
                        // that the header adapter's list holds. refreshHeader then shows the new
                        // state.
                        task.setExecutingList(model.getExecutingList());
                        task.setTaskStatus(model.getTaskStatus());
                        task.setTaskUserRecords(model.getTaskUserRecords());
                        task.setReplyNum(model.getReplyNum());
                        refreshHeader();
                        // Tells the task list to reload so it shows the new status.
                        EventBus.getDefault().post("", "refresh_task");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShortLoadFail(mActivity);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    private void showApprovalPopup() {
        // The id is read once into a final local so the popup's callbacks can use it.
        final int approvalId = approval.getApprovalId();
        ApprovalPopupWindow pop = new ApprovalPopupWindow(mActivity);
        pop.showPopupWindow(replyListView);
        pop.setApprovalListener(new ApprovalPopupWindow.IApprovalListener() {
            @Override
            public void setApprovalAgree() {
                // "SUCCEED" and "DEFEATED" are passed to ApprovalPointActivity as the agree and
                // reject outcomes for this approval.
                ApprovalPointActivity.toActivity(mActivity, approvalId, "SUCCEED");
            }

            @Override
            public void setApprovalUnAgree() {
                ApprovalPointActivity.toActivity(mActivity, approvalId, "DEFEATED");
            }

            @Override
            public void setChangeApproval() {
                // Opens the contact picker to change the approver, with flags that
                // ApprovalContactActivity reads.
                Intent intent = new Intent(mActivity, ApprovalContactActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("isNoMe", true);
                intent.putExtra("isDouble", false);
                intent.putExtra("approvalId", approvalId);
                startActivity(intent);
            }
        });
    }

    /**
     * Posted by ReplyActivity after a reply of any kind; only this screen's kind reloads.
     */
    @Subscriber(tag = "refresh_replyList")
    private void refreshReplyList(String replyType) {
        // For example, a "JOURNAL" event arriving while a task is shown is ignored.
        if (type.equals(replyType)) {
            loadReplies();
        }
    }

    /**
     * The count arrives as text, and a non-numeric value is ignored. It sets the reply count on
     * whichever item is held; a notice holds none, so the method returns without a refresh.
     */
    @Subscriber(tag = "reply_count")
    private void refreshReplyCount(String count) {
        int num;
        try {
            num = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return;
        }
        if (task != null) {
            task.setReplyNum(num);
        } else if (journal != null) {
            journal.setReplyNum(num);
        } else if (approval != null) {
            approval.setReplyNum(num);
        } else {
            return;
        }
        refreshHeader();
    }

    /**
     * Adapter for the first-level reply rows under the header. Each row also shows that reply's
     * child replies in a nested list.
     */
    private class ReplyAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount and getView work before the first load returns.
         */
        private List<ReplyList> replies = new ArrayList<>();
        private final ImageLoader imageLoader = ImageLoader.getInstance();

        void setData(List<ReplyList> data) {
            // Keeps the passed list itself rather than a copy.
            replies = data != null ? data : new ArrayList<ReplyList>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public ReplyList getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each bind. Otherwise a reused row
            // would keep the previous reply's content.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.job_reply_item, parent, false);
            }
            ReplyList reply = replies.get(position);
            ImageView headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            User sender = reply.getSendUser();
            // The avatar path is appended to a fixed upload base. A missing sender or an empty
            // avatar shows the default circle image.
            if (sender != null && !TextUtils.isEmpty(sender.getAvatar())) {
                imageLoader.displayCircleImage(mActivity, "https://uploads.app.example/" + sender.getAvatar(), headIv);
            } else {
                imageLoader.displayCircleImage(mActivity, R.drawable.head_default_circle, headIv);
            }
            ((TextView) convertView.findViewById(R.id.name_tv)).setText(
                    sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : reply.getSendUserName());
            ((TextView) convertView.findViewById(R.id.time_tv)).setText(
                    TimeUtils.timeFormatData(reply.getCreateTime(), TimeUtils.FORMAT_YMD_HM));
            ((TextView) convertView.findViewById(R.id.content_tv)).setText(reply.getReplyContent());

            // The nested list gets a new ChildrenReplyListAdapter on each bind. It is hidden when
            // there are no children, so a recycled row does not show another reply's children.
            ItemsListView childrenLv = (ItemsListView) convertView.findViewById(R.id.children_lv);
            List<ChildrenReply> children = reply.getChildrenReply();
            if (children != null && children.size() > 0) {
                ChildrenReplyListAdapter childrenAdapter = new ChildrenReplyListAdapter(mActivity, type);
                childrenAdapter.setData(children);
                // All three delete callbacks take the same confirm-and-delete path. deleteReply
                // picks its endpoint from this screen's type, not from replyType.
                childrenAdapter.setOnDeleteReplyListener(new ChildrenReplyListAdapter.onChildrenDeleteReplyListener() {
                    @Override
                    public void onDeleteTaskReply(final Integer replyId, String replyType) {
                        confirmDeleteReply(replyId);
                    }

                    @Override
                    public void onDeleteJournalReply(Integer replyId, String replyType) {
                        confirmDeleteReply(replyId);
                    }

                    @Override
                    public void onDeleteApprovalReply(Integer replyId, String replyType) {
                        confirmDeleteReply(replyId);
                    }

                    @Override
                    public void onReply(Integer itemId, Integer replyId, String replyType) {
                        // Uses the item and parent ids that the child adapter passes, which makes
                        // this a second-level reply.
                        toReply(itemId, replyId);
                    }
                });
                childrenLv.setAdapter(childrenAdapter);
                childrenLv.setVisibility(View.VISIBLE);
            } else {
                childrenLv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
