/*
 * Supplies Gregorian month facts for CalendarAdapter: the leap-year rule, the number of days in
 * each month and the weekday of a month's first day.
 */
package com.dorderia.renovation.widget.calendar;

import java.util.Calendar;

public class SpecialCalendar {

    /**
     * Kept across calls, so a month outside 1 to 12 matches no case and gets back whatever the
     * previous call stored.
     */
    private int daysCount = 0;// 保存某个月的天数
    private int weekday = 0;// 保存某个月的第一天所在的星期

    /**
     * 判断是否为闰年
     */
    public boolean isLeapYear(int year) {
        // Example: 2000 and 2024 are leap years, but 1900 is not.
        return (year % 100 == 0 && year % 400 == 0)
                || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * 返回某个月的天数
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysCount = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysCount = 30;
                break;
            case 2:
                if (isLeapyear)
                    daysCount = 29;
                else
                    daysCount = 28;
        }
        return daysCount;
    }

    /**
     * 得到某个月第一天是星期几
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, and subtracting 1 from DAY_OF_WEEK maps Sunday to 0
        // through Saturday to 6.
        calendar.set(year, (month - 1), 1);
        weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekday;
    }
}
