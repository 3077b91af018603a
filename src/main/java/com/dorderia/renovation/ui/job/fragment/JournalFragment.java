/*
 * Shows a paged list of journal entries in a pull-to-refresh list and loads it lazily, only once
 * the view is set up and the fragment is visible. Every load goes through getJournalList, whose
 * callback records the server's total and page size, hands the page to the adapter and switches
 * between the list and the empty view. Pull-down, load-more and the "refresh_journal" event all
 * use that same request and differ only in pageIndex and isRefresh. Tapping a row or its reply
 * control opens the detail or reply screen for the entry at that row.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JournalFragment extends BaseFragment {
  @BindView(R.id.content_view) ListView mListView;
  @BindView(R.id.refresh_view) PullToRefreshLayout ptrl;
  @BindView(R.id.data_null) RelativeLayout data_null;

  @BindView(R.id.pb_loading) ProgressBar pb_loading;

  private JournalAdapter adapter;
  /**
   * Starts as the list handed to the adapter and is replaced by adapter.getData() after every
   * successful load, so the click handlers index the same rows the adapter draws.
   */
  private List<CreateJournalBean> journalList = new ArrayList<>();
  private int pageIndex = 1;
  /**
   * Both stay -1 until the first response arrives; with those values the load-more check computes
   * 1 * -1 >= -1 and refuses, so no further page is requested before page 1 has reported its
   * sizes.
   */
  private int totalCount = -1;
  private int pageSize = -1;
  /**
   * True for a load that starts again at page 1, false for a load-more; it is passed to
   * adapter.setData and decides whether a failed load rolls pageIndex back.
   */
  private Boolean isRefresh = true;
  private boolean isVisible;//当前Fragment是否可见
  private boolean loadPending;//懒加载：视图初始化完成后等待Fragment可见再加载

  // 视图已初始化且Fragment可见时才首次加载
  private void loadIfReady() {
    // Whichever of init and setUserVisibleHint(true) comes second starts the first load; clearing
    // loadPending first means later visibility changes do not reload unless init runs again.
    if (loadPending && isVisible) {
      loadPending = false;
      getJournalList(pageIndex, null, null, null, null, null, null, null);
    }
  }

  /**
   * 设置局部刷新和加载.
   */
  private void setupPullRefresh() {
    ptrl.setOnRefreshListener(new PullRefreshListener());
    ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
      @Override public void onLoadMore() {
        // Stops once the loaded pages cover the total: with pageSize 10 and totalCount 25, pages 2
        // and 3 are fetched (1*10 and 2*10 are below 25) and the next attempt toasts because 3*10
        // >= 25.
        if (pageIndex * pageSize >= totalCount) {
          ToastUtils.toastShort(getContext(), "没有更多的数据");
          return;
        }
        // Advanced before the request is sent; onFailure steps it back if that page fails.
        pageIndex++;
        isRefresh = false;
        getJournalList(pageIndex, null, null, null, null, null, null, null);
      }

      @Override public void onRefresh() {
        // Resets paging to page 1 so that later load-mores count on from the fresh first page.
        isRefresh = true;
        pageIndex = 1;
        getJournalList(pageIndex, null, null, null, null, null, null, null);
      }
    });
  }

  /**
   * 设置列表.
   */
  private void setupListView() {
    // A 10-pixel grey header occupies list position 0, so every data row's list position is one
    // more than its index in journalList.
    View view = new View(getActivity());
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(//高度为10px
        AbsListView.LayoutParams.MATCH_PARENT, 10);
    view.setBackgroundColor(Color.parseColor("#eaeaea"));
    view.setLayoutParams(layoutParams);
    mListView.addHeaderView(view);

    adapter = new JournalAdapter(getActivity(), journalList);
    adapter.setReplyListener(new JournalAdapter.onReplyListener() {
      @Override public void onReply(int pos) {
        // pos is used directly as an index into journalList after the size check; a reply count of
        // 0 opens the reply screen for the entry's web log id, a positive count opens the detail
        // screen with the whole entry, and a negative count does nothing.
        if (journalList != null && journalList.size() > pos) {
          CreateJournalBean createJournalBean = journalList.get(pos);
          if(createJournalBean!=null){
            if (createJournalBean.getReplyNum() == 0) {
              // 还没有回复：直接进入回复页
              ReplyActivity.toActivityJournal(mContext, createJournalBean.getWebLogId());
            } else if(createJournalBean.getReplyNum()>0){
              if (journalList != null && journalList.size() >= pos) {
                // 已有回复：进入详情页
                JobDetailActivity.toActivityTypeJournal(mContext, journalList.get(pos));
              }
            }
          }
        }
      }
    });
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//列表的item被点击
        // Position 0 is the header and gives pos -1, which is skipped; with 3 entries, positions 1
        // to 3 map to indices 0 to 2, and size >= position keeps pos below the size.
        if (journalList != null && journalList.size() >= position) {
          int pos = position - 1;
          if (pos >= 0) {
            Intent intent = new Intent(getContext(), JobDetailActivity.class);
            Bundle bundle = new Bundle();
            // The entry travels as a Serializable under "JournalDetail" inside the "JournalBundle"
            // extra, alongside the type "JOURNAL".
            bundle.putSerializable("JournalDetail",
                (Serializable) journalList.get(pos));
            intent.putExtra("JournalBundle", bundle);
            intent.putExtra("type", "JOURNAL");
            getContext().startActivity(intent);
          }
        }
      }
    });
  }

  /**
   * EventBus刷新日志数据.
   */
  @Subscriber(tag = "refresh_journal") private void refreshJournals(String msg) {
    // On a "refresh_journal" event the rows are cleared, the loading bar is shown and page 1 is
    // fetched again; the request's onFinish hides the bar.
    isRefresh = true;
    pageIndex = 1;
    if (adapter != null) {
      adapter.clear();
    }
    pb_loading.setVisibility(View.VISIBLE);
    getJournalList(pageIndex, null, null, null, null, null, null, null);
  }

  /**
   * EventBus按回复刷新日志.
   */
  @Subscriber(tag = "refresh_journal_reply")
  private void refreshTaskReply(CreateJournalBean journal) {
    Log.e("JournalFragment", "reply:" + journal.getWebLogId() + "," + journal.getReplyNum());
    // Lets the adapter update the row for this entry in place instead of reloading the list;
    // nothing happens before setupListView has created the adapter.
    if (adapter != null) {
      adapter.refreshDataByReply(journal);
    }
  }

  /**
   * 得到数据并在UI显示.
   */
  public void getJournalList(@Nullable Integer projectId, @Nullable Integer pageSize,
      @Nullable String userName, @Nullable String startDate, @Nullable String endDate,
      @Nullable String logType, @Nullable String priority, @Nullable Integer ownerId) {
    // Sends the request on an IO thread and handles the result on the main thread, with
    // addSubscription handing the subscription to BaseFragment; each caller in this class passes
    // pageIndex first and null for every other filter.
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .getJournalList(projectId, pageSize, userName, startDate, endDate, logType, priority,
            ownerId, AuthManager.getToken(getContext()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback() {
          @Override public void onSuccess(Object model) {
            showJournals((JournalList) model);
          }

          public void showJournals(JournalList journals) {
            dismissProgressDialog();
            // A null body leaves the rows, paging counters and views as they were.
            if (journals == null) return;
            // The total and page size from each response drive the next load-more check.
            totalCount = journals.getCount();
            JournalFragment.this.pageSize = journals.getPageSize();
            List<CreateJournalBean> result = journals.getList();
            if (result != null) {
              adapter.setData(result, isRefresh);
            }
            // Re-read from the adapter so journalList stays the list the rows are drawn from.
            journalList = adapter.getData();
            adapter.notifyDataSetChanged();
            // An empty adapter shows data_null in place of the pull-to-refresh layout; any rows
            // bring the layout back.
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
            // A failed further page is requested again on the next load-more.
            if (!isRefresh) {
              pageIndex--;
            }
            // The same empty-or-not switch as on success, so a failed first load still ends on the
            // data_null view.
            if (adapter.getCount() == 0) {
              data_null.setVisibility(View.VISIBLE);
              ptrl.setVisibility(View.GONE);
            } else {
              data_null.setVisibility(View.GONE);
              ptrl.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onFinish() {
            // Hides the loading bar that refreshJournals shows.
            pb_loading.setVisibility(View.GONE);
          }
        }));
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.pull_listview;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Undoes the EventBus registration made in init, so tagged events stop reaching this fragment.
    EventBus.getDefault().unregister(this);
  }

  @Override protected void init(Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
    setupPullRefresh();
    setupListView();
    // Marks the view as ready; loadIfReady then loads at once only if the fragment is already
    // visible.
    loadPending = true;
    loadIfReady();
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
