/*
 * Collects reply text for a task, journal or approval and submits it as a top-level or nested
 * reply. onCreate reads the type, level and ids from the Intent; the confirm button checks the
 * text and calls reply, which shows a progress dialog and picks one of three submit methods by
 * type. Each submit callback leads to a matching handle method that closes the dialog, posts the
 * result on EventBus under a per-type tag and under the shared tags refresh_replyList and
 * reply_count, then finishes. On failure the dialog closes, a toast is shown and the screen stays
 * open for another try.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.ToastUtils;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：回复
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView cancelTv;
    private TextView sureTv;
    private EditText replyEt;
    /**
     * Holds oneLevel or twoLevel from the Intent; onClick decides by it whether parentReplyId is
     * sent.
     */
    String replyLevel;
    /**
     * Holds the type extra; reply chooses the endpoint by it and each handler posts it under
     * refresh_replyList.
     */
    String replyType;
    /**
     * Id of the task or journal being replied to, -1 when the Intent has no such extra.
     */
    Integer taskOrLogId;
    public static final String TASK = "TASK";
    public static final String JOURNAL = "JOURNAL";
    public static final String APPROVAL = "APPROVAL";
    public static final String oneLevel = "oneLevel";
    public static final String twoLevel = "twoLevel";
    Integer parentReplyId;//二级回复需要

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        replyEt = (EditText) findViewById(R.id.reply_et);
        titleTv.setText("回复");
        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * 审批回复
     *
     * @param taskId
     * @param parentReplyId
     * @param content
     */
    private void submitApprovalReply(Integer taskId, Integer parentReplyId, String content) {
        // onFinish is empty here, so the progress dialog is closed in onFailure on failure and in
        // handleApprovalReply on success.
        addSubscription(AppClient.getInstance().getApiStores().commitApprovalReply(taskId, parentReplyId, content, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ApprovalBean>() {
                    @Override
                    public void onSuccess(ApprovalBean model) {
                        handleApprovalReply(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.toastShort(mActivity, "审批回复失败,请重试!");
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    public void handleApprovalReply(ApprovalBean bean) {
        dismissProgressDialog();
        // With a null body the dialog still closes, but nothing is posted and the screen stays
        // open.
        if (bean != null) {
            EventBus.getDefault().post(bean, "refresh_approval_reply");
            EventBus.getDefault().post(replyType, "refresh_replyList");
            // The count is posted as text, e.g. a replyNum of 5 is sent as "5".
            EventBus.getDefault().post(bean.getReplyNum() + "", "reply_count");
            ToastUtils.toastShort(mActivity, "审批回复成功!");
            finish();
        }
    }

    /**
     * 提交任务回复
     *
     * @param taskOrLogId
     * @param parentReplyId
     * @param content
     */
    private void submitTaskReply(Integer taskOrLogId, @Nullable Integer parentReplyId, String content) {
        // A null parentReplyId makes this a top-level reply; failures are logged before the toast
        // is shown.
        addSubscription(AppClient.getInstance().getApiStores().commitTaskReply(taskOrLogId, parentReplyId, content, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Task>() {
                    @Override
                    public void onSuccess(Task model) {
                        handleTaskReply(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("ReplyActivity", "error:" + msg);
                        dismissProgressDialog();
                        ToastUtils.toastShort(mActivity, "任务回复失败,请重试!");
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    public void handleTaskReply(Task bean) {
        dismissProgressDialog();
        if (bean != null) {
            // Posts the returned task under its own tag, then the reply type and the count for
            // listeners shared by all three types.
            EventBus.getDefault().post(bean, "refresh_task_reply");
            EventBus.getDefault().post(replyType, "refresh_replyList");
            EventBus.getDefault().post(bean.getReplyNum() + "", "reply_count");
            ToastUtils.toastShort(mActivity, "任务回复成功!");
            finish();
        }
    }

    /**
     * 提交日志回复
     *
     * @param taskOrLogId
     * @param parentReplyId
     * @param content
     */
    private void submitJournalReply(Integer taskOrLogId, @Nullable Integer parentReplyId, String content) {
        addSubscription(AppClient.getInstance().getApiStores().commitJournalReply(taskOrLogId, parentReplyId, content, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<CreateJournalBean>() {
                    @Override
                    public void onSuccess(CreateJournalBean model) {
                        handleJournalReply(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("ReplyActivity", "error:" + msg);
                        dismissProgressDialog();
                        ToastUtils.toastShort(mActivity, "日志回复失败,请重试!");
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    public void handleJournalReply(CreateJournalBean bean) {
        dismissProgressDialog();
        if (bean != null) {
            // Logs the new count and the journal id returned by the server.
            Log.e("ReplyActivity", "success:" + bean.getReplyNum() + "," + bean.getWebLogId());
            // Here the list refresh is posted before the journal bean, the reverse of the task and
            // approval handlers.
            EventBus.getDefault().post(replyType, "refresh_replyList");
            EventBus.getDefault().post(bean, "refresh_journal_reply");
            EventBus.getDefault().post(bean.getReplyNum() + "", "reply_count");
            ToastUtils.toastShort(mActivity, "日志回复成功!");
            finish();
        }
    }

    /**
     * Opens a top-level journal reply; no parentReplyId extra is set, so onCreate reads -1, which
     * onClick never sends for oneLevel.
     */
    public static void toActivityJournal(Context mContext, Integer logId) {
        Intent intent = new Intent(mContext, ReplyActivity.class);
        intent.putExtra("replyLevel", oneLevel);
        intent.putExtra("type", JOURNAL);
        intent.putExtra("taskOrLogId", logId);
        mContext.startActivity(intent);
    }

    /**
     * Same as toActivityJournal but marks the reply as a task reply.
     */
    public static void toActivityTask(Context mContext, Integer taskId) {
        Intent intent = new Intent(mContext, ReplyActivity.class);
        intent.putExtra("replyLevel", oneLevel);
        intent.putExtra("type", TASK);
        intent.putExtra("taskOrLogId", taskId);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv: {
                ScreenUtils.hideSoftInput(this);
                // Emptiness is checked on the trimmed text but the untrimmed text is sent; a level
                // other than oneLevel or twoLevel only hides the keyboard.
                if (oneLevel.equals(replyLevel)) {
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                        // Top-level replies send null as the parent id.
                        reply(taskOrLogId, null, replyEt.getText().toString());
                    } else {
                        ToastUtils.toastShort(this, "内容为空！");
                    }
                } else if (twoLevel.equals(replyLevel)) {
                    if (!TextUtils.isEmpty(replyEt.getText().toString().trim())) {
                        // Nested replies send the parentReplyId read in onCreate.
                        reply(taskOrLogId, parentReplyId, replyEt.getText().toString());
                    } else {
                        ToastUtils.toastShort(this, "内容为空！");
                    }
                }
            }
            break;
            case R.id.cancel_tv: {
                ScreenUtils.hideSoftInput(this);
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        replyType = getIntent().getStringExtra("type");
        replyLevel = getIntent().getStringExtra("replyLevel");
        // getIntExtra returns -1 when an extra is absent; the int is boxed into the Integer
        // fields.
        taskOrLogId = getIntent().getIntExtra("taskOrLogId", -1);
        // Read for every level, but only a twoLevel reply sends it.
        parentReplyId = getIntent().getIntExtra("parentReplyId", -1);
        initView();
    }


    /**
     * Shows the progress dialog, then dispatches by replyType; a type matching none of the three
     * constants submits nothing.
     */
    public void reply(Integer taskOrLogId, @Nullable Integer parentReplyId, String content) {
        showProgressDialog();
        if (replyType.equals(TASK)) {
            submitTaskReply(taskOrLogId, parentReplyId, content);
        } else if (replyType.equals(JOURNAL)) {
            submitJournalReply(taskOrLogId, parentReplyId, content);
        } else if (replyType.equals(APPROVAL)) {
            submitApprovalReply(taskOrLogId, parentReplyId, content);
        }
    }
}
