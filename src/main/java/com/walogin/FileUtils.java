/*
 * The chat-transfer screens' files and folders: the app's data, log and work folders per transfer
 * type (0 WhatsApp, 1 WhatsApp Business), WhatsApp's own folders on shared storage (the new one
 * under Android/media, the old one at the storage root), and plain copy, size, delete and write
 * helpers. Folder paths that callers extend end with a slash.
 */
package com.walogin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import mt.cydalin.baselibrary.utils.UIUtils;

public final class FileUtils {
    public static final int transTypeWa = 0;
    public static final int transTypeWB = 1;
    /** The transfer type the screens chose last. */
    public static int transType = transTypeWa;

    private FileUtils() {
    }

    public static void setTransType(int type) {
        transType = type;
    }

    private static boolean isBusiness(int type) {
        return type == transTypeWB;
    }

    private static String appName(int type) {
        return isBusiness(type) ? "WhatsApp Business" : "WhatsApp";
    }

    private static String appPackage(int type) {
        return isBusiness(type) ? "com.whatsapp.w4b" : "com.whatsapp";
    }

    // ---- folders
    public static File getSDCardDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** The app's own data folder on external storage (internal when there is none), no slash. */
    public static String getStorageDataDir() {
        Context context = UIUtils.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getStorageDir() {
        return getStorageDataDir();
    }

    public static String getStorageLogDir() {
        return getStorageDataDir() + "/log/";
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Work folder of the iPhone-to-Android conversion for a transfer type; named by the package, as a path that
     *  holds "/<app name>/" is taken by the media copy (NewFileCopyRunnable) for one in the chat app's folder. */
    public static String getToAndStorageRunFilesDir(int type) {
        return getStorageDataDir() + "/" + appPackage(type) + "/runfiles/";
    }

    public static String getAppCacheDataPath(int type) {
        return getCacheDir(UIUtils.getContext()).getPath() + "/" + appName(type) + "/";
    }

    public static String getWutsNewDir(int type) {
        return getSDCardDir().getPath() + "/Android/media/" + appPackage(type) + "/" + appName(type) + "/";
    }

    public static String getWutsOldDir(int type) {
        return getSDCardDir().getPath() + "/" + appName(type) + "/";
    }

    public static boolean createDir(String path) {
        return makeDir(new File(path));
    }

    public static boolean makeDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static File getAutoFileDir(File dir) {
        makeDir(dir);
        return dir;
    }

    // ---- sizes
    /** A file's length, or the total length of the files under a folder; 0 when missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    public static long getFolderSize(File dir) {
        return getFileSize(dir);
    }

    public static long getFolderSize(String path) {
        return getFileSize(new File(path));
    }

    /** Bytes in the largest unit that keeps the number at 1 or more, e.g. 1536 gives "1.50 KB". */
    public static String fileLengthFormat(long length) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = length;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? length + " B" : String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    public static long getAvailableStore() {
        return new StatFs(getSDCardDir().getPath()).getAvailableBytes();
    }

    // ---- copy
    public static boolean copyFile(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeToLocal(new File(dstPath), in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFolder(File src, File dst) {
        if (src.isFile()) {
            return copyFile(src.getPath(), dst.getPath());
        }
        File[] children = src.listFiles();
        if (children == null || !makeDir(dst)) {
            return false;
        }
        boolean ok = true;
        for (File child : children) {
            ok &= copyFolder(child, new File(dst, child.getName()));
        }
        return ok;
    }

    /** Copies an asset file, or an asset folder with all it holds, to dst. */
    public static boolean copyFiles(Context context, String assetPath, File dst) {
        try {
            String[] children = context.getAssets().list(assetPath);
            if (children == null || children.length == 0) {
                try (InputStream in = context.getAssets().open(assetPath)) {
                    return writeToLocal(dst, in);
                }
            }
            boolean ok = makeDir(dst);
            for (String child : children) {
                ok &= copyFiles(context, assetPath + "/" + child, new File(dst, child));
            }
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFiles(Context context, String assetPath, String dstPath) {
        return copyFiles(context, assetPath, new File(dstPath));
    }

    /** Copies the asset folder assetDir into the folder dstDir, keeping its name. */
    public static boolean copyAssetsDirToSDCard(Context context, String assetDir, String dstDir) {
        return copyFiles(context, assetDir, new File(dstDir, assetDir));
    }

    // ---- write and read
    public static boolean writeToLocal(String dirPath, String fileName, InputStream in) {
        return writeToLocal(new File(dirPath, fileName), in);
    }

    private static boolean writeToLocal(File dst, InputStream in) {
        if (in == null) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            makeDir(parent);
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void writeAndFlush(String path, byte[] data) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            makeDir(file.getParentFile());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
        }
    }

    public static void saveStringToFile(String path, String text) throws IOException {
        writeAndFlush(path, text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] readFileToByteArray(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            int read;
            while (off < data.length && (read = in.read(data, off, data.length - off)) != -1) {
                off += read;
            }
            return data;
        }
    }

    /** Files that the desktop program reads to find this app's folders and the chats' phone. */
    public static void saveConnLogPath(String packageName) throws IOException {
        saveStringToFile(getStorageLogDir() + "conn_log_path.txt", packageName + ":" + getStorageLogDir());
    }

    public static void saveIosBackupDir(String packageName, int type) throws IOException {
        saveStringToFile(getStorageDataDir() + "/ios_backup_dir.txt", packageName + ":" + getAppCacheDataPath(type) + "iosback/");
    }

    public static void saveParseDataForDesktop(String phone) throws IOException {
        saveStringToFile(getStorageDataDir() + "/parse_phone.txt", phone == null ? "" : phone);
    }

    // ---- delete and rename
    public static boolean reName(File file, String newPath) {
        return file.renameTo(new File(newPath));
    }

    public static void deleteFileFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileFolder(child);
            }
        }
        file.delete();
    }

    /** Deletes what the folder holds, and the folder itself when deleteThisPath is set. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileFolder(child);
            }
        }
        if (deleteThisPath) {
            dir.delete();
        }
    }

    /** Renames the file before deleting it, so a writer that still holds the name never sees it half gone. */
    public static boolean redirectDelete(File file) {
        File moved = new File(file.getPath() + "." + System.currentTimeMillis() + ".del");
        return file.renameTo(moved) ? moved.delete() : file.delete();
    }

    public static boolean deleteFileSafely(String path) {
        File file = new File(path);
        return !file.exists() || redirectDelete(file);
    }

    /** Drops a key file so that the next run fetches a fresh one. */
    public static boolean safelyUpdate(File file) {
        return !file.exists() || redirectDelete(file);
    }

    // ---- other
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A file path for a picked document: its own path for a file uri, else a copy in the cache. */
    public static String getUriPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "picked";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = new File(cursor.getString(index)).getName();
                }
            }
        }
        File dst = new File(getCacheDir(context), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return writeToLocal(dst, in) ? dst.getPath() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static String getPhone(String phone) {
        return phone == null ? "" : phone;
    }
}
