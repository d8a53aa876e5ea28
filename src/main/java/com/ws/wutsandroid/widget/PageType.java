package com.ws.wutsandroid.widget;

/**
 * The four steps of the iPhone-to-Android flow that {@link ToAndroidStepView} highlights, in order.
 */
public enum PageType {
    Connect, Transfer, Login, Restore
}
