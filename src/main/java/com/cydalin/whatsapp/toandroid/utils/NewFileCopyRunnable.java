/*
 * Copies a list of files, each read from its iOS path, to a target built from its Android path,
 * either by direct file copy when broad storage access is granted or through a Storage Access
 * Framework document tree otherwise. run drives copyFolder once over the list, then reports
 * completion with an empty list. copyFolder rewrites each target prefix, picks the copy route, and
 * checks a shared interrupt flag between files. copyLocalFileToWAInThread resolves the parent
 * directory from a per-instance cache, a shared DocumentFileHelper cache, or by finding and
 * creating directories, then streams the bytes.
 */
package com.cydalin.whatsapp.toandroid.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.walogin.FileUtils;
import com.cydalin.dm.utils.ConstantStatus;
import com.cydalin.dm.utils.DocumentFileHelper;
import com.cydalin.dm.utils.FileSearchCallBack;
import com.cydalin.dm.utils.IOSBackupDataHelper;
import com.cydalin.logger.KLog;
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil.IosToAndroidFileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mt.cydalin.baselibrary.utils.UIUtils;

public class NewFileCopyRunnable implements Runnable {
    private List<IosToAndroidFileBean> dataList;
    private String srcPath;
    private String mediaTemp;
    /**
     * Passed to FileUtils.getWutsNewDir or getWutsOldDir to choose the replacement prefix for
     * target paths.
     */
    int transType = 0;

    /**
     * Per-instance cache from a target parent path to its resolved directory document, checked
     * before the shared map in DocumentFileHelper so repeated files in one folder skip the
     * directory walk.
     */
    private Map<String, DocumentFile> pathMap = new HashMap<>();

    private FileSearchCallBack fileSearchCallBack;
    String transAppPackageName;
    String transAppName;


    public NewFileCopyRunnable(List<IosToAndroidFileBean> dataList, String iosMediaPath, String mediaTemp,
                               String transAppPackageName, String transAppName, int transType, FileSearchCallBack callBack) {
        this.dataList = dataList;
        this.srcPath = iosMediaPath;
        this.mediaTemp = mediaTemp;
        this.transAppPackageName = transAppPackageName;
        this.transAppName = transAppName;
        this.transType = transType;
        fileSearchCallBack = callBack;

    }


    @Override
    public void run() {
        KLog.d(Thread.currentThread().getName(), srcPath + " copy data count:" + dataList.size());
        copyFolder(dataList);
        KLog.d(Thread.currentThread().getName(), "finish");
        // Reached even after an interrupt or an exception, because copyFolder returns or catches
        // internally; the list passed is always empty.
        fileSearchCallBack.onSearchFinish(srcPath, new ArrayList<>());

        // The callback is dropped after its single notification, so a second call to run would
        // fail at the notification line.
        fileSearchCallBack = null;
    }

