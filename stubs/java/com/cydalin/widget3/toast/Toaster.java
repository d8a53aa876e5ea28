/*
 * Stand-in for the toast library that the app carries under com.cydalin.widget3.toast (no registry
 * here serves it): shows a platform Toast on the main thread, in the style's own view when the
 * params give one, and keeps the last toast so cancel() can take it down.
 */
package com.cydalin.widget3.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toaster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private Toaster() {
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void showLong(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_LONG;
        show(params);
    }

    public static void show(ToastParams params) {
        MAIN.post(() -> {
            cancelNow();
            Context context = application();
            // a duration in milliseconds longer than the short toast shows as the long one
            int length = params.duration == Toast.LENGTH_LONG || params.duration > 2000
                    ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast toast;
            if (params.style != null) {
                View view = params.style.createView(context);
                TextView message = view.findViewById(android.R.id.message);
                if (message != null) {
                    message.setText(params.text);
                }
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(length);
            } else {
                toast = Toast.makeText(context, params.text, length);
            }
            current = toast;
            toast.show();
        });
    }

    public static void cancel() {
        MAIN.post(Toaster::cancelNow);
    }

    private static void cancelNow() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
