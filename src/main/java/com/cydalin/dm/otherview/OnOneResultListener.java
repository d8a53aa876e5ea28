package com.cydalin.dm.otherview;

/** Told the one result of a dialog, such as the code typed into the captcha dialog. */
public interface OnOneResultListener<T> {
    void onConfirm(T res);
}
