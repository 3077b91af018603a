/*
 * Shows the list of principal order infos for a project, fetched once on create. The project id
 * comes from the PROJECT_ID extra; -1 stops the load with a toast. The response list fills
 * OrderInfoAdapter and sets the no-data layout's visibility. The back button finishes the screen.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.material.PrincipalOrderInfoBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.OrderInfoAdapter;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderInfoActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.add_rl)
    View mAddRl;
    @BindView(R.id.il_list_no_data_layout)
    View mNoDataLayout;

    private OrderInfoAdapter mAdapter;

    /**
     * Intent extra key for the project id, read in onCreate.
     */
    public final static String PROJECT_ID = "project_id";

    private int projectId;

    private void initAdapter() {
        mAdapter = new OrderInfoAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void loadData() {
        if (projectId == -1) {
            Toaster.showShort(this, "获取信息失败");
            return;
        }
        showProgressDialog();
        // The id is passed as an int here, and a single endpoint serves all callers.
        addSubscription(AppClient.getInstance().getApiStores()
                .findPrincipalOrderInfo(AuthManager.getToken(mActivity), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Unchecked cast to a typed list; element types are not verified at this
                        // point.
                        showOrderInfos((List<PrincipalOrderInfoBean>) result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    void showOrderInfos(List<PrincipalOrderInfoBean> result) {
                        // A null or empty list shows the no-data layout and leaves the adapter
                        // untouched; a non-empty list fills the adapter and hides the layout.
                        if (result != null && result.size() > 0) {
                            mAdapter.setData(result);
                            mNoDataLayout.setVisibility(View.GONE);
                        } else {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    @OnClick({R.id.back_rl, R.id.add_rl})
    void onCLick(View v) {
        // Dispatches on the clicked view's id because one method serves both bound views.
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        projectId = getIntent().getIntExtra(PROJECT_ID, -1);

        mTitleTv.setText("订单信息");
        // The adapter must exist before loadData, whose callback calls setData on it.
        initAdapter();
        loadData();
    }
}
