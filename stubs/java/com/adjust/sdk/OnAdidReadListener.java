package com.adjust.sdk;

/** Stand-in callback of {@link Adjust}. */
public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
