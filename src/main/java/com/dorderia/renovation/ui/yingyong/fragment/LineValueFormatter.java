/*
 * Turns a chart point's value into its label, choosing the style from the string stored as the
 * entry's data. Zero values get no label.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

/**
 * Formats chart values according to the format type stored as the entry's data.
 */
public class LineValueFormatter implements IValueFormatter {
    /**
     * Compared with equals against entry.getData(), so the data must be one of these exact
     * strings; any other string, including "origin" or "null", takes the final fallback.
     */
    public static final String format_type_int = "int";
    public static final String format_type_float = "float";
    public static final String format_type_amount = "amount";
    public static final String format_type_percent = "percent";
    public static final String format_type_origin = "origin";
    public static final String format_type_null = "null";

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Both 0 and -0 pass this test, so a point at zero draws no label at all.
        if (value == 0) {
            return "";
        }
        if (entry.getData() == null) {
            return String.valueOf(value);
        }
        if (format_type_int.equals(entry.getData())) {
            // The cast truncates toward zero: 3.7f gives "3" and -2.9f gives "-2".
            return String.valueOf((int) value);
        } else if (format_type_float.equals(entry.getData())
                || format_type_percent.equals(entry.getData())) {
            return String.valueOf(value);
        } else if (format_type_amount.equals(entry.getData())) {
            // new BigDecimal(float) widens the float to a double and keeps its exact binary value,
            // so 0.1f arrives as 0.100000001490116119384765625.
            return StatisticsUtils.getFormatBigBigDecimal(new BigDecimal(value));
        } else if (format_type_float.equals(entry.getData())) {
            return String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }
}
