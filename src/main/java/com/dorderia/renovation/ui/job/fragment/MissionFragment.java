/*
 * Shows the paged task list in a pull-to-refresh list, loaded lazily on first visibility and
 * reloaded by pull-down, the "refresh_task" event or a LoginEvent, all through getMissionList.
 * From a row, the user can move their own part of a task forward after a confirmation dialog:
 * execTask sends the new status and copies the server's task back into the matching row. Reply
 * taps open the reply screen when a task has no replies yet and the detail screen otherwise.
 * Paging state (pageIndex, totalCount, pageSize, isRefresh) is shared by every load and updated in
 * the request callbacks.
 */
package com.dorderia.renovation.ui.job.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.MissionList;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.TaskUserRecord;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.event.LoginEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.MissionAdapter;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.NormalDialog;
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
 * 任务列表
 */
public class MissionFragment extends BaseFragment {

  @BindView(R.id.content_view) ListView mListView;
  @BindView(R.id.refresh_view) PullToRefreshLayout ptrl;
  @BindView(R.id.data_null) RelativeLayout data_null;
  @BindView(R.id.pb_loading) ProgressBar pb_loading;

  private MissionAdapter adapter;
  private List<Task> tasks = new ArrayList<>();
  /**
   * Status strings compared with the current user's task record and sent to execTask; only
   * UNEXECUTE and EXECUTING lead to an action.
   */
  public static final String EXECUTING = "EXECUTING";    //执行
  public static final String FINISHED = "FINISHED";    //已完成
  public static final String UNEXECUTE = "UNEXECUTE";    //未执行
  public static final String DEFEAT = "DEFEAT";    //失败
  private int pageIndex = 1;
  /**
   * Both stay -1 until the first response; the load-more check then computes 1 * -1 >= -1 and
   * declines, so no further page is requested before page 1 reports its sizes.
   */
  private int totalCount = -1;
  private int pageSize = -1;
  /**
   * True when a load starts over at page 1, false for load-more; it is passed to adapter.setData
   * and guards the page rollback on failure.
   */
  private Boolean isRefresh = true;
  private boolean isVisible;//当前Fragment是否可见
  private boolean loadPending;//懒加载：视图初始化完成后等待Fragment可见再加载

  // 视图已初始化且Fragment可见时才首次加载
  private void loadIfReady() {
    // The first load waits for both init and a visible hint, whichever comes last; clearing
    // loadPending keeps it to one load per init.
    if (loadPending && isVisible) {
      loadPending = false;
      getMissionList(pageIndex, null, null, null, null, null, null, null, null, null, null,null);
    }
  }

  /**
   * 点击监听弹框.
   */
  private void showConfirmDialog(final Integer taskId, final String taskStatus,
      final int position, String hint) {
    // Cancelling sends nothing; confirming calls execTask with the task id, target status and
    // position captured here.
    NormalDialog normalDialog = new NormalDialog(getActivity());
    normalDialog.setMessage(hint);
    normalDialog.setClickListener(new NormalDialog.DialogClickListener() {
      @Override public void cancelListener() { }

      @Override public void enterListener() {
        execTask(taskId, taskStatus, position);
      }
    });
    normalDialog.show();
  }

