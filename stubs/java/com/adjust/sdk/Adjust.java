package com.adjust.sdk;

import android.util.Log;
import java.util.UUID;

/**
 * Stand-in for the Adjust attribution SDK (an ad-attribution service that can't be had): it
 * gives this install an id when the SDK starts, reports an organic install with no Google
 * advertising id (no Play services here), and writes each event and consent-sharing call to
 * Logcat under the tag "Adjust" instead of sending it.
 */
public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static String adid;

    private Adjust() {
    }

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        Log.i(TAG, "start " + adjustConfig);
    }

    public static synchronized void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(adid);
    }

    public static void getGoogleAdId(android.content.Context context, OnGoogleAdIdReadListener listener) {
        listener.onGoogleAdIdRead(null);
    }

    public static synchronized void getAttribution(OnAttributionReadListener listener) {
        listener.onAttributionRead(config == null ? null : new AdjustAttribution("Organic"));
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        Log.i(TAG, "third-party sharing " + sharing);
    }
}
