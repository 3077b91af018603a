/*
 * Shows a pull-to-refresh list of to-do project items, fetched page by page from
 * findNeedTodoProjectList with the user's token, and opens AcceptanceProcessActivity for a tapped
 * row. loadData and refreshData both fetch page 1 and replace the adapter contents, while
 * loadMoreData appends the page after pageIndex. Each of the three handles its results on the main
 * thread, so it can update the bound views. A call button in a row stores the row's phone number
 * and asks for CALL_PHONE through PermissionGen under request code 1024. The matching annotated
 * method then either dials the number or shows a toast, and a RenovationEvent of type
 * NODE_ACCEPTANCE reloads page 1 while the fragment is registered on RxBus.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvotor.im.utils.Log;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.NodeAcceptanceBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.adapter.ItemClickListener;
import com.dorderia.renovation.ui.renovation.adapter.NodeAcceptanceAdapter;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceProcessActivity;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;
import com.dorderia.renovation.widget.pullToRefresh.PullableListView;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 未完成的消息提醒页面
 */

public class NodeAcceptanceFragment extends BaseFragment {
    /**
     * Set by NodeAcceptanceFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.listview)
    PullableListView listView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.tv_empty_data)
    TextView tvEmptyView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Created in init before the first loadData call; all three load callbacks write their rows
     * into it.
     */
    private NodeAcceptanceAdapter nodeAdapter;

    //以此为标记，当前的页码
    private int pageIndex = 1;
    /**
     * Kept in a field because the call happens later, in startCallActivity, once the permission
     * result arrives, and that callback takes no arguments.
     */
    private String phoneNumber;

