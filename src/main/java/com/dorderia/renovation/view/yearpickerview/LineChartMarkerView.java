/*
 * Popup for a highlighted point on a line chart that compares up to three years. setTvMark takes
 * the values at that point, sorts them from largest to smallest, and fills up to three TextViews.
 * Each row's text is formatted by the statistics type, and its background is chosen by the year it
 * belongs to. setRightWidth tells getOffset how much room lies right of the point. The popup goes
 * right when it fits there and left otherwise, offsetX away from the point in both cases.
 */
package com.dorderia.renovation.view.yearpickerview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChartMarkerView extends MarkerView {
    /**
     * Room to the right of the highlighted point, set by the caller. Until it is set it stays 0,
     * which places the popup on the left.
     */
    private float                                        rightWidth;
    private TextView                           textOne, textTwo, textThree;
    private STATISTICS_TYPE statisticsType;//统计类型
    /**
     * Horizontal gap between the point and the popup: 8 dp converted to pixels.
     */
    private int                                          offsetX;

    /**
     * This constructor leaves statisticsType and the three TextViews unset, and setTvMark needs
     * them.
     */
    public LineChartMarkerView(Context context) {
        super(context, R.layout.view_marker_line_chart);
        offsetX = ScreenUtils.dip2px(getContext(), 8);
    }

    public LineChartMarkerView(Context context, STATISTICS_TYPE statisticsType) {
        super(context, R.layout.view_marker_line_chart);
        offsetX = ScreenUtils.dip2px(getContext(), 8);
        this.statisticsType = statisticsType;
        textOne = (TextView) findViewById(R.id.tv_mark_one);
        textTwo = (TextView) findViewById(R.id.tv_mark_two);
        textThree = (TextView) findViewById(R.id.tv_mark_three);
    }

    /**
     * which is the year slot, 1, 2 or 3. Any other value still sets the text but keeps the current
     * background.
     */
    private void bindMarkView(TextView tvMarkView, float value, int which) {
        String text = "";
        switch (statisticsType) {
            case INPUT:
            case MEET:
            case DEPOSIT:
            case SIGN:
            case CUSTOMERSOURCE:
            case ONBUILDING:
                text = String.valueOf((int)value);
                break;
            case DEPOSITCONVERSION:
            case SIGNCONVERSION:
                text = String.valueOf(value);
                break;
            case MEANAREA:
            case SIGNVALUE:
            case PERCOST:
            case DESIGNFEE:
            case SQUAREMETERCOST:
                // Money and area types are formatted through Utils.getTwo.
                text = Utils.getTwo(value);
                break;
            default:
                break;
        }

        tvMarkView.setText(text);
        int drawableId;
        switch (which) {
            case 1:
                drawableId = R.drawable.shape_year_one;
                break;
            case 2:
                drawableId = R.drawable.shape_year_two;
                break;
            case 3:
                drawableId = R.drawable.shape_year_three;
                break;
            default:
                return;
        }
        tvMarkView.setBackgroundResource(drawableId);
    }

    private float getViewWidth() {
        // Room the popup needs on one side: its own width plus the gap.
        return getWidth() + offsetX;
    }

    @Override
    public MPPointF getOffset() {
        // With offsetX 16 px and a 200 px wide popup, rightWidth 300 is more than 216, so the
        // popup sits 16 px right of the point. With rightWidth 200 it sits fully left, its right
        // edge 16 px from the point.
        if (rightWidth > getViewWidth()) {
            return new MPPointF(offsetX, -getHeight() - ScreenUtils.dip2px(getContext(), 5));
        } else {
            return new MPPointF(-(getWidth() + offsetX), -getHeight() - ScreenUtils.dip2px(getContext(), 5));
        }

    }

    public void setRightWidth(float rightWidth) {
        this.rightWidth = rightWidth;
    }

    /**
     * 设置 markerView显示数据
     *
     * @param list
     */
    public void setTvMark(List<LineChartValueBean> list) {
        // Sorts the caller's list in place, largest value first.
        Collections.sort(list, new Comparator() {

            int compareValues(LineChartValueBean bean1, LineChartValueBean bean2) {
                if (bean1.getValue() < bean2.getValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareValues((LineChartValueBean) arg0, (LineChartValueBean) arg1);
            }
        });
        // The list needs at least two entries; the two largest always fill textOne and textTwo.
        bindMarkView(textOne, list.get(0).getValue(), list.get(0).getWhich());
        bindMarkView(textTwo, list.get(1).getValue(), list.get(1).getWhich());
        // The third row shows only when there are exactly three entries. Otherwise it is GONE, so
        // a longer list shows just its top two.
        if (list.size() == 3) {
            textThree.setVisibility(VISIBLE);
            bindMarkView(textThree, list.get(2).getValue(), list.get(2).getWhich());
        } else {
            textThree.setVisibility(GONE);
        }
    }

}
