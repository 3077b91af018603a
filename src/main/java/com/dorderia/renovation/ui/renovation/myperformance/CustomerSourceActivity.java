/*
 * Ranking screen for customer sources, showing a count and percentage summary for the selected
 * source. sourceBeans is the shared list: it is seeded from the "customer_source" intent extra to
 * build the filter options, replaced by each summary response, and passed on to the chart screen.
 * Picking an option stores it in selectedSource, writes its CUSTOMER_SOURCE name to params as
 * customerSource and reloads the ranking. refreshSourceValues then finds the bean whose typeName
 * equals that name and fills the total and percent views from it.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.CUSTOMER_SOURCE;
import com.dorderia.renovation.pojo.myperformance.CustomerSourceBean;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerSourceActivity extends BaseRankActivity {
    private TextView totalView;
    private TextView percentView;

    /**
     * The filter options are built from this list once, in onCreateFilterExtras. Replacing its
     * contents later does not rebuild the options.
     */
    ArrayList<CustomerSourceBean> sourceBeans = new ArrayList<>();
    /**
     * Holds the display value of the chosen option, and stays null until one is picked.
     */
    String selectedSource;

    @Override
    protected RankAdapter generateDefaultAdapter() {
        CustomerSourceAdapter2 adapter = new CustomerSourceAdapter2();
        initTitleString = getIntent().getStringExtra("query_department_name");
        // The value column header is always the fixed count label, never the selection.
        adapter.setHeader(initTitleString, "数量");
        return adapter;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleTv.setText("客户来源");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statistic type is fixed for this screen, while customerSource is added per
        // selection.
        params.put("statisticsType", STATISTICS_TYPE.CUSTOMERSOURCE.name());
    }

    @Override
    protected View onCreateOverviewExtraView() {
        View viewC = LayoutInflater.from(this).inflate(R.layout.overview_extra_layout_2, null);
        totalView = (TextView) viewC.findViewById(R.id.tv_value_total);
        percentView = (TextView) viewC.findViewById(R.id.tv_value_percent);
        return viewC;
    }

    @Override
    protected void onFetchSummary() {
        addSubscription(AppClient.getInstance().getApiStores().findCustomerSource(summaryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCallback() {
                    public void showSourceBeans(List<CustomerSourceBean> sourceBeanList) {
                        if (sourceBeanList == null) return;
                        // Clearing before adding replaces the list, so repeated fetches do not
                        // duplicate beans.
                        sourceBeans.clear();
                        sourceBeans.addAll(sourceBeanList);
                        refreshSourceValues();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Unchecked cast: the response is assumed to be a list of
                        // CustomerSourceBean.
                        showSourceBeans((List<CustomerSourceBean>) o);
                    }
                }));
    }

    @Override
    protected List<String> onCreateFilterExtras() {
        filterFragment.setCustomerSource(true);
        ArrayList<CustomerSourceBean> extras = getIntent().getParcelableArrayListExtra("customer_source");
        if (extras != null) {
            // The extras are appended to whatever the list already holds, not swapped in.
            sourceBeans.addAll(extras);
        }
        List<String> list = new ArrayList<>();
        for (CustomerSourceBean bean : sourceBeans) {
            // Each typeName must exactly match a CUSTOMER_SOURCE constant name, or valueOf throws
            // IllegalArgumentException.
            list.add(CUSTOMER_SOURCE.valueOf(bean.getTypeName()).getValue());
        }
        return list;
    }

    @Override
    protected void generateBarChartData(Intent intent) {
        super.generateBarChartData(intent);
        intent.putParcelableArrayListExtra("customer_source", sourceBeans);
        intent.putExtra("select_customer_source", CUSTOMER_SOURCE.parseBy(selectedSource));
    }

    @Override
    protected FilterFragment.Callback onCreateFilterCallback() {
        return new FilterCallback() {
            @Override
            public void onExtraSelected(String selectedExtra) {
                // Reset to the fixed count label so base code that reads initRankString sees the
                // same header text.
                initRankString = "数量";
                selectedSource = selectedExtra;
                // The enum name is stored because refreshSourceValues compares it with each bean's
                // typeName.
                params.put("customerSource", CUSTOMER_SOURCE.parseBy(selectedSource).name());
                if (adapter != null) {
                    adapter.setHeader(initTitleString, "数量");
                }
                // When the params are invalid, the ranking reload and summary refresh are skipped,
                // but selectedSource and params have already changed.
                if (!isParamValid()) {
                    return;
                }
                onFetchRanking(true);
                refreshSourceValues();
            }
        };
    }

    /**
     * Only the first bean whose typeName matches is used. If none matches, or no source is chosen
     * yet, both views keep their previous text. The percentage is the bean's occupy value passed
     * through Utils.getTwo with a percent sign added.
     */
    final void refreshSourceValues() {
        //查询汇总，用于显示此参数下的汇总值
        for (CustomerSourceBean sourceBean : sourceBeans) {
            if (params.get("customerSource") != null
                    && sourceBean.getTypeName().equals(params.get("customerSource").toString())) {
                totalView.setText(String.valueOf(sourceBean.getNum()));
                percentView.setText(Utils.getTwo(sourceBean.getOccupy()) + "%");
                break;
            }
        }
    }

    private class CustomerSourceAdapter2 extends RankAdapter {

        @Override
        public CustomerSourceHolder onCreateViewHolder(ViewGroup parent, int viewHolderType) {
            View view;
            // view type 1 is the header row
            if (viewHolderType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_header_2, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_2, parent, false);
            }
            return new CustomerSourceHolder(view);
        }

        @Override
        Class<?> getTargetActivity() {
            return CustomerSourceActivity.class;
        }
    }

    private class CustomerSourceHolder extends RankViewHolder {

        /**
         * Second value column, which shows the row's share as a percentage.
         */
        TextView extraValueView;

        CustomerSourceHolder(View itemView) {
            super(itemView);
            extraValueView = (TextView) itemView.findViewById(R.id.tv_value_extra);
        }

        @Override
        void bindLevel(MyAchievementSecondLevel level) {
            super.bindLevel(level);
            String numStr;
            // Visible rows show the whole-number count and the formatted share, while hidden rows
            // show the default string in both columns.
            if (level.isShow()) {
                numStr = String.valueOf((int) level.getNum());
                extraValueView.setText(Utils.getTwo(level.getOccupy()) + "%");
            } else {
                numStr = getString(R.string.str_default);
                extraValueView.setText(R.string.str_default);
            }
            bindValue(numStr, getString(R.string.str_order));
        }
    }

}
