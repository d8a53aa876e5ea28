package com.cydalin.mobiletrans.common.utils;

import android.app.Activity;

/** Horizontal slide between screens. */
public final class SwitchActivityTransitionUtil {
    private SwitchActivityTransitionUtil() {
    }

    public static void transitionHorizontalIn(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void transitionHorizontalOnFinish(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
