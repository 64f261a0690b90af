package com.mirolio.pda.util;

import android.os.SystemClock;

/**
 * Guards against double taps: a tap counts only when the last counted one is long enough ago.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long lastClick = -MIN_INTERVAL;

    public static synchronized boolean clickable() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) return false;
        lastClick = now;
        return true;
    }
}
