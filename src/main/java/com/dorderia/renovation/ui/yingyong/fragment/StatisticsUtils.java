/*
 * Static helpers that turn statistics beans into MPAndroidChart line and pie data, style those
 * charts, and convert between date strings and the short "YY.MM.DD-YY.MM.DD" range text shown to
 * users. Monthly values from a TendencyChart become twelve line entries at x 0 to 11, and the
 * x-axis formatter in setLineChartConfig labels those positions as months. Pie entries carry an
 * Integer color taken from getColors, which getPieColorDataList later reads back for its legend
 * rows. getDisplaySelectedTime and getFormatSelectTimeDisplayText build range text that
 * getStartDay and getEndDay parse back into "20YY-MM-DD" strings. The tendency type lists pair
 * chart type codes with display names, and getTendencyTypeValueTypeName searches them.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorderia.renovation.pojo.yingyong.AreaStatisticsBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.TendencyChart;
import com.dorderia.renovation.widget.piechart.PieColorData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; the only mutable static is the shared mFormat used by getFormatPercent.
 */
public class StatisticsUtils
{

    /**
     * These keys and values are used by getDisplayTypeList and by getTendencyTypeValueTypeName.
     * The getTendencyTypeListBy* methods write the same key text as literals ("type", "typeName"),
     * which is why lookups through these constants find their entries.
     */
    public static final String TENDENCY_TYPE_KEY_TYPE = "type";
    public static final String TENDENCY_TYPE_VALUE_TYPE_NAME = "typeName";
    public static final String TENDENCY_TYPE_VALUE_TYPE_NAME_VALUE_CHART = "趋势图";
    public static final String TENDENCY_TYPE_VALUE_TYPE_NAME_VALUE_TABLE = "表单";

    /**
     * 将获得数据美化一下，用于人员选择界面
     */
    public static List<DepartmentStaff> buildDepartmentStaffList(List<DepartmentStaff> list)
    {
        // A null or empty input yields null rather than an empty list, so callers must check for
        // null.
        if (list == null || list.size() == 0)
        {
            return null;
        }
        // Guard against running twice: output from this method starts with a "全部" department when
        // there was more than one department, so a list whose first department is already named
        // that way is returned unchanged.
        if ("全部".equals(list.get(0).getDepartmentName()))
        {                              //使用过这个方法了
            return list;
        }
        List<DepartmentStaff> mDepartmentStaffList;              //用于处理好的列表
        DepartmentStaff.Staff mStaff = null;                     //人员信息
        List<DepartmentStaff.Staff> mDepartmentMembers;

        mDepartmentStaffList = new ArrayList<>();

        // With a single department, no aggregate entry is built. If that department's member list
        // is null, the result is an empty list, not null.
        if (list.size() == 1)
        {
            for (DepartmentStaff departmentStaff : list)
            {
                if (departmentStaff.getDepartmentMembers() != null)
                {
                    mDepartmentStaffList.add(departmentStaff);
                }
            }
        }
        else
        {
            // With two or more departments, a synthetic "全部" department goes first, and its
            // members are the concatenation of every department's member list. It holds the same
            // Staff objects, not copies.
            DepartmentStaff departmentStaff = new DepartmentStaff();
            departmentStaff.setDepartmentName("全部");
            departmentStaff.setDepartmentMembers(new ArrayList<DepartmentStaff.Staff>());
            mDepartmentStaffList.add(departmentStaff);

            for (DepartmentStaff ds : list)
            {
                mDepartmentMembers = ds.getDepartmentMembers();
                // Departments whose member list is null are dropped from the output entirely. They
                // are also not counted in the aggregate.
                if (mDepartmentMembers != null)
                {
                    departmentStaff.getDepartmentMembers().addAll(mDepartmentMembers);

                    mDepartmentStaffList.add(ds);
                }
            }
        }

        // The placeholder staff are inserted only after the aggregate is filled. That order keeps
        // each department's own "全部" staff out of the aggregate's member list. Example: A[a1,a2],
        // B[null members], C[c1] gives "全部"[全部,a1,a2,c1], A[全部,a1,a2], C[全部,c1].
        for (DepartmentStaff departmentStaff : mDepartmentStaffList)
        {
            // Departments with empty member lists are kept but get no placeholder.
            if (departmentStaff == null || departmentStaff.getDepartmentMembers() == null || departmentStaff.getDepartmentMembers().size() <= 0)
            {
                continue;
            }
            String name = departmentStaff.getDepartmentMembers().get(0).getName();
            // The check on the first member's name stops a second placeholder from being added.
            // Note that insertion modifies the caller's own member lists in place, so those lists
            // must be mutable.
            if (!"全部".equals(name))
            {
                mStaff = new DepartmentStaff.Staff();
                mStaff.setName("全部");
                departmentStaff.getDepartmentMembers().add(0, mStaff);
            }
        }
        return mDepartmentStaffList;
    }

