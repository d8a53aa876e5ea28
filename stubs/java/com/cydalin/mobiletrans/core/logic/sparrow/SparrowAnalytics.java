/*
 * Stand-in for the vendor's analytics client (an outside service that can't be had here): the
 * program's events are accepted and sent nowhere.
 */
package com.cydalin.mobiletrans.core.logic.sparrow;

public class SparrowAnalytics {
    private static final SparrowAnalytics mInstance = new SparrowAnalytics();

    public static SparrowAnalytics getInstance() {
        return mInstance;
    }

    /** 0: ready. */
    public int init() {
        return 0;
    }

    public int collectBaseInfo() {
        return 0;
    }

    public void collectEvent(String... values) {
    }

    public void collectExperience(String... values) {
    }
}
