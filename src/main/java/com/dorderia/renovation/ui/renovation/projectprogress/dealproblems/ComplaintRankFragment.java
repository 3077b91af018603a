/*
 * Shows ranked complaint statistics in three tabs: department (0), post (1) and material (2).
 * Filter values come first from the fragment arguments and later from ProblemStatisticsEvent posts
 * on RxBus. Each change sets needsReload and calls refreshIfReady, which fetches only while the
 * fragment is visible. The fetch runs on the io scheduler, and its result is sorted, shown and
 * cached for the active tab. The post tab first loads a sorted role list, and the chosen role's id
 * and type go with every statistics request. Tapping a row opens either a deeper statistics screen
 * or a problem list.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.problemdeal.ProblemStatisticsRankBean;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.adapter.ComplaintRankPostAdapter;
import com.dorderia.renovation.ui.renovation.adapter.ProblemsStatisticsComplaintRankAdapter;
import com.dorderia.renovation.utils.Toaster;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintRankFragment extends BaseFragment {
  @BindView(R.id.tvDepartmentStatistics)
  TextView tvDepartmentStatistics;
  @BindView(R.id.tvPostRank)
  TextView tvPostRank;
  @BindView(R.id.tvMaterialStatistics)
  TextView tvMaterialStatistics;
  @BindView(R.id.lvStatistics)
  ListView mListView;
  @BindView(R.id.rvPost)
  RecyclerView mRecyclerView;

  /**
   * Adapter for the ranked rows of whichever tab is selected; the three tabs share this one list
   * view.
   */
  private ProblemsStatisticsComplaintRankAdapter statisticsAdapter;
  /**
   * Adapter for the horizontal role strip, which only the post tab shows.
   */
  private ComplaintRankPostAdapter postAdapter;

  /**
   * Cached results per tab; row clicks index into these lists, so they must hold the same order as
   * the rows shown.
   */
  private List<ProblemStatisticsRankBean> departmentRanks;
  private List<ProblemStatisticsRankBean> positionRanks;
  private List<ProblemStatisticsRankBean> principalRanks;

  /**
   * 0 = department, 1 = post, 2 = material; it decides which cache a response fills and how a row
   * click is handled.
   */
  private int tabType;
  /**
   * Despite the names, true means this tab must be fetched; handleRanks sets it to false once
   * results are cached, and onClick then shows the cache.
   */
  private boolean departmentLoaded = true;
  private boolean positionLoaded = true;
  private boolean principalLoaded = true;

  /**
   * Query values for findProblemStatisticsRank; requestPath selects the endpoint, and roleId and
   * roleType stay null until roles are loaded or one is picked.
   */
  private String startTime;
  private String endTime;
  private String loginUserId;
  private String departmentId;
  private String loginUserDepartmentId;
  private String requestPath;
  private String roleId;
  private String roleType;

  /**
   * Department used by the department tab; it is -1 when the arguments carry none.
   */
  private int itemDepartmentId;
  private String departmentName;

  /**
   * 统计请求是否显示等待框，加载岗位后发起的统计请求不再重复显示
   */
  private boolean showProgress = true;
  /**
   * 当前页面是否可见
   */
  private boolean visible;
  /**
   * 是否需要刷新
   */
  private boolean needsReload;
  /**
   * 岗位是否已加载
   */
  private boolean rolesLoaded = false;

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.fragment_complaint_rank_layout;
  }

  /**
   * Applies a new filter from RxBus and marks all three tabs for refetch. The event's department
   * id is parsed into itemDepartmentId, so it must be numeric: "12" gives 12, and a non-numeric
   * value throws NumberFormatException. requestPath must already have been set by init. On the
   * post tab, roles are reloaded first, and handleRoles then triggers the refresh.
   */
  @Subscribe public void getDataByFilter(ProblemStatisticsEvent statisticsEvent) {
    if (statisticsEvent != null) {
      startTime = statisticsEvent.getStartTime();
      endTime = statisticsEvent.getEndTime();
      departmentId = statisticsEvent.getLoginUserDepartmentId();
      loginUserDepartmentId = departmentId;
      if (!TextUtils.isEmpty(departmentId)) {
        itemDepartmentId = Integer.parseInt(departmentId);
      }
      loginUserId = statisticsEvent.getLoginUserId();
      departmentName = statisticsEvent.getDepartmentName();
      needsReload = true;
      departmentLoaded = true;
      positionLoaded = true;
      principalLoaded = true;
      if (requestPath.equals("api/problemhandling/statistics/findPositionStatistics")) {
        loadRoles();
        return;
      }
      refreshIfReady();
    }
  }

  @Override protected void init(Bundle savedInstanceState) {
    // Registers for ProblemStatisticsEvent; onDestroy unregisters.
    RxBus.get().register(this);
    tvDepartmentStatistics.setSelected(true);
    statisticsAdapter = new ProblemsStatisticsComplaintRankAdapter(mActivity);
    mListView.setAdapter(statisticsAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is skipped and data rows start at 1, so position 3 reads list index 2.
        if (position == 0) {
          return;
        }
        // Department rows with resultType DEPARTMENT drill down into a new statistics screen for
        // that department; any other row opens the problem list with the row id in the fourth
        // filter argument.
        if (tabType == 0) {
          final ProblemStatisticsRankBean rankBean = departmentRanks.get(position - 1);
          String bean = rankBean.getResultType();
          //最后一级了   进入列表
          if (TextUtils.isEmpty(bean) || !"DEPARTMENT".equals(bean)) {
            ProblemsListActivity.toActivity(mActivity, startTime, endTime, loginUserDepartmentId,
                String.valueOf(rankBean.getObjectId()), null, rankBean.getName(), null);
          } else {
            Intent intent = new Intent(mActivity, ProblemsStatisticsActivity.class);
            // Casts the host, so this fragment must live in ProblemsStatisticsActivity; the
            // parent's department name is used only when this fragment has none.
            String parentDepartmentName =
                ((ProblemsStatisticsActivity) mActivity).getDepartmentName();
            if (!TextUtils.isEmpty(parentDepartmentName) && TextUtils.isEmpty(departmentName)) {
              departmentName = parentDepartmentName;
            }
            ProblemStatisticsEvent statisticsEvent =
                new ProblemStatisticsEvent(startTime, endTime, loginUserDepartmentId, loginUserId,
                    departmentName);
            intent.putExtra("problemStatisticsEvent", statisticsEvent);
            intent.putExtra("itemDepartmentId", rankBean.getObjectId().intValue());
            startActivity(intent);
          }
        }
        if (tabType == 1) {
          // 责任部门按部门筛选，责任人按人筛选
          final ProblemStatisticsRankBean rankBean = positionRanks.get(position - 1);
          String bean = rankBean.getResultType();
          // On the post tab, a department row puts its id in the department argument and any other
          // row puts it in the next argument.
          if (TextUtils.isEmpty(bean) || !"DEPARTMENT".equals(bean)) {
            ProblemsListActivity.toActivity(mActivity, startTime, endTime, null,
                String.valueOf(rankBean.getObjectId()), null, rankBean.getName(), null);
          } else {
            ProblemsListActivity.toActivity(mActivity, startTime, endTime,
                String.valueOf(rankBean.getObjectId()), null, null, rankBean.getName(), null);
          }
        }
        if (tabType == 2) {
          //物料直接跳列表
          ProblemStatisticsRankBean rankBean = principalRanks.get(position - 1);
          ProblemsListActivity.toActivity(mActivity, startTime, endTime, null, null, null,
              rankBean.getName(), String.valueOf(rankBean.getObjectId()));
        }
      }
    });
    // The role strip scrolls horizontally.
    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    postAdapter = new ComplaintRankPostAdapter(mActivity);
    mRecyclerView.setAdapter(postAdapter);
    postAdapter.setItemClick(new ComplaintRankPostAdapter.onItemClickListener() {
      // Picking a role changes the query for the current tab and refetches it right away if the
      // fragment is visible.
      @Override public void onItemClick(int position) {
        RoleBean roleBean = postAdapter.getData().get(position);
        roleId = String.valueOf(roleBean.getRoleId());
        roleType = roleBean.getRoleType();
        needsReload = true;
        refreshIfReady();
      }
    });
    // Arguments are required. Only when itemDepartmentId is passed is visible set true, so the
    // first refresh runs at once; otherwise it waits for onHiddenChanged(false).
    Bundle extra = getArguments();
    startTime = extra.getString("startTime");
    endTime = extra.getString("endTime");
    loginUserDepartmentId = extra.getString("loginUserDepartmentId");
    loginUserId = extra.getString("loginUserId");
    itemDepartmentId = extra.getInt("itemDepartmentId", -1);
    if (itemDepartmentId != -1) {
      departmentId = String.valueOf(itemDepartmentId);
      visible = true;
    }
    //进入是部门统计
    requestPath = "api/problemhandling/statistics/findDepartmentStatistics";
    needsReload = true;
    refreshIfReady();
  }

  /**
   * Switches tabs. The department tab queries itemDepartmentId (7 becomes "7"), and the other two
   * query the login user's department. needsReload stays true even when a cache is shown, so the
   * next refresh refetches that tab.
   */
  @OnClick({ R.id.tvDepartmentStatistics, R.id.tvPostRank, R.id.tvMaterialStatistics })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvDepartmentStatistics:
        mRecyclerView.setVisibility(View.GONE);
        tvDepartmentStatistics.setSelected(true);
        tvPostRank.setSelected(false);
        tvMaterialStatistics.setSelected(false);
        tabType = 0;
        departmentId = String.valueOf(itemDepartmentId);
        needsReload = true;
        requestPath = "api/problemhandling/statistics/findDepartmentStatistics";
        if (departmentLoaded) {
          //如果已经请求了数据显示数据 否则加载数据
          refreshIfReady();
        } else {
          showSortedRanks(departmentRanks);
        }
        break;
      case R.id.tvPostRank:
        mRecyclerView.setVisibility(View.VISIBLE);
        tvDepartmentStatistics.setSelected(false);
        tvPostRank.setSelected(true);
        tvMaterialStatistics.setSelected(false);
        tabType = 1;
        departmentId = loginUserDepartmentId;
        needsReload = true;
        requestPath = "api/problemhandling/statistics/findPositionStatistics";
        if (positionLoaded) {
          //如果已经请求了数据显示数据 否则加载数据
          if (!rolesLoaded) {
            loadRoles();
          } else {
            refreshIfReady();
          }
        } else {
          showSortedRanks(positionRanks);
        }
        break;
      case R.id.tvMaterialStatistics:
        mRecyclerView.setVisibility(View.GONE);
        tvDepartmentStatistics.setSelected(false);
        tvPostRank.setSelected(false);
        tvMaterialStatistics.setSelected(true);
        tabType = 2;
        departmentId = loginUserDepartmentId;
        needsReload = true;
        requestPath = "api/problemhandling/statistics/findPrincipalStatistics";
        if (principalLoaded) {
          //如果已经请求了数据显示数据 否则加载数据
          refreshIfReady();
        } else {
          showSortedRanks(principalRanks);
        }
        break;
      default:
        break;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Coming back into view performs any reload that was deferred while hidden.
    if (!hidden) {
      visible = true;
      //显示刷新
      refreshIfReady();
    } else {
      visible = false;
    }
  }

  /**
   * Both conditions must hold. The list is cleared so rows from another tab never stay on screen.
   * needsReload is cleared when the request starts, so a failed request is not retried until
   * something sets the flag again.
   */
  private void refreshIfReady() {
    if (needsReload && visible) {
      statisticsAdapter.clear();
      loadStatistics();
      needsReload = false;
    }
  }

  private void loadStatistics() {
    // showProgress suppresses the dialog for one request only and is reset to true right away.
    if (showProgress) {
      showProgressDialog();
    }
    showProgress = true;
    // If the user changes tab before the response arrives, the response is dropped, so results
    // never land in another tab's cache.
    final int requestTab = tabType;
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .findProblemStatisticsRank(requestPath, startTime, endTime, departmentId, loginUserId,
            roleId, roleType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<List<ProblemStatisticsRankBean>>() {
          @Override
          public void onSuccess(List<ProblemStatisticsRankBean> model) {
            if (requestTab == tabType) {
              handleRanks(model);
            }
          }

          @Override
          public void onFailure(int code, String msg) {
            Toaster.showShort(mActivity, msg);
          }

          @Override public void onFinish() {
            dismissProgressDialog();
          }
        }));
  }

  private void loadRoles() {
    // The dialog covers the role request; showProgress = false keeps the statistics request
    // started from handleRoles from opening a second dialog.
    showProgressDialog();
    //岗位加载后的统计请求不再重复显示等待框
    showProgress = false;
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .findRole(AuthManager.getToken(mActivity))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<List<RoleBean>>() {
          @Override
          public void onSuccess(List<RoleBean> model) {
            handleRoles(model);
          }

          @Override
          public void onFailure(int code, String msg) {
            Toaster.showShort(mActivity, msg);
          }

          @Override public void onFinish() {
            dismissProgressDialog();
          }
        }));
  }

  /**
   * A null result leaves the cache and flag unchanged. showSortedRanks sorts the list in place, so
   * the cached list has the same order as the rows shown. Each case ends the method, whether by
   * break or return.
   */
  private void handleRanks(List<ProblemStatisticsRankBean> beans) {
    if (beans != null) {
      showSortedRanks(beans);
      switch (tabType) {
        case 0:
          departmentRanks = beans;
          departmentLoaded = false;
          break;
        case 1:
          positionRanks = beans;
          positionLoaded = false;
          return;
        case 2:
          principalRanks = beans;
          principalLoaded = false;
          return;
        default:
          return;
      }
    }
  }

  /**
   * A null or empty list leaves rolesLoaded false, so the next visit to the post tab retries.
   * Roles are sorted by ascending sortOrder (3, 1, 2 becomes 1, 2, 3), and the first one becomes
   * the default query role.
   */
  private void handleRoles(List<RoleBean> beans) {
    if (beans != null && beans.size() > 0) {
      rolesLoaded = true;
      Collections.sort(beans, new Comparator<RoleBean>() {
        @Override public int compare(RoleBean roleBean1, RoleBean roleBean2) {
          if (roleBean1.getSortOrder() > roleBean2.getSortOrder()) {
            return 1;
          } else if (roleBean1.getSortOrder() == roleBean2.getSortOrder()) {
            return 0;
          }
          return -1;
        }
      });
      postAdapter.setData(beans);
      //赋初值
      RoleBean roleBean = beans.get(0);
      if (roleBean != null) {
        roleId = String.valueOf(roleBean.getRoleId());
        roleType = roleBean.getRoleType();
        refreshIfReady();
      }
    }
  }

  private void showSortedRanks(List<ProblemStatisticsRankBean> beans) {
    // Sorts ascending by rank, so rank 1 comes first; each rank must be non-null because it is
    // unboxed.
    Collections.sort(beans, new Comparator<ProblemStatisticsRankBean>() {
      @Override public int compare(ProblemStatisticsRankBean rankBean1,
          ProblemStatisticsRankBean rankBean2) {
        if (rankBean1.getRank().intValue() > rankBean2.getRank().intValue()) {
          return 1;
        } else if (rankBean1.getRank().intValue() == rankBean2.getRank().intValue()) {
          return 0;
        }
        return -1;
      }
    });
    statisticsAdapter.setData(beans);
  }
}
