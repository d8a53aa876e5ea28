package com.cydalin.mobiletrans.common.klog;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cydalin.mobiletrans.common.utils.TimeUtil;
import com.cydalin.mobiletrans.common.utils.UIUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the phone-transfer screens. Errors are also appended to
 * MobileTrans/mobileTrans_log/&lt;date&gt;.txt on external storage (the file that the report mail
 * attaches) while the storage permission is granted.
 */
public final class KLog {
    private static final String TAG = "MobileTrans";

    private KLog() {
    }

    public static void v(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(Throwable throwable) {
        e(TAG, Log.getStackTraceString(throwable));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
        writeToFile(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg, Throwable throwable) {
        e(tag, msg + "\n" + Log.getStackTraceString(throwable));
    }

    /** True when the app holds the given runtime permission. */
    public static boolean CheckPermission(String permission) {
        return UIUtils.getContext() != null
                && ContextCompat.checkSelfPermission(UIUtils.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static synchronized void writeToFile(String tag, String msg) {
        if (!CheckPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MobileTrans/", "mobileTrans_log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, TimeUtil.getFormatDate() + ".txt"), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
