/*
 * Shows a paged list of OTHER problems from the problem-handling API, using a filter (keyword,
 * department, entry-time range). The filter is shared through static fields of
 * DealPeoblemsActivity. init binds the adapter, reads the shared filter and loads page 1, then
 * wires pull-to-refresh and registers on RxBus until onDestroy. pageIndex and isPullRefresh are
 * set before each load and read by its callback to replace or append rows and to end pull
 * animations. Every filter change runs through restoreFilterState, including one made in this
 * fragment's own filter screen, which arrives back via the posted DealProblemEvent.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.DealProblemEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.ProblemsListViewAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemsWithOtherFragment extends BaseFragment {


  @BindView(R.id.content_view)
  ListView mListView;
  @BindView(R.id.refresh_view)
  PullToRefreshLayout ptl;
  @BindView(R.id.no_data)
  View noDataLayout;

  @BindView(R.id.pb_loading)
  ProgressBar pb_loading;

  @BindView(R.id.tv_customer_count)
  TextView tv_customer_count;

  @BindView(R.id.tv_filter)
  TextView tv_filter;

  /**
   * Created once in initListView; page 1 replaces its rows and later pages append to them.
   */
  private ProblemsListViewAdapter listAdapter;

  /**
   * True only for pull-triggered loads, telling onFinish to end ptl's refresh and load-more
   * animations.
   */
  private boolean isPullRefresh;
  /**
   * 1-based page to request. Load-more raises it first and a failure lowers it again, so a failed
   * page 4 leaves 3 and the next load-more retries page 4.
   */
  private int pageIndex = 1;
  private String keyWordLike;//搜索条件
  private String departmentId;
  private String problemStatus;
  /**
   * Sent with every list request and handed to the details screen for tapped rows.
   */
  private String problemType = "OTHER";
  private String departmentName;// 区域名称
  private String startEntryTime;//开始时间
  private String endEntryTime;//结束时间


  @Override protected int getContentViewLayoutId() {
    return R.layout.fragment_building_site;
  }

  /**
   * The adapter must exist before restoreFilterState starts the first load. Registering on RxBus
   * afterwards means that load comes from this call rather than from an event.
   */
  @Override protected void init(Bundle savedInstanceState) {
    initListView();
    restoreFilterState();
    initRefreshLayout();
    RxBus.get().register(this);
  }

  /**
   * Reads the shared filter from the activity statics, updates the filter highlight and reloads
   * from the first page.
   */
  private void restoreFilterState() {
    pageIndex = 1;
    // Clearing the flag keeps onFinish from ending pull animations that this load never started.
    isPullRefresh = false;
    keyWordLike = DealPeoblemsActivity.keyWordLike;
    departmentId = DealPeoblemsActivity.departmentId;
    departmentName = DealPeoblemsActivity.departmentName;
    startEntryTime = DealPeoblemsActivity.startEntryTime;
    endEntryTime = DealPeoblemsActivity.endEntryTime;

    // Highlights the filter button when keyword, department id, start time or end time is
    // non-empty; departmentName is ignored.
    if (TextUtils.isEmpty(keyWordLike) && TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(
        startEntryTime) && TextUtils.isEmpty(endEntryTime)) {
      tv_filter.setSelected(false);
    } else {
      tv_filter.setSelected(true);
    }
    loadProblemList();
  }

  /** 初始化数据列表 */
  private void initListView() {
    listAdapter = new ProblemsListViewAdapter(mContext);
    mListView.setAdapter(listAdapter);

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header views, so with two headers position 2 maps to adapter item 0.
        int headerViewsCount = mListView.getHeaderViewsCount();

        ProblemHandlingBean item = listAdapter.getItem(position - headerViewsCount);
        if (item != null) {
          DealProblemsDetailsActivity.toActivity(getActivity(), item.getProblemId(), problemType);
        }
      }
    });
  }

  /** 加载问题列表 */
  private void loadProblemList() {

    // Fetches page pageIndex with the current filter on the IO scheduler and delivers callbacks on
    // the main thread, where they update views.
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .getProblemHandlingList(AuthManager.getToken(mActivity), pageIndex, problemStatus,
            problemType, keyWordLike, startEntryTime, endEntryTime, departmentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<ResponseListData<ProblemHandlingBean>>() {
          @Override public void onSuccess(ResponseListData<ProblemHandlingBean> result) {
            handleResponse(result);
          }

          @Override public void onFailure(int code, String msg) {
            Toaster.showShort(mActivity, msg);
            // Rolls back the load-more increment so the failed page is requested again; page 1
            // stays at 1.
            if (pageIndex > 1) {
              pageIndex--;
            }
          }

          @Override public void onFinish() {
            pb_loading.setVisibility(View.GONE);

            // Ends both animations, since either gesture may have started this load.
            if (isPullRefresh) {
              ptl.refreshFinish(0);
              ptl.loadmoreFinish(0);
            }
          }

          void handleResponse(ResponseListData<ProblemHandlingBean> responseData) {
            if (responseData != null) {
              int count = responseData.getCount();
              // Inserts count into a colored font span after the category label, so 7 problems
              // show the label, a highlighted 7 and the unit.
              String countHtml =
                  String.format("其他类: <font color=\"" + getResources().getColor(R.color.colorf37474)
                      + "\">%s</font>单", count);
              tv_customer_count.setText(Html.fromHtml(countHtml));
              List<ProblemHandlingBean> problemList = responseData.getList();
              // On page 1, rows replace the list and an empty result shows the no-data view. On
              // later pages, rows are appended and an empty result only shows a load-finished
              // toast.
              if (pageIndex == 1) {
                if (problemList != null && problemList.size() > 0) {
                  noDataLayout.setVisibility(View.GONE);
                  listAdapter.setDatas(problemList);
                } else {
                  listAdapter.clearDatas();
                  noDataLayout.setVisibility(View.VISIBLE);
                }
              } else {
                if (problemList != null && problemList.size() > 0) {
                  listAdapter.addDatas(problemList);
                } else {
                  Toaster.showShortLoadFinish(mContext);
                }
              }
            } else {
              // A null body keeps the existing rows and shows a load-failed toast.
              Toaster.showShortLoadFail(mActivity);
            }
          }
        }));
  }

  private void initRefreshLayout() {
    ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
      @Override public void onLoadMore() {
        pageIndex++;
        isPullRefresh = true;
        loadProblemList();
      }

      @Override public void onRefresh() {
        pageIndex = 1;
        isPullRefresh = true;
        loadProblemList();
        Utils.hideSoftInput(mActivity);
      }
    });
  }

  /**
   * Any RESULT_OK result carrying an Intent is treated as a filter, whatever the request code.
   * This method does not call loadProblemList; the reload comes from the posted event.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && null != data) {
      keyWordLike = data.getStringExtra("NAME_TXT");
      departmentId = data.getStringExtra("DEPARTMENT");
      startEntryTime = data.getStringExtra("START_TIME");
      endEntryTime = data.getStringExtra("END_TIME");
      departmentName = data.getStringExtra("DEPARTMENT_NAME");

      // The statics are updated before posting because restoreFilterState, run by each subscriber,
      // reads them.
      DealPeoblemsActivity.departmentId = departmentId;
      DealPeoblemsActivity.keyWordLike = keyWordLike;
      DealPeoblemsActivity.departmentName = departmentName;
      DealPeoblemsActivity.startEntryTime = startEntryTime;
      DealPeoblemsActivity.endEntryTime = endEntryTime;

      if (TextUtils.isEmpty(keyWordLike) && TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(
          startEntryTime) && TextUtils.isEmpty(endEntryTime)) {
        tv_filter.setSelected(false);
      } else {
        tv_filter.setSelected(true);
      }
      // Tells every registered fragment, this one included, to reread the shared filter and reload.
      RxBus.get().post(new DealProblemEvent());
      pageIndex = 1;
      isPullRefresh = false;
    }
  }

  /**
   * All reload work happens in restoreFilterState, which resets the paging state itself.
   */
  @Subscribe public void onChangeFilter(DealProblemEvent event) {
    restoreFilterState();
  }

  /**
   * Launches the filter screen with the current values; its result returns to onActivityResult.
   */
  @OnClick(R.id.tv_filter) void onClick() {
    Intent intent = new Intent(mActivity, MyCustomerFilterActivity.class);
    intent.putExtra("type", "problem");
    intent.putExtra("NAME_TXT", keyWordLike);
    intent.putExtra("DEPARTMENT_NAME", departmentName);
    intent.putExtra("DEPARTMENT", departmentId);
    intent.putExtra("START_TIME", startEntryTime);
    intent.putExtra("END_TIME", endEntryTime);
    startActivityForResult(intent, 1001);
  }

  /**
   * Balances the RxBus register in init, so no events are delivered after destruction.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }

  /**
   * Receives every String posted on the bus and reloads only when it equals this class's full
   * name; clearing first empties the list while page 1 loads.
   */
  @Subscribe public void refreshListViewData(String className) {
    if (ProblemsWithOtherFragment.class.getName().equals(className)) {
      listAdapter.clearDatas();
      pageIndex = 1;
      isPullRefresh = false;
      loadProblemList();
    }
  }
}
