/*
 * Builds pie-chart data and legend rows for the MPAndroidChart library from statistics lists.
 * buildPieData turns each StatisticsInfo into a PieEntry and stores a palette color in the entry's
 * data, cycling through the palette by index. buildDataSet wraps those entries with the same
 * palette and hides the slice values. buildColorData reads the entries back into PieColorData rows
 * with label, count, percentage share and color, so it expects entries whose data is an Integer,
 * as buildPieData sets. stylePieChart sets a chart's look and does not depend on the data.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dorderia.renovation.ui.yingyong.fragment.MyPercentFormatter;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.piechart.PieColorData;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {

    /**
     * Returns null, not an empty list, for null or empty input. All values are summed first so
     * each share is value / sum * 100; for example, values 3 and 1 give a sum of 4 and shares of
     * 75 and 25 before Utils.getTwo formats them.
     */
    static List<PieColorData> buildColorData(List<PieEntry> dataSet) {
        if (dataSet == null || dataSet.size() == 0) return null;
        List<PieColorData> pieColorDataList = new ArrayList<>();

        float sum = 0f;
        for (PieEntry entry : dataSet) {
            sum += entry.getValue();
        }

        for (PieEntry pieEntry : dataSet) {
            PieColorData pieColorData = new PieColorData();
            // A null or empty label is replaced by a fixed fallback label so the row never shows
            // blank text.
            pieColorData.setLabel((pieEntry.getLabel() == null || "".equals(pieEntry.getLabel())) ? "未知" : pieEntry.getLabel());
            // The int cast drops any fraction, so a value of 2.7 is shown as 2.
            pieColorData.setLabelValue((int) pieEntry.getValue() + "户");
            // If every value is zero, the sum is 0 and the share is shown as 0.
            pieColorData.setTwoLineValue(Utils.getTwo(sum == 0f ? 0f : pieEntry.getValue() / sum * 100) + "%");
            pieColorData.setTwoLineLabel("占比");
            // This cast throws ClassCastException if the entry's data is not an Integer; entries
            // from buildPieData always carry one.
            pieColorData.setCircleColor((Integer) pieEntry.getData());
            pieColorDataList.add(pieColorData);
        }

        return pieColorDataList;
    }

    /**
     * values must be non-null; an empty list produces a data set with no entries.
     */
    static PieData buildPieData(List<StatisticsInfo> values) {
        int count = values.size();

        ArrayList<PieEntry> entries = new ArrayList<>();
        int colorCount = getColors().size();
        for (int i = 0; i < count; i++) {
            StatisticsInfo temp = values.get(i);
            PieEntry pieEntry = new PieEntry(temp.getNum(), temp.getTypeName());
            // The index wraps around the palette: with 16 colors, the 17th entry (i = 16) gets the
            // first color again. The same index order is used by the data set's own colors, so
            // each entry's stored color matches its slice.
            pieEntry.setData(getColors().get(i % colorCount));
            entries.add(pieEntry);
        }
        // A null label skips the outside-slice value-line settings in buildDataSet.
        return buildDataSet(entries, null);
    }

    static void stylePieChart(PieChart chart) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("没有查询到数据");
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setExtraOffsets(10.f, 0.f, 10.f, 0.f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setDrawEntryLabels(true);
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(10f);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setRotationAngle(-90);
        chart.setHoleRadius(80f);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        // This later call overrides the earlier setDrawEntryLabels(true), so entry labels are not
        // drawn.
        chart.setDrawEntryLabels(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * label is used only to decide whether to apply the value-line settings. The data set itself
     * is always created with an empty label.
     */
    private static PieData buildDataSet(ArrayList<PieEntry> values, String label) {
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(getColors());
        if (label != null) {
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(1.4f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        }


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyPercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        //隐藏数值及百分比
        dataSet.setDrawValues(false);
        return data;
    }

    /**
     * Builds a new list of 16 colors on each call. The order sets which entry index gets which
     * color, both here and in buildPieData.
     */
    public static List<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#fda492"));
        colors.add(Color.parseColor("#fed884"));
        colors.add(Color.parseColor("#fca45d"));
        colors.add(Color.parseColor("#f35d6d"));


        colors.add(Color.parseColor("#ffe0a6"));
        colors.add(Color.parseColor("#a0f6ef"));

        colors.add(Color.parseColor("#bbabf8"));
        colors.add(Color.parseColor("#ffbf75"));

        colors.add(Color.parseColor("#bcc4fe"));
        colors.add(Color.parseColor("#fff275"));

        colors.add(Color.parseColor("#79d5fc"));
        colors.add(Color.parseColor("#73fcd3"));

        colors.add(Color.parseColor("#feb2dd"));
        colors.add(Color.parseColor("#b21b95"));

        colors.add(Color.parseColor("#9fe7f7"));
        colors.add(Color.parseColor("#55656e"));
        return colors;
    }
}
