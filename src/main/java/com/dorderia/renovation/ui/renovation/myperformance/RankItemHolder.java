/*
 * Base view holder for ranking rows: it looks up the indicator, the two description lines and the
 * value view once per row, and shows a value with its unit in a separate text style.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.dorderia.renovation.R;

/**
 * 支持细分数值的表项基类
 */
abstract class RankItemHolder extends RecyclerView.ViewHolder {

    TextView indicatorView;
    TextView descTopView;
    TextView descBottomView;
    TextView valueView;

    private TextAppearanceSpan unitSpan;

    RankItemHolder(View itemView) {
        super(itemView);
        indicatorView = (TextView) itemView.findViewById(R.id.tv_indicator);
        descTopView = (TextView) itemView.findViewById(R.id.tv_desc_top);
        descBottomView = (TextView) itemView.findViewById(R.id.tv_desc_bottom);
        valueView = (TextView) itemView.findViewById(R.id.tv_value);

        // One span per holder, reused on every bind.
        unitSpan = new TextAppearanceSpan(itemView.getContext(), R.style.my_performance_ranking_unit_text);
    }

    /**
     * 显示数值，单位使用单独的文字样式
     *
     * @param value 值
     * @param unit  单位
     */
    final void bindValue(String value, String unit) {
        SpannableString ss = new SpannableString(value + " " + unit);
        // The span covers only the trailing unit; for example, value 12.50 with a two-character
        // unit gives 8 characters, styled from 6 to 8.
        ss.setSpan(unitSpan, ss.length() - unit.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueView.setText(ss);
    }
}
