/*
 * Formats epoch-millisecond timestamps and converts date strings between the patterns declared as
 * fields. Relative labels (today, yesterday, the day before) come from formatting now and the
 * timestamp as yyyyMMdd, parsing both as ints and switching on the difference; other times fall
 * back to a full date. String conversions parse with one pattern and format with another,
 * returning 0, an empty string or null when parsing fails. Every call builds its own
 * SimpleDateFormat, so results follow the default time zone and locale. The pattern fields are
 * public and not final, so reassigning one changes every method that reads it.
 */
package com.dorderia.renovation.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static String FORMAT_YMD = "yyyy-MM-dd";
    public static String FORMAT_YMD_E = "yyyy/MM/dd EEEE";
    public static String FORMAT_YMD_HMS_ZH = "yyyy年MM月dd日 HH时mm分ss秒";
    public static String FORMAT_YMD_ZH = "yyyy年MM月dd日";
    public static String FORMAT_MD_ZH = "MM月dd日";
    public static String FORMAT_MD_E_HM = "MM月dd日 EEEE HH:mm";
    public static String FORMAT_YMD_EM = "yyyy/MM/dd HH:mm";
    public static String FORMAT_MD = "M.d";
    public static String FORMAT_MD_ = "MM-dd";
    public static String FORMAT_HMS = "HH:mm:ss";
    public static String FORMAT_HM = "HH:mm";
    public static String FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static String FORMAT_YMD_HM_WITH_SIGN = "yyyy-MM-dd \n HH:mm";
    public static String FORMAT_YMD_HM_ZH = "yyyy年MM月dd日 HH:mm";
    public static String FORMAT_yMD = "yy-MM-dd";
    public static String FORMAT_yMD_ = "yyyy.M.d";
    public static String FORMAT_yyMMDD_ = "yy.MM.dd";
    public static String FORMAT_yMMDD_ = "yyyy.MM.dd";
    public static String FORMAT_yyMMdd = "yyyyMMdd";

    // 转换计算时间差
    public static String convertTimeToString(long time) {
        // The age is truncated to whole seconds. A timestamp less than one second old, or any
        // future one, gives 0 or less and an empty label.
        long curTime = System.currentTimeMillis();
        //得到秒数(时间长度),1小时有3600秒
        long during = (curTime - time) / 1000;
        if (during <= 0) {
            return "";
        }
        //不足60秒,也就是说不足1分钟
        else if (during < 60) {
            return "刚刚";
        }
        //如果小于1小时,那么显示多少分钟前
        else if (during >= 60 && during < 3600) {
            // Minutes are truncated: 150 s gives "2分钟前".
            return (during / 60) + "分钟前";
        }
        //如果大于1小时,小于1天
        else if (during >= 3600 && during < 24 * 3600) {
            // Hours are truncated: 7300 s gives "2小时前".
            return (during / 3600) + "小时前";
        } else {
            return "";
        }
    }

    /**
     * 返回两个日期之间相隔的天数（不足一天按一天计算）
     *
     * @param timeStart 开始时间
     * @param timeEnd   结束时间
     */
    public static long differentDays(long timeStart, long timeEnd) {
        long diff = timeEnd - timeStart; // 得出的时间间隔是毫秒
        // Java division truncates toward zero and one is then added, so any partial day counts as
        // a whole one. For example, 36 hours gives 1 + 1 = 2, equal times give 1, and 36 hours
        // backwards gives -1 + 1 = 0. The constant 86,400,000 fits in an int.
        long dayCount = diff / (1000 * 60 * 60 * 24);
        return dayCount + 1; // 输出的相隔天数
    }

    public static String getAnnouncementTime(long time) {
        // Announcement, notice and task times all share getChatTime's labels.
        return getChatTime(time);
    }

    /**
     * 两个FORMAT_YMD格式日期转为yyyyMMdd数字后的差值
     */
    public static int getChartTimePeriod(String Id, String nextId) {
        int id = getDataNoSplit(Id);
        int nId = getDataNoSplit(nextId);
        // This is a difference of yyyyMMdd numbers, not of days: "2016-05-31" to "2016-06-01"
        // gives 20160601 - 20160531 = 70. An unparseable side counts as 0.
        return nId - id;
    }

    /**
     * 获取时间段，开始时间带年份，如：2016.5.27-6.27
     */
    public static String getChartTimePeriodWithoutFirstYear(long id, long nId) {
        // The end date carries no year, even when it falls in a later year than the start.
        return timeFormatData(id, FORMAT_yMD_) + "-" + timeFormatData(nId, FORMAT_MD);
    }

    /**
     * 获取以FORMAT_MD格式的时间段，如：5.27-6.27
     */
    public static String getChartTimePeriodWithoutYear(long id, long nId) {
        return timeFormatData(id, FORMAT_MD) + "-" + timeFormatData(nId, FORMAT_MD);
    }

    /**
     * 获取聊天界面信息时间(eg:昨天 12:20;前天 20:00;2014年10月21日 16:18)
     *
     * @param datetime 需要被处理的时间，以毫秒为单位
     * @return 昨天 18:00
     */
    public static String getChatMessageTime(long datetime) {
        String sysDate = null;// 系统时间
        String creatDate = null;// 聊天创建的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d1 = new Date(System.currentTimeMillis());
        sysDate = sdf.format(d1);
        Date d2 = new Date(datetime);
        creatDate = sdf.format(d2);

        // Because the count subtracts yyyyMMdd numbers, only gaps within one month reach the day
        // cases. With today at 20160601, a time on 20160531 gives 70 and takes the default branch.
        // A future timestamp gives a negative count and also ends in default.
        int count = Integer.parseInt(sysDate) - Integer.parseInt(creatDate);
        switch (count) {
            case 0:// 今天
                return "今天 " + getHourAndMin(datetime);
            case 1:// 昨天
                return "昨天" + getHourAndMin(datetime);
            case 2:
                return "前天 " + getHourAndMin(datetime);
            default:
                return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(d2);
        }
    }

    /**
     * @param datetime 需要被处理的时间，以毫秒为单位
     * @return 昨天 18:00
     */
    public static String getChatTime(long datetime) {
        String sysDate = null;// 系统时间
        String creatDate = null;// 聊天创建的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d1 = new Date(System.currentTimeMillis());
        sysDate = sdf.format(d1);
        Date d2 = new Date(datetime);
        creatDate = sdf.format(d2);

        int count = Integer.parseInt(sysDate) - Integer.parseInt(creatDate);
        switch (count) {
            case 0:// 今天
                return "今天 " + getHourAndMin(datetime);
            case 1:// 昨天
                return "昨天" + getHourAndMin(datetime);
            case 2:
                return "前天 " + getHourAndMin(datetime);
            default:
                // Same day count as getChatMessageTime, but the default branch uses getTime's
                // yyyy-MM-dd HH:mm form instead of the Chinese long form.
                return getTime(datetime);
        }
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YMD_HMS_ZH);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentHMDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YMD_HM_ZH);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 字符串+ 日期+非标准日期格式 "yyyy-MM-dd"-----yyyyMMdd数字
     */
    public static int getDataNoSplit(String inputString) {

        int result = 0;

        DateFormat fmt = new SimpleDateFormat(FORMAT_YMD);
        DateFormat fmt2 = new SimpleDateFormat(FORMAT_yyMMdd);
        try {
            // Parses yyyy-MM-dd and reprints it as digits only, e.g. "2016-05-27" gives 20160527.
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over
            // ("2016-13-01" gives 20170101). A ParseException leaves the result at 0.
            result = Integer.parseInt(fmt2.format(fmt.parse(inputString)));
            System.out.println(result);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 按format格式化后再解析为日期
     */
    public static Date getDateTime(long datetime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Formatting and then reparsing with the same pattern drops every field the pattern
            // omits. With FORMAT_YMD the result is local midnight of that day.
            return sdf.parse(timeFormatData(datetime, format));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按format解析日期字符串
     */
    public static Date getDateTime(String thisTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Returns null when the text does not match the pattern.
            return sdf.parse(thisTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取小时数字和分钟数字。如：15:20
     */
    public static String getHourAndMin(long datetime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(datetime);
        return formatter.format(date);
    }

    public static String getLastWorkRemindTime(long createdAt) {
        String sysDate = null;// 系统时间
        String creatDate = null;// 聊天创建的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d1 = new Date(System.currentTimeMillis());
        sysDate = sdf.format(d1);
        Date d2 = new Date(createdAt);
        creatDate = sdf.format(d2);
        int count = Integer.parseInt(sysDate) - Integer.parseInt(creatDate);
        switch (count) {
            case 0:// 今天
                // A same-day time goes to convertTimeToString, so it reads as seconds, minutes or
                // hours ago. A timestamp later today gives an empty string.
                return convertTimeToString(createdAt);
            case 1:// 昨天
                return "昨天" + getHourAndMin(createdAt);
            case 2:
                return "前天 " + getHourAndMin(createdAt);
            default:
                return getTime(createdAt);
        }
    }

    /**
     * 字符串+ 日期+非标准日期格式 "yyyy.MM.dd"-----"yyyy-MM-dd"
     */
    public static String getMMDDDataPointFormat(String inputString) {

        String result = "";
        DateFormat fmt = new SimpleDateFormat(FORMAT_yMMDD_);
        DateFormat fmt2 = new SimpleDateFormat(FORMAT_YMD);
        try {
            // Reverses getPointMMDDDataFormat: "2016.05.27" becomes "2016-05-27". A parse failure
            // returns the empty string.
            result = fmt2.format(fmt.parse(inputString));
            System.out.println(result);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return result;
    }

    public static String getNoticeTime(long date) {
        return getChatTime(date);
    }

    /**
     * 字符串+ 日期+非标准日期格式 "yyyy-MM-dd"-----"yyyy.M.d"
     */
    public static String getPointDataFormat(String inputString) {

        String result = "";
        DateFormat fmt = new SimpleDateFormat(FORMAT_YMD);
        DateFormat fmt2 = new SimpleDateFormat(FORMAT_yMD_);
        try {
            // "2016-05-27" becomes "2016.5.27", without leading zeros. A parse failure returns the
            // empty string.
            result = fmt2.format(fmt.parse(inputString));
            System.out.println(result);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 字符串+ 日期+非标准日期格式 "yyyy-MM-dd"-----"M.d"
     */
    public static String getPointDataFormatWithoutYear(String inputString) {
        String result = "";
        DateFormat fmt = new SimpleDateFormat(FORMAT_YMD);
        DateFormat fmt2 = new SimpleDateFormat(FORMAT_MD);
        try {
            // "2016-05-27" becomes "5.27".
            result = fmt2.format(fmt.parse(inputString));
            System.out.println(result);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 字符串+ 日期+非标准日期格式 "yyyy-MM-dd"-----"yyyy.MM.dd"
     */
    public static String getPointMMDDDataFormat(String inputString) {

        String result = "";
        DateFormat fmt = new SimpleDateFormat(FORMAT_YMD);
        DateFormat fmt2 = new SimpleDateFormat(FORMAT_yMMDD_);
        try {
            // "2016-05-27" becomes "2016.05.27".
            result = fmt2.format(fmt.parse(inputString));
            System.out.println(result);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return result;
    }

    public static String getProjectChatTime(long datetime) {
        String sysDate = null;// 系统时间
        String creatDate = null;// 聊天创建的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d1 = new Date(System.currentTimeMillis());
        sysDate = sdf.format(d1);
        Date d2 = new Date(datetime);
        creatDate = sdf.format(d2);
        int count = Integer.parseInt(sysDate) - Integer.parseInt(creatDate);
        switch (count) {
            case 0:// 今天
                // A time from today shows only the clock time. Anything outside the three day
                // cases shows only the yyyy-MM-dd date.
                return getHourAndMin(datetime);
            case 1:// 昨天
                return "昨天" + getHourAndMin(datetime);
            case 2:
                return "前天 " + getHourAndMin(datetime);
            default:
                return timeFormatData(datetime, FORMAT_YMD);
        }
    }

    public static String getTaskTime(long date) {
        return getChatTime(date);
    }

    public static long getTime(String timeStr, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            Date date = formatter.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A failure returns 0, the same value as a timestamp exactly at the epoch, so callers
            // cannot tell the two apart.
            return 0;
        }
    }

    /**
     * 获取具体时间:格式如:2014-10-21 15:30
     */
    public static String getTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    /**
     * 根据时间读取当前为周几
     */
    public static String getWeek(long milliseconds) {
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // The instant is formatted and parsed back to the second in the default zone before it
        // reaches the Calendar, so the weekday is that of the local date.
        String createdTime = sdff.format(new Date(milliseconds));
        int intWeek = 0;
        try {
            Date date = sdff.parse(createdTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            intWeek = calendar.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. If parsing failed,
        // intWeek stays 0 and null is returned.
        if (intWeek == 1) {
            return "星期日";
        }
        if (intWeek == 2) {
            return "星期一";
        }
        if (intWeek == 3) {
            return "星期二";
        }
        if (intWeek == 4) {
            return "星期三";
        }
        if (intWeek == 5) {
            return "星期四";
        }
        if (intWeek == 6) {
            return "星期五";
        }
        if (intWeek == 7) {
            return "星期六";
        }
        return null;
    }

    /**
     * 时间格式化 format->yyyy-MM-dd HH:mm:ss
     */
    public static String timeFormatData(long datetime, String format) {
        // format may be any SimpleDateFormat pattern, usually one of the fields above. An invalid
        // pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(datetime);
        return sdf.format(date);
    }

    /**
     * 时间格式化 format->yyyy-MM-dd HH:mm:ss
     */
    public static String timeFormatData(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
