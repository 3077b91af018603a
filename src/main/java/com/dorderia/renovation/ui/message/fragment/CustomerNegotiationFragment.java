/*
 * Shows a paged list of project items fetched from getPreNeedTodoList. Page 1 is loaded from init,
 * again on pull-down refresh, and again when a RenovationEvent of type "CUSTOMER_NEGOTIATION"
 * arrives; a pull-up asks for the next page. pageNumber is the state these request paths share:
 * each successful page-1 load resets it to 1, and load-more advances it only when a non-empty page
 * comes back. Tapping a phone number stores it in phoneNumber and requests CALL_PHONE under code
 * 1024, whose result reaches the annotated callbacks through onRequestPermissionsResult. Each
 * request's Subscription is handed to addSubscription.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvotor.im.utils.Log;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.message.adapter.CustomerNegotiationAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 准客户沟通
 */

public class CustomerNegotiationFragment extends BaseFragment {


    /**
     * Set from the layout by CustomerNegotiationFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.tv_empty_data)
    TextView tvEmptyView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private CustomerNegotiationAdapter adapter;

    /**
     * The last page shown, as the next load-more asks for pageNumber + 1: after page 1 and one
     * non-empty pull-up it is 2, so the next pull-up requests page 3.
     */
    private int pageNumber = 1;
    /**
     * Holds the number between the permission request and startCallActivity, because that callback
     * receives no argument.
     */
    private String phoneNumber;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each newly created view registers again.
        RxBus.get().register(this);
        return view;
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_work_remind_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Builds a full-width (-1 is MATCH_PARENT), 20-pixel, gray spacer as a list header; it is
        // added before setAdapter, which older Android versions require for header views.
        View view = new View(mActivity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, 20);
        view.setBackgroundColor(Color.parseColor("#eaeaea"));
        view.setLayoutParams(layoutParams);
        listView.addHeaderView(view);


        adapter = new CustomerNegotiationAdapter(getContext());
        listView.setAdapter(adapter);
        // 下拉刷新和上拉加载
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {


            @Override
            public void onLoadMore(final PullToRefreshLayout layout) {
                loadMoreData(layout);
            }

            @Override
            public void onRefresh(final PullToRefreshLayout layout) {
                refreshData(layout);
            }

        });

        adapter.setSearchChangeListerner(new CustomerNegotiationAdapter.OnSearchChangeListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, UnderConstructionProjectActivity.class);
                // The int that the adapter passes to onItemClick is sent unchanged as the
                // "projectId" extra.
                intent.putExtra("projectId", position);
                startActivity(intent);
            }

            @Override
            public void onPhoneNumberClick(String tel) {
                phoneNumber = tel;
                // Request code 1024 must match the annotations on startCallActivity and
                // failStartCallActivity, or neither callback runs.
                PermissionGen.with(CustomerNegotiationFragment.this)
                        .addRequestCode(1024)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();

            }
        });

        loadData();


    }


    /**
     * Run by PermissionGen, through onRequestPermissionsResult, once CALL_PHONE is granted; it
     * dials the number stored by onPhoneNumberClick.
     */
    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity() {
        Utils.callPhone(mActivity, phoneNumber);
    }


    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity() {
        Toast.makeText(mActivity, "拨打电话授权失败失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * Requests the page after pageNumber without showing the progress bar. A failure is only
     * logged and leaves the list and pageNumber as they were. onFinish ends the pull-up indicator.
     */
    private void loadMoreData(final PullToRefreshLayout layout) {
        final String token = AuthManager.getToken(getContext());

        Subscription subscription = AppClient.getInstance()
                .getApiStores()
                .getPreNeedTodoList(pageNumber + 1, token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> responseListData) {
                        Log.v("CustomerNegotiationFragment", "requestData() onSuccess : " + responseListData.getList());

                        // A null or empty page changes nothing: at pageNumber 3, an empty reply
                        // for page 4 keeps 3, so the next pull-up asks for page 4 again.
                        if (responseListData.getList() != null && responseListData.getList().size() > 0) {
                            pageNumber++;
                            // Passes false here, where the page-1 paths pass true.
                            adapter.setData(responseListData.getList(), false);
                            adapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v("CustomerNegotiationFragment", "requestData() onFailure : " + msg);
                    }

                    @Override
                    public void onFinish() {
                        Log.v("CustomerNegotiationFragment", "requestData() onFinish ");
                        layout.loadmoreFinish(0);
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Reloads page 1 for the pull-down gesture. Unlike loadData, it shows no progress bar and has
     * no 1001 logout branch.
     */
    private void refreshData(final PullToRefreshLayout layout) {

        final String token = AuthManager.getToken(getContext());

        Subscription subscription = AppClient.getInstance()
                .getApiStores()
                .getPreNeedTodoList(1, token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> responseListData) {
                        Log.v("CustomerNegotiationFragment", "requestData() onSuccess : " + responseListData.getList());
                        // Resetting to 1 makes the next pull-up ask for page 2, even after earlier
                        // load-mores had advanced further.
                        pageNumber = 1;
                        adapter.setData(responseListData.getList(), true);
                        adapter.notifyDataSetChanged();

                        // Runs after the adapter is given the new list, so an empty first page
                        // shows the no-data text over an empty list.
                        if (responseListData.getList() == null || responseListData.getList().size() == 0) {
                            tvEmptyView.setText(R.string.api_call_no_data_string);
                            tvEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v("CustomerNegotiationFragment", "requestData() onFailure : " + msg);
                        // Shows the failure message even when rows from an earlier load are still
                        // listed.
                        tvEmptyView.setText(msg);
                        tvEmptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        Log.v("CustomerNegotiationFragment", "requestData() onFinish ");
                        // Ends the pull-down indicator. This is the only place it is ended, so it
                        // must stay in onFinish.
                        layout.refreshFinish(0);
                    }
                });
        addSubscription(subscription);

    }


    /**
     * Initial load, also rerun on a matching RxBus event. The progress bar stays visible until
     * onFinish. A successful reply resets pageNumber to 1.
     */
    private void loadData() {
        // showProgress here is matched by hideProgress in onFinish, not in onSuccess or onFailure.
        final String token = AuthManager.getToken(getContext());

        showProgress();
        Subscription subscription = AppClient.getInstance()
                .getApiStores()
                .getPreNeedTodoList(1, token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> responseListData) {
                        Log.v("CustomerNegotiationFragment", "requestData() onSuccess : " + responseListData.getList());
                        pageNumber = 1;
                        adapter.setData(responseListData.getList(), true);
                        adapter.notifyDataSetChanged();
                        if (responseListData.getList() == null || responseListData.getList().size() == 0) {
                            tvEmptyView.setText(R.string.api_call_no_data_string);
                            tvEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.v("CustomerNegotiationFragment", "requestData() onFailure : " + msg);
                        // Code 1001 calls loginOut. Any other failure shows its message only when
                        // the adapter holds no rows, so a failed reload keeps the rows already
                        // shown.
                        if (1001 == code) {
                            loginOut();
                        } else {
                            if (adapter.getCount() == 0) {
                                tvEmptyView.setText(msg);
                                tvEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.v("CustomerNegotiationFragment", "requestData() onFinish ");
                        hideProgress();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops rxBusProject from calling loadData against views that are no
        // longer bound.
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which dispatches to the methods annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 监听rxBus事件
     *
     * @param event
     */
    @Subscribe
    public void rxBusProject(RenovationEvent event) {
        // The constant is on the left, so an event with a null type is simply ignored.
        if ("CUSTOMER_NEGOTIATION".equals(event.getEventType())) {
            loadData();
        }
    }


    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


}