    /**
     * 返回面积段集合
     */
    @Deprecated
    public static List<AreaStatisticsBean> getAreaStatisticsBeanList()
    {
        // Builds a fixed list of three beans with constant area labels, counts and percent
        // strings. A new list is built on every call.
        List<AreaStatisticsBean> mBeanList = new ArrayList<>();
        AreaStatisticsBean areaStatisticsBean = new AreaStatisticsBean();
        areaStatisticsBean.setArea("100平米一下");
        areaStatisticsBean.setNum(5);
        areaStatisticsBean.setPercent("20.04");
        mBeanList.add(areaStatisticsBean);

        AreaStatisticsBean areaStatisticsBean2 = new AreaStatisticsBean();
        areaStatisticsBean2.setArea("100~150");
        areaStatisticsBean2.setNum(15);
        areaStatisticsBean2.setPercent("20.34");
        mBeanList.add(areaStatisticsBean2);

        AreaStatisticsBean areaStatisticsBean3= new AreaStatisticsBean();
        areaStatisticsBean3.setArea("150~200");
        areaStatisticsBean3.setNum(25);
        areaStatisticsBean3.setPercent("30.04");
        mBeanList.add(areaStatisticsBean3);



        return mBeanList;
    }

    /**
     * Returns a new list on each call with 13 colors in a fixed order. Pie slices take color i %
     * 13, so reordering this list changes which slice gets which color.
     */
    public static List<Integer> getColors()
    {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        //自定义颜色 13个
        colors.add(Color.parseColor("#a9c3f7"));//蓝
        colors.add(Color.parseColor("#afe7f7"));//浅蓝
        colors.add(Color.parseColor("#7ad1fc"));//天蓝
        colors.add(Color.parseColor("#2192bf"));//深蓝

        colors.add(Color.parseColor("#ffe0a6"));//浅黄
        colors.add(Color.parseColor("#a0f6ef"));//青色

        colors.add(Color.parseColor("#bbabf8"));//紫色
        colors.add(Color.parseColor("#ffbf75"));//橙色
        colors.add(Color.parseColor("#bcc4fe"));//紫蓝
        colors.add(Color.parseColor("#fff275"));//黄色

        colors.add(Color.parseColor("#79d5fc"));//蓝色
        colors.add(Color.parseColor("#73fcd3"));//绿色
        colors.add(Color.parseColor("#feb2dd"));//粉色
        return colors;
    }

    /**
     * Both arguments must be at least two characters long and are expected as "YYYY-MM-DD". The
     * first two characters are dropped and dashes become dots, so each date turns into "YY.MM.DD",
     * and the two are joined with "-". getStartDay and getEndDay reverse this.
     */
    public static String getDisplaySelectedTime(String start, String end)
    {
        start = start.substring(2, start.length());
        start = start.replace("-", ".");
        end = end.substring(2, end.length());
        end = end.replace("-", ".");
        return start + "-" + end;
    }

    public static List<Map<String, String>> getDisplayTypeList()
    {
        // Returns two maps in a fixed order: the table option first, then the chart option. Each
        // uses the TENDENCY_TYPE_* keys.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> tableForm = new HashMap<>();
        tableForm.put(TENDENCY_TYPE_KEY_TYPE, "table_form");
        tableForm.put(TENDENCY_TYPE_VALUE_TYPE_NAME, TENDENCY_TYPE_VALUE_TYPE_NAME_VALUE_TABLE);
        Map<String, String> chart = new HashMap<>();
        chart.put(TENDENCY_TYPE_KEY_TYPE, "chart");
        chart.put(TENDENCY_TYPE_VALUE_TYPE_NAME, TENDENCY_TYPE_VALUE_TYPE_NAME_VALUE_CHART);
        list.add(tableForm);
        list.add(chart);
        return list;
    }

