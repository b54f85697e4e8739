/*
 * Maps gravity sensor x and y readings to a rotation of 0, 90, 180 or 270 degrees, judged from the
 * axis with the larger magnitude.
 */
package com.lorlerix.cameralibrary.util;

/**
 * 获取传感器角度工具类
 */

public class AngleUtil {

    /**
     * 重力感应器感应获得变化数据  左横屏90度  右横屏270度  倒屏180度 正屏0度
     */
    public static int getSensorAngle(float x, float y) {
        // Stays 0 when the larger axis does not pass its threshold; for example, x 3 and y 1 give
        // 0, because 3 is not above 4.
        int sensor = 0;
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4) {
                sensor = 270;
            } else if (x < -4) {
                sensor = 90;
            }
        } else {
            // The y axis must pass 7, a stricter threshold than the 4 used for x; for example, y
            // -8 and x 2 give 180.
            if (y > 7) {
                sensor = 0;
            } else if (y < -7) {
                sensor = 180;
            }
        }
        return sensor;
    }
}
