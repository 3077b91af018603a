package com.dorderia.renovation.ui.message.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.MissionList;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.MissionAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 工作提醒中的任务：未读任务列表，分页加载，可执行、完成、回复。
 */
public class QXMissionFragment extends BaseFragment {

    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.data_null)
    RelativeLayout data_null;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    public static final String EXECUTING = "EXECUTING";
    public static final String FINISHED = "FINISHED";
    public static final String UNEXECUTE = "UNEXECUTE";

    private MissionAdapter adapter;
    private List<Task> tasks = new ArrayList<>();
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
        initRefresh();
        initListView();
        loadTasks(page);
    }

    private void loadTasks(Integer page) {
        addSubscription(AppClient.getInstance().getApiStores()
                .getUnReadMissionList(page, null, null, null, null, null, null, null, null, null, null, null,
                        AuthManager.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<MissionList>() {
                    @Override
                    public void onSuccess(MissionList missions) {
                        dismissProgressDialog();
                        if (missions == null) {
                            return;
                        }
                        totalCount = missions.getCount();
                        pageSize = missions.getPageSize();
                        if (missions.getList() != null) {
                            adapter.setData(missions.getList(), isRefresh);
                        }
                        tasks = adapter.getData();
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
                loadTasks(page);
            }

            @Override
            public void onLoadMore() {
                if (page * pageSize >= totalCount) {
                    ToastUtils.toastShort(getContext(), "没有更多的数据");
                    return;
                }
                page++;
                isRefresh = false;
                loadTasks(page);
            }
        });
    }

    private void initListView() {
        View header = new View(getActivity());
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 10));
        header.setBackgroundColor(Color.parseColor("#eaeaea"));
        mListView.addHeaderView(header);

        adapter = new MissionAdapter(getActivity(), tasks);
        adapter.setExeOrReplyListener(new MissionAdapter.onExeOrReplyListener() {
            @Override
            public void onExecute(int pos) {
                if (tasks == null || tasks.size() <= pos || tasks.get(pos) == null) {
                    return;
                }
                Task task = tasks.get(pos);
                String taskStatus = UNEXECUTE;
                if (task.getTaskUserRecords() != null) {
                    for (TaskUserRecord record : task.getTaskUserRecords()) {
                        if (record.getUserId() != null && record.getUserId() == AuthManager.getUid(getContext())) {
                            taskStatus = record.getTaskStatus();
                            break;
                        }
                    }
                }
                if (UNEXECUTE.equals(taskStatus)) {
                    confirmExec(task.getTaskId(), EXECUTING, pos, "确定执行?");
                } else if (EXECUTING.equals(taskStatus)) {
                    confirmExec(task.getTaskId(), FINISHED, pos, "确定完成?");
                }
            }

            @Override
            public void onReply(int pos) {
                if (tasks == null || tasks.size() <= pos || tasks.get(pos) == null) {
                    return;
                }
                Task task = tasks.get(pos);
                if (task.getReplyNum() == 0) {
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
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是顶部的灰色间隔
                int pos = position - 1;
                if (tasks != null && pos >= 0 && pos < tasks.size()) {
                    JobDetailActivity.toActivityTypeTask(mContext, tasks.get(pos));
                }
            }
        });
    }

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
                        if (task != null && position < tasks.size()) {
                            Task bean = tasks.get(position);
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
                        Toaster.showShortLoadFail(getContext());
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }
}