    /**
     * 返回结束日期
     */
    public static String getEndDay(String time)
    {
        // The input must contain a "-", or split[1] throws ArrayIndexOutOfBoundsException. The
        // part after the dash, "YY.MM.DD", becomes "20YY-MM-DD". Only the text right after the
        // first dash is used.
        String[] split = time.split("-");
        String dayEnd = split[1];
        dayEnd = dayEnd.replace(".", "-");
        dayEnd = "20" + dayEnd;
        return dayEnd;
    }

    /**
     * 格式化BigDecimal
     */
    public static String getFormatBigBigDecimal(BigDecimal value)
    {
        String resultStr;

        if (value == null)
        {        //可能会有为空的情况，这样返回0
            resultStr = "0";

            return resultStr;
        }

        // The "0.00" pattern always gives two decimals with no grouping separator.
        DecimalFormat format = new DecimalFormat("0.00");
        resultStr = format.format(value);
        // DecimalFormat rounds half-even here, so 12.345 gives "12.34". When the rounded text ends
        // in ".00", it is replaced by the value rounded to a whole number: 5 gives "5", while 5.5
        // gives "5.50".
        if (resultStr.endsWith(".00"))
        {
            resultStr = "" + value.setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();
        }

        return resultStr;
    }

    /**
     * 格式化BigDecimal 用于格式化金额
     */
    public static String getFormatBigBigDecimalAmount(BigDecimal value)
    {
        String resultStr;

        if (value == null)
        {        //可能会有为空的情况，这样返回0
            resultStr = "0";

            return resultStr;
        }

        // Dividing by 10000 always terminates, so this exact BigDecimal divide does not throw.
        // Example: 125000 gives 12.5, formatted "12.50"; 50000 gives 5, formatted "5".
        value = value.divide(new BigDecimal(10000));            //金额以万元为单位
        resultStr = getFormatBigBigDecimal(value);

        return resultStr;
    }

    /**
     * A shared formatter with thousands grouping and two decimals. It is also reached through
     * getFormatPercent by every caller.
     */
    protected static DecimalFormat mFormat = new DecimalFormat("###,###,##0.00");

    /**
     * 格式化一个浮点数
     */
    public static String getFormatPercent(double percent)
    {
        // Appends a space and a percent sign without scaling. For example, 1234.5 gives "1,234.50
        // %", so the argument must already be in percent units.
        return mFormat.format(percent) + " %";

    }

    /**
     * 获取选择时间
     */
    public static String getFormatSelectTimeDisplayText(Date selectTime)
    {
        // Builds a range from the first of the selected month to the selected day. The "yy.MM.dd"
        // text loses its two day digits, gets "01" instead, and is joined with the full date,
        // giving "YY.MM.01-YY.MM.DD". That is the format getStartDay and getEndDay parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd");
        String format = dateFormat.format(selectTime);
        String substring = format.substring(0, format.length() - 2);
        substring = substring + ("01");                   //显示算法
        return substring + "-" + format;
    }


