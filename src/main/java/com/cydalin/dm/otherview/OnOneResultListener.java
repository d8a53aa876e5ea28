package com.cydalin.dm.otherview;

/**
 * Receives the single result of a dialog, such as the code typed into CaptchaDialog or the confirm
 * of Android12InstallAppDialog.
 */
public interface OnOneResultListener<T> {
    void onConfirm(T res);
}
