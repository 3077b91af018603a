/*
 * Shows principal sales statistics as a summary, a ranking list and a line chart, for a department
 * and role or for one searched user, loading each part over the network on an IO thread and
 * handling results on the main thread. Two loaders fill the summary and ranking: one by department
 * and role, one by searched user. A third request fetches chart series for the current type and
 * redraws the chart. The shared fields startTime, endTime, loginUserId, loginUserDepartmentId,
 * roleId, type and selectType shape every request, and most are copied into arguments so nested
 * screens start in the same state. Clicks switch chart mode and metric, and taps on rows open
 * deeper screens.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.renovation.material.LineChartBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalStatisticsBean;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.event.PrincipalStatisticsSearchEvent;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter.PrincipalStatisticsPostAdapter;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrincipalSaleFragment extends BasePrincipalStatisticsFragment {
    /**
     * Decides whether showStatistics replaces the ranking list; both loaders set it true before
     * sending their request.
     */
    private boolean showRanks = true;
    /**
     * 查询人的id
     */
    private Long searchUserId;

    /**
     * Chooses the loader from the activity's search flag, then reloads the chart for the current
     * type; the cast requires the host activity to be a PrincipalStatisticsActivity.
     */
    private void initData() {
        if (((PrincipalStatisticsActivity) mActivity).getIsSearch()) {
            getDataFromServer();
        } else {
            loadStatisticsByUser();
        }
        setLineChartViewValue(type);
    }

    /**
     * loginUserId is cleared so the department and role query and the chart request that follows
     * are not narrowed to a previously searched user.
     */
    @Override
    public void getDataFromServer() {
        loginUserId = null;
        showRanks = true;
        clearChartData();
        setLineChartViewValue(type);
    }

    /**
     * The summary is always updated; the ranking list is replaced only when ranks are wanted and
     * the response has them. The adapter is given selectType so its rows show the same metric as
     * the selected tab.
     */
    private void showStatistics(PrincipalStatisticsBean bean) {
        setTopContent(bean.getPrincipalTask());
        if (showRanks) {
            List<SaleRanksBean> saleRanks = bean.getSaleRanks();
            if (saleRanks != null) {
                mAdapter.setData(saleRanks);
                mAdapter.setSelectType(selectType);
                getRoles(saleRanks);
            }
        }
    }

    //按部门和岗位获取统计数据及排名
    private void clearChartData() {
        // The dialog is shown before the request and dismissed in onFinish, which also stops the
        // pull-to-refresh spinner.
        showProgressDialog();
        // Network work runs on the IO scheduler and the callbacks run on the main thread, because
        // they touch views and the adapter.
        addSubscription(
                AppClient.getInstance().getApiStores().findPrincipalStatistics(startTime, endTime, loginUserId,
                        loginUserDepartmentId, roleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<PrincipalStatisticsBean>() {
                            @Override
                            public void onSuccess(PrincipalStatisticsBean model) {
                                handleBean(model);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            public void handleBean(PrincipalStatisticsBean model) {
                                if (model != null) {
                                    // Rank visibility follows the search flag here, while the
                                    // per-user loader always hides it.
                                    mAdapter.setRankVisible(((PrincipalStatisticsActivity) mActivity).getIsSearch());
                                    showStatistics(model);
                                }
                            }
                        }));
    }

    //根据查询人获取统计数据
    private void loadStatisticsByUser() {
        showProgressDialog();
        showRanks = true;
        // The role filter is dropped both in the field and in arguments, so the chart request
        // after a per-user load and any screen opened from it carry no role.
        roleId = null;
        arguments.setPrincipalRoleId(null);
        addSubscription(
                AppClient.getInstance().getApiStores().findPrincipalStatisticsByUserId(startTime, endTime, searchUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<PrincipalStatisticsBean>() {
                            @Override
                            public void onSuccess(PrincipalStatisticsBean model) {
                                handleBean(model);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toaster.showShort(mActivity, msg);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            public void handleBean(PrincipalStatisticsBean model) {
                                if (model != null) {
                                    mAdapter.setRankVisible(false);
                                    showStatistics(model);
                                }
                            }
                        }));
    }

    /**
     * One of "NOW", "CHAIN" or "YEARONYEARBASIS"; the chart request sends it and the trend tab
     * uses it to choose which button looks selected.
     */
    protected String type = "NOW";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_principal_sale;
    }

    @Override
    protected void initArguments() {
        // If either time is missing from arguments, the fragment's own range is written into them;
        // otherwise the incoming range wins, which is how a nested screen keeps its parent's
        // dates.
        if (arguments.getPrincipalStartTime() == null || arguments.getPrincipalEndTime() == null) {
            arguments.setPrincipalStartTime(startTime);
            arguments.setPrincipalEndTime(endTime);
        } else {
            startTime = arguments.getPrincipalStartTime();
            endTime = arguments.getPrincipalEndTime();
        }
        roleId = arguments.getPrincipalRoleId();
        isZhuZhiJiaGou = arguments.isPrincipalZhuZhiJiaGou();
        // Sale mode maps to selectType 2 and the orders tab, anything else to selectType 1 and the
        // sales volume tab.
        if (arguments.isPrincipalSale()) {
            selectType = 2;
            mTvOrders.setSelected(true);
        } else {
            selectType = 1;
            mTvSalesVolume.setSelected(true);
        }
        this.departmentName = arguments.getPrincipalDepartmentName();
        loginUserDepartmentId = arguments.getPrincipalLoginUserDepartmentId();
    }

    @Override
    public void initView() {
        mTvOrders.setText("订单考核比");
    }

    @OnClick({R.id.iv_calendar_time, R.id.tv_calendar_time, R.id.tv_mom, R.id.tv_now, R.id.tv_orders, R.id.tv_sale_order_rank, R.id.tv_sales_volume, R.id.tv_trend_map, R.id.tv_yoy, R.id.tv_business_class, R.id.tv_business_brand})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calendar_time:
            case R.id.iv_calendar_time:
                selectTime();
                return;
            case R.id.tv_mom:
                mTvNow.setSelected(false);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(true);
                type = "CHAIN";
                setLineChartViewValue(type);
                return;
            case R.id.tv_now:
                mTvNow.setSelected(true);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(false);
                type = "NOW";
                setLineChartViewValue(type);
                return;
            case R.id.tv_orders:
                mTvSalesVolume.setSelected(false);
                mTvOrders.setSelected(true);
                selectType = 2;
                // The metric choice goes to the list adapter and into arguments, so rows and later
                // nested screens use the same metric.
                mAdapter.setSelectType(selectType);
                arguments.setPrincipalSale(true);
                break;
            case R.id.tv_sale_order_rank:
                mTvSaleOrderRank.setSelected(true);
                mTvTrendMap.setSelected(false);
                // Ranking and trend are two panels with only one visible at a time.
                ilOrderMiddle.setVisibility(View.VISIBLE);
                ilTrendMiddle.setVisibility(View.GONE);
                return;
            case R.id.tv_sales_volume:
                mTvSalesVolume.setSelected(true);
                mTvOrders.setSelected(false);
                selectType = 1;
                mAdapter.setSelectType(selectType);
                arguments.setPrincipalSale(false);
                break;
            case R.id.tv_trend_map:
                mTvSaleOrderRank.setSelected(false);
                mTvTrendMap.setSelected(true);
                mTvNow.setSelected(false);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(false);
                ilOrderMiddle.setVisibility(View.GONE);
                ilTrendMiddle.setVisibility(View.VISIBLE);
                // The time buttons are all cleared above and then the one matching type is
                // reselected; for example type "CHAIN" leaves only mTvMom selected, and any other
                // value selects mTvNow.
                switch (type) {
                    case "YEARONYEARBASIS":
                        mTvNow.setSelected(false);
                        mTvYoy.setSelected(true);
                        mTvMom.setSelected(false);
                        break;
                    case "CHAIN":
                        mTvNow.setSelected(false);
                        mTvYoy.setSelected(false);
                        mTvMom.setSelected(true);
                        break;
                    default:
                        mTvNow.setSelected(true);
                        mTvYoy.setSelected(false);
                        mTvMom.setSelected(false);
                        break;
                }
                break;
            case R.id.tv_yoy:
                mTvNow.setSelected(false);
                mTvYoy.setSelected(true);
                mTvMom.setSelected(false);
                type = "YEARONYEARBASIS";
                setLineChartViewValue(type);
                return;
            default:
                return;
        }
        setBaseLineChartView();
    }

    //根据查询人得到数据
    public void searPersonDataFromServer(PrincipalStatisticsSearchEvent bean) {
        // The searched id also becomes loginUserId, so the chart request below is narrowed to that
        // person until getDataFromServer resets it.
        searchUserId = bean.getUserId();
        loginUserId = searchUserId;
        loadStatisticsByUser();
        setLineChartViewValue(type);
    }

    /**
     * 获取该类型的所有数据
     *
     * @param type NOW 当前　　YEARONYEARBASIS 同比　CHAIN 环比
     */
    protected void setLineChartViewValue(String type) {
        // The parameter hides the field of the same name; callers pass the field. A non-null map
        // replaces the inherited chart data and triggers a redraw, while a null result leaves the
        // previous chart in place.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findDataToLineChart(startTime, endTime, loginUserId, loginUserDepartmentId, roleId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Map<String, List<LineChartBean>>>() {
                    @Override
                    public void onSuccess(Map<String, List<LineChartBean>> model) {
                        handleData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // On failure the chart is still redrawn from the inherited value, xValue
                        // and yValue fields with the current selectType.
                        mLineChartView.setValue(value, xValue, yValue, selectType);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void handleData(Map<String, List<LineChartBean>> data) {
                        if (data == null) {
                            return;
                        }
                        PrincipalSaleFragment.this.data = data;
                        setBaseLineChartView();
                    }
                }));
    }

    @Override
    public void setListener() {
        postAdapter.setItemClick(new PrincipalStatisticsPostAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped post's role is read first; if the adapter reports a selected state it
                // becomes the stored filter, otherwise the filter is cleared and the screen
                // switches to the organisational mode flag.
                roleId = postAdapter.getData().get(position).getRoleId();
                if (postAdapter.getSelectViewStatus()) {
                    arguments.setPrincipalRoleId(roleId);
                    isZhuZhiJiaGou = false;
                } else {
                    roleId = null;
                    arguments.setPrincipalRoleId(null);
                    isZhuZhiJiaGou = true;
                }
                getDataFromServer();
                setLineChartViewValue(type);
                // The mode flag is written to arguments after both requests have been started.
                arguments.setPrincipalZhuZhiJiaGou(isZhuZhiJiaGou);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is not an adapter item, so it is ignored and each later row maps to the
                // adapter item one below it; tapping row 3 opens item 2.
                if (position == 0) {
                    return;
                }
                SaleRanksBean bean = mAdapter.getItem(position - 1);
                Intent intent;
                // A department row opens another statistics screen scoped to that department,
                // carrying the current time range and every principal and business setting so it
                // opens in the same state.
                if ("DEPARTMENT".equals(bean.getResultType())) {
                    intent = new Intent(mActivity, PrincipalStatisticsActivity.class);
                    PrincipalStatisticsArguments principalStatisticsArguments = new PrincipalStatisticsArguments();
                    principalStatisticsArguments.setPrincipalLoginUserDepartmentId(bean.getObjectId());
                    principalStatisticsArguments.setPrincipalDepartmentName(bean.getName());
                    principalStatisticsArguments.setPrincipalStartTime(startTime);
                    principalStatisticsArguments.setPrincipalEndTime(endTime);
                    principalStatisticsArguments.setPrincipalRoleId(arguments.getPrincipalRoleId());
                    principalStatisticsArguments.setPrincipalZhuZhiJiaGou(arguments.isPrincipalZhuZhiJiaGou());
                    principalStatisticsArguments.setPrincipalSale(arguments.isPrincipalSale());
                    principalStatisticsArguments.setBusinessBrandId(arguments.getBusinessBrandId());
                    principalStatisticsArguments.setBusinessLoginUserDepartmentId(arguments.getBusinessLoginUserDepartmentId());
                    principalStatisticsArguments.setBusinessCooperation(arguments.getBusinessCooperation());
                    principalStatisticsArguments.setBusinessDepartmentName(arguments.getBusinessDepartmentName());
                    principalStatisticsArguments.setBusinessStartTime(arguments.getBusinessStartTime());
                    principalStatisticsArguments.setBusinessEndTime(arguments.getBusinessEndTime());
                    principalStatisticsArguments.setBusinessNextItemType(arguments.getBusinessNextItemType());
                    principalStatisticsArguments.setBusinessPrincipalTypeId(arguments.getBusinessPrincipalTypeId());
                    principalStatisticsArguments.setBusinessOrganizational(arguments.getBusinessOrganizational());
                    principalStatisticsArguments.setBusinessBrand(arguments.isBusinessBrand());
                    principalStatisticsArguments.setBusinessBrandId(arguments.getBusinessBrandId());
                    principalStatisticsArguments.setBusinessPrincipalTypeId(arguments.getBusinessPrincipalTypeId());
                    principalStatisticsArguments.setBusinessZhuZhiJiaGou(arguments.isBusinessZhuZhiJiaGou());
                    principalStatisticsArguments.setBusinessRoleId(arguments.getBusinessRoleId());
                    principalStatisticsArguments.setBusinessSale(arguments.isBusinessSale());
                    intent.putExtra("arguments", principalStatisticsArguments);
                } else {
                    // Any other row type is treated as a person, and opens the detail screen with
                    // that person's id, name, title and the current time range.
                    intent = new Intent(mActivity, PrincipalStatisticsDetailActivity.class);
                    intent.putExtra("loginUserId", bean.getObjectId());
                    intent.putExtra("userName", bean.getName());
                    intent.putExtra("department", bean.getTitle());
                    intent.putExtra("titleId", bean.getTitleId());
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                }
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same loader choice as the first load.
                initData();
            }
        });
    }

    @Override
    protected void setSelectTimeData() {
        // The new range is written to arguments before reloading, so screens opened later use it.
        arguments.setPrincipalStartTime(startTime);
        arguments.setPrincipalEndTime(endTime);
        initData();
    }
}
