/*
 * Converts amount text to BigDecimal and formats it with two decimals.
 */
package com.norsalia.dispatch.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额工具
 */
public class MoneyUtils {

    /**
     * 文字转 BigDecimal；空的文字得 0
     */
    public static BigDecimal getBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        // Text that is not a number, such as "12a", makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(value.trim());
    }

    /**
     * 金额保留两位小数，如 "12.5" 得 "12.50"
     */
    public static String formatMoney(String amount) {
        // HALF_UP rounds "2.345" to "2.35".
        return getBigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
