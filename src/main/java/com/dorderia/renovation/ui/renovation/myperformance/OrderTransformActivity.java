/*
 * Shows the order-conversion statistics screen, reusing the ranking screen from BaseRankActivity.
 * onFetchSummary requests a conversion summary and caches it in transformBean, and
 * applyQueryParams writes its deposit or signing count into the extra overview view. The filter
 * offers two statistics types. Picking one stores it in initRankString and in the "statisticsType"
 * request parameter, refreshes the adapter header, refetches the ranking and re-applies the cached
 * summary. applyQueryParams relies on onCreateOverviewExtraView having created valueText before a
 * summary arrives or a filter is chosen.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.OrderTransformBean;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.AppClient;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单转化
 *
 */

public class OrderTransformActivity extends BaseRankActivity {
    /**
     * Statistics types offered as filter extras, in display order; the same list goes to the bar
     * chart screen in generateBarChartData.
     */
    private ArrayList<STATISTICS_TYPE> statisticsTypes = new ArrayList<>();
    private TextView valueText;
    /**
     * Latest summary from findOrderConByDate. It holds both counts, so switching the statistics
     * type only changes which count is shown and needs no new summary request.
     */
    OrderTransformBean transformBean;

    /**
     * Chooses the count for the current initRankString and shows it as float text. For example, a
     * deposit count of 12 becomes "12.0". A type other than the two handled leaves the text empty.
     * Does nothing until a summary has arrived.
     */
    final void applyQueryParams() {
        if (transformBean == null) {
            return;
        }
        float transformNum = 0.0f;
        String transFrom = "";
        switch (STATISTICS_TYPE.parseBy(initRankString)) {
            case DEPOSITCONVERSION:
                transformNum = transformBean.getDepositCount();
                transFrom = String.valueOf(transformNum);
                break;
            case SIGNCONVERSION:
                transformNum = transformBean.getSigningCount();
                transFrom = String.valueOf(transformNum);
                break;
        }
        valueText.setText(transFrom);
    }

    @Override
    protected void onFetchSummary() {
        // The request runs on the IO scheduler and is observed on the main thread, because
        // applyBean ends up setting valueText. addSubscription registers it with the base
        // activity.
        addSubscription(AppClient.getInstance().getApiStores()
                .findOrderConByDate(summaryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchCallback() {
                    @Override
                    public void onSuccess(Object key) {
                        applyBean((OrderTransformBean) key);
                    }

                    // A null result keeps the previously cached bean and the text already shown.
                    void applyBean(OrderTransformBean rst) {
                        if (rst == null) {
                            return;
                        }
                        OrderTransformActivity.this.transformBean = rst;
                        OrderTransformActivity.this.applyQueryParams();
                    }
                }));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleTv.setText("订单转化");
    }

    @Override
    protected View onCreateOverviewExtraView() {
        // valueText is kept so that applyQueryParams can fill it later. The unit label is fixed to
        // the day string.
        View v = LayoutInflater.from(this).inflate(R.layout.overview_extra_layout_3, null);
        ((TextView) v.findViewById(R.id.tv_overview_extra_layout_3_unit)).setText(R.string.str_day);
        valueText = (TextView) v.findViewById(R.id.tv_overview_extra_layout_3_value);
        return v;
    }

    @Override
    protected List<String> onCreateFilterExtras() {
        // Each entry is the type's getValue text. onExtraSelected maps it back with
        // STATISTICS_TYPE.parseBy.
        statisticsTypes.add(STATISTICS_TYPE.DEPOSITCONVERSION);
        statisticsTypes.add(STATISTICS_TYPE.SIGNCONVERSION);
        List<String> data = new ArrayList<>();
        for (STATISTICS_TYPE type : statisticsTypes) {
            data.add(type.getValue());
        }
        return data;
    }

    @Override
    protected FilterFragment.Callback onCreateFilterCallback() {
        return new FilterCallback() {
            @Override
            public void onExtraSelected(String extra) {
                OrderTransformActivity.this.initRankString = extra;
                // The request parameter carries the enum constant name, not the display text held
                // in initRankString.
                OrderTransformActivity.this.params.put("statisticsType", STATISTICS_TYPE.parseBy(OrderTransformActivity.this.initRankString).name());

                if (adapter != null) {
                    adapter.setHeader(initTitleString, initRankString);
                }

                // The ranking is reloaded from the server, but the overview value is re-applied
                // from the cached summary.
                if (isParamValid()) {
                    onFetchRanking(true);
                    applyQueryParams();
                }
            }
        };
    }
    @Override
    protected RankAdapter generateDefaultAdapter() {
        OrderTransformAdapter adapter = new OrderTransformAdapter();
        // The header title comes from the "query_department_name" intent extra, and the second
        // header label is the current statistics type.
        initTitleString = getIntent().getStringExtra("query_department_name");
        adapter.setHeader(initTitleString, initRankString);
        return adapter;
    }

    @Override
    protected void generateBarChartData(Intent intent) {
        super.generateBarChartData(intent);
        intent.putExtra("statistics", statisticsTypes);
        // Passes the offered types and the current one, so the chart screen opens on the same
        // statistic.
        intent.putExtra("selectStatistics", STATISTICS_TYPE.parseBy(initRankString));
    }
    private class OrderTransformAdapter extends RankAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        // view type 1 is the header row
        private ItemViewHolder createItemHolder(ViewGroup parent, int type) {
            View itemView;
            if (type == 1) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_rank_header_1, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_rank_1, parent, false);
            }
            return new ItemViewHolder(itemView);
        }

        @Override
        Class<?> getTargetActivity() {
            return OrderTransformActivity.class;
        }
    }

    private class ItemViewHolder extends RankViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindLevel(MyAchievementSecondLevel level) {
            super.bindLevel(level);
            // Levels whose isShow is false show the default placeholder string instead of their
            // number. The unit is always the day string.
            String display = level.isShow()
                    ? String.valueOf(level.getNum()) : OrderTransformActivity.this.getString(R.string.str_default);

            bindValue(display, OrderTransformActivity.this.getString(R.string.str_day));
        }
    }


}
