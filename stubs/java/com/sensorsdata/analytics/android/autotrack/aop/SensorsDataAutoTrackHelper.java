/*
 * Stand-in for the SensorsData analytics SDK's click auto-track helper (no registry serves it):
 * the app reports each click here; this stand-in writes it to logcat.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.util.Log;
import android.view.View;

public final class SensorsDataAutoTrackHelper {
    private static final String TAG = "SensorsClick";

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        Log.d(TAG, String.valueOf(view));
    }
}