  /**
   * 设置局部刷新和加载.
   */
  private void setupPullRefresh() {
    ptrl.setOnRefreshListener(new PullRefreshListener());//刷新
    ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {//加载
      @Override public void onLoadMore() {
        // With pageSize 20 and totalCount 45, pages 2 and 3 are fetched (20 and 40 are below 45)
        // and the next attempt stops with a toast because 60 >= 45.
        if (pageIndex * pageSize >= totalCount) {
          ToastUtils.toastShort(getContext(), "没有更多的数据");
          return;
        }
        // Advanced before the request; getMissionList's onFailure steps it back if that page
        // fails.
        pageIndex++;
        isRefresh = false;
        getMissionList(pageIndex, null, null, null, null, null, null, null, null, null, null,null);
      }

      @Override public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getMissionList(pageIndex, null, null, null, null, null, null, null, null, null, null,null);
      }
    });
  }

  /**
   * 设置列表.
   */
  private void setupListView() {
    // The 10-pixel header takes list position 0, which the item click handler subtracts.
    View view = new View(getActivity());
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(//高度为10px
        AbsListView.LayoutParams.MATCH_PARENT, 10);
    view.setBackgroundColor(Color.parseColor("#eaeaea"));
    view.setLayoutParams(layoutParams);
    mListView.addHeaderView(view);

    adapter = new MissionAdapter(getActivity(), tasks);
    adapter.setExeOrReplyListener(new MissionAdapter.onExeOrReplyListener() {
      @Override public void onExecute(int pos) {
        //执行
        if (tasks != null && tasks.size() > pos) {
          Task task = tasks.get(pos);
          if (task != null) {
            // Counts as not yet executed when the task has no record for the current user; the
            // loop below replaces it with that user's own status.
            String taskStatus = UNEXECUTE;
            if (task.getTaskUserRecords() != null && task.getTaskUserRecords().size() > 0) {
              for (TaskUserRecord taskUserRecord : task.getTaskUserRecords()) {
                // 得到当前用户在该任务上的状态
                if (taskUserRecord.getUserId().equals(AuthManager.getUid(getContext()))) {
                  // The first record whose user id equals AuthManager.getUid decides the state;
                  // for example, a record in EXECUTING leads to a dialog that sends FINISHED.
                  taskStatus = taskUserRecord.getTaskStatus();
                  break;
                }
              }
            }
            // 已完成和失败的状态不处理
            if (taskStatus.equals(UNEXECUTE)) {
              // 执行
              showConfirmDialog(task.getTaskId(), EXECUTING, pos, "确定执行?");
            } else if (taskStatus.equals(EXECUTING)) {
              // 完成
              showConfirmDialog(task.getTaskId(), FINISHED, pos, "确定完成?");
            }
          }
        }
      }

      @Override public void onReply(int pos) {
        // pos is used directly as an index into tasks after the size check; with no replies the
        // reply screen opens as a first-level reply to this task id, and with any replies the
        // detail screen gets the whole task as a Serializable under "TaskDetail" in "TaskBundle".
        if (tasks != null && tasks.size() > pos) {
          Task task = tasks.get(pos);
          if (task != null) {
            if (task.getReplyNum() == 0) {
              // 还没有回复：直接进入回复页
              Intent intent = new Intent(getContext(), ReplyActivity.class);
              intent.putExtra("replyLevel", "oneLevel");
              intent.putExtra("type", "TASK");
              intent.putExtra("taskOrLogId", task.getTaskId());
              getContext().startActivity(intent);
            } else if(task.getReplyNum()>0){
              if (tasks != null && tasks.size() >= pos) {
                // 已有回复：进入详情页
                Intent intent = new Intent(getContext(), JobDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("TaskDetail", (Serializable) tasks.get(pos));
                intent.putExtra("TaskBundle", bundle);
                intent.putExtra("type", "TASK");
                getContext().startActivity(intent);
              }
            }
          }
        }
      }
    });
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//列表的item被点击
        // Position 0 is the header and yields pos -1, which is ignored; with 4 tasks, positions 1
        // to 4 open tasks 0 to 3.
        if (tasks != null && tasks.size() >= position) {
          int pos = position - 1;
          if (pos >= 0) {
            JobDetailActivity.toActivityTypeTask(mContext,tasks.get(pos));
          }
        }
      }
    });
  }

  /**
   * EventBus按回复刷新任务.
   */
  @Subscriber(tag = "refresh_task_reply") private void refreshTaskReply(Task task) {
    Log.e("MissionFragment", "reply:" + task.toString());
    // Lets the adapter update the matching row in place instead of reloading the whole list.
    if (adapter != null) {
      adapter.refreshDataByReply(task);
    }
  }

  /**
   * EventBus刷新任务列表并显示.
   */
  @Subscriber(tag = "refresh_task") private void refreshTasks(String msg) {
    // On a "refresh_task" event the rows are cleared and page 1 is fetched with the loading bar
    // showing; the request's onFinish hides it again.
    pageIndex = 1;
    isRefresh = true;
    if (adapter != null) {
      adapter.clear();
    }
    pb_loading.setVisibility(View.VISIBLE);
    getMissionList(pageIndex, null, null, null, null, null, null, null, null, null, null,null);
  }

  /**
   * Sends the new status for taskId. On success it copies the returned fields into the row with
   * the same taskId instead of reloading. Nothing is updated if that row is no longer listed.
   */
  public void execTask(final Integer taskId, String status, final int position) {
    // The dialog stays up until onFailure or showTask dismisses it, since this request's onFinish
    // does nothing.
    showProgressDialog();
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .execTask(taskId, status, AuthManager.getToken(getContext()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback() {
          @Override public void onFailure(int code, String msg) {
            dismissProgressDialog();
            Toaster.showShortLoadFail(getContext());
          }

          @Override public void onFinish() { }

          @Override public void onSuccess(Object model) {
            showTask((Task) model);
          }

          public void showTask(Task task) {
            dismissProgressDialog();
            if (task != null) {
              Task bean = null;
              // The row is looked up by taskId, so the update lands on the right task even if rows
              // moved while the request ran; a null taskId matches no row.
              for (Task t : tasks) {
                if (t != null && taskId != null && taskId.equals(t.getTaskId())) {
                  bean = t;
                  break;
                }
              }
              if (bean == null) return;
              // Only replies, executing list, status, user records and reply count are copied; the
              // rest of the row keeps its loaded values until notifyDataSetChanged redraws it.
              bean.setTaskReplys(task.getTaskReplys());
              bean.setExecutingList(task.getExecutingList());
              bean.setTaskStatus(task.getTaskStatus());
              bean.setTaskUserRecords(task.getTaskUserRecords());
              bean.setReplyNum(task.getReplyNum());
              bean.setTaskReplys(task.getTaskReplys());
              adapter.notifyDataSetChanged();
            }
          }
        }));
  }

  /**
   * 得到数据并在UI显示.
   */
  public void getMissionList(Integer projectId, @Nullable Integer pageSize,
      @Nullable Integer taskId, @Nullable String userName, @Nullable String startDate,
      @Nullable String endDate, @Nullable String taskFile, @Nullable String taskStatus,
      @Nullable String isParent, @Nullable Integer parentTaskId,
      @Nullable Integer ownerId,@Nullable Integer isCollect) {
    // Runs the request on an IO thread and delivers results on the main thread; each caller in
    // this class passes pageIndex first and null for the remaining eleven filters.
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .getMissionList(projectId, pageSize, taskId, userName, startDate, endDate, taskFile,
            taskStatus, isParent, parentTaskId, ownerId,isCollect,AuthManager.getToken(getContext()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback() {
          @Override public void onSuccess(Object model) {
            showMissions((MissionList) model);
          }

          public void showMissions(MissionList missions) {
            dismissProgressDialog();
            if (missions == null) return;
            // The total and page size from each response feed the next load-more check.
            totalCount = missions.getCount();
            MissionFragment.this.pageSize = missions.getPageSize();
            List<Task> result = missions.getList();
            if (result != null) {
              adapter.setData(result, isRefresh);
            }
            // Re-read from the adapter so tasks, which the click handlers and execTask search, is
            // the list the rows are drawn from.
            tasks = adapter.getData();
            adapter.notifyDataSetChanged();
            // An empty adapter swaps the pull-to-refresh layout for data_null; any rows swap it
            // back.
            if (adapter.getCount() == 0) {
              data_null.setVisibility(View.VISIBLE);
              ptrl.setVisibility(View.GONE);
            } else {
              data_null.setVisibility(View.GONE);
              ptrl.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onFailure(int code, String msg) {
            dismissProgressDialog();
            Toaster.showShortLoadFail(getContext());
            // A failed load-more steps pageIndex back so the same page is asked for again, and the
            // pageIndex > 1 check keeps it from dropping below 1.
            if (!isRefresh && pageIndex > 1) {
              pageIndex--;
            }
            if (adapter.getCount() == 0) {
              data_null.setVisibility(View.VISIBLE);
              ptrl.setVisibility(View.GONE);
            } else {
              data_null.setVisibility(View.GONE);
              ptrl.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onFinish() {
            // Hides the loading bar shown by refreshTasks and rxBusEvent.
            pb_loading.setVisibility(View.GONE);
          }
        }));
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.pull_listview;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Undoes the EventBus registration made in init.
    EventBus.getDefault().unregister(this);
  }

  @Override protected void init(Bundle savedInstanceState) {
    // The list and adapter are built before loadPending is set, because the load callback writes
    // into the adapter.
    EventBus.getDefault().register(this);
    setupPullRefresh();
    setupListView();
    loadPending = true;
    loadIfReady();
  }

  @Subscribe public void rxBusEvent(LoginEvent event){
    Log.e("Journal", "rxBus anno");
    // On a LoginEvent the rows are cleared and page 1 is fetched again with the loading bar shown,
    // so the request carries the token AuthManager holds now.
    if (adapter != null) {
      adapter.clear();
    }
    isRefresh = true;
    pageIndex = 1;
    pb_loading.setVisibility(View.VISIBLE);
    getMissionList(pageIndex, null, null, null, null, null, null, null, null, null, null,null);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Records visibility for loadIfReady; becoming visible may start the first load, and hiding
    // only clears the flag.
    if (getUserVisibleHint()) {
      isVisible = true;
      loadIfReady();
    } else {
      isVisible = false;
    }
  }
}
