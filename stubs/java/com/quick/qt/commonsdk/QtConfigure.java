package com.quick.qt.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.UUID;

/**
 * Stand-in for the QuickTracking SDK's set-up (an analytics service that can't be had): it keeps
 * the collector's domain and app key, and gives the device one id, kept in preferences.
 * QtTrackAgent sends events only after init.
 */
public final class QtConfigure {
    private static final String TAG = "QuickTracking";
    private static String domain;
    private static boolean initialized;

    private QtConfigure() {
    }

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
        domain = primaryDomain;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit " + domain + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.i(TAG, "init " + domain + " channel=" + channel);
    }

    /** Whether init has run (used by QtTrackAgent). */
    public static boolean isInitialized() {
        return initialized;
    }

    public static String getUMIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("quick_tracking", Context.MODE_PRIVATE);
        String id = prefs.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("umid", id).apply();
        }
        return id;
    }
}
