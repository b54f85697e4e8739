/*
 * Converts times between "yyyy-MM-dd HH:mm:ss" strings, millisecond strings and display strings,
 * and states elapsed time in Chinese units. testDate measures from the current clock through
 * testPassedTime and appends "前".
 */
package com.lorlerix.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */

public class TimeUtil {

    /**
     * A year is taken as a flat 365 days, with no leap days.
     */
    private static final long YEAR_SECONDS = 60 * 60 * 24 * 365;
    private static final long  DAY_SECONDS = 60 * 60 * 24;
    private static final long  HOUR_SECONDS = 60 * 60;
    private static final long  MINUTE_SECONDS = 60;

    /**
     * @param oldTime 毫秒时间戳
     * @return 距离当前时间久远信息
     */
    public static final String testDate(long oldTime) {
        long nowStamp = System.currentTimeMillis();
        Date now = new Date(nowStamp);
        Date old = new Date(oldTime);
        return testPassedTime(now.getTime(), old.getTime()) + "前";
    }


    public static String testPassedTime(long nowMilliseconds, long oldMilliseconds) {
        // Integer division truncates, and an old time in the future gives a negative count that
        // falls through to the seconds branch.
        long seconds = (nowMilliseconds - oldMilliseconds) / 1000;
        // The comparisons are strict, so exactly 3600 seconds gives "60分钟". 90061 seconds exceeds
        // 86400 and gives "1天".
        if (seconds > YEAR_SECONDS) {
            return seconds / YEAR_SECONDS + "年";
        } else if (seconds > DAY_SECONDS) {
            return seconds / DAY_SECONDS + "天";
        } else if (seconds > HOUR_SECONDS) {
            return seconds / HOUR_SECONDS + "小时";
        } else if (seconds > MINUTE_SECONDS) {
            return seconds / MINUTE_SECONDS + "分钟";
        } else {
            return seconds + "秒";
        }
    }


    /**
     * Parses with the default time zone and returns epoch milliseconds as a decimal string, or
     * null if parsing fails.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }


    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Long.valueOf throws NumberFormatException on null or non-numeric input.
        long i = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(i));
        return re_StrTime;
    }

    public static String getStrHms(String cc_time) {
        String re_StrTime = null;
        // The leading space in the pattern appears in the output, for example " 14:05:09".
        SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm:ss");
        long i = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(i));
        return re_StrTime;
    }


}