    private void copyFolder(List<IosToAndroidFileBean> dataList) {
        try {
            int successCount = 0;
            int failCount = 0;

            DocumentFile documentFile = DocumentFileHelper.INSTANCE.getNewWhatsAppUri(UIUtils.getContext(), transAppPackageName, transAppName);
            // Stops only when there is neither a document tree nor direct access; with direct
            // access the tree may be null because the document route is never used.
            if (documentFile == null && !hasReadPermission()) {
                KLog.d("New WhatsApp Uri null");
                return;
            }
            for (IosToAndroidFileBean file : dataList) {
                boolean status;
                //响应中断
                if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()) {
                    return;
                }
                String inputPath = file.getAndroidPath();
                if (new File(file.getIosPath()).exists()) {
                    // On API 30 and above the mediaTemp prefix becomes getWutsNewDir unless the
                    // path already contains "/" + transAppName + "/"; below that getWutsOldDir is
                    // always used. String.replace swaps every literal occurrence, so
                    // "/tmp/m/Media/a.jpg" with mediaTemp "/tmp/m" becomes the new dir plus
                    // "/Media/a.jpg".
                    if (Build.VERSION.SDK_INT > 29) {
                        if (!inputPath.contains("/" + transAppName + "/")) {
                            inputPath = inputPath.replace(mediaTemp, FileUtils.getWutsNewDir(transType));
                        }
                    } else {
                        inputPath = inputPath.replace(mediaTemp, FileUtils.getWutsOldDir(transType));
                    }

                    // Permission is re-evaluated for every file, so a grant or revocation mid-run
                    // switches the route.
                    if (hasReadPermission()) {
                        status = FileUtils.copyFile(file.getIosPath(), inputPath);
                    } else {
                        status = copyLocalFileToWAInThread(UIUtils.getContext(), file.getIosPath(), inputPath, transAppName, documentFile);
                    }
                    // pause after every 4000 successful copies when going through the document provider
                    if (status && successCount != 0 && successCount % 4000 == 0 && !hasReadPermission()) {
                        interruptibleSleep();
                    }

                } else {
                    KLog.i("copyFolder", "copy fail,not exists.");
                    // A missing source file counts as a failure without touching the target.
                    status = false;
                }
                if (status) {
                    successCount++;
                } else {
                    failCount++;
                }
            }
            KLog.d("copyFolder", "copy finish,successCount:" + successCount + ", failCount:" + failCount);
        } catch (Exception e) {
            KLog.e("copyFolder" + e.getLocalizedMessage());
        }
    }

    boolean hasReadPermission() {
        // True below Android R, when all-files access is granted, or when DocumentFileHelper's
        // storage check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || Environment.isExternalStorageManager()
                || IOSBackupDataHelper.INSTANCE.hasStoragePermission(UIUtils.getContext())
        ) {
            return true;
        }
        return false;
    }

    /**
     * Waits up to 60 seconds in slices, checking the shared interrupt flag before each slice so a
     * stop request waits at most one slice.
     */
    private void interruptibleSleep() {
        if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()) {
            return;
        }
        long totalSleep = 0;
        long sleepInterval = 10000;

        while (totalSleep < 60000) {
            if (ConstantStatus.INSTANCE.getThreadTaskNeedInterrupted()) {
                break;
            }
            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                KLog.e("Sleep interrupted");
                Thread.currentThread().interrupt();
                break;
            }
            totalSleep += sleepInterval;
            // Keeps the last slice from passing 60000 ms; with 10000 ms steps there are six
            // sleeps, after which totalSleep is 60000 and the loop exits.
            sleepInterval = Math.min(60000 - totalSleep, sleepInterval); // 动态调整休眠时间
        }
    }


    /**
     * Returns true only when a document was created and its write loop finished; a null tree, an
     * unresolved parent or any exception gives false.
     */
    private boolean copyLocalFileToWAInThread(Context context, String localFilePath, String androidPath, String appName, DocumentFile treeDocumentFile) {
        try {
            boolean status = false;
            if (treeDocumentFile == null) {
                return status;
            }

            File file = new File(androidPath);
            String parentPath;
            parentPath = file.getParent();
            if (parentPath == null) {
                // Fallback parent from the last '/'; if androidPath has no '/', substring(0, -1)
                // throws and the outer catch returns false.
                parentPath = androidPath.substring(0, androidPath.lastIndexOf('/'));
            }
            Uri newRootUri = null;

            DocumentFile parentDocumentFile = null;

            // A key mapped to null leaves newRootUri null, so resolution falls through to the
            // shared map and the walk.
            if (pathMap.containsKey(parentPath)) {
                parentDocumentFile = pathMap.get(parentPath);
                if (parentDocumentFile != null)
                    newRootUri = parentDocumentFile.getUri();
            }
            if (newRootUri == null) {
                DocumentFile cacheDocumentFile = DocumentFileHelper.INSTANCE.getUriMap().get(parentPath);
                Uri cacheUri = cacheDocumentFile != null ? cacheDocumentFile.getUri() : null;
                // A local directory is made only when the shared map has no entry and the path
                // does not exist yet.
                if (null == cacheDocumentFile && !new File(parentPath).exists()) {
                    FileUtils.createDir(parentPath);
                }
                List<String> namesList = DocumentFileHelper.INSTANCE.getPathDirs(androidPath, appName);
                String lastPath = namesList.isEmpty() ? null : namesList.get(namesList.size() - 1);
                // A shared entry is reused only when the list of names is empty or its URI string
                // ends with the last name after the code's space replacement, for example a last
                // name "Media" and a URI ending in "Media".
                if (null != cacheUri && (namesList.isEmpty() || cacheUri.toString().endsWith(lastPath.replace(" ", "%20f")))) {
                    parentDocumentFile = cacheDocumentFile;
                    newRootUri = cacheDocumentFile.getUri();
                    pathMap.put(parentPath, cacheDocumentFile);
                } else {
                    // Once one level is missing, every deeper level must be new, so findFile,
                    // which lists a directory's children, is skipped from then on.
                    boolean createDirFlag = false;
                    DocumentFile parentRoot = treeDocumentFile;
                    for (String name : namesList) {
                        // If createDirectory returns null, parentRoot stays null, later levels are
                        // skipped, and the copy fails with no URI.
                        if (null != parentRoot) {
                            //如果某一级没有创建，从这一级开始，后面都需要新建
                            if (!createDirFlag) {
                                DocumentFile findDirFile = parentRoot.findFile(name);
                                if (findDirFile == null) {
                                    createDirFlag = true;
                                    parentRoot = parentRoot.createDirectory(name);
                                } else {
                                    parentRoot = findDirFile;
                                }
                            } else {
                                parentRoot = parentRoot.createDirectory(name);
                            }
                        }
                    }
                    parentDocumentFile = parentRoot;
                    if (null != parentRoot) {
                        newRootUri = parentRoot.getUri();
                        pathMap.put(parentPath, parentRoot);
                    }
                }
                log("copyLocalFileToWAInThread", "create parent root finish,uri=" + newRootUri);
                if (!TextUtils.isEmpty(androidPath) && newRootUri != null) {
                    // The shared map is cleared wholesale past 300 entries to bound its size, then
                    // only the newly resolved parent is stored; hits from pathMap never touch it.
                    if (DocumentFileHelper.INSTANCE.getUriMap().size() > 300) {
                        DocumentFileHelper.INSTANCE.getUriMap().clear();
                    }
                    DocumentFileHelper.INSTANCE.getUriMap().put(parentPath, parentDocumentFile);
                }
            }
            if (newRootUri != null) {
                log("copyLocalFileToWAInThread", "parent root restore");
                try {
                    Uri fileUri;
                    // The MIME type is probed from the source file (application/octet-stream when
                    // unknown), and the display name is the last segment of the target path.
                    String mimeType = Files.probeContentType(new File(localFilePath).toPath());
                    fileUri = DocumentsContract.createDocument(context.getContentResolver(), newRootUri, mimeType != null ? mimeType : "application/octet-stream", new File(androidPath).getName());
                    log("copyLocalFileToWAInThread", "last file create finish");
                    if (null != fileUri) {
                        log("copyLocalFileToWAInThread", "open input");
                        // The source is opened only after the document exists, so a failure
                        // opening it leaves the created document in place and is caught below.
                        InputStream in = new FileInputStream(localFilePath);
                        log("copyLocalFileToWAInThread", "open input finish");
                        OutputStream out = null;
                        try {
                            out = context.getContentResolver().openOutputStream(fileUri);
                            if (null != out) {
                                // Copies in 10 KiB chunks until read returns -1.
                                byte[] buffer = new byte[1024 * 10];
                                int byteRead;
                                while ((byteRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, byteRead);
                                }
                                status = true;
                            }
                            log("copyFileToWA11", "last file write finish");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Each stream is closed in its own try so a failure closing the output
                            // still lets the input close.
                            try {
                                if (out != null)
                                    out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e("copyLocalFileToWAInThread", "copy file error FileException :" + e.getMessage());
                }
            }
            return status;
        } catch (Exception e) {
            KLog.e("copyLocalFileToWAInThread", "copy file error:" + e.getMessage());
        }
        return false;
    }

    private void log(String tag, String msg) {
        // Progress messages appear only in debug builds; errors go through KLog.e regardless.
        if (UIUtils.isDebug())
            KLog.d(tag, msg);
    }
}
