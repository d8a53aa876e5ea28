package com.cydalin.mobiletrans.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import cydalin.common.widget.NetErrToastUtil;

/** The app's toasts: plain text, placed by gravity, the no-network one, and a centred one under an icon. */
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

    public void showNetErrorToast(Context context) {
        NetErrToastUtil.getInstance(context).show();
    }

    public void showCenterToast(@DrawableRes int icon, String message, boolean isLong) {
        Context context = UIUtils.getContext();
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showSuccess(@DrawableRes int icon, String message) {
        showCenterToast(icon, message, false);
    }
}
