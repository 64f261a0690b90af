package com.mirolio.pda.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** A date written yyyyMMdd, e.g. 20220506. */
    public static final String REGEX_YMD = "^\\d{4}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])$";

    /**
     * Now as yyyy-MM-dd HH:mm:ss, which sorts as text in time order.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
