package com.cydalin.mobiletrans.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public final class FileUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private FileUtils() {
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** A byte count as B, KB, MB or GB with up to two decimals. */
    public static String fileLengthFormat(long length) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return df.format(length / 1024.0) + "KB";
        } else if (length < 1024L * 1024 * 1024) {
            return df.format(length / (1024.0 * 1024)) + "MB";
        }
        return df.format(length / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Total bytes of the storage that transfers write to. */
    public static long getTotalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }

    /** Free bytes of the storage that transfers write to. */
    public static long getAvailableStore() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static long getAvailable() {
        return getAvailableStore();
    }

    /** Whole gigabytes, rounded down. */
    public static int getGB(long bytes) {
        return (int) (bytes / (1024L * 1024 * 1024));
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
