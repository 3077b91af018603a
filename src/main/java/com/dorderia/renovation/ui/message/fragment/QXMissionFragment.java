/*
 * Unread task page of the reminders, built on QXPagedListFragment like the journal page. The
 * execute button looks up the current user's own status in the task's user records and, after a
 * confirm dialog, moves it one step: UNEXECUTE to EXECUTING, or EXECUTING to FINISHED. execTask
 * posts the change and copies the fields the server returns into the listed item in place. Reply
 * opens the reply screen when the task has no replies yet, otherwise the detail screen.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.MissionList;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.MissionAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.NormalDialog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工作提醒中的任务：未读任务列表，分页加载，可执行、完成、回复。
 */
public class QXMissionFragment extends QXPagedListFragment<Task, MissionList> {

    /**
     * Status strings compared with each record's task status and sent to execTask as the new
     * status.
     */
    public static final String EXECUTING = "EXECUTING";
    public static final String FINISHED = "FINISHED";
    public static final String UNEXECUTE = "UNEXECUTE";

    private MissionAdapter adapter;

    @Override
    Observable<HttpResponse<MissionList>> request(int page) {
        // Only the page and the token are passed; every filter argument is null.
        return AppClient.getInstance().getApiStores()
                .getUnReadMissionList(page, null, null, null, null, null, null, null, null, null, null, null,
                        AuthManager.getToken(getContext()));
    }

    @Override
    BaseAdapter createAdapter() {
        adapter = new MissionAdapter(getActivity(), items);
        adapter.setExeOrReplyListener(new MissionAdapter.onExeOrReplyListener() {
            @Override
            public void onExecute(int pos) {
                // Skips a position that no longer exists, or a null entry, after the list has
                // changed.
                if (items == null || items.size() <= pos || items.get(pos) == null) {
                    return;
                }
                Task task = items.get(pos);
                // Defaults to UNEXECUTE when the user has no record, so such a user is offered
                // execution.
                String taskStatus = UNEXECUTE;
                if (task.getTaskUserRecords() != null) {
                    for (TaskUserRecord record : task.getTaskUserRecords()) {
                        // Records with no user id are skipped, and the first record matching the
                        // current user decides the status.
                        if (record.getUserId() != null && record.getUserId() == AuthManager.getUid(getContext())) {
                            taskStatus = record.getTaskStatus();
                            break;
                        }
                    }
                }
                // FINISHED, or any other status, shows no dialog.
                if (UNEXECUTE.equals(taskStatus)) {
                    confirmExec(task.getTaskId(), EXECUTING, pos, "确定执行?");
                } else if (EXECUTING.equals(taskStatus)) {
                    confirmExec(task.getTaskId(), FINISHED, pos, "确定完成?");
                }
            }

            @Override
            public void onReply(int pos) {
                if (items == null || items.size() <= pos || items.get(pos) == null) {
                    return;
                }
                Task task = items.get(pos);
                if (task.getReplyNum() == 0) {
                    // The reply screen receives the reply level, the TASK type and the task id as
                    // extras.
                    Intent intent = new Intent(getContext(), ReplyActivity.class);
                    intent.putExtra("replyLevel", "oneLevel");
                    intent.putExtra("type", "TASK");
                    intent.putExtra("taskOrLogId", task.getTaskId());
                    startActivity(intent);
                } else if (task.getReplyNum() > 0) {
                    JobDetailActivity.toActivityTypeTask(mContext, task);
                }
            }
        });
        return adapter;
    }

    @Override
    void setData(List<Task> list, boolean isRefresh) {
        adapter.setData(list, isRefresh);
    }

    @Override
    List<Task> getData() {
        return adapter.getData();
    }

    @Override
    void onRowClick(Task task) {
        JobDetailActivity.toActivityTypeTask(mContext, task);
    }

    /**
     * Nothing is sent until the user confirms; cancel does nothing.
     */
    private void confirmExec(final Integer taskId, final String taskStatus, final int position, String hint) {
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setMessage(hint);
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

    private void execTask(Integer taskId, String status, final int position) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .execTask(taskId, status, AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Task>() {
                    @Override
                    public void onSuccess(Task task) {
                        dismissProgressDialog();
                        // The position was captured when the dialog opened, so if the list has
                        // shrunk since then the result is dropped. Otherwise the same row object
                        // is updated, and notifyDataSetChanged redraws it.
                        if (task != null && position < items.size()) {
                            Task bean = items.get(position);
                            bean.setExecutingList(task.getExecutingList());
                            bean.setTaskStatus(task.getTaskStatus());
                            bean.setTaskUserRecords(task.getTaskUserRecords());
                            bean.setReplyNum(task.getReplyNum());
                            bean.setTaskReplys(task.getTaskReplys());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        // Shows a generic load-failure message instead of the server's msg.
                        Toaster.showShortLoadFail(getContext());
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }
}
