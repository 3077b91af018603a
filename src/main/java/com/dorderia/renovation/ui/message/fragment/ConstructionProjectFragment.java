/*
 * Shows a paged list of projects from getAfterNeedTodoList, with pull-to-refresh, load-more,
 * tap-to-open and a phone-call button on each row. init builds the list and adapter and starts the
 * first load. requestData2 loads page 1 behind a progress bar, refreshRequestData2 reloads page 1
 * from the pull gesture, and requestNextData2 appends the page after pageNumber. All three replace
 * or extend the same adapter and share pageNumber, and their results arrive on the main thread, so
 * they can change views directly. A bus event received between onCreateView and onDestroyView can
 * also trigger a reload.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvotor.im.utils.Log;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.adapter.ItemClickListener;
import com.dorderia.renovation.ui.renovation.adapter.RenovationListViewAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConstructionProjectFragment extends BaseFragment {

    /**
     * Assigned by ConstructionProjectFragment_ViewBinding, which needs package access to these
     * fields.
     */
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * The last page loaded. It is advanced only by a non-empty load-more page, and reset to 1
     * whenever page 1 is reloaded.
     */
    private int pageNumber = 1;
    /**
     * Created in init after the item click listener is attached, which is why that listener checks
     * for null.
     */
    private RenovationListViewAdapter adapter;
    /**
     * The number from the row last tapped; it is held here because the call is placed later, in
     * startCallActivity, once the permission request grants CALL_PHONE.
     */
    private String phoneNumber;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_work_remind_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A 20-pixel grey spacer added as a list header; because it is a header, it takes position
        // 0 in click callbacks.
        View v = new View(mActivity);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
        v.setBackgroundColor(Color.parseColor("#eaeaea"));
        v.setLayoutParams(lp);

        listView.addHeaderView(v);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so the adapter index is position minus 1: tapping
                // the first project gives position 1 and item 0, and tapping the spacer at
                // position 0 is ignored.
                if (position > 0 && adapter != null) {
                    UnderConstructionProjectActivity.toActivity(mActivity, adapter.getItem(position - 1).getProjectId());
                }
            }
        });

        adapter = new RenovationListViewAdapter(mContext, R.layout.renovation_list_item_layout);
        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClickListener(Object obj) {
                // The row callback passes the phone number as a plain Object, so a value that is
                // not a String would fail this cast.
                phoneNumber = (String) obj;
                // Request code 1024 ties this request to the annotated startCallActivity and
                // failStartCallActivity below.
                PermissionGen.with(ConstructionProjectFragment.this)
                        .addRequestCode(1024)
                        .permissions(
                                Manifest.permission.CALL_PHONE
                        ).request();

            }
        });
        listView.setAdapter(adapter);

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                requestNextData2(pullToRefreshLayout);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshRequestData2(pullToRefreshLayout);
            }
        });
        // The first load runs as soon as the views are bound and shows the progress bar rather
        // than the pull-to-refresh header.
        requestData2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so rxBusProject only fires while the
        // view hierarchy it updates exists.
        RxBus.get().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity() {
        // Dials the number stored by the last row tap.
        Utils.callPhone(mContext, phoneNumber);
    }

    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Subscribe
    public void rxBusProject(RenovationEvent event) {
        // Only project_construction events reload the list, and the reload restarts at page 1;
        // other event types posted on the bus are ignored.
        if ("project_construction".equals(event.getEventType())) {
            requestData2();
        }
    }


    /**
     * Loads page 1 behind the visible progress bar; used for the first load and for reloads
     * triggered by the bus.
     */
    private void requestData2() {
        String token = AuthManager.getToken(getContext());
        showProgressBar();
        Subscription subscription = AppClient.getInstance().getApiStores()
                .getAfterNeedTodoList(1, token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Log.v("ConstructionProjectFragment", "requestData() onFailure : " + errorMessage);
                        // An error replaces the list with its message only when nothing is shown
                        // yet; rows from an earlier load stay visible.
                        if (adapter.getCount() == 0) {
                            tvEmptyView.setText(errorMessage);
                            tvEmptyView.setVisibility(View.VISIBLE);
                        }

                        // 1001: token no longer valid
                        if (errorCode == 1001)
                            loginOut();
                    }

                    @Override
                    public void onFinish() {
                        Log.v("ConstructionProjectFragment", "requestData() onFinish ");
                        hideProgressBar();
                    }

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> responseListData) {
                        Log.v("ConstructionProjectFragment", "requestData() onSuccess : " + responseListData.getList());
                        // Page 1 replaces the whole list, so paging restarts and the next
                        // load-more asks for page 2.
                        pageNumber = 1;
                        adapter.setDatas(responseListData.getList());
                        // A null or empty list still goes to setDatas, and the empty view then
                        // shows the no-data text.
                        if (responseListData.getList() == null || responseListData.getList().size() == 0) {
                            tvEmptyView.setText(R.string.api_call_no_data_string);
                            tvEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Requests the page after pageNumber and appends it. With pageNumber at 3 it asks for page 4;
     * if page 4 has rows, pageNumber becomes 4, and if it is empty, pageNumber stays 3, so the
     * next pull asks for page 4 again.
     */
    private void requestNextData2(final PullToRefreshLayout pullToRefreshLayout) {
        String token = AuthManager.getToken(getContext());
        Subscription subscription = AppClient.getInstance().getApiStores()
                .getAfterNeedTodoList(pageNumber + 1, token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Log.v("ConstructionProjectFragment", "requestNextData() onFailure : " + errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        Log.v("ConstructionProjectFragment", "requestNextData() onFinish ");
                        // The footer is closed in onFinish rather than onSuccess, so an empty page
                        // also ends the load-more gesture.
                        pullToRefreshLayout.loadmoreFinish(0);
                    }

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> responseListData) {
                        Log.v("ConstructionProjectFragment", "requestNextData() onSuccess : " + responseListData.getList());
                        // Only a non-empty page advances pageNumber, so reaching the end never
                        // skips past the last page.
                        if (responseListData.getList() != null && responseListData.getList().size() > 0) {
                            pageNumber++;
                            adapter.addDatas(responseListData.getList());
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Makes the same page-1 request as requestData2 but is driven by the pull gesture: it uses the
     * layout's refresh header instead of the progress bar and does not change the empty view's
     * text on failure.
     */
    private void refreshRequestData2(final PullToRefreshLayout pullToRefreshLayout) {
        String token = AuthManager.getToken(getContext());
        Subscription subscription = AppClient.getInstance().getApiStores()
                .getAfterNeedTodoList(1, token, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Log.v("ConstructionProjectFragment", "refreshRequestData() onFailure : " + errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        Log.v("ConstructionProjectFragment", "refreshRequestData() onFinish ");
                        pullToRefreshLayout.refreshFinish(0);
                    }

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> responseListData) {
                        Log.v("ConstructionProjectFragment", "refreshRequestData() onSuccess : " + responseListData.getList());
                        // Resets paging just as requestData2 does, since the list is replaced with
                        // page 1.
                        pageNumber = 1;
                        adapter.setDatas(responseListData.getList());
                        if (responseListData.getList() == null || responseListData.getList().size() == 0) {
                            tvEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
        addSubscription(subscription);
    }

    // 隐藏进度条
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    // 显示进度条
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
