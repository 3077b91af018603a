/*
 * Lists projects from getPreProjectList in a ListView that has a search box as its header;
 * pull-to-refresh reloads page 1 and load-more asks for the next page. Every load goes through
 * loadProjects, which sends pageIndex, the token and a search key on an IO thread and passes the
 * result to handleProjectList on the main thread. pageIndex and firstPage are the paging state
 * that refresh, load-more, search and the event handlers set before they call it. Tapping a phone
 * number first requests the call permission and dials only from the PermissionGen success
 * callback. The activity registers with EventBus and RxBus in onCreate and unregisters in
 * onDestroy.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.adapter.CustomerNegotiationAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 预交流界面
 */

public class CustomerNegotiationActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView mBack;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.add_iv)
    ImageView mAddIv;
    @BindView(R.id.add_rl)
    View mAddRl;
    @BindView(R.id.no_data)
    View mNoData;

    @BindView(R.id.content_view)
    ListView mListView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtrl;
    private CustomerNegotiationAdapter adapter;
    private RelativeLayout searchHeaderView;
    private EditText searchEdit;
    /**
     * Holds the tapped number between the permission request and startCallActivity, because the
     * permission result arrives later in a separate callback.
     */
    private String phoneNumber;

    /**
     * 1-based page number: raised by load-more, reset to 1 by refresh, search and refreshData, and
     * lowered again when a later page fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Passed to adapter.setData with every result; true while the request is for page 1.
     */
    private boolean firstPage = true;
    /**
     * Makes loadProjects show the progress dialog only for the first request; later loads rely on
     * the pull-to-refresh indicators.
     */
    private boolean firstLoad = true;

    private List<ProjectBean> projectList;

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_negotiation);
        EventBus.getDefault().register(this);
        RxBus.get().register(this);

        // Safe to run before initViews because the listener reads searchEdit only when a gesture
        // fires, after initViews has created it.
        setupRefresh();
        initViews();
        // The first load uses page 1 with an empty search key.
        loadProjects("");

    }

    private void initViews() {

        mBack.setImageResource(R.drawable.previous_page);
        mTitle.setText(R.string.customer_negotiation);

        // A GONE view receives no clicks, so CreateCustomerActivity is not opened from this button
        // while it stays hidden.
        mAddRl.setVisibility(View.GONE);
        inflater = LayoutInflater.from(this);
        // Inflated with no parent, so layout parameters from the item's root are not applied; the
        // ListView gives the header its own.
        searchHeaderView = (RelativeLayout) inflater.inflate(R.layout.customer_negotiation_search_item, null);
        // The header is added before setAdapter; older Android versions reject addHeaderView once
        // an adapter is set.
        mListView.addHeaderView(searchHeaderView);
        searchEdit = (EditText) searchHeaderView.findViewById(R.id.search_edit);
        adapter = new CustomerNegotiationAdapter(this);
        mListView.setAdapter(adapter);

        adapter.setSearchChangeListerner(new CustomerNegotiationAdapter.OnSearchChangeListener() {
            @Override
            public void onItemClick(int preProjectId, int talkStatus) {
                Intent intent = new Intent(mActivity, UnderConstructionProjectActivity.class);
                intent.putExtra("projectId",preProjectId);
                startActivity(intent);
            }

            @Override
            public void onPhoneNumberClick(String phone) {
                phoneNumber = phone;
                // Request code 1024 links this request to the @PermissionSuccess and
                // @PermissionFail methods below.
                PermissionGen.with(CustomerNegotiationActivity.this)
                        .addRequestCode(1024)
                        .permissions(Manifest.permission.CALL_PHONE)
                        .request();
            }

            @Override
            public void onAvatarClick(String userId) {
                InfoActivity.toActivity(CustomerNegotiationActivity.this, userId);
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP means one Enter press starts one search rather than
                // two, one for each key action.
                if (keyCode == KeyEvent.KEYCODE_ENTER && (event.getAction() == KeyEvent.ACTION_UP)){
                    Utils.hideSoftInput(mActivity);
                    pageIndex = 1;
                    firstPage = true;
                    loadProjects(searchEdit.getText().toString());
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                return false;
            }
        });

        // The manager is cleared first and this activity is registered after that.
        RenovationActivityManager.getInstance().clearActivity();
        RenovationActivityManager.getInstance().addActivity(this);

    }

    private void loadProjects(String key) {

        if (firstLoad){
            showProgressDialog();
            firstLoad = false;
        }

        String token = AuthManager.getToken(mActivity);
        // The three trailing arguments are always null here; only page, token and key vary.
        Observable<HttpResponse<ResponseListData<ProjectBean>>> projectList = AppClient.getInstance()
                .getApiStores().getPreProjectList(pageIndex, token, key, null, null, null);
        // Fetches on the IO scheduler and delivers on the main thread, so the callbacks below may
        // touch views.
        addSubscription(projectList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> result) {
                        handleProjectList(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Undoes the increment made by onLoadMore, so a retry asks for the same
                        // page: a failed load of page 3 returns pageIndex to 2.
                        if (!firstPage) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are finished because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        mPtrl.refreshFinish(0);
                        mPtrl.loadmoreFinish(0);
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * A null result changes nothing. A non-empty list hides the no-data view. An empty first page
     * clears the list and shows no-data. An empty later page steps pageIndex back and shows a toast.
     */
    private void handleProjectList(ResponseListData<ProjectBean> result) {

        if (result != null){
            if (result.getList() != null && result.getList().size()>0 ){
                mNoData.setVisibility(View.GONE);
                projectList = result.getList();
                adapter.setData(projectList, firstPage);
                adapter.notifyDataSetChanged();
            } else {
                if (firstPage){
                    adapter.setData(null, firstPage);
                    adapter.notifyDataSetChanged();
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    // Example: load-more raises pageIndex from 2 to 3, page 3 is empty, so
                    // pageIndex returns to 2 and the next load-more requests page 3 again.
                    pageIndex--;
                    Toaster.showShortLoadFinish(mActivity);
                }

            }
        }
    }

    private void setupRefresh() {
        mPtrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current search text as the key while it restarts from page
                // 1.
                pageIndex = 1;
                firstPage = true;
                loadProjects(searchEdit.getText().toString());
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onFailure or an empty result lowers it again.
                pageIndex++;
                firstPage = false;
                loadProjects(searchEdit.getText().toString());
            }
        });
    }

    /**
     * Starts the activity from any Context.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, CustomerNegotiationActivity.class));
    }

    /**
     * Runs when the CALL_PHONE request with code 1024 is denied.
     */
    @PermissionFail(requestCode = 1024)
    public void failStartCallActivity() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10110 matches the startActivityForResult call in onClick, and the result code is not
        // checked, so any return reloads. Unlike refreshData, pageIndex and firstPage stay as they
        // are, and no search key is sent.
        switch (requestCode){
            case 10110:
                loadProjects("");
                break;
        }
    }

    @OnClick({R.id.back_rl, R.id.add_rl})
    void onClick(View view){
        switch (view.getId()){
            case R.id.back_rl:
                // The soft keyboard is hidden before finishing, while the activity's window is
                // still available.
                Utils.hideSoftInput(mActivity);
                finish();
                break;
            case R.id.add_rl:
                Intent intent = new Intent(this, CreateCustomerActivity.class);
                startActivityForResult(intent, 10110);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //对当前activity引用的内存都进行释放
        RenovationActivityManager.getInstance().finishActivity(this);
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
        searchEdit.setCursorVisible(false);
        // Unregisters from both buses that onCreate registered with, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        RxBus.get().unregister(this);
    }

    @Subscriber(tag = "refused_pre")
    public void refreshData(String from) {
        pageIndex = 1;
        firstPage = true;
        loadProjects("");
    }

    @Subscribe
    public void refresh(String className) {
        // RxBus delivers any posted String here, so only the CustomerDetailsActivity class name
        // triggers a reload; the paging state is left unchanged.
        if (CustomerDetailsActivity.class.getName().equals(className)) {
            loadProjects("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1024)
    public void startCallActivity() {
        // Dials the number stored by onPhoneNumberClick.
        Utils.callPhone(this, phoneNumber);
    }
}
