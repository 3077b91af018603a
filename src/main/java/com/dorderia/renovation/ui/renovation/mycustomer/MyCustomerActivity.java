/*
 * Shows a paged list of customer projects split into status tabs, where each tab's status key
 * picks one of four list endpoints and the DELAY tab also fetches a delay ratio. Tab clicks,
 * pull-to-refresh, the payment-status popup, the filter screen's result and a bus event all set
 * the shared paging fields (page, isRefresh, isFirstLoad) and then call loadByStatus. Every
 * request also sends the filter fields and regionParams. Callbacks run on the main thread and
 * write to the adapter, the count label and the no-data view. initViews must build countFormat
 * before anything formats the count, and resetAndLoad builds a new adapter for each tab.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.adapter.MyCustomerAdapter;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.MaxListView;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCustomerActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_customer_count_list)
    TextView mTvCustomerCountList;
    @BindView(R.id.tv_filter_list)
    TextView mTvFilterList;
    @BindView(R.id.view_divider_first)
    View firstLineView;
    @BindView(R.id.payment_status)
    TextView mPaymentStatus;
    @BindView(R.id.view_divider_second)
    View secondLineView;
    @BindView(R.id.tv_no_sign)
    TextView mTvNoSign;
    @BindView(R.id.tv_no_operate)
    TextView mTvNoOperate;
    @BindView(R.id.tv_on_building)
    TextView mTvOnBuilding;
    @BindView(R.id.tv_inspection)
    TextView mTvInspection;
    @BindView(R.id.tv_checked_unpaid)
    TextView mTvCheckedUnpaid;
    @BindView(R.id.tv_settled)
    TextView mTvSettled;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.tv_delay)
    TextView mTvDelay;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.no_data)
    View mNoData;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;

    /**
     * Holds the list request in flight, so loadByStatus and the payment popup can cancel it before
     * starting another.
     */
    private Subscription subscription;
    /**
     * Holds the DELAY tab's ratio request, kept apart from the list request so that loadByStatus
     * can cancel both.
     */
    private Subscription postponeSubscription;
    /**
     * Status key of the selected tab, matched by the switches in loadByStatus, updateFilterLayout,
     * updatePaymentOptions and the popup handler. It starts as NO_SIGN to match the tab that
     * initViews selects.
     */
    private String currentStatus = "NO_SIGN";
    /**
     * One-based page sent to every list request. onLoadMore increments it first, and a failed
     * load-more decrements it so the next pull asks for the same page again.
     */
    private int page = 1;
    /**
     * Holds the most recent non-empty page from a list response. The tab-click guards test it for
     * emptiness.
     */
    private List<ProjectDetailsBean> projects;
    private MyCustomerAdapter adapter;
    /**
     * True after resetAndLoad and false after a pull-to-refresh. On a list failure it decides
     * whether the no-data view appears, and on a ratio failure whether the label is reset.
     */
    private boolean isFirstLoad = true;
    /**
     * Passed to adapter.setData together with each page. When false the request is a load-more,
     * which changes how an empty response and a failure are handled.
     */
    private boolean isRefresh = true;//是否是刷新
    private PopupWindow popupWindow;
    /**
     * Option texts for the payment popup, filled only for NO_SIGN and NOT_IN_SERVICE. Index 0
     * clears the payment flag, 1 sets it to "true" and 2 to "false".
     */
    private List<String> paymentOptions = new ArrayList<>();
    /**
     * Payment flag for the NO_SIGN request: null, "true" or "false", set from the popup.
     */
    private String noSignStatus;
    /**
     * Payment flag sent with every request made through loadSignProjects, set from the popup while
     * NOT_IN_SERVICE is the tab.
     */
    private String notInServiceStatus;
    //筛选请求需求字段
    private String nameKeyword;
    private String departmentId;
    private String departmentName;
    private String startTime;
    private String endTime;
    private Provinces province;
    private Citys city;
    private District district;
    /**
     * Region ids sent with every request. It holds all three ids only when province, city and
     * district were all chosen, and otherwise it is empty.
     */
    private HashMap<String, String> regionParams = new HashMap<>();

    /**
     * True once a list response was handled and false after a failure. Together with projects it
     * lets a repeated tap on the current tab skip reloading.
     */
    private boolean dataLoaded;
    /**
     * Keeps the tapped number while the CALL_PHONE permission is requested, so startCallActivity
     * can still dial it after the asynchronous grant.
     */
    private String phoneNumber;
    private String customerCountText;
    /**
     * HTML template with one %s for the count, built once in initViews from three resource colors.
     */
    private String countFormat;
    /**
     * Tab views in the order initTabs adds them, so selectTab can clear the selection on all of
     * them but one.
     */
    private List<TextView> tabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews touches the bound views
        // straight away.
        setContentView(R.layout.activity_my_customer);
        initViews();
    }

    /**
     * The order matters here: the tab list is filled before selectTab walks it, and countFormat
     * exists before updateFilterLayout and resetAndLoad call String.format on it. With a null
     * format string, String.format throws.
     */
    private void initViews() {
        mTitleTv.setText(R.string.customer_negotiation);
        projects = new ArrayList<>();
        initTabs();
        selectTab(mTvNoSign); // 默认选中待签单

        updatePaymentOptions(currentStatus);

        countFormat = "<font color=\"" + getResources().getColor(R.color.color454545) + "\">客户：</font>"
                + "<font color=\"" + getResources().getColor(R.color.colorfb5759) + "\">%s</font>"
                + "<font color=\"" + getResources().getColor(R.color.color454545) + "\">单</font>";

        updateFilterLayout(currentStatus);
        resetAndLoad(currentStatus);
        // The bus only delivers to rxBusProject after this registration, and onDestroy undoes it.
        RxBus.get().register(this);
        setupRefresh();
    }

    /**
     * Clears the selected state on every other tab in tabViews and then selects the given one. The
     * given tab is selected even if it is not in the list.
     */
    private void selectTab(TextView tab) {
        for (TextView view : tabViews) {
            if (!view.equals(tab)) {
                view.setSelected(false);
            }
        }
        tab.setSelected(true);
    }

    private void loadByStatus(String status) {
        // Cancelling the previous list request keeps a late response for another tab or page from
        // overwriting the list. The list request is held in subscription and the delay ratio
        // request in postponeSubscription; both are cancelled here.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (postponeSubscription != null) {
            postponeSubscription.unsubscribe();
        }
        // A status that matches no case starts no request. DELAY is the only case that starts two
        // requests.
        switch (status) {
            case "NO_SIGN":
                loadNoSignProjects();
                break;
            case "NOT_IN_SERVICE":
            case "ON_BUILDING":
            case "WAIT_FOR_INSPECTION":
            case "INSPECTED_UNCOLLECTED":
                loadSignProjects(status);
                break;
            case "VIP":
                // VIP and DELAY share one endpoint. The flag that is not wanted goes as null, so
                // VIP sends vipFlag "true" with no postpone flag, and DELAY sends the reverse.
                loadVipOrDelayProjects("true", null);
                break;
            case "DELAY":
                loadVipOrDelayProjects(null, "true");
                loadPostponeRatio();
                break;
            case "HAVE_ALREADY_SETTLED":
                loadSettledProjects();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for one page of unsigned projects, with noSignStatus and the current filters. Its
     * callbacks follow the paging rules shared by all four list loaders.
     */
    private void loadNoSignProjects() {
        // The no-data view is hidden before each request and shown again only by an empty or
        // failed result.
        mNoData.setVisibility(View.GONE);
        subscription = AppClient.getInstance().getApiStores()
                .getNoSignProjectList(page, noSignStatus, nameKeyword, departmentId,
                        startTime, endTime, regionParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectDetailsBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectDetailsBean> model) {
                        handleResult(model);
                    }

                    // The count label is rewritten from model.getCount() on every response,
                    // load-more pages included. A non-empty list goes to the adapter with
                    // isRefresh. A null model leaves the list untouched but still sets dataLoaded.
                    public void handleResult(ResponseListData<ProjectDetailsBean> model) {
                        if (null != model) {
                            int count = model.getCount();
                            customerCountText = String.format(countFormat, count);
                            mTvCustomerCountList.setText(Html.fromHtml(customerCountText));
                            if (null != model.getList() && model.getList().size() > 0) {
                                projects = model.getList();
                                adapter.setData(projects, isRefresh);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty refresh clears the adapter and shows the no-data view.
                                // An empty load-more keeps the rows already shown, shows the
                                // no-data view only if the adapter holds nothing, and shows a
                                // load-finished toast.
                                if (isRefresh) {
                                    adapter.setData(null, isRefresh);
                                    adapter.notifyDataSetChanged();
                                    mNoData.setVisibility(View.VISIBLE);
                                } else {// 上拉加载
                                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                        mNoData.setVisibility(View.VISIBLE);
                                    }
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        }
                        dataLoaded = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        if (isFirstLoad) {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                        dataLoaded = false;
                        // Rolls back the increment from onLoadMore. For example, if loading page 3
                        // fails, page drops back to 2, and the next pull-up asks for page 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            mPullToRefreshLayout.refreshFinish(0);
                            mPullToRefreshLayout.loadmoreFinish(0);
                            mPbLoading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Serves all four signed statuses. The status itself goes to the endpoint, and
     * notInServiceStatus is sent whichever of these tabs is active. The response handling is the
     * same as in loadNoSignProjects.
     */
    private void loadSignProjects(String status) {
        mNoData.setVisibility(View.GONE);
        subscription = AppClient.getInstance().getApiStores()
                .getSignProjectList(page, nameKeyword, departmentId, startTime, endTime, status,
                        notInServiceStatus, regionParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectDetailsBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectDetailsBean> model) {
                        handleResult(model);
                    }

                    public void handleResult(ResponseListData<ProjectDetailsBean> model) {
                        if (null != model) {
                            int count = model.getCount();
                            customerCountText = String.format(countFormat, count);
                            mTvCustomerCountList.setText(Html.fromHtml(customerCountText));
                            if (null != model.getList() && model.getList().size() > 0) {
                                projects = model.getList();
                                adapter.setData(projects, isRefresh);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isRefresh) {
                                    adapter.setData(null, isRefresh);
                                    adapter.notifyDataSetChanged();
                                    mNoData.setVisibility(View.VISIBLE);
                                } else {// 上拉加载
                                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                        mNoData.setVisibility(View.VISIBLE);
                                    }
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        }
                        dataLoaded = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        if (isFirstLoad) {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                        dataLoaded = false;
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            mPullToRefreshLayout.refreshFinish(0);
                            mPullToRefreshLayout.loadmoreFinish(0);
                            mPbLoading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The two flags choose the VIP or the delayed list, as loadByStatus shows. The response
     * handling is the same as in loadNoSignProjects.
     */
    private void loadVipOrDelayProjects(String vipFlag, String postponeFlag) {
        mNoData.setVisibility(View.GONE);
        subscription = AppClient.getInstance().getApiStores()
                .getVipOrDelayProjectList(page, nameKeyword, departmentId, startTime, endTime,
                        vipFlag, postponeFlag, regionParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectDetailsBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectDetailsBean> model) {
                        handleResult(model);
                    }

                    public void handleResult(ResponseListData<ProjectDetailsBean> model) {
                        if (null != model) {
                            int count = model.getCount();
                            customerCountText = String.format(countFormat, count);
                            mTvCustomerCountList.setText(Html.fromHtml(customerCountText));
                            if (null != model.getList() && model.getList().size() > 0) {
                                projects = model.getList();
                                adapter.setData(projects, isRefresh);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (isRefresh) {
                                    adapter.setData(null, isRefresh);
                                    adapter.notifyDataSetChanged();
                                    mNoData.setVisibility(View.VISIBLE);
                                } else {// 上拉加载
                                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                        mNoData.setVisibility(View.VISIBLE);
                                    }
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        }
                        dataLoaded = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        if (isFirstLoad) {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                        dataLoaded = false;
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            mPullToRefreshLayout.refreshFinish(0);
                            mPullToRefreshLayout.loadmoreFinish(0);
                            mPbLoading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Unlike the other loaders, this one has no status or payment flag.
     */
    private void loadSettledProjects() {
        mNoData.setVisibility(View.GONE);
        subscription = AppClient.getInstance().getApiStores()
                .getSettledProjectList(page, nameKeyword, departmentId, startTime, endTime, regionParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectDetailsBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectDetailsBean> model) {
                        handleResult(model);
                    }

                    public void handleResult(ResponseListData<ProjectDetailsBean> model) {
                        // A null model returns before dataLoaded is set, so dataLoaded keeps its
                        // earlier value. The other loaders set it to true in this case.
                        if (null == model) {
                            return;
                        }
                        int count = model.getCount();
                        customerCountText = String.format(countFormat, count);
                        mTvCustomerCountList.setText(Html.fromHtml(customerCountText));
                        if (null != model.getList() && model.getList().size() > 0) {
                            projects = model.getList();
                            adapter.setData(projects, isRefresh);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                adapter.setData(null, isRefresh);
                                adapter.notifyDataSetChanged();
                                mNoData.setVisibility(View.VISIBLE);
                            } else {// 上拉加载
                                if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                    mNoData.setVisibility(View.VISIBLE);
                                }
                                Toaster.showShortLoadFinish(mActivity);
                            }
                        }
                        dataLoaded = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        if (isFirstLoad) {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                        dataLoaded = false;
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            mPullToRefreshLayout.refreshFinish(0);
                            mPullToRefreshLayout.loadmoreFinish(0);
                            mPbLoading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Sets up the filter bar for a status. The count label is zeroed only on a first load.
     */
    private void updateFilterLayout(String status) {
        if (isFirstLoad) {
            mTvCustomerCountList.setText(Html.fromHtml(String.format(countFormat, 0)));
        }
        switch (status) {
            case "NO_SIGN":
            case "NOT_IN_SERVICE"://待签单和未操作客户状态类似
                // For these two tabs the payment cell is a clickable drop-down that opens the
                // popup.
                mPaymentStatus.setVisibility(View.VISIBLE);
                secondLineView.setVisibility(View.VISIBLE);
                mPaymentStatus.setText(getResources().getString(R.string.payment_status));
                Drawable drawable2 = getResources().getDrawable(R.drawable.drop_down);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first. Without bounds the icon would not show.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                mPaymentStatus.setCompoundDrawables(null, null, drawable2, null);
                mPaymentStatus.setClickable(true);
                LinearLayout.LayoutParams layoutParamsTwo1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTwo1.leftMargin = (int) getResources()
                        .getDimension(R.dimen._5sdp);
                layoutParamsTwo1.rightMargin = (int) getResources()
                        .getDimension(R.dimen._5sdp);
                mTvFilterList.setLayoutParams(layoutParamsTwo1);
                mTvFilterList.setCompoundDrawablePadding((int) getResources()
                        .getDimension(R.dimen._5sdp));
                break;
            case "ON_BUILDING":
            case "WAIT_FOR_INSPECTION":
            case "INSPECTED_UNCOLLECTED":
            case "HAVE_ALREADY_SETTLED":
            case "VIP":
                // These tabs have no payment cell, so the cell and the second divider are removed,
                // and the filter text gets the wider _10sdp spacing.
                mPaymentStatus.setVisibility(View.GONE);
                secondLineView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParamsTwo2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTwo2.leftMargin = (int) getResources()
                        .getDimension(R.dimen._10sdp);
                layoutParamsTwo2.rightMargin = (int) getResources()
                        .getDimension(R.dimen._10sdp);
                mTvFilterList.setLayoutParams(layoutParamsTwo2);
                mTvFilterList.setCompoundDrawablePadding((int) getResources()
                        .getDimension(R.dimen._10sdp));
                break;
            case "DELAY":
                // For DELAY the same cell becomes a plain, non-clickable label for the ratio with
                // no icon. loadPostponeRatio later replaces its text.
                mPaymentStatus.setVisibility(View.VISIBLE);
                secondLineView.setVisibility(View.VISIBLE);
                mPaymentStatus.setText(getResources().getString(R.string.str_delay_percent));
                mPaymentStatus.setCompoundDrawables(null, null, null, null);
                mPaymentStatus.setClickable(false);
                LinearLayout.LayoutParams layoutParamsTwo = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsTwo.leftMargin = (int) getResources()
                        .getDimension(R.dimen._5sdp);
                layoutParamsTwo.rightMargin = (int) getResources()
                        .getDimension(R.dimen._5sdp);
                mTvFilterList.setLayoutParams(layoutParamsTwo);
                mTvFilterList.setCompoundDrawablePadding((int) getResources()
                        .getDimension(R.dimen._5sdp));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the delayed-project share for the current filters and writes it into mPaymentStatus.
     * Its onFinish is empty, so the refresh indicators are stopped only by the list request.
     */
    private void loadPostponeRatio() {
        postponeSubscription = AppClient.getInstance().getApiStores()
                .getPostponeOccupy(startTime, endTime, nameKeyword, departmentId, regionParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Double>() {
                    @Override
                    public void onSuccess(Double model) {
                        handlePostponeRatio(model);
                    }

                    public void handlePostponeRatio(Double model) {
                        // A null ratio leaves the label as updateFilterLayout set it.
                        if (null == model) {
                            return;
                        }
                        // Utils.getTwo formats the ratio, and a percent sign is appended.
                        String sb = "延期占比：" + Utils.getTwo(model) +
                                "%";
                        mPaymentStatus.setText(sb);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The label falls back to its default text only on a first load. After a
                        // pull-to-refresh it keeps the last ratio shown.
                        if (isFirstLoad) {
                            mPaymentStatus.setText(getResources().getString(R.string
                                    .str_delay_percent));
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        addSubscription(postponeSubscription);
    }

    /**
     * Starts a tab from scratch: page 1, both load flags true, a zero count and the progress bar
     * shown. Because a new adapter is made for the status, the listeners are attached again each
     * time.
     */
    private void resetAndLoad(String status) {
        page = 1;
        isFirstLoad = true;
        isRefresh = true;
        mTvCustomerCountList.setText(Html.fromHtml(String.format(countFormat, 0)));
        mPbLoading.setVisibility(View.VISIBLE);
        // The adapter must be assigned before loadByStatus, because the callbacks use the adapter
        // field. They are delivered through AndroidSchedulers.mainThread(), so they run after this
        // method has also set it on the list.
        adapter = new MyCustomerAdapter(this, status);
        loadByStatus(status);

        mListView.setAdapter(adapter);
        adapter.addListeners(new MyCustomerAdapter.AddListeners() {
            @Override
            public void onAvatarClick(int userId) {
                InfoActivity.toActivity(mActivity, userId + "");
            }

            @Override
            public void onItemClick(ProjectDetailsBean bean) {
                UnderConstructionProjectActivity
                        .toActivity(mActivity, bean.getProjectId());

            }

            @Override
            public void onPhoneNumberClick(String mobile) {
                // Saved first because the permission result comes back later, through
                // onRequestPermissionsResult and PermissionGen, to the methods annotated with
                // request code 1024.
                phoneNumber = mobile;
                PermissionGen.with(mActivity)
                        .addRequestCode(1024)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
            }
        });
    }

    private void setupRefresh() {
        mPullToRefreshLayout.setOnRefreshLoadListener(new PullToRefreshLayout
                .OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // Setting isFirstLoad to false here means a failed pull-to-refresh shows only a
                // toast and not the no-data view.
                page = 1;
                isRefresh = true;
                isFirstLoad = false;
                loadByStatus(currentStatus);
                Utils.hideSoftInput(mActivity);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the loaders roll it back on
                // failure.
                page++;
                isRefresh = false;
                loadByStatus(currentStatus);
            }
        });
    }

    private void updatePaymentOptions(String status) {
        // The list is cleared first, so tabs with no payment options leave it empty.
        paymentOptions.clear();
        switch (status) {
            case "NO_SIGN":
                Collections.addAll(paymentOptions, getResources().getStringArray(R.array
                        .arr_no_sign_payment));
                break;
            case "NOT_IN_SERVICE":
                Collections.addAll(paymentOptions, getResources().getStringArray(R.array
                        .arr_no_operate_payment));
                break;
            default:
                break;
        }
    }

    private void initTabs() {
        tabViews.add(mTvNoSign);
        tabViews.add(mTvNoOperate);
        tabViews.add(mTvOnBuilding);
        tabViews.add(mTvInspection);
        tabViews.add(mTvCheckedUnpaid);
        tabViews.add(mTvVip);
        tabViews.add(mTvDelay);
        tabViews.add(mTvSettled);
    }

    /**
     * Tab clicks that land on the current tab while it already holds data and dataLoaded is true
     * return early. Any other tab click selects the tab, sets up the bar and calls resetAndLoad.
     */
    @OnClick({R.id.back_rl, R.id.payment_status, R.id.tv_filter_list, R.id.tv_no_sign,
            R.id.tv_no_operate, R.id.tv_on_building, R.id.tv_inspection, R.id.tv_checked_unpaid,
            R.id.tv_vip, R.id.tv_delay, R.id.tv_settled})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                this.finish();
                break;
            case R.id.payment_status:
                togglePaymentMenu();
                break;
            case R.id.tv_filter_list:
                // Sends the current filters to the filter screen so it opens with them. The reply
                // comes back in onActivityResult.
                Intent intent = new Intent(mActivity, MyCustomerFilterActivity.class);
                intent.putExtra("NAME_TXT", nameKeyword);
                intent.putExtra("DEPARTMENT", departmentId);
                intent.putExtra("DEPARTMENT_NAME", departmentName);
                intent.putExtra("START_TIME", startTime);
                intent.putExtra("END_TIME", endTime);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_no_sign:
                // Keeps the payment flag only when this tab was already selected. For example,
                // coming from VIP the tab is not selected, so noSignStatus becomes null, matching
                // the default label that updateFilterLayout sets.
                noSignStatus = mTvNoSign.isSelected() ? noSignStatus : null;
                if ("NO_SIGN".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvNoSign);
                currentStatus = "NO_SIGN";
                updatePaymentOptions(currentStatus);
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_no_operate:
                notInServiceStatus = mTvNoOperate.isSelected() ? notInServiceStatus : null;
                if ("NOT_IN_SERVICE".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvNoOperate);
                currentStatus = "NOT_IN_SERVICE";
                updatePaymentOptions(currentStatus);
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_on_building:
                if ("ON_BUILDING".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvOnBuilding);
                currentStatus = "ON_BUILDING";
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_inspection:
                if ("WAIT_FOR_INSPECTION".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvInspection);
                currentStatus = "WAIT_FOR_INSPECTION";
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_checked_unpaid:
                if ("INSPECTED_UNCOLLECTED".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvCheckedUnpaid);
                currentStatus = "INSPECTED_UNCOLLECTED";
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_settled:
                if ("HAVE_ALREADY_SETTLED".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvSettled);
                currentStatus = "HAVE_ALREADY_SETTLED";
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_vip:
                if ("VIP".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvVip);
                currentStatus = "VIP";
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            case R.id.tv_delay:
                if ("DELAY".equals(currentStatus) && !projects.isEmpty() && dataLoaded) {
                    return;
                }
                selectTab(mTvDelay);
                currentStatus = "DELAY";
                updateFilterLayout(currentStatus);
                resetAndLoad(currentStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen, or one with no data, changes nothing. Otherwise every filter
        // field is replaced by the returned value, including nulls.
        if (resultCode == RESULT_OK && data != null) {
            nameKeyword = data.getStringExtra("NAME_TXT");
            departmentId = data.getStringExtra("DEPARTMENT");
            departmentName = data.getStringExtra("DEPARTMENT_NAME");
            startTime = data.getStringExtra("START_TIME");
            endTime = data.getStringExtra("END_TIME");
            province = data.getParcelableExtra("province");
            city = data.getParcelableExtra("city");
            district = data.getParcelableExtra("district");
            // Region ids are sent only as a full set of three. For example, province and city
            // without a district clear regionParams, yet province is not null, so the filter
            // button below still shows as selected.
            if (null != province && null != city && null != district) {
                regionParams.put("provinceRegionId", province.getRegionId());
                regionParams.put("cityRegionId", city.getRegionId());
                regionParams.put("areaRegionId", district.getRegionId());
            } else {
                regionParams.clear();
            }
            // The filter button is highlighted when any filter field is set. departmentName is not
            // checked because departmentId already is.
            if (!TextUtils.isEmpty(nameKeyword) || !TextUtils.isEmpty(departmentId) || !TextUtils
                    .isEmpty(startTime) || !TextUtils.isEmpty(endTime) || null != province
                    || null != city || null != district) {
                mTvFilterList.setSelected(true);
            } else {
                mTvFilterList.setSelected(false);
            }
            // Reloads the current tab from page 1 and keeps the adapter and isFirstLoad, unlike
            // resetAndLoad.
            page = 1;
            isRefresh = true;
            mPbLoading.setVisibility(View.VISIBLE);
            loadByStatus(currentStatus);
        }
    }

    /**
     * A second tap on the payment cell closes an open popup instead of opening another one.
     */
    private void togglePaymentMenu() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        showPaymentMenu();
    }

    /**
     * Builds a popup over the payment cell, listing paymentOptions, and turns the cell's arrow
     * upward while it is open.
     */
    private void showPaymentMenu() {
        View upView = mActivity.getLayoutInflater().inflate(R.layout.popwindow_layout, null,
                false);
        final MaxListView listView = (MaxListView) upView.findViewById(R.id.lv_popwindow);
        // The list view receives 300 dp converted to pixels.
        listView.setListViewHeight(Utils.dipToPixels(mActivity, 300));
        AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter
                (mActivity, R.layout
                        .company_select_popwindow_list_item_layout);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(mActivity.getResources().getColor(R.color.graydf)));
        listView.setDividerHeight(1);
        adapter.setDatas(paymentOptions);
        // The width is the horizontal distance between the two dividers, so the popup spans the
        // payment cell. It is shown below firstLineView further down.
        popupWindow = new PopupWindow(upView, (int) (secondLineView.getX() - firstLineView.getX()),
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        Drawable top = getResources().getDrawable(R.drawable.drop_up);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mPaymentStatus.setCompoundDrawables(null, null, top, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // A choice reloads page 1 of the current tab. Only the list request is cancelled
                // here, since the loaders are called directly and not through loadByStatus.
                isRefresh = true;
                page = 1;
                mPbLoading.setVisibility(View.VISIBLE);
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                // Position 0 clears the flag and restores the default label, 1 sends "true" and 2
                // sends "false". Any other tab or position still updates the label but loads
                // nothing.
                if (position == 0) {
                    mPaymentStatus.setText(getString(R.string.payment_status));
                    switch (currentStatus) {
                        case "NO_SIGN":
                            noSignStatus = null;
                            loadNoSignProjects();
                            break;
                        case "NOT_IN_SERVICE":
                            notInServiceStatus = null;
                            loadSignProjects("NOT_IN_SERVICE");
                            break;
                        default:
                            break;
                    }
                } else {
                    mPaymentStatus.setText(paymentOptions.get(position));
                    switch (currentStatus) {
                        case "NO_SIGN":
                            switch (position) {
                                case 1:
                                    noSignStatus = "true";
                                    loadNoSignProjects();
                                    break;
                                case 2:
                                    noSignStatus = "false";
                                    loadNoSignProjects();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "NOT_IN_SERVICE":
                            switch (position) {
                                case 1:
                                    notInServiceStatus = "true";
                                    loadSignProjects("NOT_IN_SERVICE");
                                    break;
                                case 2:
                                    notInServiceStatus = "false";
                                    loadSignProjects("NOT_IN_SERVICE");
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        // Swaps the arrow back to drop-down whenever the popup closes, whether from an item choice
        // or a second tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable bottom = getResources().getDrawable(R.drawable.drop_down);
                bottom.setBounds(0, 0, bottom.getMinimumWidth(),
                        bottom.getMinimumHeight());
                mPaymentStatus.setCompoundDrawables(null, null, bottom, null);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.color_yellow));
        popupWindow.showAsDropDown(firstLineView, 0, 0);
    }

    @Subscribe
    public void rxBusProject(RefreshUiEvent event) {
        // Only events naming this class reload. The reload restarts from page 1 and replaces the
        // rows shown.
        if (MyCustomerActivity.class.getName().equals(event.getEventName())) {
            page = 1;
            isRefresh = true;
            loadByStatus(currentStatus);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.hideSoftInput(mActivity);
    }

    /**
     * Unregistering stops the bus from delivering to this activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FixFocusedViewLeak.fixFocusedViewLeak(mActivity.getApplication());
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls whichever method below is annotated for
        // request code 1024.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity() {
        // Dials the number that onPhoneNumberClick stored before asking for permission.
        Utils.callPhone(mActivity, phoneNumber);
    }

    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity() {
        // If CALL_PHONE is refused, a dialog with the phone-permission message is shown and no
        // call is made.
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }
}
