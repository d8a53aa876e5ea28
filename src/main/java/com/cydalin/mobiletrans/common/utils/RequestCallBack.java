package com.cydalin.mobiletrans.common.utils;

/** Result of a request or a dialog: success with its data, or an error message. */
public interface RequestCallBack<T> {
    void success(T data);

    default void onError(String errorMsg) {
    }
}
