/*
 * Shows a paged, searchable list of archived projects and opens the detail screen for a tapped
 * row. Every fetch goes through loadProjectList, which reads the shared page and searchKeyword
 * fields when it is called. Pull-to-refresh, load-more, the Enter key in the search box and search
 * cancel each adjust those fields first and then call it. Results arrive on the main thread, where
 * page 1 replaces the list or shows the no-data view and later pages append. A response whose page
 * no longer matches the current page is dropped.
 */
package com.dorderia.renovation.ui.renovation.completeproject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.CompleteProjectAdapter;
import com.dorderia.renovation.utils.AnimationUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteProjectActivity extends BaseActivity implements View.OnKeyListener {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptl;
    @BindView(R.id.il_title_search)
    View titleSearchLayout;
    @BindView(R.id.il_title)
    View titleLayout;
    @BindView(R.id.cet_renovation_search_input)
    EditText mSearchTxt;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.lv_list_content)
    ListView listViewSiteLive;
    @BindView(R.id.add_iv)
    ImageView imageViewSearch;
    @BindView(R.id.add_rl)
    RelativeLayout titleBarAddBtn;
    /**
     * Backs the list view. Row positions are one higher than adapter indexes because of the spacer
     * header.
     */
    private CompleteProjectAdapter adapter;
    /**
     * Sent with every request, and null means no filter. Set only from the search box on Enter and
     * reset to null by search cancel.
     */
    private String searchKeyword;
    /**
     * The 1-based page of the latest request. Load-more increments it, refresh and search reset it
     * to 1, and a failed later page steps it back by one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_project);
        textViewTitle.setText("归档项目");
        titleBarAddBtn.setVisibility(View.VISIBLE);
        imageViewSearch.setImageResource(R.drawable.work_search_keyword);
        // The adapter must exist before the first load, because the response callback writes into
        // it. The progress dialog shown in initListView is dismissed by that load's onFinish.
        initListView();
        loadProjectList();
        initRefresh();
        mSearchTxt.setOnKeyListener(this);
    }

    private void initListView() {
        showProgressDialog();
        // A 20-pixel-high blank header separates the first row from the top.
        // AbsListView.LayoutParams is used because the view lives inside a ListView.
        View view = new View(mActivity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 20);
        view.setBackgroundColor(Color.parseColor("#eaeaea"));
        view.setLayoutParams(params);
        listViewSiteLive.addHeaderView(view);
        adapter = new CompleteProjectAdapter(mActivity,
                R.layout.complete_project_list_item_layout);
        listViewSiteLive.setAdapter(adapter);
        listViewSiteLive
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // position 0 is the spacer header
                        if (position == 0)
                            return;
                        // The header shifts adapter indexes by one, so tapping position 3 opens
                        // adapter item 2. The item goes in the COMPLETE_PROJECT_KEY extra, which
                        // the detail screen reads back as a parcelable ProjectBean.
                        Intent intent = new Intent(mActivity,
                                CompleteProjectDetailActivity.class);
                        intent.putExtra("COMPLETE_PROJECT_KEY",
                                adapter.getItem(position - 1));
                        startActivity(intent);
                    }
                });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter produces both a down and an up event. Acting only on ACTION_UP runs the search
        // once per key press.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Clearing the data and resetting to page 1 makes the search results start a fresh
                // list instead of appending to the old one.
                adapter.clearDatas();
                page = 1;
                searchKeyword = mSearchTxt.getText().toString().trim();
                loadProjectList();
            }
        }
        // Returning false lets the EditText still handle the key itself.
        return false;
    }

    @OnClick({R.id.back_rl, R.id.add_iv, R.id.tv_search_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.add_iv:
                // Shows the search bar in place of the title bar. The visibility call afterwards
                // leaves both layouts in their final state.
                AnimationUtils.startSearchBtnAnimator(titleSearchLayout,
                        titleLayout, 500);
                setTitleLayoutVisibility(View.VISIBLE, View.GONE);
                break;
            case R.id.tv_search_cancel:
                mSearchTxt.setText("");
                // Refetches only when a search was actually applied, so cancelling an unused
                // search bar sends no request.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    adapter.clearDatas();
                    searchKeyword = null;
                    page = 1;
                    loadProjectList();
                }
                AnimationUtils.startSearchInputAnimator(titleLayout,
                        titleSearchLayout, 500);
                setTitleLayoutVisibility(View.GONE, View.VISIBLE);
                break;
        }
    }

    private void setTitleLayoutVisibility(int searchlayout, int titlelayout) {
        titleSearchLayout.setVisibility(searchlayout);
        titleLayout.setVisibility(titlelayout);
    }

    private void loadProjectList() {
        // Captures the page this request is for, so the callbacks can tell whether a later
        // refresh, load-more or search changed page while the request was in flight.
        final int requestPage = page;
        addSubscription(AppClient
                .getInstance()
                .getApiStores()
                .getCompletedProjectList(page, searchKeyword,
                        AuthManager.getToken(mActivity), null, null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(final Object model) {
                        // The unchecked cast assumes this call returns a ResponseListData of
                        // ProjectBean.
                        onProjectsLoaded((ResponseListData<ProjectBean>) model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        // Undoes the load-more increment so the next pull retries the same page.
                        // For example, a failure on page 3 returns page to 2, and the next
                        // load-more asks for 3 again. Page 1 is never decremented, and a failure
                        // for a page that has already been superseded leaves page alone.
                        if (requestPage > 1 && requestPage == page) {
                            page--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the dialog and both pull indicators
                        // end whichever action started the load.
                        dismissProgressDialog();
                        ptl.refreshFinish(0);
                        ptl.loadmoreFinish(0);
                    }

                    public void onProjectsLoaded(
                            ResponseListData<ProjectBean> projectListBean) {
                        // Drops a response for a page that is no longer current. For example, a
                        // page-3 load-more is ignored if it is answered after a refresh has reset
                        // page to 1.
                        if (requestPage != page) {
                            return;
                        }
                        if (projectListBean != null) {
                            List<ProjectBean> list = projectListBean.getList();
                            // On page 1, an empty or missing list shows the no-data layout and
                            // clears the adapter. On a later page, an empty list means
                            // there are no more results.
                            if (page == 1) {
                                if (list != null && list.size() > 0) {
                                    mNoDataLayout.setVisibility(View.GONE);
                                    adapter.setDatas(list);
                                } else {
                                    adapter.clearDatas();
                                    mNoDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (list != null && list.size() > 0) {
                                    adapter.addDatas(list);
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            }
                        } else {
                            // A null body is reported as a load failure without touching the list
                            // or the page.
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }
                }));
    }

    private void initRefresh() {
        ptl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {

            @Override
            public void onRefresh() {
                // Refresh keeps the current keyword and resets only the page.
                page = 1;
                loadProjectList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is sent, and onFailure steps it back if this page
                // fails.
                page++;
                loadProjectList();
            }
        });
    }
}
