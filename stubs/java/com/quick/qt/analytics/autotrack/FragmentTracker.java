/*
 * Stand-in for the QuickTracking analytics SDK's page tracker (no registry serves it): the app's
 * base fragments report their life cycle here; this stand-in writes it to logcat.
 */
package com.quick.qt.analytics.autotrack;

import android.util.Log;

public final class FragmentTracker {
    private static final String TAG = "QtPage";

    private FragmentTracker() {
    }

    public static void onFragmentViewCreated(Object fragment, Object view, Object savedInstanceState) {
        Log.d(TAG, "viewCreated " + fragment);
    }

    public static void trackFragmentResume(Object fragment) {
        Log.d(TAG, "resume " + fragment);
    }

    public static void trackFragmentPause(Object fragment) {
        Log.d(TAG, "pause " + fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        Log.d(TAG, "visible " + fragment + " " + isVisibleToUser);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        Log.d(TAG, "hidden " + fragment + " " + hidden);
    }
}
