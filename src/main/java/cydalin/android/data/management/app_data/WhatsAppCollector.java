/*
 * Collects WhatsApp and WhatsApp Business files from shared storage as AppDataItem entries for a
 * transfer. getItemList first asks WhatsAppDataHelper which app's data exists. It then scans two
 * roots for each app through getFilesAllFile and listFiles, and getFileBucketType tags each file
 * with a category code taken from its path. A static flag, shared by every instance, makes a call
 * that arrives during a running scan return an empty list. getLocalVideoDuration is a separate
 * static helper that reads a media file's duration.
 */
package cydalin.android.data.management.app_data;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import cydalin.android.data.management.BaseCollector;
import cydalin.base.data.management.TransferType;
import com.cydalin.logger.KLog;

public class WhatsAppCollector implements BaseCollector {
    final String TAG = "WhatsAppCollector";
    /**
     * Shared by all instances and changed only inside getItemList, so an overlapping call returns
     * immediately with an empty list instead of waiting for the running scan.
     */
    private static volatile boolean isRunning = false;
    @Override
    public TransferType getType() {
        return TransferType.WhatsApp;
    }

    @Override
    public List<Object> getItemList(Context context) {
        // The check and the set happen under the class lock, so two threads cannot both see false
        // and both start scanning.
        synchronized (WhatsAppCollector.class) {
            if (!isRunning) {
                isRunning = true;
            } else {
                return new ArrayList<>();
            }
        }
        // The finally block clears the flag after a normal return and after an exception, so a
        // failed scan does not block later ones.
        try {
        List<Object> itemList = new ArrayList<>();
        KLog.d(TAG, "data scan start");
        if (WhatsAppDataHelper.INSTANCE.checkIsUserHasWhatsAppData()) {
            // Each app is scanned in its top-level folder and in its folder under Android/media,
            // and the results are concatenated; a root that does not exist adds nothing.
            List<AppDataItem> filesAllFile = getFilesAllFile(new File("/sdcard/WhatsApp/"), false);
            itemList.addAll(filesAllFile);
            List<AppDataItem> filesAllFile2 = getFilesAllFile(new File("/sdcard/Android/media/com.whatsapp/WhatsApp/"), false);
            itemList.addAll(filesAllFile2);
            KLog.d(TAG, "wa data scan finish");
        }

        if (WhatsAppDataHelper.INSTANCE.checkIsUserHasWhatsAppBusinessData()) {
            // Passing true marks these entries as Business data, so their isWhatsApp ends up
            // false.
            List<AppDataItem> filesAllFile = getFilesAllFile(new File("/sdcard/WhatsApp Business/"), true);
            itemList.addAll(filesAllFile);
            List<AppDataItem> filesAllFile2 = getFilesAllFile(new File("/sdcard/Android/media/com.whatsapp.w4b/WhatsApp Business/"), true);
            itemList.addAll(filesAllFile2);
            KLog.d(TAG, "wb data scan finish");
        }
        return itemList;
        } finally {
            isRunning = false;
        }
    }
    private List<AppDataItem> getFilesAllFile(File file, boolean WB) {
        List<AppDataItem> fileList = new ArrayList<>();
        if (file != null) {
            listFiles(fileList, file, WB);
        }
        Log.d(TAG, "getFilesAllFile size: " + fileList.size());
        return fileList;
    }
    private void listFiles(List<AppDataItem> fileList, File file, boolean WB) {
        Log.d(TAG, "listFiles: " + file.getPath());
        // Below API 26 java.nio.file is unavailable, so the tree is recursed by hand with
        // File.listFiles; from API 26 on, Files.walk does the traversal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Keeps only non-empty regular files whose own name does not start with a dot;
                    // files inside dot-named directories are still reached, because only the file
                    // name is tested.
                    if (f.isFile() && f.length() > 0 && !f.getName().startsWith(".")) {
                        AppDataItem fileEntry = new AppDataItem();
                        fileEntry.isWhatsApp = !WB;
                        // The id is the decimal string of the path's hash code, so the same path
                        // always produces the same id.
                        fileEntry.mId = String.valueOf(f.getPath().hashCode());
                        fileEntry.mName = f.getName();
                        fileEntry.mPath = f.getPath();
                        fileEntry.mLength = f.length();
                        fileEntry.bucket = getFileBucketType(f.getPath());
                        fileList.add(fileEntry);
                    } else if (f.isDirectory()) {
                        // A directory is entered only when list() returns at least one name; a
                        // null result from an unreadable directory is skipped.
                        String[] fileName = f.list();
                        if (fileName != null && fileName.length > 0) {
                            listFiles(fileList, f, WB);
                        }
                    }
                }
            }
        } else {
            // Files.walk visits the root and every descendant, and try-with-resources closes the
            // stream.
            try (Stream<Path> walk = Files.walk(file.toPath())) {
                fileList.addAll(walk.map(path -> {
                    AppDataItem fileEntry = new AppDataItem();
                    File f = path.toFile();
                    if (f.isFile() && f.length() > 0 && !f.getName().startsWith(".")) {
                        // isChecked serves as the keep flag for the filter below. Directories,
                        // empty files and dot-named files leave it false and are dropped, so every
                        // item collected on this path has isChecked true, while items from the
                        // pre-API-26 path keep false.
                        fileEntry.isChecked = true;
                        fileEntry.isWhatsApp = !WB;
                        fileEntry.mId = String.valueOf(f.getPath().hashCode());
                        fileEntry.mName = f.getName();
                        fileEntry.mPath = f.getPath();
                        fileEntry.mLength = f.length();
                        fileEntry.bucket = getFileBucketType(f.getPath());
                        return fileEntry;
                    }
                    return fileEntry;
                }).filter(fileEntry -> fileEntry.isChecked).collect(Collectors.toList()));

            } catch (IOException e) {
                // An IOException, such as a missing root, is only logged; addAll runs after
                // collect, so nothing from that root is added.
                e.printStackTrace();
                Log.d(TAG, "listFiles: " + e);
            }
        }
    }

    // 0 = crypt backup, 1 = image, 2 = video, 3 = audio, 4 = other document, 5 = gif
    private String getFileBucketType(String sPath) {
        // The tests run in order and the first match wins, so gif is checked before the images/
        // folder rule: ".../WhatsApp Images/a.gif" yields "5" and ".../WhatsApp Images/a.jpg"
        // yields "1". A path that matches nothing stays "4".
        String type = "4";
        // This check is case-sensitive and applies to the whole path, so a backup whose name
        // contains crypt yields "0" even if the path also ends in jpg.
        if (sPath.contains("crypt")) {
            type = "0";
        } else if (sPath.toLowerCase().endsWith("gif")) {
            type = "5";
        } else if (sPath.toLowerCase().endsWith("mp4") || sPath.toLowerCase().contains("video/")) {
            type = "2";
        } else if (sPath.toLowerCase().endsWith("png")
                || sPath.toLowerCase().endsWith("jpg")
                || sPath.toLowerCase().endsWith("bmp")
                || sPath.toLowerCase().endsWith("webp")
                || sPath.toLowerCase().endsWith("jpeg")
                || (sPath.toLowerCase().contains("images/") && !sPath.toLowerCase().endsWith("gif"))) {
            type = "1";
        } else if (sPath.toLowerCase().endsWith("mp3") || sPath.toLowerCase().endsWith("opus") ||
                sPath.toLowerCase().endsWith("wav") || sPath.toLowerCase().endsWith("m4a") ||
                sPath.toLowerCase().endsWith("aac") || sPath.toLowerCase().endsWith("amr") ||
                sPath.toLowerCase().endsWith("3ga") || sPath.toLowerCase().contains("voice notes") ||
                sPath.toLowerCase().contains("audio/")) {
            type = "3";
        }
        return type;
    }

    /**
     * Returns the duration metadata in milliseconds, or 0 when the source cannot be opened, when
     * the key is missing (parseInt of null throws) or when anything else fails.
     */
    public static int getLocalVideoDuration(String videoPath) {
        int time = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);
                time = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                // release sits in its own finally block, so the retriever is freed even when
                // setDataSource or parsing throws.
                mmr.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
