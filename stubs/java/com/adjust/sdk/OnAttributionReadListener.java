package com.adjust.sdk;

/** Stand-in callback of {@link Adjust}. */
public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
