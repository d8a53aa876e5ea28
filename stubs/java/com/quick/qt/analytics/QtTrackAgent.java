package com.quick.qt.analytics;

import android.content.Context;
import android.util.Log;
import com.quick.qt.commonsdk.QtConfigure;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QuickTracking event agent (an analytics service that can't be had): events
 * merged with the registered global properties are written to Logcat under the tag
 * "QuickTracking" once QtConfigure.init has run, and dropped before.
 */
public final class QtTrackAgent {
    private static final Map<String, Object> globalProperties = new HashMap<>();

    private QtTrackAgent() {
    }

    public static void disableActivityPageCollection() {
    }

    public static void enableFragmentPageCollection(boolean enabled) {
    }

    public static void setAutoEventEnabled(boolean enabled) {
    }

    public static synchronized void registerGlobalProperties(Context context, Map<String, Object> properties) {
        globalProperties.putAll(properties);
    }

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, new HashMap<>());
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        if (!QtConfigure.isInitialized()) {
            return;
        }
        Map<String, Object> all = new HashMap<>(globalProperties);
        all.putAll(params);
        Log.i("QuickTracking", "event " + eventId + " " + all);
    }
}
