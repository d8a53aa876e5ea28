package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (a crash-report service that no registry here serves): it
 * only keeps whether collection is on; no report is sent anywhere.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
