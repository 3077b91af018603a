/*
 * Shows each PieEntry of a pie chart as a legend row. A row holds the entry's label, its value as
 * a whole number with a unit suffix, its share of the total as a percentage, and a CircleView
 * tinted with the entry's color. setDatas stores the entries through CommonAdapter and recomputes
 * the shared total that formatPercent divides by.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;

import com.github.mikephil.charting.data.PieEntry;
import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;
import com.dorderia.renovation.widget.piechart.CircleView;

import java.text.DecimalFormat;
import java.util.List;

public class PieChartAdapter extends CommonAdapter<PieEntry> {
    /**
     * Sum of all entry values, rebuilt by each setDatas call; it stays 0 until data is set.
     */
    private float total;

    public PieChartAdapter(Context context) {
        this(context, R.layout.pie_chart_item);
    }

    public PieChartAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Uses the default layout, then calls setDatas so the total is ready before any row binds.
     */
    public PieChartAdapter(Context context, List<PieEntry> datas) {
        this(context);
        setDatas(datas);
    }

    @Override
    public void convert(ViewHolder holder, PieEntry pieEntry) {
        holder.setText(R.id.tv_room_type, pieEntry.getLabel());
        // The cast truncates, so a value of 3.7 shows as 3.
        holder.setText(R.id.tv_room_num, (int)pieEntry.getValue() + "户");
        holder.setText(R.id.tv_percent, formatPercent(pieEntry.getValue()));
        CircleView circleView = holder.getView(R.id.circleView);
        // The color is applied only when the entry's attached data is an Integer; otherwise the
        // CircleView keeps whatever color it had.
        if (pieEntry.getData() instanceof Integer) {
            int color = (int) pieEntry.getData();
            circleView.setCircleColor(color);
        }
    }

    private String formatPercent(float value) {
        // Values 3, 5 and 2 give a total of 10, so 3 shows as "30.0 %". A total of 0 shows 0.
        float percent = total == 0f ? 0f : value/total*100.0f;
        // One decimal place with digit grouping, so 1234.56 gives "1,234.6".
        DecimalFormat df = new DecimalFormat("###,###,##0.0");
        return df.format(percent) + " %";
    }

    @Override
    public void setDatas(List<PieEntry> datas) {
        super.setDatas(datas);
        total = 0.0f;
        // Summed after the superclass call, so the total covers the newly stored entries.
        for (PieEntry entry : mDatas) {
            total += entry.getValue();
        }
    }
}
