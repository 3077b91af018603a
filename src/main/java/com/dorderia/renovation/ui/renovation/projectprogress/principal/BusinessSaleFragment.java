/*
 * Shows sales-order statistics for one level of a drill-down: task counts, a summary header, a
 * ranked list and a line chart of sales. Filter state (time range, brand, principal type,
 * cooperation flag, role, selected tabs) is read from the shared arguments object in
 * initArguments, and each change is written back so the screen and its child screens can restore
 * it. nextItemType picks which ranking endpoint fills the list, and every refresh goes through
 * clearChartData, which sends several independent requests. Tapping a ranked row starts a new
 * PrincipalStatisticsActivity with a fresh arguments object narrowed to that row.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.renovation.material.LineChartBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalTaskBean;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter.PrincipalStatisticsPostAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 销售订单
 */

public class BusinessSaleFragment extends BasePrincipalStatisticsFragment {


    /**
     * Drill-down level. null is the top level and loads the cooperation list; "BRAND_ITEM",
     * "BRAND_CLASS_ITEM" and "DEPARTMENT_ITEM" choose the other rankings in clearChartData. Only
     * "DEPARTMENT_ITEM" shows the position row and lets showSummary add a suffix to the header
     * name.
     */
    private String nextItemType = null;
    /**
     * One of "NOW", "YEARONYEARBASIS" or "CHAIN". It is set by the three chart tabs and passed as
     * the type to findBDataToLineChart. It survives tab switches, so the trend tab can highlight
     * the period that was loaded last.
     */
    private String timeType = "NOW";//显示折线图类型
    /**
     * Request filters copied from arguments in initArguments; null means no filter for that field.
     * loadSupplierStatistics(true) sets them back to null.
     */
    private Long brandId;
    private Long principalTypeId;
    /**
     * Set to true when the user drills into a COOPERATION row named 合作商, false for any other
     * COOPERATION row, otherwise inherited from the parent screen.
     */
    private Boolean cooperation;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_business_sale;
    }

    @Override
    public void getDataFromServer() {
        clearChartData();
    }

    @Override
    protected void initArguments() {
        // A range is taken from arguments only when both ends are set, so a child screen keeps its
        // parent's range. Otherwise this screen's own range is written into arguments, which
        // replaces a lone start or end value.
        if (arguments.getBusinessStartTime() != null && arguments.getBusinessEndTime() != null) {
            startTime = arguments.getBusinessStartTime();
            endTime = arguments.getBusinessEndTime();
        } else {
            arguments.setBusinessStartTime(startTime);
            arguments.setBusinessEndTime(endTime);
        }
        departmentName = arguments.getBusinessDepartmentName();
        // A null name falls back to 全部, the same label the brand and class tabs reset to.
        departmentName = departmentName == null ? "全部" : departmentName;
        roleId = arguments.getBusinessRoleId();
        isZhuZhiJiaGou = arguments.isBusinessZhuZhiJiaGou();
        // selectType 1 means sales volume and 2 means orders. Both the adapter and the line chart
        // read it, and the tab highlight must match it because initData reads mTvSalesVolume.
        if (arguments.isBusinessSale()) {
            selectType = 2;
            mTvOrders.setSelected(true);
        } else {
            selectType = 1;
            mTvSalesVolume.setSelected(true);
        }
        nextItemType = arguments.getBusinessNextItemType();
        loginUserDepartmentId = arguments.getBusinessLoginUserDepartmentId();
        brandId = arguments.getBusinessBrandId();
        principalTypeId = arguments.getBusinessPrincipalTypeId();
        cooperation = arguments.getBusinessCooperation();
    }

    private void initData() {
        // The adapter shows orders whenever the sales-volume tab is not selected. Call this only
        // after the tab selection has been set.
        mAdapter.setBusinessOrder(mTvSalesVolume.isSelected() ? false : true);
    }

    @Override
    public void initView() {
        mTvOrders.setText("订单");
        mTvBusinessBrand.setVisibility(View.VISIBLE);
        mTvBusinessClass.setVisibility(View.VISIBLE);
        // The position (role) row is shown only at the department level, where picking a role in
        // postAdapter filters the data.
        if ("DEPARTMENT_ITEM".equals(nextItemType)) {
            setPositionVisible(true);
        } else {
            setPositionVisible(false);
        }
        // Exactly one of the brand and class tabs is marked selected. Which one is marked later
        // decides the nextItemType given to child screens of COOPERATION rows.
        if (arguments.isBusinessBrand()) {
            mTvBusinessBrand.setSelected(true);
            mIvBusinessBrand.setVisibility(View.VISIBLE);
        } else {
            mTvBusinessClass.setSelected(true);
            mIvBusinessClass.setVisibility(View.VISIBLE);
        }
        tvOrderTotalReach.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_business_class, R.id.tv_business_brand, R.id.tv_now, R.id.tv_yoy, R.id.tv_mom,
            R.id.tv_sales_volume, R.id.tv_orders, R.id.iv_calendar_time, R.id.tv_calendar_time, R.id.tv_trend_map, R.id.tv_sale_order_rank})
    void onClick(View view) {
        // Cases that return skip the chart redraw at the end of the method. Only the sales-volume
        // and orders cases break and reach it.
        switch (view.getId()) {
            case R.id.iv_calendar_time:
            case R.id.tv_calendar_time:
                selectTime();
                return;
            // Brand tab: goes back to the top level. The department name is reset, nextItemType
            // and role are cleared, and loadSupplierStatistics(true) nulls every filter in both
            // the fields and arguments before it requests the summary. loadCooperationDetail then
            // reloads the top-level list, using only the time range.
            case R.id.tv_business_brand:
                mTvBusinessBrand.setSelected(true);
                mTvBusinessClass.setSelected(false);
                mIvBusinessBrand.setVisibility(View.VISIBLE);
                mIvBusinessClass.setVisibility(View.INVISIBLE);
                departmentName = "全部";
                nextItemType = null;
                arguments.setBusinessNextItemType(nextItemType);
                loadSupplierStatistics(true);
                loadCooperationDetail();
                arguments.setBusinessBrand(true);
                setPositionVisible(false);
                roleId = null;
                arguments.setBusinessRoleId(roleId);
                return;
            // Class tab: the same top-level reset as the brand tab. Only the highlighted tab and
            // the stored brand flag differ.
            case R.id.tv_business_class:
                mTvBusinessBrand.setSelected(false);
                mTvBusinessClass.setSelected(true);
                mIvBusinessBrand.setVisibility(View.INVISIBLE);
                mIvBusinessClass.setVisibility(View.VISIBLE);
                departmentName = "全部";
                nextItemType = null;
                arguments.setBusinessNextItemType(nextItemType);
                loadSupplierStatistics(true);
                loadCooperationDetail();
                arguments.setBusinessBrand(false);
                setPositionVisible(false);
                //清空数据
                roleId = null;
                arguments.setBusinessRoleId(roleId);
                return;
            // Sales volume (selectType 1). The choice is stored as isBusinessSale false so this
            // screen and child screens restore it.
            case R.id.tv_sales_volume:
                mTvSalesVolume.setSelected(true);
                mTvOrders.setSelected(false);
                selectType = 1;
                initData();
                mAdapter.setSelectType(selectType);
                arguments.setBusinessSale(false);
                break;
            // Orders (selectType 2), stored as isBusinessSale true.
            case R.id.tv_orders:
                mTvSalesVolume.setSelected(false);
                mTvOrders.setSelected(true);
                selectType = 2;
                initData();
                mAdapter.setSelectType(selectType);
                arguments.setBusinessSale(true);
                break;
            // The period tabs request new chart data from the server. The redraw happens in
            // loadLineChart's success callback, not here.
            case R.id.tv_now:
                mTvNow.setSelected(true);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(false);
                timeType = "NOW";
                loadLineChart(timeType);
                return;
            case R.id.tv_yoy:
                mTvNow.setSelected(false);
                mTvYoy.setSelected(true);
                mTvMom.setSelected(false);
                timeType = "YEARONYEARBASIS";
                loadLineChart(timeType);
                return;
            case R.id.tv_mom:
                mTvNow.setSelected(false);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(true);
                timeType = "CHAIN";
                loadLineChart(timeType);
                return;
            // Shows the ranking panel and hides the trend panel. No data is requested.
            case R.id.tv_sale_order_rank:
                mTvSaleOrderRank.setSelected(true);
                mTvTrendMap.setSelected(false);
                ilOrderMiddle.setVisibility(View.VISIBLE);
                ilTrendMiddle.setVisibility(View.GONE);
                return;
            // Trend tab: all three period tabs are cleared, then the one matching timeType is
            // reselected. The chart is redrawn from the data already held, without a request.
            case R.id.tv_trend_map:
                mTvSaleOrderRank.setSelected(false);
                mTvTrendMap.setSelected(true);
                mTvNow.setSelected(false);
                mTvYoy.setSelected(false);
                mTvMom.setSelected(false);
                ilOrderMiddle.setVisibility(View.GONE);
                ilTrendMiddle.setVisibility(View.VISIBLE);
                // For example, timeType "CHAIN" leaves only mTvMom selected. A value outside the
                // three cases leaves all of them cleared.
                switch (timeType) {
                    case "NOW":
                        mTvNow.setSelected(true);
                        mTvYoy.setSelected(false);
                        mTvMom.setSelected(false);
                        break;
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
                }
                setBaseLineChartView();
                return;
            default:
                return;
        }
        // Reached only after the sales-volume or orders case, so the chart is redrawn with the new
        // selectType.
        setBaseLineChartView();
    }


    @Override
    public void setListener() {
        // Role taps act only at the department level. If postAdapter reports a selected state
        // after the tap, the role filter is applied and isZhuZhiJiaGou becomes false, so the role
        // ranking is loaded. Otherwise the role is cleared, isZhuZhiJiaGou becomes true, and
        // clearChartData reloads everything with loadPrincipalSaleRank. Both paths then request
        // the line chart with the current roleId.
        postAdapter.setItemClick(new PrincipalStatisticsPostAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if ("DEPARTMENT_ITEM".equals(nextItemType)) {
                    roleId = postAdapter.getData().get(position).getRoleId();
                    if (postAdapter.getSelectViewStatus()) {
                        arguments.setBusinessRoleId(roleId);
                        isZhuZhiJiaGou = false;
                        loadSaleRankByRole();
                    } else {
                        roleId = null;
                        arguments.setBusinessRoleId(null);
                        isZhuZhiJiaGou = true;
                        clearChartData();
                    }
                    loadLineChart(timeType);
                    // Stored so a child screen opened later inherits the role mode.
                    arguments.setBusinessZhuZhiJiaGou(isZhuZhiJiaGou);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is ignored and other rows are shifted down by one. For example, list
                // position 3 reads adapter item 2.
                if (position == 0) {
                    return;
                }
                SaleRanksBean info = mAdapter.getItem(position - 1);
                String resultType = info.getResultType();
                // USER rows are the last level and open nothing.
                if ("USER".equals(resultType)) {
                    return;
                }
                // The local arguments hides the field of the same name, so the fragment's own
                // state is read through BusinessSaleFragment.this.arguments. The child starts with
                // this screen's name, brand, principal type and cooperation filters, and the
                // branches below narrow one of them.
                Intent intent = new Intent(mActivity, PrincipalStatisticsActivity.class);
                PrincipalStatisticsArguments arguments = new PrincipalStatisticsArguments();
                arguments.setBusinessDepartmentName(BusinessSaleFragment.this.arguments.getBusinessDepartmentName());
                arguments.setBusinessBrandId(BusinessSaleFragment.this.arguments.getBusinessBrandId());
                arguments.setBusinessPrincipalTypeId(BusinessSaleFragment.this.arguments.getBusinessPrincipalTypeId());
                arguments.setBusinessCooperation(BusinessSaleFragment.this.arguments.getBusinessCooperation());
                // For a COOPERATION row, the next level follows the current tab: BRAND_ITEM on the
                // brand tab, BRAND_CLASS_ITEM on the class tab.
                if ("COOPERATION".equals(resultType)) {
                    arguments.setBusinessNextItemType(mTvBusinessBrand.isSelected() ? "BRAND_ITEM" : "BRAND_CLASS_ITEM");
                    arguments.setBusinessCooperation("合作商".equals(info.getName()) ? true : false);
                    arguments.setBusinessDepartmentName(info.getName());
                } else if ("BRAND".equals(resultType)) {
                    arguments.setBusinessDepartmentName(info.getName());
                    arguments.setBusinessNextItemType("DEPARTMENT_ITEM");
                    arguments.setBusinessBrandId(info.getObjectId());
                } else if ("PRINCIPALTYPE".equals(resultType)) {
                    arguments.setBusinessDepartmentName(info.getName());
                    arguments.setBusinessNextItemType("BRAND_ITEM");
                    arguments.setBusinessPrincipalTypeId(info.getObjectId());
                } else if ("DEPARTMENT".equals(resultType)) {
                    arguments.setBusinessOrganizational(info.getName());
                    arguments.setBusinessNextItemType("DEPARTMENT_ITEM");
                    arguments.setBusinessLoginUserDepartmentId(info.getObjectId());
                }
                // Shared context is passed on: this screen's time range, tab states and role, and
                // the Principal* values copied unchanged from this screen's arguments.
                arguments.setBusinessStartTime(startTime);
                arguments.setBusinessEndTime(endTime);
                arguments.setBusinessSaleFragment(true);
                arguments.setBusinessBrand(mTvBusinessBrand.isSelected());
                arguments.setBusinessRoleId(BusinessSaleFragment.this.arguments.getBusinessRoleId());
                arguments.setBusinessZhuZhiJiaGou(BusinessSaleFragment.this.arguments.isBusinessZhuZhiJiaGou());
                arguments.setBusinessSale(BusinessSaleFragment.this.arguments.isBusinessSale());
                arguments.setPrincipalLoginUserDepartmentId(BusinessSaleFragment.this.arguments.getPrincipalLoginUserDepartmentId());
                arguments.setPrincipalDepartmentName(BusinessSaleFragment.this.arguments.getPrincipalDepartmentName());
                arguments.setPrincipalStartTime(BusinessSaleFragment.this.arguments.getPrincipalStartTime());
                arguments.setPrincipalEndTime(BusinessSaleFragment.this.arguments.getPrincipalEndTime());
                arguments.setPrincipalRoleId(BusinessSaleFragment.this.arguments.getPrincipalRoleId());
                arguments.setPrincipalZhuZhiJiaGou(BusinessSaleFragment.this.arguments.isPrincipalZhuZhiJiaGou());
                arguments.setPrincipalSale(BusinessSaleFragment.this.arguments.isPrincipalSale());
                intent.putExtra("arguments", arguments);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in the onFinish of whichever ranking request
                // runs.
                getDataFromServer();
            }
        });
    }


    /**
     * Requests chart points for the given period with every current filter, including roleId. On
     * success a non-null map replaces data and the chart is redrawn; a null map keeps the old
     * data. On failure the chart is drawn from the fields value, xValue and yValue with the
     * current selectType. The progress dialog is dismissed in onFinish on either path.
     */
    private void loadLineChart(String type) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .findBDataToLineChart(startTime, endTime, loginUserId, loginUserDepartmentId,
                        cooperation, brandId, principalTypeId, type, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleLineChartData(Map<String, List<LineChartBean>> result) {
                        if (null != result) {
                            data = result;
                            setBaseLineChartView();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleLineChartData((Map<String, List<LineChartBean>>) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        mLineChartView.setValue(value, xValue, yValue, selectType);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Shared success path of the four list loaders. A null list leaves the adapter as it was. A
     * list replaces the adapter data, reapplies the order or volume mode, and is passed to
     * getRoles.
     */
    private void setRoles(List<SaleRanksBean> roles) {
        if (roles != null) {
            mAdapter.setData(roles);
            initData();
            mAdapter.setSelectType(selectType);
            getRoles(roles);
        }
    }


    /**
     * 获取供应商销售数据统计
     */
    private void loadSupplierStatistics(boolean isTop) {
        // With isTop true, every filter is cleared in the fields and the drill-down ones also in
        // arguments, and the role is sent as null, giving top-level totals. With false the current
        // filters and roleId are sent. Only a non-null result reaches showSummary.
        showProgressDialog();
        if (isTop) {
            brandId = null;
            principalTypeId = null;
            cooperation = null;
            loginUserId = null;
            loginUserDepartmentId = null;
            arguments.setBusinessBrandId(null);
            arguments.setBusinessPrincipalTypeId(null);
            arguments.setBusinessCooperation(null);
            arguments.setBusinessLoginUserDepartmentId(null);
        }
        // The request is built after the clearing above, so with isTop true it carries the nulls.
        addSubscription(AppClient.getInstance().getApiStores()
                .findPrincipalSupplierStatistics(startTime, endTime, brandId,
                        principalTypeId, cooperation, loginUserId, loginUserDepartmentId, isTop ? null : roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleTaskStatistics(PrincipalTaskBean result) {
                        if (result != null) {
                            showSummary(result);
                        }

                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleTaskStatistics((PrincipalTaskBean) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);

                    }

                    @Override
                    public void onFinish() {
                    }

                }));


    }

    private void showSummary(PrincipalTaskBean result) {
        // Builds the header text. At the department level a suffix is appended: the summary
        // result's name when no organisational name is stored and the result has one, otherwise
        // the stored organisational name. The "-" check keeps later refreshes from appending
        // again. For example, A with state B becomes "A-B" and stays "A-B". A name that already
        // contains "-" gets no suffix.
        String departmentName1 = result.getName();
        //判断之前筛选条件中 是否有筛选名称
        String state = arguments.getBusinessOrganizational();
        if ("DEPARTMENT_ITEM".equals(nextItemType)) {
            if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(departmentName1)) {
                if (!departmentName.contains("-")) {
                    departmentName = departmentName + "-" + departmentName1;
                }
            } else {
                if (!departmentName.contains("-")) {
                    departmentName = departmentName + "-" + state;
                }
            }
        }
        tvPosition.setText(departmentName);
        // Missing values are shown as "--". The share is rounded with Utils.getTwoDecimals and
        // followed by a percent sign.
        BigDecimal saleMoney = result.getSaleMoney();
        if (saleMoney == null) {
            tvSaleTotalSalary.setText("--");
        } else {
            tvSaleTotalSalary.setText(String.valueOf(saleMoney));
        }
        Long orderNum = result.getOrderNum();
        if (orderNum == null) {
            tvOrderTotalCount.setText("--");
        } else {
            tvOrderTotalCount.setText(String.valueOf(orderNum));
        }
        BigDecimal occupy = result.getOccupy();
        if (occupy == null) {
            tvSaleTotalProportion.setText("占比:--");
        } else {
            tvSaleTotalProportion.setText("占比: " + Utils.getTwoDecimals(occupy) + "%");
        }
    }

    /**
     * 获取列表数据
     */
    private void loadSaleRankByRole() {
        // Also refreshes the summary with the role applied, through loadSupplierStatistics(false).
        showProgressDialog();
        loadSupplierStatistics(false);

        // On the brand tab the principal type filter is cleared in the field before the role
        // ranking request. It stays null for later requests, but arguments is not changed.
        if (mTvBusinessBrand.isSelected()) {
            principalTypeId = null;
        }
        addSubscription(AppClient.getInstance().getApiStores()
                .findBusinessSaleRankByRoleId(startTime, endTime, roleId, cooperation,
                        brandId, principalTypeId, loginUserDepartmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    // A non-null result replaces the list and resets selectType to 1 (sales
                    // volume) for the adapter.
                    public void handleSaleRankByRole(List<SaleRanksBean> result) {
                        if (null != result) {
                            mAdapter.setData(result);
                            selectType = 1;
                            initData();
                            mAdapter.setSelectType(selectType);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleSaleRankByRole((List<SaleRanksBean>) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                    }

                }));
    }

    /**
     * Department ranking used when isZhuZhiJiaGou is true. It sends the brand, type, cooperation
     * and department filters but no role.
     */
    private void loadPrincipalSaleRank() {
        addSubscription(AppClient.getInstance().getApiStores()
                .findPrincipalBusinessSaleRank(startTime, endTime, brandId, principalTypeId, cooperation, loginUserDepartmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleRankData(List<SaleRanksBean> result) {
                        setRoles(result);

                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleRankData((List<SaleRanksBean>) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                    }

                }));


    }

    /**
     * Ranking for the BRAND_CLASS_ITEM level, filtered only by time range and cooperation.
     */
    private void loadPrincipalTypeDetail() {
        addSubscription(AppClient.getInstance().getApiStores()
                .findBusinessPrincipalTypeDetail(startTime, endTime, cooperation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handlePrincipalTypeDetail(List<SaleRanksBean> result) {
                        setRoles(result);

                    }

                    @Override
                    public void onSuccess(Object object) {
                        handlePrincipalTypeDetail((List<SaleRanksBean>) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                    }

                }));

    }

    /**
     * Ranking for the BRAND_ITEM level. Adding principalTypeId narrows the brands after a
     * drill-down from a principal type row.
     */
    private void loadBrandDetail() {
        addSubscription(AppClient.getInstance().getApiStores()
                .findBusinessBrandDetail(startTime, endTime, cooperation, principalTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleBrandDetail(List<SaleRanksBean> result) {
                        setRoles(result);

                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleBrandDetail((List<SaleRanksBean>) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                    }

                }));


    }

    /**
     * 获取合作商接口
     */
    private void loadCooperationDetail() {
        // Top-level list, filtered only by time range. It is loaded when nextItemType is null and
        // after a brand or class tab reset.
        addSubscription(AppClient.getInstance().getApiStores().findPrincipalCooperationDetail(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleCooperationDetail(List<SaleRanksBean> result) {
                        setRoles(result);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleCooperationDetail((List<SaleRanksBean>) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                    }

                }));


    }

    /**
     * 获取任务数据
     */
    private void loadBusinessTask() {
        // Task counts depend only on the time range, so they stay the same across drill-down
        // levels and roles.
        addSubscription(AppClient.getInstance().getApiStores().findPrincipalBusinessTask(startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    public void handleBusinessTask(PrincipalTaskBean result) {
                        if (result != null) {
                            showTaskCounts(result);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleBusinessTask((PrincipalTaskBean) object);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                }));


    }

    /**
     * Builds three HTML snippets that each wrap a number in a coloured font tag, and renders them
     * with Html.fromHtml. A missing number is shown as "--"; the achievement rate is rounded to
     * two decimals.
     */
    private void showTaskCounts(PrincipalTaskBean result) {
        String targetCount;
        String countMap;
        String completeCount;
        Integer targetNum = result.getTargetNum();
        if (targetNum == null) {
            targetCount = "目标任务:<font color=\"#7aca71\">" + "--" +
                    "</font>类";
        } else {
            targetCount = "目标任务:<font color=\"#7aca71\">" + targetNum +
                    "</font>类";
        }
        mTvTargetTask.setText(Html.fromHtml(targetCount));
        Integer completeNum = result.getCompleteNum();
        if (completeNum == null) {
            completeCount = "已完成任务:<font color=\"#49c4f2\">" + "--" +
                    "</font>类";
        } else {
            completeCount = "已完成任务:<font color=\"#49c4f2\">" + completeNum +
                    "</font>类";
        }
        mTvCompleteTask.setText(Html.fromHtml(completeCount));
        BigDecimal yieldRate = result.getYieldRate();
        if (yieldRate == null) {
            countMap = "达成率:<font color=\"#f6596f\">" + "--" +
                    "</font>%";
        } else {
            countMap = "达成率:<font color=\"#f6596f\">" + Utils.getTwoDecimals(yieldRate) +
                    "</font>%";
        }
        mTvRateOfAchievement.setText(Html.fromHtml(countMap));
    }


    /**
     * 选择时间区间后,更新页面数据
     */
    @Override
    protected void setSelectTimeData() {
        // The new range is saved in arguments first so child screens opened later inherit it. Then
        // every section is reloaded.
        arguments.setBusinessStartTime(startTime);
        arguments.setBusinessEndTime(endTime);
        clearChartData();

    }

    /**
     * Sends task counts, summary, one ranking chosen by nextItemType, and the line chart as
     * separate requests whose replies can arrive in any order. An unknown nextItemType loads no
     * ranking. At the department level isZhuZhiJiaGou chooses the organisation-wide ranking (true)
     * or the role ranking (false).
     */
    private void clearChartData() {
        loadBusinessTask();
        loadSupplierStatistics(false);
        if (nextItemType == null) {
            loadCooperationDetail();
        } else if ("BRAND_ITEM".equals(nextItemType)) {
            loadBrandDetail();
        } else if ("BRAND_CLASS_ITEM".equals(nextItemType)) {
            loadPrincipalTypeDetail();
        } else if ("DEPARTMENT_ITEM".equals(nextItemType)) {
            if (isZhuZhiJiaGou) {
                loadPrincipalSaleRank();
            } else {
                loadSaleRankByRole();
            }
        }
        loadLineChart(timeType);
    }


}
