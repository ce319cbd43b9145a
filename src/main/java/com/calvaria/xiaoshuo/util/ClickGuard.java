/*
 * Answers, through one static timestamp shared by the whole app, whether a tap follows the
 * previous check within one second.
 */
package com.calvaria.xiaoshuo.util;

import android.os.SystemClock;

/** Tells a second tap that comes too soon after the last one. */
public class ClickGuard {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call records its time, even a fast one. Checks at 5000, 5400 and 6300 ms return
        // false, true, true, since each gap (400 ms, then 900 ms) is measured from the call just
        // before it.
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
