package com.cydalin.mobiletrans.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void show(String message) {
        Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message, then tells the callback (true) once the toast is gone. */
    public void show(String message, RequestCallBack<Boolean> callBack) {
        show(message);
        new Handler(Looper.getMainLooper()).postDelayed(() -> callBack.success(true), 2000);
    }
}
