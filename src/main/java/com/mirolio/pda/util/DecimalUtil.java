package com.mirolio.pda.util;

import com.mirolio.pda.module.BizException;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtil {

    /**
     * A number as plain text without trailing zeros ("12.5000" gives "12.5"). Text that is not a
     * number, or null, is returned as it is.
     */
    public static String display(String value) {
        if (value == null) return null;
        try {
            return plain(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * As display, for a Double; null gives null.
     */
    public static String dispaly(Double value) {
        return value == null ? null : plain(new BigDecimal(String.valueOf(value)));
    }

    /**
     * A number as text to show or print without trailing zeros ("2.500" gives "2.5"); null or text
     * that is not a number gives "".
     */
    public static String displayPrint(String value) {
        if (value == null) return "";
        try {
            return plain(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Parses what the user typed and rounds it half up to scale decimals. Blank or non-numeric
     * input throws with a message to show.
     */
    public static BigDecimal string2Decimal(String value, int scale) {
        if (value == null || value.trim().isEmpty())
            throw new BizException("请输入数值");
        try {
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new BizException("不是有效的数值：" + value);
        }
    }

    private static String plain(BigDecimal value) {
        return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
