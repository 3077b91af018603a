/*
 * Shows a quotation-budget list inside a pull-to-refresh layout, with a fixed title and a back
 * control that closes the screen. toActivity opens it from any activity with no extras. onCreate
 * must set the content view before using the bound fields, because the title, list and refresh
 * layout all come from that layout; it then wires the refresh listeners and attaches a
 * QuotationBudgetAdapter to the list.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.QuotationBudgetAdapter;
import com.dorderia.renovation.widget.pullToRefresh.PullRefreshListener;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

public class QuotationBudgetActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout ptrl;
    @BindView(R.id.no_data_layout)
    RelativeLayout mNoData;

    private QuotationBudgetAdapter adapter;

    /**
     * Starts the screen with a plain intent, so it expects no input values.
     */
    public static void toActivity(Activity activity){
        Intent intent = new Intent(activity, QuotationBudgetActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.back_rl})
    void onClick(View view) {
        // Switching on the id lets more ids join the OnClick list and share this handler.
        switch (view.getId()){
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_budget);

        // Set after setContentView, since mTitleTv is a view from that layout.
        mTitleTv.setText("报价预算");

        initRefresh();

        initListView();
    }

    private void initListView(){
        // A new adapter is built on each onCreate, so a recreated activity starts with a fresh
        // one.
        adapter = new QuotationBudgetAdapter(mActivity);

        mListView.setAdapter(adapter);

    }

    private void initRefresh(){
        // Two listeners are attached to the same layout, a PullRefreshListener and an
        // OnRefreshLoadListener.
        ptrl.setOnRefreshListener(new PullRefreshListener());
        ptrl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

}
