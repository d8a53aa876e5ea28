/*
 * Stand-in for the QuickTracking analytics SDK's click tracker (no registry serves it): the app
 * reports each click and tab selection here; this stand-in writes them to logcat.
 */
package com.quick.qt.analytics.autotrack;

import android.util.Log;

public final class ClickTracker {
    private static final String TAG = "QtClick";

    private ClickTracker() {
    }

    public static void trackViewOnClick(Object view) {
        Log.d(TAG, String.valueOf(view));
    }

    public static void trackTabLayoutSelected(Object host, Object tab) {
        Log.d(TAG, host + " " + tab);
    }
}
