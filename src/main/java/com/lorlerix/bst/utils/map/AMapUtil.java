package com.lorlerix.bst.utils.map;

import java.text.DecimalFormat;

/**
 * Route figures as the map page shows them under a driving route.
 */
public class AMapUtil {

    /**
     * Seconds as hours and minutes, e.g. 3900 gives "1小时5分钟", 300 "5分钟", 45 "45秒".
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // Leftover seconds are dropped. For example, 3661 gives "1小时1分钟", and 3600 gives
            // "1小时".
            int minute = second % 3600 / 60;
            return second / 3600 + "小时" + (minute > 0 ? minute + "分钟" : "");
        }
        if (second >= 60) {
            // Seconds are dropped here too, so 90 gives "1分钟".
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * Metres as kilometres from 1000 on, to one decimal, e.g. 12345 gives "12.3公里", 850 "850米".
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            // "0.#" drops a trailing zero, so 2000 gives "2公里" and 1999 rounds to "2公里".
            return new DecimalFormat("0.#").format(lenMeter / 1000.0) + "公里";
        }
        return lenMeter + "米";
    }
}