    /**
     * 返回一个按月折线图的数据类
     */
    public static LineData getLineData(TendencyChart data)
    {
        ArrayList<Entry> values = new ArrayList<>();

        //设置数据
        String valueType = null;
        // The chart type code comes from getTendencyChartType, or from
        // getEngineeringStatisticsSearchModule when the first is null. Only if both are null does
        // valueType become "null".
        String tendencyChartType = data.getTendencyChartType();
        if (tendencyChartType == null)
        {
            tendencyChartType = data.getEngineeringStatisticsSearchModule();
        }
        // The code is mapped to a value category: rates, money, counts, or area and price figures.
        // Codes not listed fall to "origin".
        if (tendencyChartType == null)
        {
            valueType = "null";
        }
        else if ("DEPOSITCONVERSIONRATE".equals(tendencyChartType)
                || "SIGNINGCONVERSIONRATE".equals(tendencyChartType)
                || "EXTENSIONRATE".equals(tendencyChartType)
                || "COMPLSINTRATE".equals(tendencyChartType)
                )
        {     //比率单位用%
            valueType = "percent";
        }
        else if ("ENGINEERINGDIRECTCOST".equals(tendencyChartType)
                || "SIGNINGAMOUNT".equals(tendencyChartType))
        {
            valueType = "amount";
        }
        else if ("DEPOSITNUM".equals(tendencyChartType) ||
                "SIGNINGNUM".equals(tendencyChartType) ||
                "ONBUILDINGNUM".equals(tendencyChartType) ||
                "ORDERRECEIVINGNUM".equals(tendencyChartType) ||
                "EXTENSIONSITENUM".equals(tendencyChartType) ||
                "ORDERRECEIVINGNUM".equals(tendencyChartType) ||
                "COMPLAINTSITENUM".equals(tendencyChartType) ||
                "CUSTOMERIMPORTNUM".equals(tendencyChartType) ||
                "COOPERATIONNUM".equals(tendencyChartType)
                )
        {                 //表示整形
            valueType = "int";
        }
        else if ("SIGNSQUAREMETER".equals(tendencyChartType) ||
                "SQUAREMETERCOST".equals(tendencyChartType) ||
                "PRINCIPALORDERMONEY".equals(tendencyChartType)
                )
        {
            valueType = "float";
        }
        else
        {
            valueType = "origin";
        }

        // Each branch adds twelve entries at x 0 (January) to 11 (December), with a missing month
        // set to 0. The category string is attached as each entry's data object. When valueType is
        // "origin", none of the branches match and the data set ends up with no entries.
        if ("amount".equals(valueType))
        {                 //设置 金额
            values.add(new Entry(0, data.getJanuary() == null ? 0 : (float) data.getJanuary(), valueType));     //1月
            values.add(new Entry(1, data.getFebruary() == null ? 0 : (float) data.getFebruary(), valueType));
            values.add(new Entry(2, data.getMarch() == null ? 0 : (float) data.getMarch(), valueType));

            values.add(new Entry(3, data.getApril() == null ? 0 : (float) data.getApril(), valueType));
            values.add(new Entry(4, data.getMay() == null ? 0 : (float) data.getMay(), valueType));
            values.add(new Entry(5, data.getJune() == null ? 0 : (float) data.getJune(), valueType));

            values.add(new Entry(6, data.getJuly() == null ? 0 : (float) data.getJuly(), valueType));
            values.add(new Entry(7, data.getAugust() == null ? 0 : (float) data.getAugust(), valueType));
            values.add(new Entry(8, data.getSeptember() == null ? 0 : (float) data.getSeptember(), valueType));

            values.add(new Entry(9, data.getOctober() == null ? 0 : (float) data.getOctober(), valueType));
            values.add(new Entry(10, data.getNovember() == null ? 0 : (float) data.getNovember(), valueType));
            values.add(new Entry(11, data.getDecember() == null ? 0 : (float) data.getDecember(), valueType));
        }
        else if ("percent".equals(valueType))
        {     //设置百分比
            values.add(new Entry(0, data.getJanuary() == null ? 0 : (float) data.getJanuary(), valueType));     //1月
            values.add(new Entry(1, data.getFebruary() == null ? 0 : (float) data.getFebruary(), valueType));
            values.add(new Entry(2, data.getMarch() == null ? 0 : (float) data.getMarch(), valueType));

            values.add(new Entry(3, data.getApril() == null ? 0 : (float) data.getApril(), valueType));
            values.add(new Entry(4, data.getMay() == null ? 0 : (float) data.getMay(), valueType));
            values.add(new Entry(5, data.getJune() == null ? 0 : (float) data.getJune(), valueType));

            values.add(new Entry(6, data.getJuly() == null ? 0 : (float) data.getJuly(), valueType));
            values.add(new Entry(7, data.getAugust() == null ? 0 : (float) data.getAugust(), valueType));
            values.add(new Entry(8, data.getSeptember() == null ? 0 : (float) data.getSeptember(), valueType));

            values.add(new Entry(9, data.getOctober() == null ? 0 : (float) data.getOctober(), valueType));
            values.add(new Entry(10, data.getNovember() == null ? 0 : (float) data.getNovember(), valueType));
            values.add(new Entry(11, data.getDecember() == null ? 0 : (float) data.getDecember(), valueType));
        }
        else if ("float".equals(valueType))
        {         //浮点
            values.add(new Entry(0, data.getJanuary() == null ? 0 : (float) data.getJanuary(), valueType));     //1月
            values.add(new Entry(1, data.getFebruary() == null ? 0 : (float) data.getFebruary(), valueType));
            values.add(new Entry(2, data.getMarch() == null ? 0 : (float) data.getMarch(), valueType));

            values.add(new Entry(3, data.getApril() == null ? 0 : (float) data.getApril(), valueType));
            values.add(new Entry(4, data.getMay() == null ? 0 : (float) data.getMay(), valueType));
            values.add(new Entry(5, data.getJune() == null ? 0 : (float) data.getJune(), valueType));

            values.add(new Entry(6, data.getJuly() == null ? 0 : (float) data.getJuly(), valueType));
            values.add(new Entry(7, data.getAugust() == null ? 0 : (float) data.getAugust(), valueType));
            values.add(new Entry(8, data.getSeptember() == null ? 0 : (float) data.getSeptember(), valueType));

            values.add(new Entry(9, data.getOctober() == null ? 0 : (float) data.getOctober(), valueType));
            values.add(new Entry(10, data.getNovember() == null ? 0 : (float) data.getNovember(), valueType));
            values.add(new Entry(11, data.getDecember() == null ? 0 : (float) data.getDecember(), valueType));
        }
        else if ("int".equals(valueType) || "null".equals(valueType))
        {                           //设置整形
            // The counts branch, which also handles a missing type code, converts each month
            // through int before it becomes the entry's float y value.
            values.add(new Entry(0, data.getJanuary() == null ? 0 : (int) data.getJanuary(), valueType));     //1月
            values.add(new Entry(1, data.getFebruary() == null ? 0 : (int) data.getFebruary(), valueType));
            values.add(new Entry(2, data.getMarch() == null ? 0 : (int) data.getMarch(), valueType));

            values.add(new Entry(3, data.getApril() == null ? 0 : (int) data.getApril(), valueType));
            values.add(new Entry(4, data.getMay() == null ? 0 : (int) data.getMay(), valueType));
            values.add(new Entry(5, data.getJune() == null ? 0 : (int) data.getJune(), valueType));

            values.add(new Entry(6, data.getJuly() == null ? 0 : (int) data.getJuly(), valueType));
            values.add(new Entry(7, data.getAugust() == null ? 0 : (int) data.getAugust(), valueType));
            values.add(new Entry(8, data.getSeptember() == null ? 0 : (int) data.getSeptember(), valueType));

            values.add(new Entry(9, data.getOctober() == null ? 0 : (int) data.getOctober(), valueType));
            values.add(new Entry(10, data.getNovember() == null ? 0 : (int) data.getNovember(), valueType));
            values.add(new Entry(11, data.getDecember() == null ? 0 : (int) data.getDecember(), valueType));
        }

        // This styling is the same as in getLineDataSet, which applies it to entries built by the
        // caller. Any styling change should be made in both places.
        LineDataSet set1 = new LineDataSet(values, "客户分析月折线图");
        //填充区域的颜色
        //红色
        set1.setFillColor(Color.RED);
        //折线的宽度
        set1.setLineWidth(1.75f);
        //圆圈的大小
        set1.setCircleRadius(3f);
        //折线的颜色
        set1.setColor(Color.YELLOW);
        //圆圈的颜色 点的颜色
        set1.setCircleColor(Color.YELLOW);
        //高亮的颜色,十字线变色等.
        set1.setHighLightColor(Color.RED);
        set1.setDrawFilled(true);
        // LineValueFormatter supplies the text drawn above each point.
        set1.setValueFormatter(new LineValueFormatter());
        set1.setValueTextSize(8);
        set1.setFillColor(Color.YELLOW);
        // The set is bound to the left axis. That matches setLineChartConfig, which disables the
        // right axis and sets the left axis minimum to 0.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);


        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData resultData = new LineData(dataSets);
        return resultData;
    }

