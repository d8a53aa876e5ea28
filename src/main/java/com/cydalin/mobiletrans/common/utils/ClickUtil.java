package com.cydalin.mobiletrans.common.utils;

import android.os.SystemClock;

public final class ClickUtil {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    private ClickUtil() {
    }

    /** True for a click that comes within MIN_INTERVAL ms of the one before. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = now - lastClickTime;
        boolean fast = lastClickTime != 0 && sinceLast >= 0 && sinceLast < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
