/*
 * Parses text to an int, with 0 for empty or malformed text.
 */
package com.norsalia.dispatch.tools;

import android.text.TextUtils;

/**
 * 数字工具
 */
public class DecimalUtil {

    /**
     * 文字转 int；空的或不是整数的文字得 0
     */
    public static int stringToInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // trim lets " 42 " parse as 42; an out-of-range value such as "3000000000" also gives
            // 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
