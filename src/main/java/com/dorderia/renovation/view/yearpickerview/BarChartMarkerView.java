/*
 * Popup drawn over a highlighted bar in an MPAndroidChart bar chart. It shows the bar's Y value,
 * formatted by the statistics type given at construction. The chart calls refreshContent with the
 * touched entry to set the text, then calls getOffset to place the popup.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Utils;

public class BarChartMarkerView extends MarkerView {
    private TextView                                    valueText;//显示Y值
    private STATISTICS_TYPE statisticsType;//统计类型

    /**
     * This constructor sets neither statisticsType nor valueText, and refreshContent needs both.
     */
    public BarChartMarkerView(Context context) {
        super(context, R.layout.view_marker_bar_chart);
    }

    public BarChartMarkerView(Context context, STATISTICS_TYPE statisticsType) {
        super(context, R.layout.view_marker_bar_chart);
        this.statisticsType = statisticsType;
        this.valueText = (TextView) findViewById(R.id.tv_mark);
    }

    @Override
    public MPPointF getOffset() {
        // A negative x of half the width centres the popup on the point. A negative y of its
        // height plus 5 dp in pixels lifts it above the point; a 100 by 40 px popup, with 5 dp as
        // 10 px, gets (-50, -50).
        return new MPPointF(-(getWidth() / 2.0F), -getHeight() - ScreenUtils.dip2px(getContext(),5));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Types with no case reach default and leave the text empty.
        String text = "";
        switch (statisticsType){
            case INPUT:
                // Count types cast to int, which truncates toward zero, so 12.7 shows as 12.
                text = String.valueOf((int)e.getY());
                break;
            case MEET:
            case DEPOSIT:
                text = String.valueOf((int)e.getY());
                break;
            //定金转化率
            case DEPOSITCONVERSION:
            case SIGNCONVERSION:
                // Conversion rates use the float's own string form, so 3.0 shows as 3.0.
                text = String.valueOf(e.getY());
                break;
            //合同量
            case SIGN:
            case CUSTOMERSOURCE:
            case ONBUILDING:
                text = String.valueOf((int)e.getY());
                break;
            //客单价
            case PERCOST:
                text = Utils.getTwo(e.getY());
                break;
            //均摊面积
            case MEANAREA:
                text = Utils.getTwo(e.getY());
                break;
            //签单额
            case SIGNVALUE:
                text = Utils.getTwo(e.getY());
                break;
            case DESIGNFEE:
                text = Utils.getTwo(e.getY());
                break;
            case SQUAREMETERCOST:
                text = Utils.getTwo(e.getY());
                break;
            default:
                break;

        }
        valueText.setText(text);
    }
}