    /**
     * Fetches page 1 and shows the progress bar until onFinish hides it. The request runs on the
     * io scheduler and its callbacks on the main thread, and the subscription is handed to
     * addSubscription from BaseFragment. Used for the first load in init and for NODE_ACCEPTANCE
     * events.
     */
    private void loadData() {
        String token = AuthManager.getToken(getContext());
        showProgress();
        addSubscription(AppClient.getInstance().getApiStores().findNeedTodoProjectList(1,
                token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ResponseListData<NodeAcceptanceBean>>() {
            @Override
            public void onSuccess(ResponseListData<NodeAcceptanceBean> responseListData) {
                onDataLoaded(responseListData);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("NodeAcceptanceFragment", "requestData() onFailure : " + msg);
                // The server message replaces the empty-view text so the list area explains the
                // failure; code 1001 additionally calls loginOut.
                tvEmptyView.setText(msg);
                tvEmptyView.setVisibility(View.VISIBLE);
                if (code == 1001) {
                    loginOut();
                }
            }

            @Override
            public void onFinish() {

                Log.v("NodeAcceptanceFragment", "requestData() onFinish ");
                hideProgress();
            }

            public void onDataLoaded(ResponseListData<NodeAcceptanceBean> newListData) {
                Log.v("NodeAcceptanceFragment", "requestData() onSuccess : " + newListData.getList());
                // setDatas replaces the whole list, and the null-or-empty check then decides
                // between showing the no-data string and hiding the empty view.
                nodeAdapter.setDatas(newListData.getList());
                if (newListData.getList() == null || newListData.getList()
                        .size() == 0) {
                    tvEmptyView.setText(R.string.api_call_no_data_string);
                    tvEmptyView.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyView.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Requests the page after the last loaded one. pageIndex advances only when that page returns
     * rows, so a failure or an empty page leaves it unchanged and the next pull-up asks for the
     * same page again. Example: with pageIndex 2, page 3 is requested; 10 rows make pageIndex 3
     * and are appended, while 0 rows keep it at 2.
     */
    private void loadMoreData(final PullToRefreshLayout pullToRefreshLayout) {
        String token = AuthManager.getToken(getContext());
        addSubscription(AppClient.getInstance().getApiStores().findNeedTodoProjectList(pageIndex + 1,
                token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ResponseListData<NodeAcceptanceBean>>() {
            @Override
            public void onSuccess(ResponseListData<NodeAcceptanceBean> responseListData) {
                onDataLoaded(responseListData);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("NodeAcceptanceFragment", "requestNextData() onFailure : " + msg);
            }

            @Override
            public void onFinish() {

                Log.v("NodeAcceptanceFragment", "requestNextData() onFinish ");
                // The layout handed in by onLoadMore, not the bound field, is the one told to
                // leave its load-more state.
                pullToRefreshLayout.loadmoreFinish(0);
            }

            public void onDataLoaded(ResponseListData<NodeAcceptanceBean> newListData) {
                Log.v("NodeAcceptanceFragment", "requestNextData() onSuccess : " + newListData.getList());
                if (newListData.getList() != null && newListData.getList().size() > 0) {
                    pageIndex = pageIndex + 1;
                    nodeAdapter.addDatas(newListData.getList());
                }
            }
        }));
    }

    /**
     * Reloads page 1 for a pull-down. Unlike loadData, it shows no progress bar and ends the
     * layout's refresh state in onFinish. On success it resets pageIndex to 1, so later load-more
     * requests continue from page 2.
     */
    private void refreshData(final PullToRefreshLayout pullToRefreshLayout) {
        String token = AuthManager.getToken(getContext());
        addSubscription(AppClient.getInstance().getApiStores().findNeedTodoProjectList(1,
                token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ResponseListData<NodeAcceptanceBean>>() {
            @Override
            public void onSuccess(ResponseListData<NodeAcceptanceBean> responseListData) {
                onDataLoaded(responseListData);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.v("NodeAcceptanceFragment", "refreshRequestData() onFailure : " + msg);
            }

            @Override
            public void onFinish() {

                Log.v("NodeAcceptanceFragment", "refreshRequestData() onFinish ");
                pullToRefreshLayout.refreshFinish(0);
            }

            public void onDataLoaded(ResponseListData<NodeAcceptanceBean> newListData) {
                Log.v("NodeAcceptanceFragment", "refreshRequestData() onSuccess : " + newListData.getList());
                pageIndex = 1;
                nodeAdapter.setDatas(newListData.getList());
                if (newListData.getList() == null || newListData.getList()
                        .size() == 0) {
                    tvEmptyView.setText(R.string.api_call_no_data_string);
                    tvEmptyView.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyView.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_work_remind_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // A 20-pixel gray spacer is added as a list header. It occupies list position 0, which is
        // why the item click handler subtracts one.
        View header = new View(this.mActivity);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, 20);
        header.setBackgroundColor(Color.parseColor("#eaeaea"));
        header.setLayoutParams(param);
        listView.addHeaderView(header);
        nodeAdapter = new NodeAcceptanceAdapter(mActivity,
                R.layout.node_acceptance_list_item_layout);
        // Row buttons report the phone number as an Object; it is cast to String and saved before
        // the CALL_PHONE request starts.
        nodeAdapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClickListener(Object object) {
                phoneNumber = (String) object;
                PermissionGen.with(NodeAcceptanceFragment.this)
                        .addRequestCode(
                                1024)
                        .permissions(
                                android.Manifest.permission.CALL_PHONE)
                        .request();

            }
        });
        listView.setAdapter(nodeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count the header, so position 0 is the spacer and is ignored. Tapping
                // the first data row gives i = 1, which opens adapter item 0 and passes its
                // project under NODE_ACCEPTANCE_KEY.
                if (i > 0) {
                    Intent intent = new Intent(mActivity, AcceptanceProcessActivity.class);
                    intent.putExtra("NODE_ACCEPTANCE_KEY",
                            nodeAdapter.getItem(i - 1).getProject());
                    startActivity(intent);
                }
            }
        });
        // The first page loads before the refresh listener is set; pull-down and pull-up then pass
        // their layout on to refreshData or loadMoreData.
        loadData();
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshData(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                loadMoreData(pullToRefreshLayout);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registering here and unregistering in onDestroyView ties NODE_ACCEPTANCE reloads, which
        // write to the bound views, to the lifetime of the view.
        RxBus.get().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with request code
        // 1024: startCallActivity when the permission is granted, failStartCallActivity when it is
        // denied.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity() {
        Utils.callPhone(mContext, phoneNumber);
    }

    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity() {
        Toast.makeText(this.mActivity, "拨打电话授权失败", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void rxBusProject(RenovationEvent event) {
        // The constant is the receiver of equals, so an event with a null type is ignored rather
        // than throwing.
        if ("NODE_ACCEPTANCE".equals(event.getEventType())) {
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
