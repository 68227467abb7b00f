/*
 * Formats a millisecond duration as a countdown clock.
 */
package com.norsalia.dispatch.tools;

/**
 * 时间工具
 */
public class TimeTools {

    /**
     * 倒计时文字：毫秒转为 "HH:mm:ss"，小时为 0 时是 "00"，如 90500 得 "00:01:30"
     */
    public static String getCountTimeByLong(long millis) {
        long seconds = millis / 1000;
        // Leftover milliseconds are dropped, so 1999 gives "00:00:01".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
