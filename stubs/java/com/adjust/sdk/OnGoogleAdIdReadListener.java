package com.adjust.sdk;

/** Stand-in callback of {@link Adjust}. */
public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
