package com.cydalin.mobiletrans.common.utils;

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
}
