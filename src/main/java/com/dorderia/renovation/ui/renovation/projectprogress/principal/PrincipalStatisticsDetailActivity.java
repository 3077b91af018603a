/*
 * Shows one user's principal-material statistics for a date range: a task summary (target,
 * completed, achievement rate) and a ranked list grouped by customer, brand or category. initData
 * reads the range, ids and modes from the Intent, then fires the summary request and one list
 * request. Tab taps, date changes and row taps then reuse the shared fields startTime, endTime,
 * displayType, selectType and isFirst. On the first level, the brand and category tabs query the
 * cooperation breakdown, and tapping one of its rows opens a second instance with isFirst false
 * that queries brand or category detail instead.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.material.PrincipalTaskBean;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.MaterialStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter.PrincipalStatisticsDetailAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.calendar.CalendarDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseActivity for mActivity, the progress dialog and addSubscription; every list
 * response ends in showSaleRanks.
 */
public class PrincipalStatisticsDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;

    @BindView(R.id.tv_calendar_time)
    TextView tvCalendarTime;

    @BindView(R.id.tv_target_task)
    TextView tvTargetTask;

    @BindView(R.id.tv_complete_task)
    TextView tvCompleteTask;

    @BindView(R.id.tv_rate_of_achievement)
    TextView tvRateOfAchievement;

    /**
     * Grouping tab: 1 brand, 2 category, 3 customer, default 3. It picks which list query runs and
     * what a row tap does.
     */
    private int displayType;

    @BindView(R.id.tv_brand)
    TextView tvBrand;

    @BindView(R.id.tv_category)
    TextView tvCategory;

    @BindView(R.id.tv_customer)
    TextView tvCustomer;

    /**
     * Metric tab: 1 sales volume, 2 orders, default 2. It is only handed to the adapter, so
     * switching it never queries the server again.
     */
    private int selectType;

    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;

    @BindView(R.id.tv_orders)
    TextView tvOrders;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_position)
    TextView tvUserPosition;

    @BindView(R.id.ilv_list)
    ListView mListView;

    /**
     * Date range sent with every request. It defaults to the first of the current month through
     * today, and the calendar dialog replaces it on confirm.
     */
    private String startTime;
    private String endTime;

    private PrincipalStatisticsDetailAdapter adapter;

    /**
     * Stays null unless the Intent carries a value other than -1, and in that case it is sent as
     * null with every query.
     */
    private Long titleId;
    /**
     * Defaults to -1 when absent and is forwarded unchanged to a child screen.
     */
    private Long loginUserId;

    /**
     * True on the top-level screen. A screen opened by tapping a brand or category row gets false,
     * which moves those tabs from the cooperation query to the brand and category queries.
     */
    private boolean isFirst;
    /**
     * Read from the Intent only when isFirst is false, otherwise it keeps its default false. It is
     * sent only with the brand and category queries.
     */
    private boolean isCooperation;

    /**
     * Cases that start a request return early. The cases that break fall through to push
     * selectType into the adapter, so the two metric tabs only re-render the current rows.
     */
    @OnClick({R.id.back_rl, R.id.tv_calendar_time, R.id.iv_calendar_time, R.id.tv_brand, R.id.tv_category, R.id.tv_customer, R.id.tv_sales_volume, R.id.tv_orders})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_brand:
                tvBrand.setSelected(true);
                tvCategory.setSelected(false);
                tvCustomer.setSelected(false);
                displayType = 1;
                // On the first level the new display type goes to the adapter at once, so the old
                // rows re-render under the new tab until the cooperation response replaces them.
                if (isFirst) {
                    loadCooperationDetail();
                    adapter.setDisplayType(displayType);
                } else {
                    // Returns early because showSaleRanks sets both modes on the adapter once the
                    // response arrives.
                    loadBrandDetail();
                    return;
                }
                break;
            case R.id.tv_category:
                tvBrand.setSelected(false);
                tvCategory.setSelected(true);
                tvCustomer.setSelected(false);
                displayType = 2;
                if (isFirst) {
                    loadCooperationDetail();
                    adapter.setDisplayType(displayType);
                } else {
                    loadPrincipalTypeDetail();
                    return;
                }
                break;
            case R.id.tv_customer:
                tvBrand.setSelected(false);
                tvCategory.setSelected(false);
                tvCustomer.setSelected(true);
                // The customer tab queries project detail on both levels, and the adapter gets its
                // modes from showSaleRanks.
                displayType = 3;
                loadProjectDetail();
                return;
            case R.id.tv_sales_volume:
                tvSalesVolume.setSelected(true);
                tvOrders.setSelected(false);
                selectType = 1;
                break;
            case R.id.tv_orders:
                tvSalesVolume.setSelected(false);
                tvOrders.setSelected(true);
                selectType = 2;
                break;
            case R.id.back_rl:
                finish();
                return;
            case R.id.tv_calendar_time:
            case R.id.iv_calendar_time:
                showCalendarDialog();
                return;
            default:
                return;
        }

        // Reached only from the first-level brand and category tabs and from the two metric tabs.
        adapter.setSelectType(selectType);
    }

    /**
     * Fills defaults, wires the adapter, starts the summary and initial list requests, then
     * installs the row click listener. It writes to bound views, so it must run after the layout
     * is set.
     */
    private void initData() {
        textViewTitle.setText("主材统计");

        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        // Both dates are replaced if either one is missing. Example: opened on the 17th with no
        // dates, startTime becomes the 1st of that month and endTime the 17th.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Calendar calendar = Calendar.getInstance();
            // Adding zero months keeps the current month, and setting day 1 moves to its first
            // day.
            calendar.add(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startTime = TimeUtils.timeFormatData(calendar.getTime(), TimeUtils.FORMAT_YMD);
            endTime = TimeUtils.timeFormatData(System.currentTimeMillis(), TimeUtils.FORMAT_YMD);
        }

        tvCalendarTime.setText(TimeUtils.getPointMMDDDataFormat(startTime) + "-" + TimeUtils.getPointMMDDDataFormat(endTime));

        // The adapter must exist before any request, since every success path writes to it.
        adapter = new PrincipalStatisticsDetailAdapter(mActivity);
        mListView.setAdapter(adapter);

        loginUserId = intent.getLongExtra("loginUserId", -1);
        isFirst = intent.getBooleanExtra("isFirst", true);
        if (intent.getLongExtra("titleId", -1) != -1) {
            titleId = intent.getLongExtra("titleId", -1);
        }

        displayType = intent.getIntExtra("displayType", 3);
        selectType = intent.getIntExtra("selectType", 2);

        // Done before the requests so the tabs show the Intent's modes right away.
        initSelectionState();
        loadPrincipalTask();

        // The first level starts with the customer list whatever displayType holds. A second level
        // loads only for types 1 and 2, the only values its launcher passes.
        if (isFirst) {
            loadProjectDetail();
        } else {
            isCooperation = intent.getBooleanExtra("isCooperation", true);
            if (displayType == 1) {
                loadBrandDetail();
            } else if (displayType == 2) {
                loadPrincipalTypeDetail();
            }
        }

        // Final so the anonymous listener can capture it and forward it to a child screen.
        final String userName = intent.getStringExtra("userName");
        tvUserName.setText(userName);

        final String department = intent.getStringExtra("department");
        tvUserPosition.setText(department);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the adapter's header row. Data rows map to adapter item position
                // minus one.
                if (position == 0) {
                    return;
                }
                SaleRanksBean item = adapter.getItem(position - 1);
                // Customer rows open the material statistics screen for the row's objectId,
                // converted to int through its string form.
                if (displayType == 3) {
                    MaterialStatisticsActivity.toActivity(mActivity, Integer.parseInt(String.valueOf(item.getObjectId())));
                } else {
                    // Only first-level brand or category rows open a deeper screen; on a second
                    // level those taps do nothing.
                    if (isFirst) {
                        Intent intent = new Intent(mActivity, PrincipalStatisticsDetailActivity.class);
                        // The child's isCooperation is true only when the tapped row's name equals
                        // this fixed label, so that row and any other row lead to different brand
                        // and category queries.
                        intent.putExtra("isCooperation", "合作商".equals(item.getName()));
                        // The child copies the current modes, range and user, so it opens on the
                        // same tab and dates.
                        intent.putExtra("isFirst", false);
                        intent.putExtra("titleId", titleId);
                        intent.putExtra("loginUserId", loginUserId);
                        intent.putExtra("displayType", displayType);
                        intent.putExtra("selectType", selectType);
                        intent.putExtra("userName", userName);
                        intent.putExtra("department", department);
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Callers pass only non-null lists. An empty list hides the ListView and leaves the adapter's
     * previous rows in place.
     */
    private void showSaleRanks(List<SaleRanksBean> beans) {
        if (beans.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            adapter.setData(beans);
            adapter.setDisplayType(displayType);
            adapter.setSelectType(selectType);
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the Intent's modes onto the tab views once. A value outside 1..3 or 1..2 leaves
     * every tab of that group unselected, and later changes are made in onClick.
     */
    private void initSelectionState() {
        mListView.clearFocus();
        mListView.setFocusable(false);

        if (displayType == 1) {
            tvBrand.setSelected(true);
        }
        if (displayType == 2) {
            tvCategory.setSelected(true);
        }
        if (displayType == 3) {
            tvCustomer.setSelected(true);
        }
        if (selectType == 1) {
            tvSalesVolume.setSelected(true);
        }
        if (selectType == 2) {
            tvOrders.setSelected(true);
        }
    }

    /**
     * 弹出选择时间对话框
     */
    private void showCalendarDialog() {
        // The dialog opens on the current range.
        final CalendarDialog dialog = new CalendarDialog(mActivity, startTime, endTime);
        dialog.setOnSelectDateConfirmListener(new CalendarDialog.OnSelectDateConfirmListener() {
            @Override
            public void onConfirmClick(String startT, String endT) {
                startTime = startT;
                endTime = endT;
                tvCalendarTime.setText(TimeUtils.getPointMMDDDataFormat(startTime) + "-" + TimeUtils.getPointMMDDDataFormat(endTime));
                // Reloads the list the way the current level and tab would: cooperation for
                // first-level brand or category, otherwise the tab's own query. The summary is
                // reloaded for the new range too.
                if (isFirst && (displayType == 1 || displayType == 2)) {
                    loadCooperationDetail();
                } else if (displayType == 1) {
                    loadBrandDetail();
                } else if (displayType == 2) {
                    loadPrincipalTypeDetail();
                } else if (displayType == 3) {
                    loadProjectDetail();
                }
                loadPrincipalTask();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 合作商
     */
    private void loadCooperationDetail() {
        // Like the other loaders, it shows the progress dialog, runs the request on the io
        // scheduler and handles the result on the main thread. A failure shows the server message,
        // and onFinish hides the dialog. Unlike the brand and category queries, it sends no
        // isCooperation flag.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findCooperationDetailByUser(startTime, endTime, loginUserId, titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // The cast is unchecked, and a null body leaves the list as it was.
                        List<SaleRanksBean> beans = (List<SaleRanksBean>) model;
                        if (beans != null) {
                            showSaleRanks(beans);
                        }
                    }
                }));
    }

    /**
     * 品牌
     */
    private void loadBrandDetail() {
        showProgressDialog();
        // Sends isCooperation, so a child opened from the cooperation row gets a different brand
        // list from a child opened from any other row.
        addSubscription(AppClient.getInstance().getApiStores().findBrandDetailByUser(startTime, endTime, isCooperation, loginUserId, titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        List<SaleRanksBean> beans = (List<SaleRanksBean>) model;
                        if (beans != null) {
                            showSaleRanks(beans);
                        }
                    }
                }));
    }

    /**
     * 品类
     */
    private void loadPrincipalTypeDetail() {
        showProgressDialog();
        // Same pattern as loadBrandDetail, but grouped by category.
        addSubscription(AppClient.getInstance().getApiStores().findPrincipalTypeDetailByUser(startTime, endTime, isCooperation, loginUserId, titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        List<SaleRanksBean> beans = (List<SaleRanksBean>) model;
                        if (beans != null) {
                            showSaleRanks(beans);
                        }
                    }
                }));
    }

    /**
     * 客户
     */
    private void loadProjectDetail() {
        showProgressDialog();
        // Customer rows, used on both levels and sent without the isCooperation flag.
        addSubscription(AppClient.getInstance().getApiStores().findProjectDetailByUser(startTime, endTime, loginUserId, titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        List<SaleRanksBean> beans = (List<SaleRanksBean>) model;
                        if (beans != null) {
                            showSaleRanks(beans);
                        }
                    }
                }));
    }

    /**
     * Fetches the header summary. It runs alongside a list request, and each request shows and
     * hides the progress dialog on its own.
     */
    private void loadPrincipalTask() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findPrincipalTaskByUser(startTime, endTime, loginUserId, titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // showPrincipalTask ignores a null result.
                        showPrincipalTask((PrincipalTaskBean) model);
                    }
                }));
    }

    /**
     * Builds three HTML snippets, each with its number in its own colour, and renders them with
     * Html.fromHtml. Example: targetNum 12 and completeNum 9 show 12 and 9, and the rate shows the
     * yieldRate formatted by Utils.getTwoDecimals.
     */
    private void showPrincipalTask(PrincipalTaskBean bean) {
        if (null != bean) {
            Integer targetNum = bean.getTargetNum();
            // All three lines check targetNum; the completed line also checks its own value. With
            // no target, every line shows "--", even if a completed count or rate came back.
            String targetTask = targetNum == null ? "目标任务:<font color=\"#7aca71\">--</font>类" : "目标任务:<font color=\"#7aca71\">" + targetNum + "</font>类";
            tvTargetTask.setText(Html.fromHtml(targetTask));

            Integer completeNum = bean.getCompleteNum();
            String completeTask = targetNum == null || completeNum == null ? "已完成任务:<font color=\"#49c4f2\">--</font>类" : "已完成任务:<font color=\"#49c4f2\">" + completeNum + "</font>类";
            tvCompleteTask.setText(Html.fromHtml(completeTask));

            BigDecimal yieldRate = bean.getYieldRate();
            String rateOfAchievement = targetNum == null ? "达成率:<font color=\"#f6596f\">--</font>%" : "达成率:<font color=\"#f6596f\">" + Utils.getTwoDecimals(yieldRate) + "</font>%";
            tvRateOfAchievement.setText(Html.fromHtml(rateOfAchievement));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData reads bound views, so it must come after setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_statistics_detail);
        initData();
    }
}
