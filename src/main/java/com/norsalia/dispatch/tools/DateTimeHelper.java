/*
 * Formats a count of minutes as clock text.
 */
package com.norsalia.dispatch.tools;

/**
 * 日期时间工具
 */
public class DateTimeHelper {

    /**
     * 分钟数转为 "HH:mm"，如 450 得 "07:30"
     */
    public static String formatTimeM(long minutes) {
        // Hours do not wrap at 24, so 1500 gives "25:00".
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