    /**
     * Applies the same line, circle, fill and formatter settings as getLineData to a
     * caller-supplied entry list. The x positions of the entries should run 0 to 11 to match the
     * month labels from setLineChartConfig.
     */
    public static LineDataSet getLineDataSet(ArrayList<Entry> values)
    {
        LineDataSet set1 = new LineDataSet(values, "客户分析月折线图");
        //填充区域的颜色
        //红色
        set1.setFillColor(Color.RED);
        //折线的宽度
        set1.setLineWidth(1.75f);
        //圆圈的大小
        set1.setCircleRadius(3f);
        //折线的颜色
        set1.setColor(Color.YELLOW);
        //圆圈的颜色 点的颜色
        set1.setCircleColor(Color.YELLOW);
        //高亮的颜色,十字线变色等.
        set1.setHighLightColor(Color.RED);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.YELLOW);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setValueFormatter(new LineValueFormatter());
        return set1;
    }

    /**
     * 将饼图数据转换为带颜色的图例数据
     */
    public static List<PieColorData> getPieColorDataList(List<PieEntry> entries)
    {
        // A null or empty entry list returns null, not an empty list.
        if (entries == null || entries.size() == 0)
        {
            return null;
        }
        List<PieColorData> colorDataList = new ArrayList<>();
        float total = 0f;
        for (PieEntry entry : entries)
        {
            // The float total is computed first so that each row can show its share of the whole.
            total += entry.getValue();
        }
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        for (PieEntry entry : entries)
        {
            PieColorData colorData = new PieColorData();
            // A null or empty label is shown as "未知".
            colorData.setLabel(entry.getLabel() != null && !"".equals(entry.getLabel()) ? entry.getLabel() : "未知");
            // The count text drops any fraction through an int cast. For example, 3.9 is shown as
            // "3户".
            colorData.setLabelValue((int) entry.getValue() + "户");
            // Share is value / total × 100. Values 1 and 3 give a total of 4, then "25.00%" and
            // "75.00%". If every value is 0, total is 0 and the share is shown as 0.
            colorData.setTwoLineValue(format.format(total == 0f ? 0f : entry.getValue() / total * 100f) + "%");
            colorData.setTwoLineLabel("占比");
            // Each entry's data must be an Integer color, as set by getPieDataOfPieChart(List).
            // Other data types make this cast throw ClassCastException.
            colorData.setCircleColor((Integer) entry.getData());
            colorDataList.add(colorData);
        }
        return colorDataList;
    }


    public static void setLineChartConfig(LineChart chart, int backgroundColor)
    {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        // Turns x position 0 into "1月" and 11 into "12月". This matches the twelve entries at x 0
        // to 11 built by getLineData.
        xAxis.setValueFormatter(new IAxisValueFormatter()
        {
            @Override
            public String getFormattedValue(float value, AxisBase axis)
            {
                return (int) value + 1 + "月";
            }
        });
        //通过setOnTouch十字线就不响应了
        chart.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        //十字线关闭
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setDrawBorders(false);
        chart.setNoDataText("没有查询到数据");
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        // The left axis keeps its grid lines but hides its labels. The axis minimum is fixed at 0.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLimitLinesBehindData(true);
        Description chartDescription = chart.getDescription();
        // Falls back to a new Description when the chart has none. Either way it is disabled and
        // then set on the chart.
        if (chartDescription == null)
        {
            chartDescription = new Description();
        }
        chartDescription.setEnabled(false);
        chartDescription.setText("月度分析图");
        chart.setDescription(chartDescription);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(backgroundColor);

        Legend mLegend = chart.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6f);
        mLegend.setTextColor(Color.WHITE);

        // Animates the x direction over 2500 milliseconds every time the chart is configured.
        chart.animateX(2500);
    }

    public static void setPieChartConfig(PieChart mChart)
    {
        // Percent mode makes the chart convert slice values into shares of the total.
        // MyPercentFormatter, set in getPieDataOfPieChart, then formats those values.
        mChart.setUsePercentValues(true);

        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("没有查询到数据");
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setExtraOffsets(10, 0, 10, 0);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setDrawEntryLabels(true);

        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(10f);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // The hole radius (40) is smaller than the transparent circle radius (43), so a
        // translucent white ring shows around the hole. Both are percentages of the chart radius.
        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(43f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);//点击是否飞出图像

        // This later call leaves entry labels switched off, overriding the earlier
        // setDrawEntryLabels(true).
        mChart.setDrawEntryLabels(false);

        Legend l = mChart.getLegend();
        // The built-in legend is hidden; getPieColorDataList produces the rows for a separate
        // legend.
        l.setEnabled(false);
    }


    public static PieData getPieDataOfPieChart(ArrayList<PieEntry> values, String outSideLabelText)
    {
        // Slices are colored in order from getColors, wrapping after 13.
        PieDataSet pieDataSet = new PieDataSet(values, "");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);

        pieDataSet.setColors(getColors());

        // The text itself is never read; only whether it is null decides if the outside-slice
        // value lines and positions are set.
        if (outSideLabelText != null)
        {

            // 设置线与块(中间认为是块)的偏移(线一半在块的内，一半在块的外，内外比)
            pieDataSet.setValueLinePart1OffsetPercentage(80f);

            // 设置线长度(相当于半径的比例)
            pieDataSet.setValueLinePart1Length(0.5f);
            pieDataSet.setValueLinePart2Length(1.4f);

            pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        }

        PieData pieData = new PieData(pieDataSet);

        pieData.setValueFormatter(new MyPercentFormatter());

        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.BLACK);
        // Value drawing is turned off on the data set after PieData is built. So the formatter,
        // text size and outside-slice settings only take effect if values are drawn again later.
        pieDataSet.setDrawValues(false);

        return pieData;
    }

    public static PieData getPieDataOfPieChart(List<com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo> statisticsInfoList)
    {
        List<StatisticsInfo> statisticsInfos = statisticsInfoList;
        // A null list throws NullPointerException here.
        int size = statisticsInfos.size();
        ArrayList<PieEntry> statisticsInfoList2 = new ArrayList<>();
        int colorSize = getColors().size();
        for (int i = 0; i < size; i++)
        {
            StatisticsInfo statisticsInfo = statisticsInfos.get(i);
            PieEntry pieEntry1 = new PieEntry(statisticsInfo.getNum(), statisticsInfo.getTypeName());
            // Stores the slice color as the entry's data, using the same i % 13 cycle as the data
            // set colors. That keeps getPieColorDataList's legend colors matched to the slices;
            // for example, entry 13 reuses color 0. getColors builds a new list on each call.
            pieEntry1.setData(getColors().get(i % colorSize));        //已获取颜色值
            statisticsInfoList2.add(pieEntry1);
        }
        // A null label argument selects the plain layout without outside value lines.
        return getPieDataOfPieChart(statisticsInfoList2, null);
    }

    public static String getStartDay(String time)
    {
        // The input must be "YY.MM.DD-YY.MM.DD"; the part before the first dash becomes
        // "20YY-MM-DD". An input without a dash returns the whole string reformatted.
        String[] split = time.split("-");
        String dayStart = split[0];
        dayStart = dayStart.replace(".", "-");
        dayStart = "20" + dayStart;
        return dayStart;
    }


    public static List<Map<String, String>> getTendencyTypeListByDesign()
    {
        // Eight design codes appear in this display order. Each code must also be classified in
        // getLineData, or its chart falls into "origin" and shows no points.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", "ORDERRECEIVINGNUM");
        map.put("typeName", "接单数");
        Map<String, String> map2 = new HashMap<>();
        map2.put("type", "DEPOSITNUM");
        map2.put("typeName", "定金数");
        Map<String, String> map3 = new HashMap<>();
        map3.put("type", "SIGNINGNUM");
        map3.put("typeName", "签单数");
        Map<String, String> map4 = new HashMap<>();
        map4.put("type", "SIGNINGAMOUNT");
        map4.put("typeName", "签单金额");
        Map<String, String> map5 = new HashMap<>();
        map5.put("type", "DEPOSITCONVERSIONRATE");
        map5.put("typeName", "定金转化率");
        Map<String, String> map6 = new HashMap<>();
        map6.put("type", "SIGNINGCONVERSIONRATE");
        map6.put("typeName", "签单转化率");
        Map<String, String> map7 = new HashMap<>();
        map7.put("type", "SIGNSQUAREMETER");
        map7.put("typeName", "签单平米");
        Map<String, String> map8 = new HashMap<>();
        map8.put("type", "SQUAREMETERCOST");
        map8.put("typeName", "平米造价");

        list.add(map);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);
        list.add(map7);
        list.add(map8);
        return list;
    }

    public static List<Map<String, String>> getTendencyTypeListByEngineering()
    {
        // Seven engineering codes appear in display order. They include ENGINEERINGDIRECTCOST,
        // which getLineData treats as an amount, and the two rates, which it treats as percent.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", "ONBUILDINGNUM");
        map.put("typeName", "在建工地数");
        Map<String, String> map2 = new HashMap<>();
        map2.put("type", "ORDERRECEIVINGNUM");
        map2.put("typeName", "接单数");
        Map<String, String> map3 = new HashMap<>();
        map3.put("type", "ENGINEERINGDIRECTCOST");
        map3.put("typeName", "工程直接费");
        Map<String, String> map4 = new HashMap<>();
        map4.put("type", "EXTENSIONSITENUM");
        map4.put("typeName", "延期工地数");
        Map<String, String> map5 = new HashMap<>();
        map5.put("type", "COMPLAINTSITENUM");
        map5.put("typeName", "投诉工地数");
        Map<String, String> map6 = new HashMap<>();
        map6.put("type", "EXTENSIONRATE");
        map6.put("typeName", "延期率");
        Map<String, String> map7 = new HashMap<>();
        map7.put("type", "COMPLSINTRATE");
        map7.put("typeName", "投诉率");

        list.add(map);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);
        list.add(map7);
        return list;

    }

    public static List<Map<String, String>> getTendencyTypeListByMarket()
    {
        // Six market codes appear in display order. DEPOSITNUM, SIGNINGNUM and the other shared
        // codes have the same names as in the design list.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", "CUSTOMERIMPORTNUM");
        map.put("typeName", "客户导入");
        Map<String, String> map2 = new HashMap<>();
        map2.put("type", "DEPOSITNUM");
        map2.put("typeName", "定金数");
        Map<String, String> map3 = new HashMap<>();
        map3.put("type", "SIGNINGNUM");
        map3.put("typeName", "签单数");
        Map<String, String> map4 = new HashMap<>();
        map4.put("type", "SIGNINGAMOUNT");
        map4.put("typeName", "签单金额");
        Map<String, String> map5 = new HashMap<>();
        map5.put("type", "DEPOSITCONVERSIONRATE");
        map5.put("typeName", "定金转化率");
        Map<String, String> map6 = new HashMap<>();
        map6.put("type", "SIGNINGCONVERSIONRATE");
        map6.put("typeName", "签单转化率");

        list.add(map);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);

        return list;
    }

    public static List<Map<String, String>> getTendencyTypeListByMaterial()
    {

        // The two material codes are PRINCIPALORDERMONEY, a float value, and COOPERATIONNUM, an
        // integer count. getTendencyTypeValueTypeName does not search this list.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", "PRINCIPALORDERMONEY");
        map.put("typeName", "主材订购金额");
        Map<String, String> map2 = new HashMap<>();
        map2.put("type", "COOPERATIONNUM");
        map2.put("typeName", "合作商家订单");
        list.add(map);

        list.add(map2);
        return list;
    }

    /**
     * 获得一个趋势图类型
     *
     * @param mSourceType 这里用于决定是在那个模块，市场、设计、按
     */

    public static String getTendencyTypeValueTypeName(String mSourceType, String type)
    {
        // Only "MARKET", "DESIGN" and "ENGINEERING" choose a list. Any other source, including
        // null, leaves list null and returns null.
        List<Map<String, String>> list = null;
        if ("MARKET".equals(mSourceType))
        {//来自市场
            list = StatisticsUtils.getTendencyTypeListByMarket();
        }
        else if ("DESIGN".equals(mSourceType))
        {
            list = StatisticsUtils.getTendencyTypeListByDesign();
        }
        else if ("ENGINEERING".equals(mSourceType))
        {
            list = StatisticsUtils.getTendencyTypeListByEngineering();
        }
        if (list != null)
        {
            String typeValue;
            // The first entry whose "type" equals the argument gives the result. Example:
            // ("MARKET", "SIGNINGNUM") returns "签单数". A type not in the chosen list returns null.
            for (Map<String, String> item : list)
            {
                typeValue = item.get(TENDENCY_TYPE_KEY_TYPE);
                if (typeValue != null && typeValue.equals(type))
                {
                    return item.get(StatisticsUtils.TENDENCY_TYPE_VALUE_TYPE_NAME);
                }
            }
        }
        return null;
    }


    /**
     * 判断权限是否包含，区域副总权限所有模块皆可观看
     */
    public static final boolean hasPermission(String role, String hasRole)
    {
        // role must not be null, since equals is called on it. The regional vice president role
        // passes every check, whatever hasRole is.
        return role.equals(hasRole) || role.equals("REGIONAL_VICE_PRESIDENT");
    }

    /**
     * 判断仅仅拥有查看自身数据的权限
     */
    public static boolean isOnlyPermissionSeeOwn(List<DepartmentStaff> dataList, int userId)
    {
        List<DepartmentStaff.Staff> departmentMembers;
        // A null or empty list, or a first department with no member list, is treated as
        // own-data-only and returns true.
        if (dataList != null)
        {//数据不为空
            if (dataList.size() == 0)
            {
                return true;
            }
            departmentMembers = dataList.get(0).getDepartmentMembers();
            if (departmentMembers == null)
            {
                return true;
            }

            // Only the first department is examined. The user counts as limited to their own data
            // only when that department has exactly one member and that member's userId equals the
            // argument. In every other case the result is false.
            if (departmentMembers.size() == 1)
            {
                //只有一个可能是自己
                DepartmentStaff.Staff staff = departmentMembers.get(0);
                if (staff != null && userId == staff.getUserId())
                {
                    return true;
                }
            }
        }
        else
        {
            return true;
        }
        return false;
    }
}
