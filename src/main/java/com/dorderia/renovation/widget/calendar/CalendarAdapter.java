/*
 * Backs a seven-column month grid with 42 cells. getCalendar asks SpecialCalendar for the month's
 * length, the weekday of its first day and the previous month's length. populateDays then fills
 * dayLabels with the end of the previous month, the month itself and the start of the next month.
 * Each label has the form "day.yyyy-MM-dd", and getView, getSelectDate and getDateByClickItem
 * split it at the dot. getCalendar must run before the grid is drawn; the context constructors and
 * setValue call it, and getView marks the cells whose date equals startDay or endDay.
 */
package com.dorderia.renovation.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    private boolean leapYear = false;// 是否为闰年
    private int daysInMonth = 0; // 某月的天数
    /**
     * 0 means Sunday, so this is also the number of leading cells taken from the previous month.
     */
    private int weekdayOffset = 0; // 某月第一天为星期几
    private int previousMonthDays = 0;// 上一个月的天数
    /**
     * Six weeks of seven cells covers any month, since an offset of at most 6 plus at most 31 days
     * needs at most 37 cells.
     */
    private String[] dayLabels = new String[42];
    private Context context;
    private SpecialCalendar calendar = null;

    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    /**
     * The pattern has no zero padding, so the today parts match String.valueOf(month) and
     * String.valueOf(day) in populateDays; for example, March 5 gives month "3" and day "5".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

    /**
     * Starts at -1 and is set by populateDays when a current-month cell matches today's year,
     * month and day.
     */
    private int todayIndex = -1;
    private String startDay;
    private String endDay;
    private int[] spareInts = null;

    private String showYear = "";
    private String showMonth = "";
    private String animalsYear = "";
    private String leapMonth = "";
    private String cyclical = "";

    private String todayDate = "";
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";

    public CalendarAdapter() {
        todayDate = dateFormat.format(new Date());
        todayYear = todayDate.split("-")[0];
        todayMonth = todayDate.split("-")[1];
        todayDay = todayDate.split("-")[2];
    }

    /**
     * Shows the month that lies jumpMonth months from month_c of year_c; setValue does the
     * arithmetic and fills the grid.
     */
    public CalendarAdapter(Context context, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        this();
        this.context = context;
        calendar = new SpecialCalendar();
        this.setValue(jumpMonth, jumpYear, year_c, month_c, day_c);
    }

    /**
     * Shows year_c and month_c as given, with no month offset.
     */
    public CalendarAdapter(Context context, int year_c, int month_c, int day_c) {
        this();
        this.context = context;
        calendar = new SpecialCalendar();
        yearText = String.valueOf(year_c); // 得到当前的年份
        monthText = String.valueOf(month_c); // 得到本月
        dayText = String.valueOf(day_c);
        this.getCalendar(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }

    //根据传递的值来匹配页面上显示的当前年月
    public void notifyUpdate(int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        // Rebuilds the labels before notifyDataSetChanged so the GridView redraws from the new
        // month.
        this.setValue(jumpMonth, jumpYear, year_c, month_c, day_c);
        notifyDataSetChanged();
    }

    /**
     * Turns month_c plus jumpMonth into a real year and a month in 1..12. A positive sum uses
     * modulo 12, and an exact multiple of 12 means December one year below the quotient: month 12
     * with jump 12 gives 24, so December of year_c + 1. A zero or negative sum borrows from
     * earlier years: month 1 with jump -1 gives 0, so December of year_c - 1, and month 3 with
     * jump -5 gives -2, so month 10 of year_c - 1.
     */
    public void setValue(int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        int stepYear = month_c + jumpMonth;
        int stepMonth = 0;
        if (stepYear > 0) {
            stepMonth = stepYear % 12;
            if (stepMonth == 0) {
                stepYear = year_c + stepYear / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepYear / 12;
            }
        } else {
            stepMonth = 12 + stepYear % 12;
            stepYear = year_c - 1 + stepYear / 12;
        }
        yearText = String.valueOf(stepYear);
        monthText = String.valueOf(stepMonth);
        dayText = String.valueOf(day_c);
        getCalendar(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }

    public void matchScheduleDate(int year, int month, int day) {

    }

    /**
     * Fills the 42 labels in order. Cells before weekdayOffset count up to the last day of the
     * previous month, the next daysInMonth cells hold days 1 onward, and the remaining cells
     * restart at 1 in the next month.
     */
    private void populateDays(int year, int month) {
        int lastDay = 1;
        for (int iii = 0; iii < dayLabels.length; iii++) {
            //上一个月
            if (iii < weekdayOffset) {
                // Example: an offset of 3 and a 30-day previous month give days 28, 29 and 30 in
                // cells 0 to 2.
                int day = previousMonthDays - weekdayOffset + 1 + iii;
                String d = buildDate(-1, day);
                Log.v("CalendarAdapter", "lunarDay = " + d);

                dayLabels[iii] = day + "." + d;
            } else if (iii < daysInMonth + weekdayOffset) {
                //本月
                int day = iii - weekdayOffset + 1;
                String d = buildDate(0, day);
                dayLabels[iii] = day + "." + d;
                // Compares unpadded strings, which matches the unpadded today fields taken from
                // the yyyy-M-d format.
                if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(month)) && todayDay.equals(String.valueOf(day))) {
                    todayIndex = iii;
                }
                // Runs for every current-month cell with the same values; the dialog reads them
                // for its title.
                setShowYear(String.valueOf(year));
                setShowMonth(String.valueOf(month));
            } else {
                String d = buildDate(1, lastDay);
                dayLabels[iii] = lastDay + "." + d;
                lastDay++;
            }
        }

    }

    /**
     * key picks the month relative to yearText and monthText: 0 is this month, 1 the next, -1 the
     * previous, and any other key is treated as this month. Month and day are zero-padded, so the
     * dates sort correctly as strings, which the dialog relies on when it compares them.
     */
    private String buildDate(int key, int value) {
        String date = "";
        if (key == 0) {//本月
            date = yearText + "-" + (monthText.length() > 1 ? monthText : "0" + monthText) + "-" + (value < 10 ? "0" + value : value + "");
        } else if (key == 1) {//下个月
            int month;
            if (Integer.parseInt(monthText) == 12) {
                // Wraps December into January of the following year, and month holds that year
                // here; for example, 2023-12 with value 5 gives 2024-01-05.
                month = Integer.parseInt(yearText) + 1;
                date = month + "-01-" + (value < 10 ? "0" + value : value + "");
            } else {
                month = Integer.parseInt(monthText) + 1;
                date = yearText + "-" + (month < 10 ? "0" + month : month) + "-" + (value < 10 ? "0" + value : value + "");
            }

        } else if (key == -1) {//上个月
            int month;
            if (Integer.parseInt(monthText) == 1) {
                // Wraps January back to December of the previous year; for example, 2024-01 with
                // value 31 gives 2023-12-31.
                month = Integer.parseInt(yearText) - 1;
                date = month + "-12-" + (value < 10 ? "0" + value : value + "");
            } else {
                month = Integer.parseInt(monthText) - 1;
                date = yearText + "-" + (month < 10 ? "0" + month : month) + "-" + (value < 10 ? "0" + value : value + "");
            }
        } else {
            date = yearText + "-" + (monthText.length() > 1 ? monthText : "0" + monthText) + "-" + (value < 10 ? "0" + value : value + "");
        }
        return date;
    }

    public void setAnimalsYear(String animalsString) {
        this.animalsYear = animalsString;
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    public String getCyclical() {
        return cyclical;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }

    public int getStartPositon() {
        // Cell index of day 1 plus seven; for example, an offset of 3 gives 10.
        return weekdayOffset + 7;
    }

    public int getEndPosition() {
        // Cell index of the month's last day plus seven; for example, an offset of 3 and 31 days
        // give 40.
        return (weekdayOffset + daysInMonth + 7) - 1;
    }

    /**
     * Sets the four fields that populateDays reads, so it must run first. The shown year's leap
     * flag is also used for the previous month, which matters only for March, whose previous month
     * is February of the same year. For January, month - 1 is 0 and matches no case in
     * getDaysOfMonth, so it returns the 31 left by the call just before, which equals December's
     * length.
     */
    public void getCalendar(int year, int month) {
        leapYear = calendar.isLeapYear(year);
        daysInMonth = calendar.getDaysOfMonth(leapYear, month);
        weekdayOffset = calendar.getWeekdayOfMonth(year, month);
        previousMonthDays = calendar.getDaysOfMonth(leapYear, month - 1);
        Log.d("CalendarAdapter", leapYear + " ======  " + daysInMonth + "  ============  " + weekdayOffset
                + "  =========   " + previousMonthDays);
        populateDays(year, month);
    }

    @Override
    public int getCount() {
        // Always 42, so the grid shows six rows whatever the month's length.
        return dayLabels.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position; callers read dates through getSelectDate or
        // getDateByClickItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a recycled view keeps its old colors and
        // background, which the steps below reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
        }

        TextView tvDay = (TextView) convertView.findViewById(R.id.tvDay);
        TextView tvAlert = (TextView) convertView.findViewById(R.id.tvAlert);
        String[] labels = dayLabels[position].split("\\.");
        String day = labels[0];
        String date = labels[1];
        tvDay.setText(day);
        // Gray is the default and marks cells from the previous or next month.
        tvDay.setTextColor(Color.GRAY);
        //设置月天数字颜色(除去上一个月和下一个月)
        if (position < daysInMonth + weekdayOffset && position >= weekdayOffset) {
            tvDay.setTextColor(Color.BLACK);
            // Column 0 is Sunday and column 6 is Saturday, because weekdayOffset counts from
            // Sunday as 0.
            if (position % 7 == 0 || position % 7 == 6) {
                tvDay.setTextColor(Color.rgb(23, 126, 214));//周末颜色
            }
        }

        //开始日期蓝色背景，结束日期黄色背景
        if (date.equals(startDay)) {
            // A date equal to both startDay and endDay shows only as the start, since that branch
            // is tested first.
            tvDay.setTextColor(Color.WHITE);
            tvDay.setBackgroundResource(R.drawable.calendar_circle_blue_selector);
            tvAlert.setText("开始");
            tvAlert.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else if (date.equals(endDay)) {
            tvDay.setTextColor(Color.WHITE);
            tvDay.setBackgroundResource(R.drawable.calendar_circle_yellow_selector);
            tvAlert.setText("结束");
            tvAlert.setTextColor(Color.RED);
        } else {
            // Clears the background and label to undo endpoint styling left on a recycled view.
            tvDay.setBackgroundResource(0);
            tvAlert.setText("");
        }
        return convertView;
    }

    public String getDateByClickItem(int position) {
        // Returns the whole label, for example "5.2024-03-05".
        return dayLabels[position];
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setSpecialDay(String startDay, String endDay) {
        // Either endpoint may be null, and then no cell matches it.
        this.startDay = startDay;
        this.endDay = endDay;
    }

    public String getSelectDate(int position) {
        // Returns only the yyyy-MM-dd part after the dot, which the dialog compares with today and
        // with the range ends.
        return dayLabels[position].split("\\.")[1];
    }

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
    }
}
