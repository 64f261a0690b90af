package com.mirolio.pda.util;

import android.content.Context;

public class DpUtils {

    /** dp to pixels on the screen of the context, rounded. */
    public static int dip2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
