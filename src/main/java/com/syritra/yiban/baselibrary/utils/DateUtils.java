/*
 * Converts between Dates, millisecond timestamps and display strings: pattern formatting and
 * parsing, relative-time labels, duration strings, zone offsets and year or day checks. Methods
 * that take a caller pattern share one SimpleDateFormat per thread from a ThreadLocal. They
 * re-apply the pattern on each call because that instance keeps whatever the previous call set.
 * isCurrentYear and isToday round-trip a timestamp through formatMillis and parseDate, and
 * getRelativeTime relies on isCurrentYear for older times.
 */
package com.syritra.yiban.baselibrary.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期处理工具类
 * 方法说明：常用到的日期格式化和字符串解析
 */
public class DateUtils {
    private static final Calendar calendar = Calendar.getInstance(Locale
            .getDefault());
    private static final String[] CHINESE_WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final String[] WEEKDAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private DateUtils() {

    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on its
     * first get.
     */
    private static ThreadLocal<SimpleDateFormat> threadFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat();
        }
    };

    private static SimpleDateFormat getThreadFormat() {
        return threadFormat.get();
    }

    /**
     * 按特定模式格式化时间
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = getThreadFormat();
        format.applyPattern(pattern);
        return format.format(date);
    }

    /**
     * 把毫秒值按特定模式转换成字符串的时间
     */
    public static String formatMillis(long millis, String pattern) {
        Date date = new Date(millis);
        return formatDate(date, pattern);
    }

    /**
     * A ParseException is printed and the current time returned instead, so callers cannot tell a
     * failure from a parse that yields now.
     */
    public static Date parseDate(String strDate, String pattern) {
        try {
            SimpleDateFormat sdf = getThreadFormat();
            sdf.applyPattern(pattern);
            Date date = sdf.parse(strDate);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(System.currentTimeMillis());
    }

    public static String getRelativeTime(long millis) {
        long currentmillis = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and is labeled "刚刚".
        long lTime = currentmillis - millis;
        if (lTime < 60 * 1000) {
            return "刚刚";
        }
        if (lTime < 60 * 60 * 1000) {
            // Whole minutes, truncated: 150000 ms ago gives "2分钟前".
            return (lTime / (60 * 1000)) + "分钟前";
        }
        if (lTime < 60 * 60 * 24 * 1000) {
            return (lTime / (60 * 60 * 1000)) + "小时前";
        }

        SimpleDateFormat sdf;
        // For times older than a day, the year is omitted when it matches the current year.
        if (isCurrentYear(millis)) {
            sdf = new SimpleDateFormat("MM-dd");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date date = new Date();
        date.setTime(millis);
        return sdf.format(date);
    }

    /**
     * 把GMT时间转换成毫秒值
     */
    public static long parseGmtToMillis(String gmtDate) {
        // Builds a fresh formatter for HTTP-style GMT dates. US symbols let English day and month
        // names parse under any default locale, and the GMT zone fixes the offset. Failure returns
        // 0.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("EEE, d MMM yyyy HH:mm:ss 'GMT'");
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.US);
        sdf.setDateFormatSymbols(symbols);
        TimeZone tz = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(tz);
        try {
            Date date = sdf.parse(gmtDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 时间转换格式返回本地时间
     *
     * @param inputDateStr    输入的时间
     * @param inputPattern    输入的时间格式
     * @param throwInpattern  输出的时间格式
     */
    public static String convertDateFormat(String inputDateStr, String inputPattern, String throwInpattern) {
        // Parses in the default zone, then reformats with the output pattern on the same
        // per-thread instance; the zone set here stays on that instance for later calls. Failure
        // returns an empty string.
        SimpleDateFormat sdf = getThreadFormat();
        sdf.applyPattern(inputPattern);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            Date date = sdf.parse(inputDateStr);
            sdf.applyPattern(throwInpattern);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatMillisWithZone(long millis, String pattern, String throwInpattern) {
        SimpleDateFormat sdf = getThreadFormat();
        // The output uses only throwInpattern, which replaces pattern before formatting.
        sdf.applyPattern(pattern);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            sdf.applyPattern(throwInpattern);
            return sdf.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getSecondsUntil(String untilTime) {
        Date d1 = parseDate(untilTime, "yyyy-MM-dd HH:mm:ss");
        // Seconds between now and untilTime; a past time gives its positive distance, so callers
        // cannot tell before from after. An unparsable string makes parseDate return now, giving
        // about 0.
        long differenceMills = (d1.getTime() - System.currentTimeMillis()) / 1000;

        return differenceMills <= 0 ? Math.abs(differenceMills) : differenceMills;
    }

    /**
     * 00:00:00
     */
    public static String formatHms(long duration) {
        String mFormatBuilder = "";
        // duration is in seconds: 3725 splits into 5 seconds, 2 minutes and 1 hour, giving
        // "01:02:05".
        long second = duration % 60;
        duration /= 60;
        long minute = duration % 60;
        duration /= 60;
        long hour = duration % 60;

        if (hour < 10) {
            mFormatBuilder += ("0");
        }
        mFormatBuilder += hour;
        mFormatBuilder += (":");
        if (minute < 10) {
            mFormatBuilder += ("0");
        }
        mFormatBuilder += minute;
        mFormatBuilder += (":");
        if (second < 10) {
            mFormatBuilder += ("0");
        }
        mFormatBuilder += second;
        return mFormatBuilder;
    }

    public static String formatDuration(long duration) {
        // Seconds are split into days and the remaining hours, minutes and seconds: 90061 gives
        // "1天1小时1:1", with no zero padding.
        long days = duration / (60 * 60 * 24);
        long hours = (duration / (60 * 60)) - (days * 24);
        long minutes = (duration / 60) - (days * 24 * 60) - (hours * 60);
        String str = days + "天" + hours + "小时" + minutes + ":" + (duration - days * 24 * 60 * 60 - hours * 60 * 60
                - minutes * 60);
        return str;
    }

    /**
     * 我的回放时长显示，格式为 00:00:00，不足一小时为 00:00
     */
    public static String formatMinSec(long duration) {
        String mFormatBuilder = "";

        long second = duration % 60;
        duration /= 60;
        long minute = duration % 60;
        duration /= 60;
        long hour = duration % 60;

        // The hour field is dropped below one hour: 125 gives "02:05", and 3725 gives "01:02:05".
        if (hour <= 0) {
            mFormatBuilder += "";
        } else {
            if (hour < 10) {
                mFormatBuilder += ("0");
            }
            mFormatBuilder += hour;
            mFormatBuilder += (":");
        }

        if (minute < 10) {
            mFormatBuilder += ("0");
        }
        mFormatBuilder += minute;
        mFormatBuilder += (":");

        if (second < 10) {
            mFormatBuilder += ("0");
        }
        mFormatBuilder += second;
        return mFormatBuilder;
    }
    /**
     * 获取当前的ISO 8601标准国际通行的时间格式
     */
    public static String getIsoTimestamp() {
        // Local time with a "T" between date and time, then the sign, the whole-hour offset and "00",
        // e.g. "+0800" at UTC+8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String zoneOffset = getTimeZoneOffset();
        String formatAfter = simpleDateFormat.format(new Date()).replace("_", "T")
            + (zoneOffset.startsWith("-") ? "" : "+") + zoneOffset + "00";
        return formatAfter;
    }

    /**
     * 得到时区偏移
     */
    public static String getTimeZoneOffset() {
        Calendar cal = Calendar.getInstance();
        // The raw zone offset in whole hours; daylight saving is not included, since ZONE_OFFSET
        // excludes it. UTC+8 gives "08", UTC-5 gives "-05".
        Long offset = (long) (cal.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000));
        // Integer division truncates half-hour zones: UTC+5:30 is 19800000 ms, which gives 5 and
        // "05".
        if (offset < 0) {
            return (offset > -10 ? "-0" : "-") + (-offset);
        }
        if (offset < 10) {
            return "0" + offset.intValue();
        } else {
            return String.valueOf(offset);
        }

    }

    /**
     * 判断是否今年
     */
    public static boolean isCurrentYear(Long millis) {
        boolean isCurrentYear;
        // Formatting and then parsing at second precision yields a Date in the default zone; a
        // parse failure would give now and count as the current year.
        Date date = parseDate(formatMillis(millis, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd " +
            "HH:mm:ss");
        int currentYear = DateUtils.getCurrentYear();
        // Date.getYear counts from 1900, hence the added 1900.
        int dateYear = date.getYear() + 1900;
        if (dateYear == currentYear) {
            isCurrentYear = true;
        } else {
            isCurrentYear = false;
        }


        return isCurrentYear;
    }

    /**
     * 得到当前年份，4位数字
     */
    public static int getCurrentYear() {
        Calendar d = GregorianCalendar.getInstance();
        return d.get(Calendar.YEAR);
    }

    /**
     * 根据毫秒时间，获取时间所属的年
     */
    public static int getYear2(long millis) {
        Calendar d = GregorianCalendar.getInstance();
        d.setTimeInMillis(millis);
        return d.get(Calendar.YEAR);
    }

    public static String getWeekdayName(long millis) {

        Calendar d = GregorianCalendar.getInstance();
        d.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching WEEKDAYS after
        // subtracting one.
        return WEEKDAYS[d.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 时间：07.02
     */
    public static String formatMonthDay(long millis) {
        Calendar d = GregorianCalendar.getInstance();
        d.setTimeInMillis(millis);
        SimpleDateFormat formatFormat = new SimpleDateFormat("MM.dd");
        return formatFormat.format(d.getTime());
    }

    /**
     * 时间是否为今天
     *
     * @param millis long值
     * @return true: 今日<br/>false: 不是
     */
    public static boolean isToday(long millis) {
        // Zero is treated as no timestamp and is never today.
        if (millis == 0) {
            return false;
        }
        Calendar d = GregorianCalendar.getInstance();
        Date date = parseDate(formatMillis(millis, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd " +
            "HH:mm:ss");
        Calendar playbackCal = GregorianCalendar.getInstance();
        playbackCal.setTime(date);

        // The same year and day of year mean the same calendar day in the default zone.
        return (d.get(Calendar.YEAR) == playbackCal.get(Calendar.YEAR) &&
                d.get(Calendar.MONTH) == playbackCal.get(Calendar.MONTH) &&
                d.get(Calendar.DAY_OF_YEAR) == playbackCal.get(Calendar.DAY_OF_YEAR));
    }
}
