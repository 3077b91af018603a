/*
 * Shows a paged, searchable list of node acceptance projects. loadNodeAcceptanceList fetches page
 * pageIndex using searchKeyword. Page 1 replaces the adapter data or shows the empty layout, later
 * pages are appended, and a failed later page steps pageIndex back by one. Pull-to-refresh,
 * load-more, the Enter key in the search box, the cancel-search button and RefreshEvent bus posts
 * each set pageIndex or searchKeyword and then call it. Row clicks open AcceptanceProcessActivity.
 * A phone tap in a row requests the call permission and, once it is granted, dials the saved
 * number.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.NodeAcceptanceBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ItemClickListener;
import com.dorderia.renovation.ui.renovation.adapter.NodeAcceptanceAdapter;
import com.dorderia.renovation.utils.AnimationUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NodeAcceptanceActivity extends BaseActivity implements View.OnKeyListener {

    @BindView(R.id.lv_list_content)
    ListView listViewSiteLive;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.add_rl)
    RelativeLayout titleBarAddBtn;
    @BindView(R.id.add_iv)
    ImageView imageViewSearch;
    @BindView(R.id.il_title)
    View titleLayout;
    @BindView(R.id.il_title_search)
    View titleSearchLayout;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    @BindView(R.id.cet_renovation_search_input)
    EditText mSearchTxt;
    private NodeAcceptanceAdapter adapter;
    /**
     * 1-based page to request. onLoadMore increments it before loading, and a failed load of a
     * later page decrements it.
     */
    private int pageIndex = 1;
    /**
     * Number from the last phone tap, kept across the asynchronous permission request until
     * startCallActivity uses it.
     */
    private String phoneNumber;
    /**
     * Null until a search is entered; it is sent with every list request, so refresh and load-more
     * stay within the current search.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_acceptance);
        textViewTitle.setText("节点验收");
        titleBarAddBtn.setVisibility(View.VISIBLE);
        imageViewSearch.setImageResource(R.drawable.work_search_keyword);
        initListView();
        // This first load closes the progress dialog that initListView opens, in its onFinish.
        loadNodeAcceptanceList();
        initRefreshListener();
        mSearchTxt.setOnKeyListener(this);
        // Registered for RefreshEvent posts here and unregistered in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initListView() {

        showProgressDialog();
        // A 20 px grey spacer added as a list header, which shifts every adapter position by one.
        View headerView = new View(mActivity);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        headerView.setBackgroundColor(Color.parseColor("#eaeaea"));
        headerView.setLayoutParams(lp);
        listViewSiteLive.addHeaderView(headerView);
        adapter = new NodeAcceptanceAdapter(mActivity, R.layout.node_acceptance_list_item_layout);
        listViewSiteLive.setAdapter(adapter);

        listViewSiteLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; other positions subtract 1, so tapping position 3
                // opens the project of adapter item 2.
                if (position == 0)
                    return;
                Intent intent = new Intent(mActivity, AcceptanceProcessActivity.class);
                intent.putExtra("NODE_ACCEPTANCE_KEY", adapter.getItem(position - 1).getProject());
                startActivity(intent);
            }
        });

        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClickListener(Object data) {
                // The adapter passes the phone number as an Object. It is stored before CALL_PHONE
                // is requested under code 1001, whose result arrives through
                // onRequestPermissionsResult.
                phoneNumber = (String) data;
                PermissionGen.with(NodeAcceptanceActivity.this)
                        .addRequestCode(1001)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
            }
        });
    }

    /**
     * 设置标题栏是否显示
     *
     * @param searchVisibility
     * @param titleVisibility
     */
    private void setTitleVisibility(int searchVisibility, int titleVisibility) {
        titleSearchLayout.setVisibility(searchVisibility);
        titleLayout.setVisibility(titleVisibility);
    }

    /**
     * 加载节点验收项目列表
     */
    private void loadNodeAcceptanceList() {

        addSubscription(AppClient.getInstance()
                .getApiStores()
                .getNodeAcceptanceList(pageIndex, searchKeyword, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<NodeAcceptanceBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<NodeAcceptanceBean> responseListData) {
                        handleListResponse(responseListData);
                    }

                    // On page 1, a non-empty list replaces the data and hides the empty layout,
                    // while a null or empty list clears the data and shows it. On later pages, a
                    // non-empty list is appended and an empty one shows a no-more-data toast. A
                    // null response shows a load-failure toast.
                    private void handleListResponse(ResponseListData<NodeAcceptanceBean> listData) {
                        if (listData != null) {
                            List<NodeAcceptanceBean> acceptanceBeen = listData.getList();
                            if (pageIndex == 1) {
                                if (acceptanceBeen != null && acceptanceBeen.size() > 0) {
                                    mNoDataLayout.setVisibility(View.GONE);
                                    adapter.setDatas(acceptanceBeen);
                                } else {
                                    adapter.clearDatas();
                                    mNoDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (acceptanceBeen != null && acceptanceBeen.size() > 0) {
                                    adapter.addDatas(acceptanceBeen);
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Stepping back after a failed later page makes the next load-more ask for
                        // the same page again. For example, if page 3 fails, pageIndex returns to
                        // 2 and the next pull requests 3.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog and ends both the refresh and the load-more
                        // indicator, whichever one started this load.
                        dismissProgressDialog();
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }
                }));
    }

    /**
     * init refresh and load more listener
     */
    private void initRefreshListener() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                pageIndex = pageIndex + 1;
                loadNodeAcceptanceList();
            }

            @Override
            public void onRefresh() {
                // A refresh resets to page 1 but keeps searchKeyword, so the filtered list is
                // reloaded.
                pageIndex = 1;
                loadNodeAcceptanceList();
            }
        });
    }

    @OnClick({R.id.add_iv, R.id.back_rl, R.id.tv_search_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_iv:
                AnimationUtils.startSearchBtnAnimator(titleSearchLayout, titleLayout, 500);
                setTitleVisibility(View.VISIBLE, View.GONE);
                break;
            case R.id.back_rl:
                finish();
                break;
            case R.id.tv_search_cancel:
                Utils.hideSoftInput(mActivity);
                mSearchTxt.setText("");
                // Only when a search had been applied is the list cleared and reloaded without a
                // filter; cancelling an unused search box just swaps the title bars back.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    adapter.clearDatas();
                    this.searchKeyword = null;
                    pageIndex = 1;
                    loadNodeAcceptanceList();
                }
                AnimationUtils.startSearchInputAnimator(titleLayout, titleSearchLayout, 500);
                setTitleVisibility(View.GONE, View.VISIBLE);
                break;
        }
    }

    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(this, phoneNumber);
    }

    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is handled only on key-up, so one press starts one search, and a blank entry
        // becomes an empty keyword after trim. Returning false lets the EditText still process the
        // key.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            adapter.clearDatas();
            pageIndex = 1;
            this.searchKeyword = mSearchTxt.getText().toString().trim();
            loadNodeAcceptanceList();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the method annotated for request code
        // 1001, either the success or the fail handler.
        PermissionGen.onRequestPermissionsResult(NodeAcceptanceActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Reloads page 1 with the current searchKeyword, replacing the list.
     */
    @Subscribe
    public void refreshListViewData(RefreshEvent event) {
        // Unlike a search, the adapter is not cleared first, so the current rows stay on screen
        // until the page-1 reply replaces them.
        pageIndex = 1;
        loadNodeAcceptanceList();
    }
}
