/*
 * Shows a paged, searchable list of projects fetched from the server, and lets the user open a
 * project or call a phone number from a row. onCreate builds the header search box and adapter,
 * loads page 1, then hooks up pull-to-refresh. Search and refresh reset pageIndex to 1 and
 * load-more increments it; loadData always sends the current pageIndex and keyword, and
 * handleResponse replaces the list on page 1 or appends on later pages. A phone tap stores the
 * number and requests the call permission. The permission result, forwarded to PermissionGen, then
 * either dials or shows a dialog.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ItemClickListener;
import com.dorderia.renovation.ui.renovation.adapter.RenovationListViewAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintSiteActivity extends BaseActivity {

    /**
     * Set by the adapter's click callback just before the permission request, and read only once
     * permission is granted.
     */
    private String phoneNumber;
    @BindView(R.id.title_tv)
    TextView textViewTitle;

    @BindView(R.id.content_view)
    ListView mListView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;

    @BindView(R.id.no_data)
    View noDataLayout;

    private RenovationListViewAdapter adapter;
    /**
     * 1-based page number sent to the server. Search, refresh, load-more and the failure rollback
     * all change it.
     */
    private int pageIndex = 1;
    private EditText searchEdit;
    /**
     * Null until the first search, so the first load and any refresh before a search send a null
     * keyword.
     */
    private String keyword;

    @OnClick({R.id.back_rl})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                Utils.hideSoftInput(mActivity);
                finish();
                break;

        }
    }

    private void initView() {
        textViewTitle.setText("问题处理");
        // The search box lives in a list header, which shifts list positions relative to adapter
        // positions by the header count.
        RelativeLayout headerView = (RelativeLayout) View.inflate(mActivity, R.layout.my_site_search_item, null);
        mListView.addHeaderView(headerView);
        adapter = new RenovationListViewAdapter(mActivity, R.layout.renovation_list_item_layout, true);
        mListView.setAdapter(adapter);
        searchEdit = (EditText) headerView.findViewById(R.id.search_edit);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP runs the search once per Enter press instead of on both
                // key-down and key-up. Returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Utils.hideSoftInput(mActivity);
                    keyword = searchEdit.getText().toString();
                    pageIndex = 1;
                    showProgressDialog();
                    loadData();
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header. Other positions are shifted by the header
                // count: with one header, a tap at position 3 maps to adapter item 2.
                if (position != 0) {
                    // While the empty-state layout is visible the adapter has been cleared, so
                    // taps are ignored.
                    if (noDataLayout.getVisibility() == View.VISIBLE) return;
                    ProjectBean item = adapter.getItem(position - mListView.getHeaderViewsCount());
                    if (item != null)
                        UnderConstructionProjectActivity.toActivity(mActivity, item.getProjectId());
                }

            }
        });

        adapter.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClickListener(Object object) {
                phoneNumber = (String) object;
                // Request code 1001 links this request to the @PermissionSuccess and
                // @PermissionFail methods below.
                PermissionGen.with(mActivity).addRequestCode(1001).permissions(
                        Manifest.permission.CALL_PHONE).request();
            }
        });
    }

    @PermissionFail(requestCode = 1001)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @PermissionSuccess(requestCode = 1001)
    public void startCallActivity() {
        Utils.callPhone(mActivity, phoneNumber);
    }

    private void loadData() {

        addSubscription(AppClient.getInstance().getApiStores().getComplainSiteList(pageIndex, keyword, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> model) {
                        handleResponse(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Undoes the increment made in onLoadMore so the next load-more asks for
                        // the same page again. For example, if page 3 fails, pageIndex goes back
                        // to 2 and the next pull requests 3. Page 1 is never lowered.
                        if (pageIndex > 1) pageIndex--;
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // Both indicators are stopped because the request does not record whether
                        // refresh or load-more started it.
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }
                }));

    }

    public void handleResponse(ResponseListData<ProjectBean> model) {
        if (model != null) {
            List<ProjectBean> list = model.getList();
            // Page 1 replaces the adapter contents. An empty or null first page clears the adapter
            // and shows the empty-state layout.
            if (pageIndex == 1) {
                if (list != null && list.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    adapter.setDatas(list);
                } else {
                    adapter.clearDatas();
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (list != null && list.size() > 0) {
                    adapter.addDatas(list);
                } else {
                    // An empty later page means there is nothing more to load. The existing rows
                    // stay and only a notice is shown.
                    Toaster.showShortLoadFinish(mActivity);
                }
            }
        } else {
            Toaster.showShortLoadFail(mActivity);
        }
    }

    private void initRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_site);
        showProgressDialog();
        initView();
        loadData();
        initRefresh();
        // Opening this screen resets the stored problem-deal count to 0.
        SharePreferencesUtils.putProblemDealNumber(mActivity, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchEdit.setCursorVisible(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen matches the request code and calls the annotated success or fail method;
        // without this forwarding the call would never start.
        PermissionGen.onRequestPermissionsResult(ComplaintSiteActivity.this, requestCode, permissions, grantResults);
    }
}
