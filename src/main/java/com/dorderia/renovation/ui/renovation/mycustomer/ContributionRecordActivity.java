/*
 * Shows a project's payment records in a list, fetched from the server by the projectId passed in
 * the starting intent. The request runs on an IO thread and its callback runs on the main thread.
 * That callback either fills the adapter or shows the empty-state layout. When the
 * CONTRIBUTIONRECORD extra is true, a "pay" action in the title bar and taps on list items both
 * open PayMoneyActivity for a result. Any OK result reloads the list.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.mycustomer.PaymentRecordBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.adapter.ContributionRecordAdapter;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 缴费记录
 */
public class ContributionRecordActivity extends BaseActivity {
    @BindView(R.id.right_tv)
    TextView righTtv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.no_data_layout)
    View no_data_layout;
    private ContributionRecordAdapter adapter;
    private String projectId;


    /**
     * Each call shows the progress dialog, which onFinish dismisses. The request is registered
     * through addSubscription, and each successful reply replaces the adapter's whole content.
     */
    private void queryPaymentrecordFindList() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().paymentrecordFindList(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<PaymentRecordBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<PaymentRecordBean> model) {
                        showRecords(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the server message is shown and the empty-state layout is
                        // made visible, but any rows already in the adapter are left in place
                        // behind it.
                        Toaster.showShort(mActivity, msg);
                        no_data_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    // vis starts as VISIBLE, and only a non-empty list hides the empty-state
                    // layout. For example, a reply with 0 records clears the adapter and shows the
                    // layout. A null model shows a load-failure toast, leaves the adapter
                    // untouched and also shows the layout.
                    public void showRecords(ResponseListData<PaymentRecordBean> model) {
                        int vis = View.VISIBLE;
                        if (model != null) {
                            List<PaymentRecordBean> paymentRecordBeans = model.getList();
                            if (paymentRecordBeans != null && paymentRecordBeans.size() > 0) {
                                vis = View.GONE;
                                adapter.setListData(paymentRecordBeans);
                            } else {
                                adapter.clear();
                            }
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                        no_data_layout.setVisibility(vis);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution_record);
        mTitleTv.setText("缴费记录");
        // If the extra is absent, projectId is null and is passed as-is both to the request and to
        // PayMoneyActivity.
        projectId = getIntent().getStringExtra("projectId");
        // The adapter must be attached before the first query, because the callback writes results
        // straight into it.
        adapter = new ContributionRecordAdapter(mActivity);
        listView.setAdapter(adapter);
        queryPaymentrecordFindList();
        // Without this extra, list items are not clickable and the right text view keeps whatever
        // visibility and text the layout gives it.
        if (getIntent().getBooleanExtra("CONTRIBUTIONRECORD", false)) {
            righTtv.setVisibility(View.VISIBLE);
            righTtv.setText("缴费");
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, PayMoneyActivity.class);
                    // Only the item-tap path sends the tapped record as "paymentRecord". The
                    // title-bar "pay" path sends only projectId.
                    PaymentRecordBean paymentRecordBean = adapter.getItem(position);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("paymentRecord", paymentRecordBean);
                    startActivityForResult(intent, 1000);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK result from either launch path (both use 1000)
        // triggers a fresh reload.
        if (resultCode == RESULT_OK) {
            queryPaymentrecordFindList();
        }
    }

    /**
     * Handles both the back row and the right text view. The right text view only gets its "pay"
     * text and visibility when the CONTRIBUTIONRECORD extra is true.
     */
    @OnClick({R.id.back_rl, R.id.right_tv})
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(mActivity, PayMoneyActivity.class);
                intent.putExtra("projectId", projectId);
                startActivityForResult(intent, 1000);
                break;
        }
    }
}
